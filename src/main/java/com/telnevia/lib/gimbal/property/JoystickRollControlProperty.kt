/*
 * Extends Property with a single repeat count, keepSendingTimes, which defaults to 14.
 */
package com.telnevia.lib.gimbal.property

class JoystickRollControlProperty : Property() {

    var keepSendingTimes = 14
}
