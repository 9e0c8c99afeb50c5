/*
 * Logs whether the camera opened in video mode and stores that result in the activity's
 * isCameraOpen.
 */
package com.telnevia.f4.device.ui.connect.camera.activity

import android.util.Log

internal class VideoModeOpenListener(private val activity: CameraActivity) : (Boolean) -> Unit {

    override fun invoke(it: Boolean) {
        Log.e(activity.TAG, "switchVideoMode 打开相机结果 $it")
        activity.isCameraOpen = it
    }
}
