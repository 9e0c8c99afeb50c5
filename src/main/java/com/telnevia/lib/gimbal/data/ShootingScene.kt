/*
 * A fixed mode plus speed and dead area, both -1 until set; only module code can set custom-mode
 * support.
 */
package com.telnevia.lib.gimbal.data

class ShootingScene(val mode: Int) {
    var speed: Int = -1
    var deadArea: Int = -1
    var isSupportCustomMode: Boolean = false
        internal set

    companion object {
        const val MODE_DEFAULT = 0
        const val MODE_SMOOTH = 1
        const val MODE_MOTION = 2
        const val MODE_CUSTOM = 3
    }
}
