/*
 * Describes one feature's support: whether it is supported, a write-limit flag, and minimum
 * firmware version strings stored in a SparseArray under each Firmware.Type's value. Each getter
 * looks up its type and returns an empty string when no entry was stored.
 */
package com.telnevia.lib.gimbal.property

import android.util.SparseArray
import com.telnevia.lib.gimbal.entity.Firmware

open class Property {

    var isSupported = false

    var isWriteLimit = false

    val minVersions = SparseArray<String>()

    fun getMinGimbalVersion(): String = minVersions[Firmware.Type.GIMBAL.value] ?: ""

    fun getMinBluetoothVersion(): String = minVersions[Firmware.Type.BLUETOOTH.value] ?: ""

    @JvmOverloads
    fun getMinKeyboardVersion(type: Firmware.Type = Firmware.Type.KEYBOARD): String = minVersions[type.value] ?: ""

    @Suppress("UNCHECKED_CAST")
    fun getMinKeyboardVersionTypes(): Collection<Int> {
        val minVersions = minVersions
        val types = ArrayList<Int>()
        // Only the keys actually stored are visited, in the SparseArray's ascending key order, so
        // types with no minimum version never appear in the result.
        for (index in 0 until minVersions.size()) {
            val type: Int = minVersions.keyAt(index)
            if (type == Firmware.Type.KEYBOARD.value ||
                type == Firmware.Type.SONY.value ||
                type == Firmware.Type.PANASONIC.value ||
                type == Firmware.Type.CANON.value) {
                types.add(type)
            }
        }

        return types as Collection<Int>
    }
}
