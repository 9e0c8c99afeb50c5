/*
 * Holds on/off flags for the app's current screen and camera state, plus a numeric app code; every
 * flag starts false.
 */
package com.telnevia.lib.gimbal.data

class AppStatus {

    companion object {
        const val APP_IOS_FEIYU_ON = 1
        const val APP_ANDROID_FEIYU_ON = 2
        const val APP_IOS_FEIYU_SCORP = 3
        const val APP_ANDROID_FEIYU_SCORP = 4
    }

    var foreground: Boolean = false

    var menuOpened:Boolean = false

    var smartFollowInComposition:Boolean = false

    var albumOpened: Boolean = false

    var ultraWideAngleOpened: Boolean = false

    var panorama180AngleOpened: Boolean = false

    var panorama360AngleOpened: Boolean = false

    var timelapsePhotographyPathOpened: Boolean = false

    var video2Opened: Boolean = false

    var useFrontCamera: Boolean = false

    /**
     * The companion codes run from 1 to 4, so the default 0 matches none of them.
     */
    var app = 0

}
