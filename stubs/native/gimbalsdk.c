/*
 * Stand-in for the native library "gimbalsdk" (com.telnevia.lib.gimbal.Gimbal), whose real build is
 * not part of this project. The SDK licence check stays in force: checkSecurityInitStatus always
 * refuses, by throwing SecurityException, so Gimbal.plugCommunicator stops before any communicator
 * is plugged.
 */
#include <jni.h>

JNIEXPORT void JNICALL
Java_com_telnevia_lib_gimbal_Gimbal_checkSecurityInitStatus(JNIEnv *env, jobject gimbal) {
    jclass error = (*env)->FindClass(env, "java/lang/SecurityException");
    if (error != NULL) (*env)->ThrowNew(env, error, "gimbal SDK security check refused");
}
