/*
 * Turns the payload into a KeyboardWifiState and sends it either as the reply to the waiting task
 * or, when there is none, as an unsolicited event.
 */
package com.telnevia.lib.gimbal.parse.cellparser

import com.telnevia.lib.gimbal.Gimbal
import com.telnevia.lib.gimbal.data.KeyboardWifiState
import com.telnevia.lib.gimbal.entity.Cache
import com.telnevia.lib.gimbal.event.ResponseEvent
import com.telnevia.lib.gimbal.request.RequestTask
import com.telnevia.lib.gimbal.transport.GimbalDevice

internal class KeyboardWifiStateParser(gimbal: Gimbal, device: GimbalDevice, cache: Cache) :
    CellParser(gimbal, device, cache) {

    override fun parse(task: RequestTask?, data: ByteArray, originCmd: ByteArray) {
        val state: KeyboardWifiState
        // A zero first byte carries nothing else, so member state is 0. An empty payload throws
        // here.
        if (data[0] == 0x00.toByte()) {
            state = KeyboardWifiState(data[0].toInt(), 0)
        } else {
            // Non-zero states need at least three bytes: byte 0 is the state and bytes 1 and 2 the
            // member state. Any remaining bytes are passed through, giving an empty array when
            // there are exactly three.
            if (data.size < 3) return
            val wifiState = data[0]
            val memberState = bytesToInt(data[1], data[2])
            state = KeyboardWifiState(wifiState.toInt(), memberState, data.copyOfRange(3, data.size))
        }
        if (task != null) {
            notifyResponseEvent(task, getResponseEvent(task, state).setRaw(originCmd))
        } else {
            notifyResponseEvent(
                null,
                ResponseEvent(device, null, 18, 0, true, state)
                    .setRaw(originCmd)
            )
        }
    }
}
