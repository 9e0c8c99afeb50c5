/*
 * Mutable command that pairs a type code with a value; the companion lists the type codes.
 */
package com.telnevia.lib.gimbal.data

data class DigitalCameraCtrl(var type: Int, var value: Int) {
    companion object {
        /**
         * The codes run in order from 0 for photo to 9 for change mode.
         */
        const val TYPE_PHOTO = 0

        const val TYPE_VIDEO = 1
        const val TYPE_FOCUS = 2
        const val TYPE_ZOOM = 3
        const val TYPE_ISO = 4
        const val TYPE_EV = 5
        const val TYPE_WB = 6
        const val TYPE_AV = 7
        const val TYPE_TV = 8
        const val TYPE_CHANGE_MODE = 9
    }
}
