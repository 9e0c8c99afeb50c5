package com.telnevia.f4.device.util

import com.telnevia.lib.gimbal.ble.BleDevice
import kotlin.math.min

object GimbalUtils {
    /**
     * The battery grid (0 to maxGrid) to show for the level a gimbal reports, or -1 for an unknown
     * level. The level is the one every screen reads from GimbalState.batLevel: 0 to maxGrid (4).
     */
    @JvmStatic
    fun getGimbalElectricity(device: BleDevice, level: Int): Int {
        if (level < 0) {
            return -1
        }
        return min(level, device.properties.electricityProperty.maxGrid)
    }
}
