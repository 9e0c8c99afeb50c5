/*
 * Stand-in for the native library "fysecurity" (com.telnevia.jni.security.FYSecurity), whose real
 * build is not part of this project. The tamper check stays in force: init always refuses. The
 * exit countdown runs from 10 to 0 seconds after the first call, on the system's uptime clock
 * (android.os.SystemClock, which a JVM host may simulate); at 0 it ends the app (System.exit(0)).
 * The two base-URL calls answer the setting that points the app at its backend (Java system
 * property f4.backend.url), or null.
 */
#include <jni.h>

static jlong started = -1;

JNIEXPORT jboolean JNICALL
Java_com_telnevia_jni_security_FYSecurity_init(JNIEnv *env, jclass cls, jobject context, jstring key) {
    return JNI_FALSE;
}

JNIEXPORT jint JNICALL
Java_com_telnevia_jni_security_FYSecurity_getAppExitDownCount(JNIEnv *env, jclass cls) {
    jclass clock = (*env)->FindClass(env, "android/os/SystemClock");
    jlong now = (*env)->CallStaticLongMethod(env, clock, (*env)->GetStaticMethodID(env, clock, "uptimeMillis", "()J"));
    if (started < 0) started = now;
    jlong left = 10 - (now - started) / 1000;
    if (left > 0) return (jint) left;
    jclass system = (*env)->FindClass(env, "java/lang/System");
    (*env)->CallStaticVoidMethod(env, system, (*env)->GetStaticMethodID(env, system, "exit", "(I)V"), 0);
    return 0;
}

static jstring backend_url(JNIEnv *env) {
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID get = (*env)->GetStaticMethodID(env, system, "getProperty", "(Ljava/lang/String;)Ljava/lang/String;");
    return (jstring) (*env)->CallStaticObjectMethod(env, system, get, (*env)->NewStringUTF(env, "f4.backend.url"));
}

JNIEXPORT jstring JNICALL
Java_com_telnevia_jni_security_FYSecurity_getDevApiBaseUrl(JNIEnv *env, jclass cls) {
    return backend_url(env);
}

JNIEXPORT jstring JNICALL
Java_com_telnevia_jni_security_FYSecurity_getProApiBaseUrl(JNIEnv *env, jclass cls) {
    return backend_url(env);
}
