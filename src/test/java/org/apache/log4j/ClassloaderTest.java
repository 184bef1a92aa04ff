/*
 * Checks that Classloader.findClass defines a class from its own class path and so owns it, and
 * that it throws ClassNotFoundException for an unknown name.
 */
package org.apache.log4j;

import static org.junit.Assert.*;

import org.junit.Test;

public class ClassloaderTest {
	@Test
	public void definesClassesOfItsClassPath() {
		Classloader loader = new Classloader();
		Class found = loader.findClass("voicemail.VoiceMailDTO");
		assertEquals("voicemail.VoiceMailDTO", found.getName());
		assertSame(loader, found.getClassLoader());
		assertThrows(ClassNotFoundException.class, () -> loader.findClass("voicemail.None"));
	}
}
