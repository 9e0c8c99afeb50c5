/*
 * Keeps a Size together with its longer and shorter side, so 1080x1920 prints as
 * SmartSize(1920x1080).
 */
package com.telnevia.camera.utils

import android.util.Size
import kotlin.math.max
import kotlin.math.min

class SmartSize(width: Int, height: Int) {
    /**
     * long and short are set once at construction and do not follow later changes to size.
     */
    var size: Size = Size(width, height)
    var long: Int = max(size.width, size.height)
    var short: Int = min(size.width, size.height)

    override fun toString() = "SmartSize(${long}x${short})"
}
