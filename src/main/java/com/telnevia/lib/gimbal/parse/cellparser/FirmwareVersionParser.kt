/*
 * Reads one firmware version reply and caches it. When the reply answers a request, it is reported
 * with the firmware type's value as subId.
 */
package com.telnevia.lib.gimbal.parse.cellparser

import com.telnevia.lib.gimbal.Gimbal
import com.telnevia.lib.gimbal.entity.Cache
import com.telnevia.lib.gimbal.entity.Firmware
import com.telnevia.lib.gimbal.entity.FirmwareVersion
import com.telnevia.lib.gimbal.request.RequestTask
import com.telnevia.lib.gimbal.transport.GimbalDevice

/**
 * 固件版本解析器
 */
internal class FirmwareVersionParser(gimbal: Gimbal, device: GimbalDevice, cache: Cache) :
    CellParser(gimbal, device, cache) {

    override fun parse(task: RequestTask?, data: ByteArray, originCmd: ByteArray) {
        //第一个字节是固件类型，后面两个字节是版本号
        val version = bytesToInt(data[1], data[2])
        // An unknown type byte makes the whole reply a no-op: nothing is logged, cached or
        // reported, and a waiting task gets no response here.
        val type = Firmware.parseType(data[0].toInt())
        type?.run {
            val firmware = FirmwareVersion(this, version)
            gimbal.logger.log(3, "读取到固件版本。类型：$this，版本号：$version")
            cache.setFirmwareVersion(firmware)
            if (task != null) {
                notifyResponseEvent(
                    task,
                    getResponseEvent(task, firmware).setSubId(type.value)
                        .setRaw(originCmd)
                )
            }
        }
    }

}
