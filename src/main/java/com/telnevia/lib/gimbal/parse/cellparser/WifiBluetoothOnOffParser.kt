/*
 * Decodes a Wi-Fi/Bluetooth switch result into a WifiBluetoothOnOff object and publishes it,
 * either as the answer to a pending request or, when there is none, as event 137.
 */
package com.telnevia.lib.gimbal.parse.cellparser

import com.telnevia.lib.gimbal.Gimbal
import com.telnevia.lib.gimbal.data.WifiBluetoothOnOff
import com.telnevia.lib.gimbal.entity.Cache
import com.telnevia.lib.gimbal.event.ResponseEvent
import com.telnevia.lib.gimbal.request.RequestTask
import com.telnevia.lib.gimbal.transport.GimbalDevice

class WifiBluetoothOnOffParser(gimbal: Gimbal, device: GimbalDevice, cache: Cache) : CellParser(gimbal, device, cache) {
    override fun parse(task: RequestTask?, data: ByteArray, originCmd: ByteArray) {
        // Payloads shorter than three bytes are dropped with no event.
        if (data.size >= 3) {
            val wifi = WifiBluetoothOnOff()
            wifi.type = data[0].toInt()
            wifi.actionResult = data[1].toInt() == 0x00 //开关成功(true)，开关失败(false)
            wifi.status = data[2].toInt()
            // With a task, getResponseEvent builds the event from it, so the result is tied to
            // that request.
            if (task != null) {
                val event = getResponseEvent(task, wifi).setRaw(originCmd)
                notifyResponseEvent(task, event)
            } else {
                // Without a task, byte 5 of the original command picks the event type: 0 gives
                // type 0, and any other value gives type 2.
                val eventType = if (originCmd[5].toInt() == 0) 0 else 2
                val event = ResponseEvent(device, null, 137,
                    eventType, true, wifi)
                notifyResponseEvent(null, event.setRaw(originCmd))
            }
        }
    }
}
