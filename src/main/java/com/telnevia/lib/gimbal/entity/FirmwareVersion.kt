/*
 * Wraps a firmware version that is either an Int code or a String, tied to a firmware type, and
 * orders and formats it. Int codes become a dotted name, while strings pass through unchanged.
 */
package com.telnevia.lib.gimbal.entity

import cn.wandersnail.commons.util.VersionUtils

/**
 * @param type 版本号对应的固件类型
 * @param version Int或String类型的版本号
 * @property isInt 是否是Int类型版本
 */
class FirmwareVersion internal constructor(val type: Firmware.Type, val version: Any): Comparable<FirmwareVersion> {

    override fun compareTo(other: FirmwareVersion): Int {
        // Versions whose runtime classes differ always return 1, whichever side is compared first.
        if (version.javaClass.name != other.version.javaClass.name) {
            return 1
        } else if (version is Int) {
            return version.compareTo(other.version as Int)
        } else {
            return VersionUtils.compare(version.toString(), other.version.toString(), true)
        }
    }

    /**
     * 获取 versionCode
     *
     * 若是 String 的版本号，则返回 -1
     */
    fun versionCode(): Int {
        return if (version is Int) version else -1
    }

    /**
     * 获取 versionName
     */
    fun versionName(): String {
        return if (version is Int) {
            // Example: SONY 1234 drops its last digit to 123 and shows 1.23. SONY 45 pads to 045
            // and shows 0.45. GIMBAL 1234 keeps every digit and shows 1.234.
            val versionStr = if (type == Firmware.Type.KEYBOARD
                || type == Firmware.Type.CANON
                || type == Firmware.Type.PANASONIC
                || type == Firmware.Type.SONY) { // 这几个类型的版本号不小于1000时要多除以10
                if (version < 1000) {
                    if (version < 10) {
                        "00$version"
                    } else if (version < 100) {
                        "0$version"
                    } else {
                        version.toString()
                    }
                } else {
                    (version / 10).toString()
                }
            } else {
                if (version < 10) {
                    "00$version"
                } else if (version < 100) {
                    "0$version"
                } else {
                    version.toString()
                }
            }
            // The first character of the padded string becomes the major part, and the rest
            // follows the dot.
            versionStr.substring(0, 1) + "." + versionStr.substring(1)
        } else {
            version.toString()
        }
    }

    fun isInt(): Boolean {
        return version is Int
    }

    override fun toString(): String {
        return "type = $type，versionCode = ${versionCode()}，versionName = ${versionName()}"
    }
}
