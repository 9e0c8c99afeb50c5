/*
 * Keeps on-screen controls upright and keeps FYCameraManager informed as the device rotates. A new
 * angle is stored on the activity, applied as the rotation of the control views and passed to
 * updateViews. The angle is then mapped to a screen orientation, which is pushed to
 * FYCameraManager on every callback.
 */
package com.telnevia.f4.device.ui.connect.camera.activity

import android.content.Context
import android.util.Log

import com.telnevia.camera.utils.OrientationListener
import com.telnevia.camera2.lib.FYCameraManager

internal class CameraOrientationListener(private val activity: CameraActivity, context: Context) :
    OrientationListener(context) {

    override fun onOrientationChanged(orientation: Int) {
        Log.i(activity.TAG, "onOrientationChanged $orientation")
        // Views are re-rotated only when the angle differs from the stored one, so repeated
        // identical callbacks do no view work.
        if (orientation != activity.currentRotation) {
            activity.currentRotation = orientation
            activity.mBinding.recorder.tvAFValue.rotation = activity.currentRotation.toFloat()
            activity.mBinding.recorder.tvWTValue.rotation = activity.currentRotation.toFloat()
            activity.mBinding.recorder.ivAlbum.rotation = activity.currentRotation.toFloat()
            activity.mBinding.recorder.ivCameraOverexposure.rotation =
                activity.currentRotation.toFloat()
            activity.mBinding.recorder.ivCameraFocusPeak.rotation =
                activity.currentRotation.toFloat()
            activity.mBinding.recorder.ivAlbum.rotation = activity.currentRotation.toFloat()
            activity.mBinding.recorder.ivClose.rotation = activity.currentRotation.toFloat()
            activity.mBinding.recorder.ivSwitchCamera.rotation = activity.currentRotation.toFloat()
            activity.updateViews(activity.currentRotation)
        }
        // Only 0, 90, 180 and 270 are mapped. Any other angle keeps the previous orientation,
        // which is still reassigned to FYCameraManager below.
        when (orientation) {
            0 -> activity.curScreenOrientation = FYCameraManager.ScreenOrientation.PORTRAIT
            90 -> activity.curScreenOrientation = FYCameraManager.ScreenOrientation.LANDSCAPERIGHT
            180 -> activity.curScreenOrientation = FYCameraManager.ScreenOrientation.UPSIDEDOWN
            270 -> activity.curScreenOrientation = FYCameraManager.ScreenOrientation.LANDSCAPELEFT
        }
        FYCameraManager.curDeviceOrientation = activity.curScreenOrientation
    }
}
