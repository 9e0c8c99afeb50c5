/*
 * Reconfigures CameraActivity for photo, video or slow motion when the camera mode changes. Each
 * known mode records a mode index, calls the activity's matching mode switch and resizes the
 * canvas. It then resets zoom and focus distance on FYCameraManager to 1.0 with matching labels,
 * swaps the capture button icon and toggles the recording overlays. The video and slow-motion
 * branches read a frame-rate list from the view model and a resolution label from the activity,
 * using the activity's current indices. A null or unlisted mode only triggers the photo switch.
 */
package com.telnevia.f4.device.ui.connect.camera.activity

import android.util.Log
import android.view.View

import com.telnevia.camera2.lib.FYCameraManager
import com.telnevia.f4.device.R

internal class CameraModeChangeListener(private val activity: CameraActivity) :
    (FYCameraManager.CameraMode?) -> Unit {

    override fun invoke(mode: FYCameraManager.CameraMode?) {
        Log.e(activity.TAG, " -----------------------   it = $mode")
        when (mode) {
            FYCameraManager.CameraMode.PHOTO -> {
                activity.switchPhotoMode()
                // Index 0 is photo, 1 is video and 2 is slow motion. Photo writes the index after
                // switchPhotoMode runs, while the other two branches write it before their switch
                // call.
                activity.mCurrentCameraModeIndex = 0
                // Photo passes 1440 to switchCanvasView, and both video modes pass 1920.
                activity.switchCanvasView(1440)
                FYCameraManager.setCameraZoom(1.0f)
                FYCameraManager.setCameraFocusDistance(1.0f)
                // These labels mirror the 1.0 zoom and focus values just applied, so the UI
                // matches the camera state.
                activity.mBinding.recorder.tvWTValue.text = "1.0x"
                activity.mBinding.recorder.tvAFValue.text = "1.0"
                activity.mBinding.recorder.ivTakeVideoRecord.background =
                    activity.getDrawable(R.mipmap.ic_camera_take_photo)
                // Photo hides the timer, fps, recording dot and resolution, and keeps the
                // camera-switch button visible.
                activity.mBinding.recorder.tvVideoTimer.visibility = View.INVISIBLE
                activity.mBinding.recorder.tvVideoFps.visibility = View.INVISIBLE
                activity.mBinding.recorder.point.visibility = View.INVISIBLE
                activity.mBinding.recorder.tvVideoResolution.visibility = View.INVISIBLE
                activity.mBinding.recorder.ivSwitchCamera.visibility = View.VISIBLE
            }
            FYCameraManager.CameraMode.VIDEO -> {
                activity.mCurrentCameraModeIndex = 1
                activity.switchVideoMode()
                activity.switchCanvasView(1920)
                FYCameraManager.setCameraZoom(1.0f)
                FYCameraManager.setCameraFocusDistance(1.0f)
                activity.mBinding.recorder.tvWTValue.text = "1.0x"
                activity.mBinding.recorder.tvAFValue.text = "1.0"
                // Throws if mVideoFps has no value yet or if currentFPSIndex is out of range. For
                // example, a list of [30, 60] with index 1 shows "60fps".
                activity.mBinding.recorder.tvVideoFps.text = "${activity.mViewModel.mVideoFps.value!![activity.currentFPSIndex]}fps"
                activity.mBinding.recorder.tvVideoResolution.text =
                    activity.resolutions[activity.currentResolutionIndex]
                activity.mBinding.recorder.ivTakeVideoRecord.background =
                    activity.getDrawable(R.mipmap.ic_camera_video)
                activity.mBinding.recorder.tvVideoTimer.visibility = View.VISIBLE
                activity.mBinding.recorder.tvVideoFps.visibility = View.VISIBLE
                activity.mBinding.recorder.point.visibility = View.VISIBLE
                activity.mBinding.recorder.tvVideoResolution.visibility = View.VISIBLE
                activity.mBinding.recorder.ivSwitchCamera.visibility = View.VISIBLE
            }
            FYCameraManager.CameraMode.SLOWMOTION -> {
                activity.mCurrentCameraModeIndex = 2
                activity.switchSlowmotionMode()
                activity.switchCanvasView(1920)
                FYCameraManager.setCameraZoom(1.0f)
                FYCameraManager.setCameraFocusDistance(1.0f)
                activity.mBinding.recorder.tvWTValue.text = "1.0x"
                activity.mBinding.recorder.tvAFValue.text = "1.0"
                // Slow motion uses its own fps list and indices: mSlowmotionIndex selects the rate
                // and mSlowmotionRSTIndex selects the resolution. The same null and range rules
                // apply.
                activity.mBinding.recorder.tvVideoFps.text = "${activity.mViewModel.mSlowmotionFps.value!![activity.mSlowmotionIndex]}fps"
                activity.mBinding.recorder.tvVideoResolution.text =
                    activity.slowMotionResolutions[activity.mSlowmotionRSTIndex]
                activity.mBinding.recorder.ivTakeVideoRecord.background =
                    activity.getDrawable(R.mipmap.ic_slowmotion_video)
                activity.mBinding.recorder.tvVideoTimer.visibility = View.VISIBLE
                activity.mBinding.recorder.tvVideoFps.visibility = View.VISIBLE
                activity.mBinding.recorder.point.visibility = View.VISIBLE
                activity.mBinding.recorder.tvVideoResolution.visibility = View.VISIBLE
                // Slow motion is the only mode that hides the camera-switch button.
                activity.mBinding.recorder.ivSwitchCamera.visibility = View.GONE
            }
            else -> {
                // Leaves the mode index, canvas, zoom, focus and labels unchanged.
                activity.switchPhotoMode()
            }
        }
    }
}
