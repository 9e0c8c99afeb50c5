/*
 * Integer ids, one per setting, query or notification named by the constant. No two constants here
 * share a value, and declaration order does not follow value order, so a new id must be checked
 * against the whole list; 24, 27, 42, 52, 82, 83, 93 and 132 are not used. Many names also appear
 * in UserParamId with different numbers, so the two sets must not be mixed.
 */
package com.telnevia.lib.gimbal.protocol;

public interface RequestId {
    /**
     * Ids 1 to 9 sit six below their UserParamId namesakes, for example PITCH_MOTOR_STRENGTH 1
     * against 7, but that offset does not hold for the whole block.
     */
    int PITCH_MOTOR_STRENGTH = 1;
    int ROLL_MOTOR_STRENGTH = 2;
    int COURSE_MOTOR_STRENGTH = 3;
    int JOYSTICK_PITCH_IF_REVERSE = 4;
    int JOYSTICK_COURSE_IF_REVERSE = 5;
    int JOYSTICK_PITCH_SPEED = 6;
    int JOYSTICK_COURSE_SPEED = 7;
    int PITCH_FOLLOW_DEAD_AREA = 8;
    int PITCH_FOLLOW_SPEED = 9;
    /**
     * Course follow ids 10 and 11 come before roll ids 12 and 13 here, while UserParamId puts roll
     * (16, 17) before course (18, 19), so adding 6 would map COURSE_FOLLOW_DEAD_AREA 10 to the
     * roll dead area 16.
     */
    int COURSE_FOLLOW_DEAD_AREA = 10;
    int COURSE_FOLLOW_SPEED = 11;
    int ROLL_FOLLOW_DEAD_AREA = 12;
    int ROLL_FOLLOW_SPEED = 13;
    /**
     * Ids 14 and 15 again sit six below UserParamId's 20 and 21.
     */
    int PITCH_TIMELAPSE_PHOTOGRAPHY_SPEED = 14;
    int COURSE_TIMELAPSE_PHOTOGRAPHY_SPEED = 15;
    /**
     * 遥控器支持的相机类型
     */
    int KEYBOARD_SUPPORT_CAMERA_TYPE = 16;
    /**
     * 设备名称
     */
    int DEVICE_NAME = 17;
    /**
     * 遥控器WIFI状态
     */
    int KEYBOARD_WIFI_STATE = 18;
    /**
     * 扫描到的SSID列表
     */
    int SCANED_SSID_LIST = 19;
    /**
     * 云台固件版本
     */
    int GIMBAL_FIRMWARE_VERSION = 20;
    /**
     * 遥控器固件版本
     */
    int KEYBOARD_FIRMWARE_VERSION = 21;
    /**
     * 22 and 23 are the only ids equal in value to their UserParamId namesakes.
     */
    int HORIZONTAL_FINE_TUNING = 22;
    int TIMING_TAKE_PHOTO = 23;
    int GIMBAL_VOLTAGE = 26;
    /**
     * From here the values jump around (121, 119, 120, 118, 102); entries are grouped by topic,
     * not by number.
     */
    int SN = 121;
    int ACTIVE_DEVICE = 119;
    int ACTIVE_STATUS = 120;
    int CPU_ID = 118;
    int APP_STATUS = 102;
    /**
     * 遥控器当前支持的设备
     */
    int SUPPORT_CAMERA_IDS = 41;
    /**
     * 遥控器切换连接的设备
     */
    int SWITCH_APP_CAMERA = 39;
    /**
     * 镜头变焦
     */
    int ZOOM_STATE = 40;
    /**
     * 云台状态
     */
    int GIMBAL_STATE = 48;
    /**
     * The mode key click ids are 101 for a single click and 96, 97, 98 for double, triple and
     * quadruple clicks, not one contiguous run.
     */
    int MODE_KEY_SINGLE_CLICK_FUNCTION = 101;
    int ROTATE_RELATIVE_ANGLE = 103;
    int TIMELAPSE_PHOTOGRAPHY_PATH2 = 110;
    int USB_CTRL_CAMERA = 112;
    int VERTICAL_PHOT_MODE = 113;
    int RESTORE_THE_DEFAULT_SETTINGS = 56;
    int CURRENT_CAMERA = 57;

    int INCEPTION_MODE = 115;
    int SELFIE_MODE = 114;

    int WIFI_UNOPENED = 36;

    int JOYSTICK_IF_REVERSE_AND_SPEED = 28;
    int IMAGE_TRANSMISSION_STATUS = 133;
    int CAMERA_MODE = 49;

    int DEVICE_INFO = 50;

    int PRODUCT_INFO = 134;
    int KNOB_CONTROL_TYPE = 51;

    int TRACKING_TARGET_POINTS = 135;

    int USE_MODE = 55;
    int FOLLOW_MODE = 54;

    int WIFI_PASSWORD = 60;
    int VCAM_WIFI_INFO = 136;

    int TIMELAPSE_PHOTOGRAPHY_PATH_CURRENT_ANGLE = 90;
    int TIMELAPSE_PHOTOGRAPHY_PATH_DURATION = 91;

    int FIRMWARE_DOWNLOAD_URL = 37;

    int TIMELAPSE_PHOTOGRAPHY_PATH_START = 92;

    int TIMELAPSE_PHOTOGRAPHY_PATH_STATUS_PUSH = 94;

    int ROTATE_SPECIFIED_ANGLE = 95;

    int MODE_KEY_DOUBLE_CLICK_FUNCTION = 96;
    int MODE_KEY_TRIPLE_CLICK_FUNCTION = 97;
    int MODE_KEY_QUADRUPLE_CLICK_FUNCTION = 98;

