/*
 * Takes the result of opening the camera in photo mode, stores it on the activity, and on success
 * for one device model drops 60 from the video frame-rate list.
 */
package com.telnevia.f4.device.ui.connect.camera.activity

import android.os.Build
import android.util.Log

internal class PhotoModeOpenListener(private val activity: CameraActivity) : (Boolean) -> Unit {

    override fun invoke(success: Boolean) {
        Log.e(activity.TAG, "switchPhotoMode 打开相机结果 $success")
        activity.isCameraOpen = success
        // On this device model the 60fps video option is removed
        if (success && "2211133C" == Build.MODEL) {
            (activity.mViewModel.mVideoFps.value as List<Int>?)?.toMutableList()?.apply {
                removeIf { it == 60 }
                activity.mViewModel.mVideoFps.postValue(this)
            }
        }
    }
}
