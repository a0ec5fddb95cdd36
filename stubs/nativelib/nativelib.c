/* Stand-in for the native part of com.velnoren.nativelib.NativeLib: each value comes from an environment variable of the run. */
#include <jni.h>
#include <stdlib.h>

/* The value of the environment variable name as a Java string; empty when it is not set. */
static jstring fromEnv(JNIEnv *env, const char *name)
{
    const char *value = getenv(name);
    return (*env)->NewStringUTF(env, value != NULL ? value : "");
}

JNIEXPORT jstring JNICALL Java_com_velnoren_nativelib_NativeLib_getEncAlgorithm(JNIEnv *env, jobject self)
{
    return fromEnv(env, "VELNOREN_ENC_ALGORITHM");
}

JNIEXPORT jstring JNICALL Java_com_velnoren_nativelib_NativeLib_getEncTransformation(JNIEnv *env, jobject self)
{
    return fromEnv(env, "VELNOREN_ENC_TRANSFORMATION");
}

JNIEXPORT jstring JNICALL Java_com_velnoren_nativelib_NativeLib_getEncKey(JNIEnv *env, jobject self)
{
    return fromEnv(env, "VELNOREN_ENC_KEY");
}

JNIEXPORT jstring JNICALL Java_com_velnoren_nativelib_NativeLib_getAuthHeaderName(JNIEnv *env, jobject self)
{
    return fromEnv(env, "VELNOREN_AUTH_HEADER_NAME");
}

JNIEXPORT jstring JNICALL Java_com_velnoren_nativelib_NativeLib_getAuthHeaderPwd(JNIEnv *env, jobject self)
{
    return fromEnv(env, "VELNOREN_AUTH_HEADER_PWD");
}
