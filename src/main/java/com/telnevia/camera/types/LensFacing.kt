package com.telnevia.camera.types

import android.hardware.camera2.CameraCharacteristics

/**
 * Which way a camera looks, read from CameraCharacteristics.LENS_FACING.
 */
enum class LensFacing {
    BACK,
    FRONT,
    EXTERNAL;

    companion object {
        /**
         * A camera that does not report its facing is taken as EXTERNAL.
         */
        fun fromCameraCharacteristics(characteristics: CameraCharacteristics): LensFacing {
            return when (characteristics.get(CameraCharacteristics.LENS_FACING)) {
                CameraCharacteristics.LENS_FACING_BACK -> BACK
                CameraCharacteristics.LENS_FACING_FRONT -> FRONT
                else -> EXTERNAL
            }
        }
    }
}
