/*
 * Mutable snapshot of joystick gains and angle, knob speed and five key-pressed flags, all
 * starting at zero or false. equals and hashCode both cover all nine fields, so snapshots with the
 * same values compare equal and hash alike.
 */
package com.telnevia.lib.gimbal.data

import java.util.Objects

class KeyState {
    /**
     * 摇杆俯仰增益
     */
    var joystickPitchValue = 0
    /**
     * 摇杆横向增益
     */
    var joystickCourseValue = 0
    /**
     * 旋钮转速
     */
    var knobSpeed = 0
    /**
     * 录像键按下
     */
    var isRecKeyPressed = false
    /**
     * 旋钮键按下
     */
    var isKnobKeyPressed = false
    /**
     * 模式键按下
     */
    var isModeKeyPressed = false
    /**
     * 中央控制键按下
     */
    var isControlKeyPressed = false
    /**
     * 屏幕切换按键按下
     */
    var isSwitchScreenKeyPressed = false
    /**
     * 摇杆角度
     */
    var joystickAngle = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is KeyState) {
            return false
        }
        // Each field is compared with ==, and && stops at the first difference.
        return joystickPitchValue == other.joystickPitchValue &&
                joystickCourseValue == other.joystickCourseValue &&
                knobSpeed == other.knobSpeed &&
                isRecKeyPressed == other.isRecKeyPressed &&
                isKnobKeyPressed == other.isKnobKeyPressed &&
                isModeKeyPressed == other.isModeKeyPressed &&
                isControlKeyPressed == other.isControlKeyPressed &&
                isSwitchScreenKeyPressed == other.isSwitchScreenKeyPressed &&
                joystickAngle == other.joystickAngle
    }

    /**
     * Objects.hash boxes the nine values into an array and combines them as Arrays.hashCode does,
     * in the listed order, so reordering the list changes the hash.
     */
    override fun hashCode(): Int {
        return Objects.hash(
                joystickPitchValue,
                joystickCourseValue,
                knobSpeed,
                isRecKeyPressed,
                isKnobKeyPressed,
                isModeKeyPressed,
                isControlKeyPressed,
                isSwitchScreenKeyPressed,
                joystickAngle
        )
    }
}