    int GIMBAL_RESET_PUSH = 99;
    int GIMBAL_PROTECTION_SHUTDOWN_PUSH = 100;
    int GIMBAL_MODE_POWER_ON = 104;
    int GIMBAL_WARNING_PUSH = 105;
    int TIMELAPSE_PHOTOGRAPHY_ERROR = 45;
    int GYRO_CALIBRATION = 116;
    int MOTOR_STRENGTH_SELF_ADAPTION = 117;
    /**
     * Trigger key 2 ids are 123 single click, 126 double click and 127 long press, with 124 and
     * 125 taken by other constants between them.
     */
    int TRIGGER_KEY2_LONG_PRESS = 127;
    int TRIGGER_KEY2_DOUBLE_CLICK = 126;
    int TRIGGER_KEY2_SINGLE_CLICK = 123;
    int DIAL_WHEEL_CTRL = 125;
    int FIRMWARE_UPDATE_STATE = 142;
    int BLE_SETTING = 144;
    int AUTO_CENT = 145;

    /**
     * AI 模块功率设置
     */
    int AI_MODULE_POWER_SETTING = 143;

    int TIMELAPSE_PHOTOGRAPHY = 62;

    int TAKE_PHOTO_WAIT_DURATION = 53;

    int TAKE_PHOTO = 64;

    int TIMELAPSE_PHOTOGRAPHY_CURRENT_POINT = 31;
    int TIMELAPSE_PHOTOGRAPHY_TOTAL_POINTS = 30;
    int TIMELAPSE_PHOTOGRAPHY_STATE = 29;
    int TIMELAPSE_PHOTOGRAPHY_CURRENT_ANGLE = 32;
    int TIMELAPSE_PHOTOGRAPHY_PHYSICS_ANGLE = 34;
    int TIMELAPSE_PHOTOGRAPHY_ANGLE_RANGE = 33;

    int WG2_COURSE_TIMELAPSE_PHOTOGRAPHY_CURRENT_POINT = 68;
    int WG2_PITCH_TIMELAPSE_PHOTOGRAPHY_CURRENT_POINT = 69;
    int WG2_COURSE_TIMELAPSE_PHOTOGRAPHY_ANGLE_RANGE = 70;
    int WG2_PITCH_TIMELAPSE_PHOTOGRAPHY_ANGLE_RANGE = 71;
    int WG2_COURSE_TIMELAPSE_PHOTOGRAPHY_CURRENT_ANGLE = 72;
    int WG2_PITCH_TIMELAPSE_PHOTOGRAPHY_CURRENT_ANGLE = 73;
    int WIFI_UPGRADE_ERROR = 74;
    int WIFI_UPGRADE_PROGRESS = 75;
    int WIFI_UPGRADE_RESULT = 76;

    int GIMBAL_INSTALLATION_MODE = 25;

    int GIMBAL_USER_PARAMS = 128;

    int MARK_ABC = 129;

    int KEY_CLICK =47;

    int BLUETOOTH_HEARTBEAT = 130;

    int WIFI_INFO = 131;

    int AUTO_SCENE_MODE_PUSH = 108;
    int DIGITAL_CAMERA_CONTROL = 109;
    int PANORAMIC_SHOOTING = 111;

    int SHOT_VERTICAL_HORIZONTAL = 140;

    int M_KEY_FUNCTION = 141;

    int KEY_STATE = 44;
    int KEYBOARD_STOP_SEND_DATA = 38;
    int CUSTOM_MOTOR_STRENGTH = 43;
    int KEY_FUNCTION_EVENT = 89;
    int SAVE_COMPLETE_MACHINE_PARAMS = 84;

    int START_OR_STOP_AUTO_SCENE_MODE = 106;
    int SET_DETAIL_AUTO_SCENE_MODE = 107;

    int COURSE_SYSTEM_PARAMS = 77;
    int ROLL_SYSTEM_PARAMS = 78;
    int PITCH_SYSTEM_PARAMS = 79;

    int TIMELAPSE_PHOTOGRAPHY_VARIABLE = 46;
    int TRIGGER_KEY_FUNCTION = 81;

    int SET_KEYBOARD_START_SEND_DATA = 85;
    int START_WIFI_UPGRADE = 86;
    int STOP_WIFI_UPGRADE = 87;
    /**
     * ERROR is an ordinary id, 88, not a sentinel; no constant in this list uses 0 or a negative
     * value.
     */
    int ERROR = 88;

    int DEVICE_DETAIL_INFO = 80;
    int IS_SUPPORT_WIFI_UPGRADE=65;
    int CLEAR_WIFI_CONFIG=66;
    int FIRMWARE_VERSION=67;
    int CARRYING_CAPACITY=63;
    int USB_CAMERA_CONNECTION_STATE=122;
    int SHOOTING_SCENE=61;
    int ROLLER_SETTING=124;
    int SELECTED_WIFI_SSID=59;
    int KEYBOARD_FIRMWARE_TYPE=58;
    int BLUETOOTH_FIRMWARE_VERSION=35;
    int ALL_FIRMWARE_SEND_COMPLETE=139;
    int MOTOR_BEEP = 138;
    int WIFI_BLUETOOTH_ON_OFF = 137;
    int GIMBAL_RESTART = 146;
    int BLE_CAMERA_SWITCH = 147;
    int CTS_SETTING = 150;
    int BLE_CAMERA_CONNECT = 148;
    int GIMBAL_ANGLE_LIMIT_PUSH = 149;
}
