/*
 * Integer ids for user parameters, numbered apart from RequestId; values run 7 to 23 and 34 to 46,
 * each used once, so 24 to 33 are free.
 */
package com.telnevia.lib.gimbal.protocol;

public interface UserParamId {
    int PITCH_MOTOR_STRENGTH = 7;
    int ROLL_MOTOR_STRENGTH = 8;
    int COURSE_MOTOR_STRENGTH = 9;
    int JOYSTICK_PITCH_IF_REVERSE = 10;
    int JOYSTICK_COURSE_IF_REVERSE = 11;
    int JOYSTICK_PITCH_SPEED = 12;
    int JOYSTICK_COURSE_SPEED = 13;
    int PITCH_FOLLOW_DEAD_AREA = 14;
    int PITCH_FOLLOW_SPEED = 15;
    int ROLL_FOLLOW_DEAD_AREA = 16;
    int ROLL_FOLLOW_SPEED = 17;
    int COURSE_FOLLOW_DEAD_AREA = 18;
    int COURSE_FOLLOW_SPEED = 19;
    int PITCH_TIMELAPSE_PHOTOGRAPHY_SPEED = 20;
    int COURSE_TIMELAPSE_PHOTOGRAPHY_SPEED = 21;
    int HORIZONTAL_FINE_TUNING = 22;
    int TIMING_TAKE_PHOTO = 23;

    int TAKE_PHOTO_WAIT_DURATION = 35;

    int TRIGGER_KEY_FUNCTION = 36;
    int MODE_KEY_DOUBLE_CLICK_FUNCTION = 37;
    int MODE_KEY_TRIPLE_CLICK_FUNCTION = 38;
    int MODE_KEY_QUADRUPLE_CLICK_FUNCTION = 39;
    int MODE_KEY_SINGLE_CLICK_FUNCTION = 40;
    int TRIGGER_KEY2_DOUBLE_CLICK_FUNCTION = 43;
    int TRIGGER_KEY2_LONG_PRESS_FUNCTION = 44;

    /**
     * Trigger key 2 ids run 42 single click, 43 double click and 44 long press, though they are
     * declared out of that order.
     */
    int TRIGGER_KEY2_SINGLE_CLICK_FUNCTION = 42;
    int GIMBAL_MODE_POWER_ON = 41;

    int AUTO_CENT = 46;

    int M_KEY_FUNCTION = 45;

    int AI_MODULE_POWER_SETTING = 34;
}
