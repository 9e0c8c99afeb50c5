/*
 * Mutable holder for image-transmission link readings, with fixed starting values such as -30 for
 * rssi and -1 for several others.
 */
package com.telnevia.lib.gimbal.data

class ImageTransmissionStatus {
    var electricityLevel: Int = 0
    var gimbalConnected = false
    var wifiChannel: Int = 0
    var electricity: Int = -1
    var wifiFrequency: Int = -1
    var rssi: Int = -30
    var hdmiConnectionState: Int = -1
    var cameraConnectionState: Int = -1
}
