/*
 * Updates the cached UsbCameraConnectionState from a connection payload and publishes that cached
 * object as event 122; an empty payload changes nothing and sends no event.
 */
package com.telnevia.lib.gimbal.parse.cellparser

import com.telnevia.lib.gimbal.Gimbal
import com.telnevia.lib.gimbal.data.UsbCameraConnectionState
import com.telnevia.lib.gimbal.entity.Cache
import com.telnevia.lib.gimbal.event.ResponseEvent
import com.telnevia.lib.gimbal.request.RequestTask
import com.telnevia.lib.gimbal.transport.GimbalDevice

class UsbCameraConnectionStateParser(gimbal: Gimbal, device: GimbalDevice, cache: Cache) : CellParser(gimbal, device, cache) {
    override fun parse(task: RequestTask?, data: ByteArray, originCmd: ByteArray) {
        if (data.isNotEmpty()) {
            // The state object is reused from the cache, so fields whose bytes are missing from a
            // short payload keep their previous values; for example, a 1-byte payload updates only
            // usbConnected.
            val state = cache.usbCameraConnectionState ?: UsbCameraConnectionState()
            cache.usbCameraConnectionState = state
            // Any value other than exactly 1 counts as disconnected.
            state.usbConnected = data[0] == 1.toByte()     //1:已连接,0:已断开
            if (data.size > 1) {
                // Only the lowest bit is tested, so 0x03 also reads as connected.
                state.sonyInterfaceWayConnected = data[1].toInt() and 0x01 == 0x01     //0:已断开,1:已连接 sony接口方式
            }
            if (data.size > 2) {
                state.goproConnected = data[2].toInt() and 0x01 == 0x01     //0:已断开,1:已连接 gopro接口方式
            }

            val event = ResponseEvent(
                device,
                null,
                122,
                0,
                true,
                state
            )
            notifyResponseEvent(null, event.setRaw(originCmd))
        }
    }
}
