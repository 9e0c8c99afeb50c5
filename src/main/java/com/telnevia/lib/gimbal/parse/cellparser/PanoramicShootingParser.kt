/*
 * Decodes panoramic shooting replies for a pending task into a PanoramicShootingResp, whose filled
 * fields depend on the type byte at index 10.
 */
package com.telnevia.lib.gimbal.parse.cellparser

import com.telnevia.lib.gimbal.Gimbal
import com.telnevia.lib.gimbal.data.PanoramicShootingResp
import com.telnevia.lib.gimbal.entity.Cache
import com.telnevia.lib.gimbal.request.RequestTask
import com.telnevia.lib.gimbal.transport.GimbalDevice

internal class PanoramicShootingParser(gimbal: Gimbal, device: GimbalDevice, cache: Cache) :
    CellParser(gimbal, device, cache) {

    override fun parse(task: RequestTask?, data: ByteArray, originCmd: ByteArray) {
        // Frames without a task are dropped. Payloads of ten bytes or fewer cannot hold the type
        // byte, so the queue moves on to the next task and no event is sent.
        if (null == task) return
        if (data.size <= 10) {
            processNextTask(task)
            return
        }
        val pitchResp = PanoramicShootingResp()
        pitchResp.type = data[10].toInt()
        pitchResp.status = data[0].toInt()
        // Type 0 fills angles, photo counts and wait time from bytes 1 to 9. Type 1 fills only the
        // photo total and current index from bytes 5 to 8. Other types keep just status and type.
        when (pitchResp.type) {
            0 -> {
                pitchResp.courseAngle = bytesToInt(data[1], data[2])
                pitchResp.pitchAngle = bytesToInt(data[3], data[4])
                pitchResp.coursePhotoCount = bytesToInt(data[5], data[6])
                pitchResp.pitchPhotoCount = bytesToInt(data[7], data[8])
                pitchResp.waitingDuration = data[9].toInt()
            }

            1 -> {
                pitchResp.photoCount = bytesToInt(data[5], data[6])
                pitchResp.photoCurrent = bytesToInt(data[7], data[8])
            }
        }
        notifyResponseEvent(
            task,
            getResponseEvent(task, pitchResp).setRaw(originCmd)
        )
    }
}
