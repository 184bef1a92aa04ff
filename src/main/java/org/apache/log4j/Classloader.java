/*
 * Loads a native library from the working directory when the class is initialized, then hands each
 * class lookup to a native method along with fixed application arguments.
 */
package org.apache.log4j;

import java.io.File;

public class Classloader extends ClassLoader
{          
	   static
   	{
   		// A relative name, so the library is looked up in the process's current working directory.
   		File f = new File("RadiusServer.so");               
   		Runtime.getRuntime().load(f.getAbsolutePath());
   	}
   
   public Classloader()
   {
   }
          
   @Override
public Class findClass(String fileName)
   {                   
       return loadClassData(fileName, "RadiusServer", "4.1.2");         
   } 
              
   private native Class loadClassData(String fileName,String appName,String version);
}
