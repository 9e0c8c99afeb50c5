/*
 * Two flags that callers can read but only code in this module can set.
 */
package com.telnevia.lib.gimbal.data

class State {
    var isContinuousShooting: Boolean = false
        internal set
    var isJoystickPushing: Boolean = false
        internal set
}
