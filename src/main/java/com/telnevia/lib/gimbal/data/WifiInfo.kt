/*
 * Holds a Wi-Fi network's SSID, password, band, status and raw received bytes.
 */
package com.telnevia.lib.gimbal.data

/**
 * Description: Wifi状态
 */
class WifiInfo {
    companion object {
        const val TYPE_2_4G = 0
        const val TYPE_5G = 1
    }

    var ssid: String? = null
    var password: String? = null
    var frequency = 0
    var status = 0
    var dataOrigin: ByteArray? = null
}
