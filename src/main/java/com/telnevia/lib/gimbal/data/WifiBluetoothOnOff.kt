/*
 * Records a Bluetooth or Wi-Fi switch request, its success flag and the resulting 0/1 status.
 */
package com.telnevia.lib.gimbal.data

class WifiBluetoothOnOff {
    companion object {
        const val TYPE_BLUETOOTH = 0x00
        const val TYPE_WIFI = 0x01

        const val ACTION_OFF = 0x00
        const val ACTION_ON = 0x01

        const val STATUS_OFF = 0x00
        const val STATUS_ON = 0x01
    }

    var type = -1
    var action = -1
    var actionResult = false
    var status = -1
}
