/*
 * Decodes a seven-byte custom motor strength record and stores it in the cache's SparseArray. It
 * then publishes the record either as the answer to a pending request or as an unsolicited event.
 */
package com.telnevia.lib.gimbal.parse.cellparser

import android.util.SparseArray

import com.telnevia.lib.gimbal.Gimbal
import com.telnevia.lib.gimbal.data.CustomMotorStrength
import com.telnevia.lib.gimbal.entity.Cache
import com.telnevia.lib.gimbal.event.ResponseEvent
import com.telnevia.lib.gimbal.request.RequestTask
import com.telnevia.lib.gimbal.transport.GimbalDevice

/**
 * 自定义马达强度解析器
 */
internal class CustomMotorStrengthParser(gimbal: Gimbal, device: GimbalDevice, cache: Cache) :
    CellParser(gimbal, device, cache) {
    override fun parse(task: RequestTask?, data: ByteArray, originCmd: ByteArray) {
        // Byte 0 is the index, followed by pitch at bytes 1–2, roll at 3–4 and course at 5–6.
        // Course therefore comes last in the payload, though it is listed second here.
        val strength = CustomMotorStrength(
            index = data[0].toInt(),
            pitch = bytesToInt(data[1], data[2]),
            course = bytesToInt(data[5], data[6]),
            roll = bytesToInt(data[3], data[4])
        )
        if (cache.customMotorStrengths == null) {
            cache.customMotorStrengths = SparseArray()
        }
        if (task != null) {
            // A request with subId -1 stores its result under key -1 instead of the payload's
            // index, so each such reply replaces that one entry. Otherwise the record's own index
            // is the key.
            if (task.subId == -1) {
                cache.customMotorStrengths!!.put(-1, strength)
            } else {
                cache.customMotorStrengths!!.put(strength.index.toInt(), strength)
            }
            notifyResponseEvent(task, getResponseEvent(task, strength).setRaw(originCmd))
        } else {
            // With no task, the record is cached by its index and sent as a newly built
            // ResponseEvent rather than one derived from a task.
            cache.customMotorStrengths!!.put(strength.index.toInt(), strength)
            notifyResponseEvent(
                null,
                ResponseEvent(
                    device,
                    null,
                    43,
                    2,
                    true,
                    strength
                )
            )
        }
    }

}
