/*
 * Records one firmware update's outcome: its start time, firmware type, a result code matching the
 * constants below, gimbal and device strings, and extra info in a default map that keeps insertion
 * order.
 */
package com.telnevia.f4.device.bean

import java.util.LinkedHashMap

class UpdateResult constructor(val startTime: Long) {
    var firmwareType = 0
    var result = 0
    var gimbal: String = ""
    var deviceAddr: String = ""
    var infos: Map<String, String> = LinkedHashMap()

    companion object {
        const val RESULT_OK = 0
        const val RESULT_CANCELED = 1
        const val RESULT_FAILED = 2
    }
}
