/*
 * Reacts to camera availability changes from a CameraManager and logs each one. Every id reported
 * as available is added to FYCameraManager.availableCameraList. When a camera becomes unavailable
 * the callback only logs it; it never removes that id from the list.
 */
package com.telnevia.camera2.lib

import android.hardware.camera2.CameraManager
import android.util.Log

internal class CameraAvailabilityCallback : CameraManager.AvailabilityCallback() {

    override fun onCameraAvailable(cameraId: String) {
        super.onCameraAvailable(cameraId)
        Log.i(FYCameraManager.TAG, "相机可用 $cameraId")
        FYCameraManager.availableCameraList.add(cameraId)
    }

    override fun onCameraUnavailable(cameraId: String) {
        super.onCameraUnavailable(cameraId)
        Log.i(FYCameraManager.TAG, "相机不可用 $cameraId")
    }

    override fun onPhysicalCameraAvailable(cameraId: String, physicalCameraId: String) {
        super.onPhysicalCameraAvailable(cameraId, physicalCameraId)
        Log.i(FYCameraManager.TAG, "物理相机可用 $cameraId 物理ID $physicalCameraId")
    }


}
