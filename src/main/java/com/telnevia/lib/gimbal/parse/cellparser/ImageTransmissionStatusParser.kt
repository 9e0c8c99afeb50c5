/*
 * Decodes an image transmission status report and replaces the cached status with it. The status
 * is then emitted as an unsolicited event carrying the raw command.
 */
package com.telnevia.lib.gimbal.parse.cellparser

import com.telnevia.lib.gimbal.Gimbal
import com.telnevia.lib.gimbal.data.ImageTransmissionStatus
import com.telnevia.lib.gimbal.entity.Cache
import com.telnevia.lib.gimbal.event.ResponseEvent
import com.telnevia.lib.gimbal.request.RequestTask
import com.telnevia.lib.gimbal.transport.GimbalDevice

/**
 * 图传状态解析器
 */
internal class ImageTransmissionStatusParser(gimbal: Gimbal, device: GimbalDevice, cache: Cache) :
    CellParser(gimbal, device, cache) {

    override fun parse(task: RequestTask?, data: ByteArray, originCmd: ByteArray) {
        // The first six bytes are required. Byte 4 counts as connected only when it equals 1, so
        // any other value reads as disconnected.
        val status = ImageTransmissionStatus().apply {
            electricity = data[0].toInt()
            electricityLevel = data[1].toInt()
            wifiFrequency = data[2].toInt()
            wifiChannel = data[3].toInt()
            gimbalConnected = data[4].toInt() == 1
            rssi = data[5].toInt()
        }
        // Bytes 6 and 7 are optional; when they are missing, the HDMI and camera states keep
        // ImageTransmissionStatus's defaults. Because a new object is built each time, no older
        // value carries over.
        if (data.size > 6) {
            status.hdmiConnectionState = data[6].toInt()
        }
        if (data.size > 7) {
            status.cameraConnectionState = data[7].toInt()
        }
        cache.imageTransmissionStatus = status
        notifyResponseEvent(
            null,
            ResponseEvent(
                device,
                null,
                133,
                0,
                true,
                status
            ).setRaw(originCmd)
        )
    }

}
