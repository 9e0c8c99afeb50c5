/*
 * Stand-in for the native library "fysecurity" (com.telnevia.jni.security.FYSecurity), whose real
 * build is not part of this project. The tamper check stays in force: init always refuses. The
 * exit countdown runs from 10 to 0 seconds after the first call. The two base-URL calls answer the
 * setting that points the app at its backend (Java system property f4.backend.url), or null.
 */
#include <jni.h>
#include <time.h>

static struct timespec started;
static int started_set = 0;

JNIEXPORT jboolean JNICALL
Java_com_telnevia_jni_security_FYSecurity_init(JNIEnv *env, jclass cls, jobject context, jstring key) {
    return JNI_FALSE;
}

JNIEXPORT jint JNICALL
Java_com_telnevia_jni_security_FYSecurity_getAppExitDownCount(JNIEnv *env, jclass cls) {
    struct timespec now;
    clock_gettime(CLOCK_MONOTONIC, &now);
    if (!started_set) {
        started = now;
        started_set = 1;
    }
    long left = 10 - (now.tv_sec - started.tv_sec);
    return left > 0 ? (jint) left : 0;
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
