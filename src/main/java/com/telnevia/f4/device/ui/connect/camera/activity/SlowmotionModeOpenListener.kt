/*
 * Logs the result of opening the slow-motion camera; unlike the other open listeners, it leaves
 * isCameraOpen untouched.
 */
package com.telnevia.f4.device.ui.connect.camera.activity

import android.util.Log

internal class SlowmotionModeOpenListener(private val activity: CameraActivity) : (Boolean) -> Unit {

    override fun invoke(it: Boolean) {
        Log.e(activity.TAG, "switchSlowmotionMode 打开相机结果 $it")
    }
}
