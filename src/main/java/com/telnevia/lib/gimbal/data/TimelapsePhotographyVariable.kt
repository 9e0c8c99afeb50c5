/*
 * Mutable time-lapse progress readings, kept separately for the course and pitch axes, plus photos
 * taken and total, all starting at zero.
 */
package com.telnevia.lib.gimbal.data

class TimelapsePhotographyVariable {
    var courseCurrentAngle: Int = 0
    var courseCurrentPoint: Int = 0
    var coursePhysicsAngle: Int = 0
    var courseRemainTime: Int = 0
    var photosTaken: Int = 0
    var photosTotal: Int = 0
    var pitchCurrentAngle: Int = 0
    var pitchCurrentPoint: Int = 0
    var pitchPhysicsAngle: Int = 0
    var pitchRemainTime: Int = 0
}
