/*
 * Turns a two-byte firmware update status (firmware type, state) into an unsolicited event. It
 * also records in the cache whether the state signals a forced update.
 */
package com.telnevia.lib.gimbal.parse.cellparser

import com.telnevia.lib.gimbal.Gimbal
import com.telnevia.lib.gimbal.data.FirmwareUpdateState
import com.telnevia.lib.gimbal.entity.Cache
import com.telnevia.lib.gimbal.entity.Firmware
import com.telnevia.lib.gimbal.event.ResponseEvent
import com.telnevia.lib.gimbal.request.RequestTask
import com.telnevia.lib.gimbal.transport.GimbalDevice

/**
 * 固件升级状态解析器
 */
internal class FirmwareUpdateStateParser(gimbal: Gimbal, device: GimbalDevice, cache: Cache) :
    CellParser(gimbal, device, cache) {

    override fun parse(task: RequestTask?, data: ByteArray, originCmd: ByteArray) {
        val type = Firmware.parseType(data[0].toInt())
        // An unrecognised type byte falls back to the gimbal firmware type. The state byte is read
        // signed, so 0xFF becomes -1.
        val state = FirmwareUpdateState(type ?: Firmware.Type.GIMBAL, data[1].toInt())
        notifyResponseEvent(
            null,
            ResponseEvent(
                device,
                142,
                0,
                state
            ).setRaw(originCmd)
        )
        //状态为-1表示强制升级
        cache.forceFirmwareUpdateState = state.state.toInt() == -1
    }

}
