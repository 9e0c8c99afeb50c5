/*
 * Caches firmware versions from a keyboard version reply. The reply comes either as one or more
 * three-byte groups (type, version) or, when its length is not a multiple of three, as a bare
 * keyboard version.
 */
package com.telnevia.lib.gimbal.parse.cellparser

import com.telnevia.lib.gimbal.Gimbal
import com.telnevia.lib.gimbal.entity.Cache
import com.telnevia.lib.gimbal.entity.Firmware
import com.telnevia.lib.gimbal.entity.FirmwareVersion
import com.telnevia.lib.gimbal.request.RequestTask
import com.telnevia.lib.gimbal.transport.GimbalDevice

/**
 * 键盘固件版本解析器
 */
internal class KeyboardFirmwareVersionParser(gimbal: Gimbal, device: GimbalDevice, cache: Cache) :
    CellParser(gimbal, device, cache) {

    override fun parse(task: RequestTask?, data: ByteArray, originCmd: ByteArray) {
        if (data.isEmpty()) return
        //每3个字节为一组：固件类型、2字节版本号
        if (data.size % 3 == 0) {
            (0..(data.size - 1) step 3).forEach {
                val type = Firmware.parseType(data[it].toInt())
                if (type != null) {
                    val version = bytesToInt(data[it + 1], data[it + 2])
                    val firmware = FirmwareVersion(type, version)
                    cache.setFirmwareVersion(firmware)
                    if (task != null) {
                        // With several groups, only the group whose type byte matches the cached
                        // keyboard firmware type answers the task. None answers if that type is
                        // not cached yet, though every recognised group is still cached.
                        if (data.size > 3) {
                            cache.keyboardFirmwareType?.let { keyboardFirmwareType ->
                                if (keyboardFirmwareType.value == data[it].toInt()) {
                                    notifyResponseEvent(task, getResponseEvent(task, firmware).setRaw(originCmd))
                                }
                            }
                        } else {
                            notifyResponseEvent(task, getResponseEvent(task, firmware).setRaw(originCmd))
                        }
                    }
                }
            }
        } else {
            // Here the first two bytes are taken as the keyboard version and any further bytes are
            // ignored.
            val version = bytesToInt(data[0], data[1])
            val firmware = FirmwareVersion(Firmware.Type.KEYBOARD, version)
            cache.setFirmwareVersion(firmware)
            if (task != null) {
                notifyResponseEvent(task, getResponseEvent(task, firmware).setRaw(originCmd))
            }
        }
    }

}
