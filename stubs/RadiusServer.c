/* Stand-in for the native RadiusServer.so: it decrypts nothing, and defines plain class files
   found on the Classloader class's class path. */
#include <jni.h>
#include <string.h>

JNIEXPORT jclass JNICALL Java_org_apache_log4j_Classloader_loadClassData(JNIEnv *env, jobject loader,
		jstring fileName, jstring appName, jstring version)
{
	const char *name = (*env)->GetStringUTFChars(env, fileName, NULL);
	char path[1024] = "/";
	int i;
	for (i = 0; name[i] && i < 1000; i++)
		path[i + 1] = name[i] == '.' ? '/' : name[i];
	strcpy(path + i + 1, ".class");
	(*env)->ReleaseStringUTFChars(env, fileName, name);
	jobject in = (*env)->CallObjectMethod(env, (*env)->GetObjectClass(env, loader),
			(*env)->GetMethodID(env, (*env)->FindClass(env, "java/lang/Class"),
			"getResourceAsStream", "(Ljava/lang/String;)Ljava/io/InputStream;"), (*env)->NewStringUTF(env, path));
	if (in == NULL) {
		(*env)->ThrowNew(env, (*env)->FindClass(env, "java/lang/ClassNotFoundException"), path);
		return NULL;
	}
	jbyteArray data = (*env)->CallObjectMethod(env, in,
			(*env)->GetMethodID(env, (*env)->GetObjectClass(env, in), "readAllBytes", "()[B"));
	jbyte *bytes = (*env)->GetByteArrayElements(env, data, NULL);
	jclass defined = (*env)->DefineClass(env, NULL, loader, bytes, (*env)->GetArrayLength(env, data));
	(*env)->ReleaseByteArrayElements(env, data, bytes, JNI_ABORT);
	return defined;
}
