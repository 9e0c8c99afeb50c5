/*
 * Byte, tag and hash helpers shared by the gimbal code. Hex command prefixes are parsed into
 * bytes. Request tags are built either from a prefix and a data id or from command, parameter and
 * type ids. Follow-mode values are swapped depending on the device and its gimbal firmware
 * version.
 */
package com.telnevia.lib.gimbal.util

import android.util.Log
import cn.wandersnail.commons.util.MathUtils
import com.telnevia.lib.gimbal.Gimbal
import com.telnevia.lib.gimbal.entity.Firmware
import com.telnevia.lib.gimbal.transport.GimbalDevice
import java.security.MessageDigest

internal object GimbalUtils {
    fun bytesToInt(bigEndian: Boolean, vararg bytes: Byte): Int {
        return MathUtils.bytesToNumber(bigEndian, Int::class.java, *bytes.copyOf()).toInt()
    }

    fun bytesToShort(bigEndian: Boolean, vararg bytes: Byte): Short {
        return MathUtils.bytesToNumber(bigEndian, Short::class.java, *bytes.copyOf()).toShort()
    }

    fun getRequestTag(prefixCmd: String, dataId: Int?): String {
        // Only the low byte is used, written as two-digit lowercase hex, and null counts as 0:
        // dataId 10 gives "0a", and 300 gives "2c".
        val hexId = Integer.toHexString((dataId ?: 0) and 0xFF).let { if (it.length < 2) "0$it" else it }
        return "$prefixCmd $hexId"
    }

    /**
     * Four specific prefixes map to a paired prefix; anything else is returned unchanged.
     */
    fun getQueryCmdPrefix(cmdPrefix: String): String {
        return when (cmdPrefix) {
            "A5 5A 00 08" -> "A5 5A 00 06"
            "A5 5A 01 08" -> "A5 5A 01 06"
            "A5 5A 02 08" -> "A5 5A 02 06"
            "A5 5A 02 0D" -> "A5 5A 02 0E"
            else -> cmdPrefix
        }
    }

    /**
     * Parses the first len space-separated hex tokens: "A5 5A 00 08" with len 3 gives the bytes A5
     * 5A 00. If there are too few tokens or a token is malformed, the error is logged, the bytes
     * parsed before the failure are kept, and the rest stay zero.
     */
    fun getCmdPrefix(s: String, len: Int): ByteArray {
        val array = ByteArray(len)
        try {
            val hex = s.trim { it <= ' ' }
            val hexArray = hex.replace(" +".toRegex(), " ").split(" ").dropLastWhile { it.isEmpty() }.toTypedArray()
            for (i in 0 until len) {
                array[i] = hexArray[i].toInt(16).toByte()
            }
        } catch (e: Exception) {
            Gimbal.instance.logger.log(Log.ERROR, "格式错误:getCmdPrefix转换失败", e)
        }
        return array
    }

    fun getRequestTag(cmdId: Int, paramId: Int, cmdType: Int): String {
        // A type of 0 is push, 1 and 3 are setParams, and anything else is getParams, so (3, 7, 2)
        // gives "3::7::getParams".
        val type = when (cmdType) {
            0 -> "push"
            1, 3 -> "setParams"
            else -> "getParams"
        }
        return "$cmdId::$paramId::$type"
    }

    /**
     * 除7系列及云台固件版本号不低于1026的G6 Plus外，互换跟随模式2和3
     */
    fun convertFollowMode(device: GimbalDevice, followMode: Int): Int {
        // Without a cached gimbal version the code is 0, so a G6 Plus then gets the swap and mode
        // 2 becomes 3.
        val code = Gimbal.instance.getRealCache(device).getFirmwareVersion(Firmware.Type.GIMBAL)?.versionCode() ?: 0
        return if (device.properties.series == 7 || (device.properties.model == "G6 Plus" && code >= 1026)) {
            followMode
        } else {
            when (followMode) {
                2 -> 3
                3 -> 2
                else -> followMode
            }
        }
    }

    /**
     * Any exception yields a zero-filled array of 32 bytes, the SHA-256 digest length.
     */
    fun calcSHA256(bytes: ByteArray): ByteArray {
        return try {
            val md = MessageDigest.getInstance("SHA-256")
            md.digest(bytes)
        } catch (e: Exception) {
            ByteArray(32)
        }
    }

    fun calcSHA256(bytes: ByteArray, offset: Int, len: Int): ByteArray {
        return try {
            val md = MessageDigest.getInstance("SHA-256")
            md.digest(bytes.copyOfRange(offset, offset + len))
        } catch (e: Exception) {
            ByteArray(32)
        }
    }

    fun copyNumberToByteArray(src: Number, bigEndian: Boolean, dest: ByteArray, destPos: Int, length: Int): Int {
        val bytes = MathUtils.numberToBytes(bigEndian, src.toLong(), length)
        System.arraycopy(bytes, 0, dest, destPos, length)
        // Returns the next free index: destPos 4 with length 2 gives 6, ready for the next chained
        // write.
        return destPos + length
    }
}
