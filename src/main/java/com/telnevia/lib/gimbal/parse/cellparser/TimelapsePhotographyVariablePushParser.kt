/*
 * Decodes a pushed timelapse-photography status payload into a TimelapsePhotographyVariable,
 * copies its point and angle fields into the shared Cache, and publishes the object as an
 * unsolicited ResponseEvent with id 46 that carries the raw command. Each field is a two-byte
 * value read through the inherited bytesToInt.
 */
package com.telnevia.lib.gimbal.parse.cellparser

import com.telnevia.lib.gimbal.Gimbal
import com.telnevia.lib.gimbal.data.TimelapsePhotographyVariable
import com.telnevia.lib.gimbal.entity.Cache
import com.telnevia.lib.gimbal.event.ResponseEvent
import com.telnevia.lib.gimbal.request.RequestTask
import com.telnevia.lib.gimbal.transport.GimbalDevice

class TimelapsePhotographyVariablePushParser(
    gimbal: Gimbal,
    device: GimbalDevice,
    cache: Cache
) : CellParser(gimbal, device, cache) {
    override fun parse(task: RequestTask?, data: ByteArray, originCmd: ByteArray) {
        val variable = TimelapsePhotographyVariable()
        // Each axis pair stores pitch first: bytes 0-1 are the pitch point and 2-3 the course
        // point, then current angles at 4-7, physics angles at 8-11 and remaining times at 12-15;
        // these first 16 bytes are read with no size check.
        variable.courseCurrentPoint = bytesToInt(data[2], data[3])
        variable.pitchCurrentPoint = bytesToInt(data[0], data[1])
        variable.courseCurrentAngle = bytesToInt(data[6], data[7])
        variable.pitchCurrentAngle = bytesToInt(data[4], data[5])
        variable.coursePhysicsAngle = bytesToInt(data[10], data[11])
        variable.pitchPhysicsAngle = bytesToInt(data[8], data[9])
        variable.courseRemainTime = bytesToInt(data[14], data[15])
        variable.pitchRemainTime = bytesToInt(data[12], data[13])
        // Photo counts are optional trailing fields: a 16-byte payload leaves them at the
        // TimelapsePhotographyVariable defaults, while 20 or more bytes fills them from bytes
        // 16-19.
        if (data.size >= 20) {
            variable.photosTaken = bytesToInt(data[16], data[17])
            variable.photosTotal = bytesToInt(data[18], data[19])
        }

        // Only the points and angles go into the cache; the remaining times and photo counts
        // travel only in the event.
        cache.timelapsePhotographyPitchCurrentPoint = variable.pitchCurrentPoint
        cache.timelapsePhotographyCourseCurrentPoint = variable.courseCurrentPoint
        cache.timelapsePhotographyPitchCurrentAngle = variable.pitchCurrentAngle
        cache.timelapsePhotographyCourseCurrentAngle = variable.courseCurrentAngle
        cache.timelapsePhotographyPitchPhysicsAngle = variable.pitchPhysicsAngle
        cache.timelapsePhotographyCoursePhysicsAngle = variable.coursePhysicsAngle

        // The task argument is null because this is a push, not a reply to a request.
        var event = ResponseEvent(
            device,
            null,
            46,
            0,
            true,
            variable
        )
        event = event.setRaw(originCmd)
        notifyResponseEvent(null, event)
    }
}
