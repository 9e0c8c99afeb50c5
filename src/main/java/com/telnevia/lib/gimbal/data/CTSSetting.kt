/*
 * Carries a Long time value tagged with one of two mode codes, 0 or 1.
 */
package com.telnevia.lib.gimbal.data

typealias Type = Int

class CTSSetting constructor(val mode: Type) {

    companion object {
        const val GIMBAL_SYSTEM_TIME: Type = 0
        const val BLE_CONNECT_TIME: Type = 1
    }

    var time: Long = 0L
}
