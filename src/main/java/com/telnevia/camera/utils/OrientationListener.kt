/*
 * Turns raw sensor angles into the orientations 0, 90, 180 and 270, ignoring readings near bucket
 * edges so the value does not flicker. A change is reported at once when highSensitivity is true,
 * otherwise after a 700 ms delay on the main looper; stop also suppresses a queued delayed report.
 */
package com.telnevia.camera.utils

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.OrientationEventListener

abstract class OrientationListener(context: Context) {
    var highSensitivity = true
    private val handler = Handler(Looper.getMainLooper())
    private val listener: OrientationEventListener = object : OrientationEventListener(context.applicationContext) {
        /**
         * 0~360
         */
        override fun onOrientationChanged(orientation: Int) {
            if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN) {
                return
            }
            onRealOrientationChanged(orientation)
            // The mapping is reversed from the raw angle: 100 gives 270 and 250 gives 90, while
            // gaps such as 31..59 return early and keep the previous value.
            val degree: Int = when (orientation) {
                in 60..120 -> 270
                in 150..210 -> 180
                in 240..300 -> 90
                in 330..360, in 0..30 -> 0
                else -> {
                    return
                }
            }
            if (degree != currentOrientation) {
                currentOrientation = degree
                if (highSensitivity) {
                    this@OrientationListener.onOrientationChanged(currentOrientation)
                } else {
                    // Each change restarts the 700 ms timer, and the runnable reads
                    // currentOrientation when it fires, so only the latest value is reported,
                    // which can equal the last one reported.
                    handler.removeCallbacks(checkRunnable)
                    handler.postDelayed(checkRunnable, 700)
                }
            }
        }
    }
    private val checkRunnable = Runnable {
        if (enabled) {
            onOrientationChanged(currentOrientation)
        }
    }
    private var enabled = false
    abstract fun onOrientationChanged(orientation: Int)
    open fun onRealOrientationChanged(orientation: Int) {}

    /**
     * 开始监听
     */
    fun start() {
        if (listener.canDetectOrientation()) {
            listener.enable()
            enabled = true
        }
    }

    /**
     * 停止监听
     */
    fun stop() {
        listener.disable()
        enabled = false
    }

    /**
     * 当前设备的方向，0，90，180，270，
     */
    var currentOrientation = 0
        private set
}
