/*
 * Collects USB-controlled camera exposure options (ISO, AV, TV) one entry per message into the
 * cached UsbCtrlCameraParams, publishes the whole accumulated object as event 112, then writes a
 * reply to the device through AkCmdWriter. Each message carries a category byte, a total count, an
 * entry key and four value bytes. The reply is built by rewriting the received payload in place,
 * so the caller's array is changed after the event is sent.
 */
package com.telnevia.lib.gimbal.parse.cellparser

import androidx.core.util.set
import com.telnevia.lib.gimbal.Gimbal
import com.telnevia.lib.gimbal.data.UsbCtrlCameraParams
import com.telnevia.lib.gimbal.entity.Cache
import com.telnevia.lib.gimbal.event.ResponseEvent
import com.telnevia.lib.gimbal.request.AkCmdWriter
import com.telnevia.lib.gimbal.request.RequestTask
import com.telnevia.lib.gimbal.transport.GimbalDevice

class UsbCtrlCameraParser(
    gimbal: Gimbal,
    device: GimbalDevice,
    cache: Cache
) : CellParser(gimbal, device, cache) {
    override fun parse(task: RequestTask?, data: ByteArray, originCmd: ByteArray) {
        // Seven bytes are needed: category, total, key, and a 4-byte value at indexes 3-6; shorter
        // payloads are ignored with no event or reply.
        if (data.size < 7) {
            return
        }
        if (cache.usbCtrlCameraParams == null) {
            cache.usbCtrlCameraParams = UsbCtrlCameraParams()
        }
        val usbCameraParams = cache.usbCtrlCameraParams!!
        // The total and key are masked to 0-255 so that bytes above 0x7F do not turn negative.
        val totalCount = data[1].toInt() and 0xFF
        val key = data[2].toInt() and 0xFF
        val value = data.copyOfRange(3, 7)
        var hasMore = false
        when (data[0]) {
            // Categories 0-2 also mark the key as the current selection, while 3-5 only add a list
            // entry; for example, data[0]=0x03 with key 5 stores ISO entry 5 but leaves
            // currentISOKey unchanged.
            0x00.toByte(), 0x03.toByte() -> {
                if (data[0] == 0x00.toByte()) {
                    usbCameraParams.currentISOKey = key
                }
                usbCameraParams.totalISOCount = totalCount
                usbCameraParams.mISOList[key] = bytesToInt(*value)
            }
            0x01.toByte(), 0x04.toByte() -> {
                if (data[0] == 0x01.toByte()) {
                    usbCameraParams.currentAVKey = key
                }
                usbCameraParams.totalAVCount = totalCount
                usbCameraParams.mAVList[key] = bytesToInt(*value)
            }
            0x02.toByte(), 0x05.toByte() -> {
                if (data[0] == 0x02.toByte()) {
                    usbCameraParams.currentTVKey = key
                }
                usbCameraParams.totalTVCount = totalCount
                // A TV entry is two 2-byte values from bytes 3-4 and 5-6, not one 4-byte value.
                val list = IntArray(2)
                list[0] = bytesToInt(*data.copyOfRange(3, 5))
                list[1] = bytesToInt(*data.copyOfRange(5, 7))
                usbCameraParams.mTVList[key] = list
            }
            else -> {
                // For an unknown category nothing is stored, but the event and the reply are still
                // sent.
                hasMore = true
            }
        }

        val event = ResponseEvent(
            device,
            null,
            112,
            0,
            true,
            usbCameraParams
        )
        notifyResponseEvent(null, event.setRaw(originCmd))
        //继续获取更多参数
        data[1] = data[0]
        // The payload is reused as the reply: byte 1 now echoes the received category, and byte 0
        // becomes 0x02 after an unknown category and 0x00 otherwise.
        data[0] = if (hasMore) 0x02 else 0x00
        // The reply passes originCmd byte 2 and 137, along with every byte of the modified
        // payload.
        AkCmdWriter().push(null, device, originCmd[2].toInt(), 137, *data)
    }
}
