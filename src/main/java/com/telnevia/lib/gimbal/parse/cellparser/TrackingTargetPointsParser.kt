/*
 * Turns a tracking-target payload (a type byte, then start and end coordinates) into a
 * TrackingTargetPoint and broadcasts it as event 135, without touching the cache.
 */
package com.telnevia.lib.gimbal.parse.cellparser

import com.telnevia.lib.gimbal.Gimbal
import com.telnevia.lib.gimbal.data.TrackingTargetPoint
import com.telnevia.lib.gimbal.entity.Cache
import com.telnevia.lib.gimbal.event.ResponseEvent
import com.telnevia.lib.gimbal.request.RequestTask
import com.telnevia.lib.gimbal.transport.GimbalDevice
import com.telnevia.lib.gimbal.util.GimbalUtils

class TrackingTargetPointsParser(gimbal: Gimbal, device: GimbalDevice, cache: Cache) : CellParser(gimbal, device, cache) {
    override fun parse(task: RequestTask?, data: ByteArray, originCmd: ByteArray) {
        val point = TrackingTargetPoint()
        // The byte is converted signed, so values above 0x7F become negative.
        point.type = data[0].toInt()
        // Each coordinate is two bytes read by GimbalUtils.bytesToInt with false as its first
        // argument, which differs from the inherited bytesToInt used elsewhere; bytes 1-8 must be
        // present.
        point.startX = GimbalUtils.bytesToInt(false, data[1], data[2])
        point.startY = GimbalUtils.bytesToInt(false, data[3], data[4])
        point.endX = GimbalUtils.bytesToInt(false, data[5], data[6])
        point.endY = GimbalUtils.bytesToInt(false, data[7], data[8])
        var event = ResponseEvent(
            device,
            null,
            135,
            0,
            true,
            point
        )
        event = event.setRaw(originCmd)
        notifyResponseEvent(null, event)
    }
}
