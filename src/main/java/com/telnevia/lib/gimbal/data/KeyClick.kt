/*
 * One key event: type holds a KEY_ constant, and isLongClick defaults to false, also for Java
 * callers through @JvmOverloads.
 */
package com.telnevia.lib.gimbal.data

data class KeyClick @JvmOverloads constructor(val type: Int, val isLongClick: Boolean = false) {
    companion object {
        const val KEY_RECORD = 0
        const val KEY_KNOB = 1
        const val KEY_MODE = 2
        const val KEY_CONTROL = 3
        const val KEY_SWITCH_SCREEN = 4
    }
}
