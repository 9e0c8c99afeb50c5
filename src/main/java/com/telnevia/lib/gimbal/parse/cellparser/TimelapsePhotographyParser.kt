/*
 * Reads a pitch count and a yaw count from a Cmd, stores them in the cache as total points or as
 * angle ranges depending on cmdId, and answers a waiting task with both.
 */
package com.telnevia.lib.gimbal.parse.cellparser

import com.telnevia.lib.gimbal.Gimbal
import com.telnevia.lib.gimbal.data.TimelapsePhotography
import com.telnevia.lib.gimbal.entity.Cache
import com.telnevia.lib.gimbal.parse.Cmd
import com.telnevia.lib.gimbal.request.RequestTask
import com.telnevia.lib.gimbal.transport.GimbalDevice

internal class TimelapsePhotographyParser(gimbal: Gimbal, device: GimbalDevice, cache: Cache) :
    CellParser(gimbal, device, cache) {
    override fun parse(task: RequestTask?, data: ByteArray, originCmd: ByteArray) {
        // Only the Cmd overload is supported, so calling this one always throws.
        throw RuntimeException("不支持")
    }

    override fun parse(task: RequestTask?, cmd: Cmd) {
        // Needs at least four data bytes: pitch comes from bytes 0 and 1, and yaw from bytes 2 and
        // 3.
        val pitchCount = bytesToInt(cmd.data[0], cmd.data[1])
        val yawCount = bytesToInt(cmd.data[2], cmd.data[3])
        // Other cmdIds leave the cache unchanged but still reply. Without a task, the cache is
        // still updated but no event is sent.
        when (cmd.cmdId) {
            35 -> {
                cache.timelapsePhotographyCourseTotalPoints = yawCount
                cache.timelapsePhotographyPitchTotalPoints = pitchCount
            }

            37 -> {
                cache.timelapsePhotographyCourseAngleRange = yawCount
                cache.timelapsePhotographyPitchAngleRange = pitchCount
            }
        }
        task?.let {
            notifyResponseEvent(
                it,
                getResponseEvent(it, TimelapsePhotography(yawCount, pitchCount)).setRaw(
                    cmd.originCmd
                )
            )
        }
    }
}
