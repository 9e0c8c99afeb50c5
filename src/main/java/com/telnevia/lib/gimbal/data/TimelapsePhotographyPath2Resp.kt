/*
 * Mutable time-lapse path status holder. The first eight counters start at zero, and the last six
 * fields start at -1 until set.
 */
package com.telnevia.lib.gimbal.data

class TimelapsePhotographyPath2Resp {
    var motionDuration: Int = 0
    var photoCount: Int = 0
    var photoCurrent: Int = 0
    var pointCount: Int = 0
    var pointIndex: Int = 0
    var progressCountTime: Int = 0
    var progressTime: Int = 0
    var stayDuration: Int = 0
    var type: Int = -1
    var status: Int = -1
    var smoothness: Int = -1
    var shootingDuration: Int = -1
    var shootingInterval: Int = -1
    var pointType: Int = -1
}
