/*
 * Stand-in for the native library "app-native" (com.telnevia.nativ.AppNative), whose real build is
 * not part of this project: answers the package name of the running application, as its manifest
 * gives it (ActivityThread.currentApplication().getPackageName()).
 */
#include <jni.h>

JNIEXPORT jstring JNICALL
Java_com_telnevia_nativ_AppNative_getAppPackageName(JNIEnv *env, jclass cls) {
    jclass thread = (*env)->FindClass(env, "android/app/ActivityThread");
    if (thread == NULL) return NULL;
    jmethodID current = (*env)->GetStaticMethodID(env, thread, "currentApplication", "()Landroid/app/Application;");
    jobject app = (*env)->CallStaticObjectMethod(env, thread, current);
    if (app == NULL) return NULL;
    jclass context = (*env)->GetObjectClass(env, app);
    jmethodID name = (*env)->GetMethodID(env, context, "getPackageName", "()Ljava/lang/String;");
    return (jstring) (*env)->CallObjectMethod(env, app, name);
}
