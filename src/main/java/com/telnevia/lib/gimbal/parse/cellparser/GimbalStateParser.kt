/*
 * Decodes the gimbal state payload into a GimbalState. Fixed fields come from the first nine
 * bytes, and optional ones are read only when the payload is long enough. An unsolicited event
 * goes out only when the state differs from the cached one, but the timelapse flag is cached on
 * every call.
 */
package com.telnevia.lib.gimbal.parse.cellparser

import com.telnevia.lib.gimbal.Gimbal
import com.telnevia.lib.gimbal.data.GimbalState
import com.telnevia.lib.gimbal.entity.Cache
import com.telnevia.lib.gimbal.event.ResponseEvent
import com.telnevia.lib.gimbal.request.RequestTask
import com.telnevia.lib.gimbal.transport.GimbalDevice

/**
 * 云台状态解析器
 */
internal class GimbalStateParser(gimbal: Gimbal, device: GimbalDevice, cache: Cache) :
    CellParser(gimbal, device, cache) {

    override fun parse(task: RequestTask?, data: ByteArray, originCmd: ByteArray) {
        // Byte 0 packs several values: bits 0–2 hold the stable mode value, bits 3, 4 and 6 are
        // single flags, and bit 7 is the timelapse state.
        val key4 = data[0].toInt()
        val stable = (key4 and 0x7).toByte()
        var deviceType = stable
        // When a seventeenth byte exists, it replaces the low three bits of byte 0 as followMode.
        // A value of 0xFF, which reads as -1 when signed, keeps the bits from byte 0.
        if (data.size > 16) {
            deviceType = data[16]
            if (deviceType.toInt() == 0xFF || deviceType == 0xFFFFFFFF.toByte()) {
                deviceType = stable
            }
        }
        val roadsetNoStop = key4 shr 3 and 0x01
        val sportMode = key4 shr 4 and 0x01
        val mountMode = key4 shr 6 and 0x01
        val cameraTripod = data[7]
        // Each two-byte field is divided by 100, so a raw value of 1234 becomes 12.34f.
        val tilt = bytesToInt(data[1], data[2]) / 100f
        val roll = bytesToInt(data[3], data[4]) / 100f
        val pan = bytesToInt(data[5], data[6]) / 100f
        //最高位为延时摄影状态
        val timelapsePhotographyState = key4 shr 7 and 0x01
        cache.timelapsePhotographyState = timelapsePhotographyState

        // verticalAvailable and verticalPhotMode come from bits 3 and 4 of byte 0, byte 7 goes
        // into batLevel, and selfieAvailable is always 0 here.
        val state = GimbalState(
            followMode = deviceType.toInt(),
            courseAngle = pan,
            rollAngle = roll,
            pitchAngle = tilt,
            batLevel = cameraTripod.toInt(),
            timelapsePhotographyState = timelapsePhotographyState,
            selfieAvailable = 0,
            verticalAvailable = roadsetNoStop,
            verticalPhotMode = sportMode
        )

        val key9 = data[8].toInt()
        state.selfieState = key9 shr 3 and 0x01
        state.standbyState = key9 shr 2 and 0x01
        // Each check below guards one optional trailing byte, so shorter payloads leave those
        // GimbalState fields at their defaults.
        if (data.size > 9) {
            state.taskType = data[9].toInt()
        }
        state.installOrientation = mountMode
        state.data = originCmd

        if (data.size > 10) {
            state.pitchStrength = data[10].toInt()
        }
        if (data.size > 11) {
            state.rollStrength = data[11].toInt()
        }
        if (data.size > 12) {
            state.courseStrength = data[12].toInt()
        }
        if (data.size > 13) {
            state.handleLevel = data[13].toInt()
        }
        if (data.size > 15) {
            // Bytes 14–15 form a peripheral bitmask from which bits 1 to 4 are read; bit 0 is not
            // used.
            val mPeripherals = bytesToInt(data[14], data[15])
            state.mPeripherals.focusFollowerA = mPeripherals shr 1 and 0x01
            state.mPeripherals.focusFollowerB = mPeripherals shr 2 and 0x01
            state.mPeripherals.trackingModule = mPeripherals shr 3 and 0x01
            state.mPeripherals.imageTransmission = mPeripherals shr 4 and 0x01
        }
        if (data.size > 17) {
            state.bleRemoteState = data[17].toInt()
        }

        // The comparison relies on GimbalState's equality. While the cache holds no state, any
        // payload counts as a change; when nothing differs, no event goes out and the cached
        // instance is kept.
        if (state != cache.gimbalState) {
            notifyResponseEvent(
                null,
                ResponseEvent(
                    device,
                    48,
                    0,
                    state
                ).setRaw(originCmd)
            )
            cache.gimbalState = state
        }
    }
}
