/*
 * Adds status and photo progress counters to the panoramic shooting parameters.
 */
package com.telnevia.lib.gimbal.data

class PanoramicShootingResp : PanoramicShooting() {
    var status: Int = -1
    var photoCount: Int = 0
    var photoCurrent: Int = 0
}
