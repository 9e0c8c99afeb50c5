/*
 * Extends Property with two long timing values, 2000 and 70, and a pitch-direction flag.
 */
package com.telnevia.lib.gimbal.property

class JoystickControlProperty : Property() {
    
    var keepZeroSendingDuration = 2000L
    var transmitFrequency = 70L
    var isPitchSameAsVb2 = false // 云台pitch方向是否和VB2移动方向一致
}
