package com.telnevia.camera.types

import android.hardware.camera2.CameraCharacteristics

/**
 * The camera2 support level, read from CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL.
 */
enum class HardwareLevel {
    LEGACY,
    LIMITED,
    FULL,
    LEVEL_3,
    EXTERNAL;

    companion object {
        /**
         * A camera that reports no level, or one unknown here, is taken as LEGACY, the least
         * capable.
         */
        fun fromCameraCharacteristics(characteristics: CameraCharacteristics): HardwareLevel {
            return when (characteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL)) {
                CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED -> LIMITED
                CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_FULL -> FULL
                CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_3 -> LEVEL_3
                CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_EXTERNAL -> EXTERNAL
                else -> LEGACY
            }
        }
    }
}
