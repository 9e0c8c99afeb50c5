/*
 * Decodes replies for a pending task into a TimelapsePhotographyPath2Resp, filling fields
 * according to the type byte at index 10 and leaving the rest at their defaults.
 */
package com.telnevia.lib.gimbal.parse.cellparser

import com.telnevia.lib.gimbal.Gimbal
import com.telnevia.lib.gimbal.data.TimelapsePhotographyPath2Resp
import com.telnevia.lib.gimbal.entity.Cache
import com.telnevia.lib.gimbal.request.RequestTask
import com.telnevia.lib.gimbal.transport.GimbalDevice

/**
 * 延时摄影点位模式2
 */
internal class TimelapsePhotographyPath2Parser(gimbal: Gimbal, device: GimbalDevice, cache: Cache) :
    CellParser(gimbal, device, cache) {

    override fun parse(task: RequestTask?, data: ByteArray, originCmd: ByteArray) {
        // With no task there is nothing to answer. Payloads of ten bytes or fewer cannot hold the
        // type byte, so the queue advances and no event is sent.
        if (null == task) return
        if (data.size <= 10) {
            processNextTask(task)
            return
        }
        val resp = TimelapsePhotographyPath2Resp()
        resp.type = data[10].toInt()
        resp.status = data[0].toInt()
        val type = resp.type
        when (type) {
            // Type 0 carries smoothness, shooting duration and interval in bytes 1 to 5.
            0 -> {
                resp.smoothness = data[1].toInt()
                resp.shootingDuration = bytesToInt(data[2], data[3])
                resp.shootingInterval = bytesToInt(data[4], data[5])
            }

            // Types 1 to 3 share one layout of point and photo counters in bytes 1 to 9, stopping
            // before the type byte at index 10.
            1, 2, 3 -> {
                resp.pointType = data[1].toInt()
                resp.pointCount = bytesToInt(data[2], data[3])
                resp.pointIndex = bytesToInt(data[4], data[5])
                resp.photoCount = bytesToInt(data[6], data[7])
                resp.photoCurrent = bytesToInt(data[8], data[9])
                // The progress counters come after the type byte, so they need fifteen bytes; a
                // 14-byte payload leaves both unset.
                if (data.size >= 15) {
                    resp.progressCountTime = bytesToInt(data[11], data[12])
                    resp.progressTime = bytesToInt(data[13], data[14])
                }
            }

            // Type 4 reads a point index plus its motion and stay durations. Any other type fills
            // only status and type.
            4 -> {
                resp.pointType = data[1].toInt()
                resp.pointIndex = bytesToInt(data[2], data[3])
                resp.motionDuration = bytesToInt(data[4], data[5])
                resp.stayDuration = bytesToInt(data[6], data[7])
            }
        }
        notifyResponseEvent(
            task,
            getResponseEvent(task, resp).setRaw(originCmd)
        )
    }
}
