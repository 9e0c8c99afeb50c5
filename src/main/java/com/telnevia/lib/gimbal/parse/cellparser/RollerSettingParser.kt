/*
 * Builds a RollerSetting from a payload of at least six bytes plus one byte of the original frame,
 * and reports it tagged with the target as sub id.
 */
package com.telnevia.lib.gimbal.parse.cellparser

import com.telnevia.lib.gimbal.Gimbal
import com.telnevia.lib.gimbal.data.RollerSetting
import com.telnevia.lib.gimbal.entity.Cache
import com.telnevia.lib.gimbal.event.ResponseEvent
import com.telnevia.lib.gimbal.request.RequestTask
import com.telnevia.lib.gimbal.transport.GimbalDevice

internal class RollerSettingParser(gimbal: Gimbal, device: GimbalDevice, cache: Cache) :
    CellParser(gimbal, device, cache) {

    override fun parse(task: RequestTask?, data: ByteArray, originCmd: ByteArray) {
        // Shorter payloads are ignored, so a waiting task gets no reply from this parser.
        if (data.size < 6) return
        val setting = RollerSetting().apply {
            // Unlike the other fields, this value comes from originCmd rather than the payload, so
            // it depends on the frame layout.
            address = originCmd[2].toUByte().toInt()  // util 返回的设备id
            target = data[0].toUByte().toInt()
            damping = data[1].toUByte().toInt()
            sensitivity = data[2].toUByte().toInt()
            smoothness = data[3].toUByte().toInt()
            linkage = data[4].toUByte().toInt()
            speaker = data[5].toUByte().toInt()
            // Bytes 6 and 7 are optional, so a six-byte payload leaves both at RollerSetting's
            // defaults. toUByte reads 0xFF as 255 rather than -1.
            if (data.size > 6) {
                light = data[6].toUByte().toInt()
            }
            if (data.size > 7) {
                abcMarkSubdivision = data[7].toUByte().toInt()
            }
        }
        if (task != null) {
            notifyResponseEvent(
                task,
                getResponseEvent(task, setting)
                    .setRaw(originCmd)
                    .setSubId(setting.target)
            )
        } else {
            notifyResponseEvent(
                null,
                ResponseEvent(device, null, 124, 2, true, setting)
                    .setRaw(originCmd)
                    .setSubId(setting.target)
            )
        }
    }
}
