/*
 * Mutable settings for one capture: a crop rectangle, whether autofocus is wanted, a lens distance
 * and a focus metering area. descrption joins all four into one line of text.
 */
package com.telnevia.camera2.lib

import android.graphics.Rect
import android.hardware.camera2.params.MeteringRectangle

class CaptureConfig {
    private val TAG = "CaptureConfig"
    var captureRect: Rect? = null
    var needAF = true
    var captureLensDistance = 0f
    var focusRect: MeteringRectangle? = null

    fun descrption(): String {
        return String.format("CaptureRect: " + captureRect + " captureLensDistance:" + captureLensDistance + " needAF: " + needAF + " foucusRect: " + focusRect)
    }
}
