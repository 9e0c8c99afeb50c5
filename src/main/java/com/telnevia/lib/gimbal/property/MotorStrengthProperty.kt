/*
 * Holds six range bounds, alternating -100 and 100, that callers can replace whole.
 */
package com.telnevia.lib.gimbal.property

class MotorStrengthProperty : Property() {

    var strengthRange: IntArray = intArrayOf(-100, 100, -100, 100, -100, 100)
}
