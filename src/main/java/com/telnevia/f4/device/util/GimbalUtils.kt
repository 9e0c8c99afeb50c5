package com.telnevia.f4.device.util

import com.telnevia.lib.gimbal.ble.BleDevice
import kotlin.math.min

object GimbalUtils {
    /**
     * The battery grid (0 to maxGrid - 1) to show for the level a gimbal reports, or -1 for an
     * unknown level. Models whose electricity format is 0 report the grid itself; the others
     * report a percentage.
     */
    @JvmStatic
    fun getGimbalElectricity(device: BleDevice, level: Int): Int {
        if (level < 0) {
            return -1
        }
        val property = device.properties.electricityProperty
        val grids = property.maxGrid
        return if (property.format == 0) min(level, grids - 1) else min(level * grids / 100, grids - 1)
    }
}
