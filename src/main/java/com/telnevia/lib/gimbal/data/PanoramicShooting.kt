/*
 * Mutable panoramic shooting parameters; type starts at -1 and every other field at zero.
 */
package com.telnevia.lib.gimbal.data

open class PanoramicShooting {
    var type: Int = -1
    var courseAngle: Int = 0
    var pitchAngle: Int = 0
    var coursePhotoCount: Int = 0
    var pitchPhotoCount: Int = 0
    var waitingDuration: Int = 0
}
