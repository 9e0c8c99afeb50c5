/*
 * Stores a raw byte array of update-capability flags for each device type and answers capability
 * questions from bits of its first byte. A type counts as supporting updates only when its array
 * has at least one non-zero byte, and each specific check also requires that.
 */
package com.telnevia.lib.gimbal.entity

import android.util.SparseArray

class UpdateModes {
    private val modes = SparseArray<ByteArray>()

    companion object {
        const val GIMBAL = 4
        const val KEYBOARD = 5
        const val BLUETOOTH = 6
    }

    /**
     * Replaces any array already stored for the type.
     */
    internal fun put(type: Int, value: ByteArray) {
        modes.put(type, value)
    }

    /**
     * Example: {0x00, 0x03} counts as supported, yet its first byte sets no capability bit, so
     * every specific check below returns false.
     */
    fun isUpdateSupported(type: Int) = modes[type] != null && modes[type].firstOrNull { it != 0.toByte() } != null

    private fun isLengthEnough(type: Int, atLeast: Int) = modes[type] != null && modes[type].size >= atLeast

    /**
     * 是否支持WiFi升级
     */
    fun isWifiSupported(type: Int) = isUpdateSupported(type) && isLengthEnough(type, 1) && (modes[type][0].toInt() and 0x01) == 0x01

    /**
     * 是否支持蓝牙数据发送完成后再升级
     */
    fun isAfterSentWithBleSupported(type: Int) = isUpdateSupported(type) && isLengthEnough(type, 1) && (modes[type][0].toInt() and 0x02) == 0x02

    /**
     * 是否支持发送前切换到目标芯片模式（带目标）
     */
    fun isSendingAndUpdatingSwitchMcuWithTargetSupported(type: Int) = isUpdateSupported(type) && isLengthEnough(type, 1) && (modes[type][0].toInt() and 0x04) == 0x04

    /**
     * 是否支持发送前切换芯片模式（不带目标）
     */
    fun isSendingAndUpdatingSwitchMcuNoTargetSupported(type: Int) = isUpdateSupported(type) && isLengthEnough(type, 1) && (modes[type][0].toInt() and 0x08) == 0x08

    /**
     * 是否支持发送和升级分开
     */
    fun isSendingAndUpdatingSupported(type: Int) = isUpdateSupported(type) && isLengthEnough(type, 1) && (modes[type][0].toInt() and 0x10) == 0x10

    /**
     * 是否支持第三方OTA升级
     */
    fun isThirdPartOtaSupported(type: Int) = isUpdateSupported(type) && isLengthEnough(type, 1) && (modes[type][0].toInt() and 0x20) == 0x20
}
