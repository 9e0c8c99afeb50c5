/*
 * Describes one firmware image by type and URI, and builds it from a local file whose first two
 * bytes give the type value and a header marker that must be 0xF1 or 0xFE. A per-index skip set
 * lets callers mark indexes that need no update: isNeedUpdate answers true for any index not
 * marked, and setToUpdateAll clears the marks. getUrl rebuilds a download address only for http,
 * https or ftp URIs.
 */
package com.telnevia.lib.gimbal.entity

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.util.SparseBooleanArray
import cn.wandersnail.commons.util.FileUtils
import com.telnevia.lib.gimbal.Gimbal
import java.io.File
import java.io.FileInputStream
import java.io.IOException

/**
 * 固件对象
 *
 * @param type 固件类型
 * @param uri 固件文件的uri
 */
class Firmware(val type: Type, val uri: Uri) {
    /**
     * Indexes put here are skipped. Only presence matters, since each is stored as false and
     * isNeedUpdate defaults absent keys to true.
     */
    private val noNeedUpdateIndexes = SparseBooleanArray()

    /**
     * 设置更新过程中不需要更新的索引
     *
     * @param indexes 索引
     */
    fun setNoNeedUpdateIndexes(vararg indexes: Int) {
        // A duplicate index just overwrites the same entry. Marks add to those from earlier calls
        // and stay until setToUpdateAll.
        for (index in indexes) {
            noNeedUpdateIndexes.put(index, false)
        }
    }

    /**
     * Scheme comparison ignores case, so HTTPS or Ftp also count. A URI with no scheme is treated
     * as local.
     */
    fun isNetworkFile() = uri.scheme != null && (uri.scheme.equals("http", true)
            || uri.scheme.equals("https", true) || uri.scheme.equals("ftp", true))

    /**
     * @suppress
     */
    @Deprecated("已废弃，不要用了")
    fun getFile(context: Context): File {
        throw RuntimeException("不在支持了，请使用uri打开输入流")
    }

    /**
     * 获取下载URL，非网络文件时为null
     */
    fun getUrl(): String? {
        if (isNetworkFile()) {
            // Rebuilt from the scheme plus the scheme-specific part, which keeps authority, path
            // and query. The fragment is added back only when it is non-empty.
            val builder = StringBuilder(uri.scheme + ":" + uri.schemeSpecificPart)
            if (!TextUtils.isEmpty(uri.fragment)) {
                builder.append("#" + uri.fragment)
            }
            return builder.toString()
        }
        return null
    }

    /**
     * Example: after setNoNeedUpdateIndexes(2), index 2 yields false and index 3 yields the
     * default true.
     */
    internal fun isNeedUpdate(index: Int) = noNeedUpdateIndexes.get(index, true)

    internal fun setToUpdateAll() {
        noNeedUpdateIndexes.clear()
    }

    /**
     * 固件类型
     *
     * @property value 类型对应的值
     * @property description 类型描述（英文）
     * @property descriptionCn 类型描述（中文）
     */
    enum class Type(val value: Int, val description: String, val descriptionCn: String = description) {
        /** 0x01 云台 */
        GIMBAL(0x01, "Gimbal", "云台"),

        /** 0x02 图标库 */
        ICON_LIBRARY(0x02, "Icon Library", "图标集"),

        /** 0x03 索尼 */
        SONY(0x03, "SONY", "索尼"),

        /** 0x04 松下 */
        PANASONIC(0x04, "Panasonic", "松下"),

        /** 0x05 佳能  */
        CANON(0x05, "Canon", "佳能"),

        /** 0x06 蓝牙 */
        BLUETOOTH(0x06, "Bluetooth", "蓝牙板"),

        /** 0x07 键盘 */
        KEYBOARD(0x07, "Keyboard", "按键板"),

        /** 0x08 遥控器 */
        REMOTE(0x08, "Remote", "遥控器"),

        /** 0x09 USB HUB */
        USB_HUB(0x09, "USB HUB"),

        /** 0x0B 双芯片云台 */
        DUAL_CHIP_GIMBAL(0x0B, "Dual chip Gimbal", "双芯片云台"),

        /** 0x0C 多功能滚轮 */
        MULTIFUNCTION_KNOB(0x0C, "Multifunction Knob", "多功能滚轮"),

        /** 0x0D 跟焦器 */
        FOCUS_FOLLOWER(0x0D, "Focus Follower", "跟焦器"),

        /**
         * 0x0F 遥控器字库
         */
        REMOTE_FONT_LIB(0x0F, "Font Library", "遥控器字库"),

        /**
         * 0x10 图传
         */
        IMAGE_TRANSMISSION(0x10, "Image Transmission", "图传"),

        /**
         * 0x11 AI模块
         *
         */
        AI_MODULE(0x11, "Ai_Module", "AI模块"),

        /**
         * 0x12 蓝牙遥控器
         */
        BLE_REMOTE(0x12, "Ble remote", "蓝牙遥控器"),

        /**
         * 0x13 手柄蓝牙
         */
        HANDLE_BLE(0x13, "Handle Ble", "手柄蓝牙");
    }

    companion object {
        /**
         * @suppress
         */
        fun parseType(typeValue: Int): Type? {
            // Linear scan over all Type constants. A value no constant carries, such as 0x0A or
            // 0x0E, returns null.
            for (value in Type.values()) {
                if (value.value == typeValue) {
                    return value
                }
            }
            return null
        }

        /**
         * 将本地文件转换成固件对象
         *
         * @return 固件对象，信息头错误时为null
         */
        @JvmStatic
        @Throws(IOException::class)
        fun valueOf(context: Context, uri: Uri): Firmware? {
            // A URI that cannot be resolved to a real file path yields null without opening
            // anything. Opening or reading the path can still throw IOException.
            val path = FileUtils.getFileRealPath(context, uri) ?: return null
            FileInputStream(path).use {
                // Reads just the first two bytes: byte 0 is the type value and byte 1 the header
                // marker.
                val bytes = ByteArray(2)
                it.read(bytes)
                val header = bytes[1].toInt() and 0xFF
                val type = bytes[0].toInt() and 0xFF
                val logger = Gimbal.instance.logger
                // Example: bytes 0x06 0xF1 give a BLUETOOTH firmware. Bytes 0x06 0x00 fail the
                // header check and log the header as 00 at level 6.
                if (header == 0xF1 || header == 0xFE) {
                    val typeEnum = parseType(type)
                    if (typeEnum != null) {
                        return Firmware(typeEnum, uri)
                    } else {
                        logger.log(
                            6, "未知固件类型：$type"
                        )
                    }
                } else {
                    val hexString = Integer.toHexString(header)
                    logger.log(
                        6,
                        "未知固件信息头：${if (hexString.length < 2) "0" else ""}$hexString"
                    )
                }
            }
            return null
        }
    }
}
