/*
 * Gathers the numeric constants of the newer frame protocol: a byte-order flag, device target
 * addresses, five frame types and the command ids. Every value is a const Int or Boolean, so it is
 * inlined where it is used and can serve as a when branch label; changing one means recompiling
 * every caller.
 */
package com.telnevia.lib.gimbal.protocol

object AkProtocol {

    /**
     * Set to false, so any code that picks byte order from this flag puts the low byte first and
     * writes 0x1234 as 34 12.
     */
    const val IS_BIG_ENDIAN = false

    /**
     * Target addresses are not contiguous: 3, 5, 11, 14 and 16 are skipped, so valid targets
     * cannot be inferred from a range.
     */
    object Target {
        const val GIMBAL_A = 0
        const val GIMBAL_B = 1
        const val GIMBAL_C = 2
        const val KEYBOARD = 4
        const val BLUETOOTH = 6
        const val FOCUS_FOLLOWER = 7
        const val REMOTE = 8
        const val USB_HUB = 9
        const val AI_MODULE = 10
        const val VCAM = 12
        const val MULTIFUNCTION_KNOB = 13
        const val IMAGE_TRANSMISSION = 15
        const val BLE_REMOTE = 17
        const val HANDLE_BLE = 18
    }

    /**
     * Each reply type sits two above its request: SET 1 pairs with RESPONSE_SET 3, and GET 2 pairs
     * with RESPONSE_GET 4, while PUSH 0 has no paired constant.
     */
    object CmdType {
        const val PUSH = 0
        const val SET = 1
        const val GET = 2
        const val RESPONSE_SET = 3
        const val RESPONSE_GET = 4
    }

    /**
     * Ids go up to 0xA6, above the signed Byte limit of 0x7F, so an id such as PRODUCT_INFO 0xA0
     * read back from a Byte is -96 unless masked with 0xFF. Apart from the 0x3F pair below, every
     * id here is distinct, so a new id must be checked against both blocks.
     */
    object CmdId {
        const val WIFI_STATE = 0x04
        const val SCANED_SSID_LIST = 0x0B
        const val SET_SELECTED_WIFI_SSID = 0x0C
        const val SET_WIFI_PASSWORD = 0x0D
        const val CLEAR_WIFI_CONFIG = 0x08
        const val KEYBOARD_FIRMWARE_VERSION = 0x0F
        const val REQUEST_START_UPGRADE = 0x10
        const val FIRMWARE_BLOCK_DATA = 0x11
        const val ALL_FIRMWARE_SEND_COMPLETE = 0x13
        const val SYS_PARAMS = 0x1F
        const val USER_PARAMS = 0x20
        const val DEVICE_INFO = 0x21
        const val GYRO_CALIBRATION = 0x28
        const val IS_SUPPORT_WIFI_UPGRADE = 0x41
        const val FIRMWARE_DOWNLOAD_URL = 0x42
        const val FIRMWARE_DOWNLOAD_PROGRESS_OR_ERROR = 0x43
        const val KNOB_CONTROL_TYPE = 0x40
        const val TAKE_PHOTO = 0x3F
        /**
         * Shares 0x3F with TAKE_PHOTO, so matching on the id alone gives the same case for both
         * names.
         */
        const val DIGITAL_CAMERA_CONTROL = 0x3F
        const val MOTION_CONTROL = 0x71
        const val CTS_SETTING = 0x76

        const val BLE_CAMERA_SWITCH = 0x9B
        const val BLE_CAMERA_CONNECT = 0x9C

        const val PRODUCT_INFO = 0xA0
        const val FIRMWARE_VERSION = 0x26
        const val SHA256 = 0x4E
        const val GIMBAL_RESTART = 0x34
        const val CPU_ID = 0x7B
        const val PUSH_APP_CAMERA_MODE = 0x1A
        const val WIFI_BLUETOOTH_ON_OFF = 0x70
        const val APP_STATUS = 0x72
        const val AUTO_SCENE_MODE_SETTING = 0x7A
        const val CARRYING_CAPACITY = 0x39
        const val ACTIVE_STATUS = 0x7E
        const val ACTIVE_DEVICE = 0x7D
        const val BLE_SETTING = 0xA6
        const val AI_MODULE_POWER_SETTING = 0xA4
        const val VERTICAL_PHOTO_MODE = 0x52
        const val IMAGE_TRANSMISSION_STATUS = 0x9E
        const val DIAL_WHEEL_CTRL = 0x98

        const val MOTOR_STRENGTH_SELF_ADAPTION = 0x82
        const val ROLLER_SETTING = 0x81
        const val USB_CAMERA_CONNECTION_STATE = 0x49

        /**
         * This block is kept in ascending id order, from 0x0E up to 0xA2.
         */
        const val CONTROL_JOYSTICK = 0x0E
        const val CURRENT_CAMERA = 0x14
        const val SWITCH_APP_CAMERA = 0x15
        const val KEYBOARD_STATE = 0x16
        const val KEYBOARD_SUPPORT_CAMERA_IDS = 0x17
        const val CAMERA_MODE = 0x18
        const val BLUETOOTH_FIRMWARE_VERSION = 0x19
        const val KEYBOARD_FIRMWARE_TYPE = 0x1B
        const val GIMBAL_STATE = 0x1E
        const val TIMELAPSE_PHOTOGRAPHY_TOTAL_POINTS = 0x23
        const val TIMELAPSE_PHOTOGRAPHY_VARIABLE_PARAMS = 0x24
        const val TIMELAPSE_PHOTOGRAPHY_ANGLE_RANGE = 0x25
        const val SHOOTING_SCENE = 0x30
        const val RESTORE_THE_DEFAULT_SETTINGS = 0x31
        const val FOLLOW_MODE = 0x32
        const val USE_MODE = 0x33
        const val CONTROL_TIMELAPSE_PHOTOGRAPHY = 0x38
        const val GIMBAL_UPGRADE_COMPLETE = 0x3A
        const val TIMELAPSE_PHOTOGRAPHY_ERROR = 0x3C
        const val CUSTOM_MOTOR_STRENGTH = 0x3E
        const val DEVICE_DETAIL_INFO = 0x47
        const val ERROR = 0x4F
        const val KEY_FUNCTION_EVENT = 0x50
        const val TIMELAPSE_PHOTOGRAPHY_PATH_CURRENT_ANGLE = 0x51
        const val SELFIE_MODE = 0x53
        const val INCEPTION_MODE = 0x54
        const val TIMELAPSE_PHOTOGRAPHY_PATH_DURATION = 0x57
        const val TIMELAPSE_PHOTOGRAPHY_PATH_START = 0x58
        const val TIMELAPSE_PHOTOGRAPHY_PATH_STATUS_PUSH = 0x5A
        const val ROTATE_SPECIFIED_ANGLE = 0x5D
        const val GIMBAL_RESET_PUSH = 0x61
        const val GIMBAL_PROTECTION_SHUTDOWN_PUSH = 0x62
        const val GIMBAL_ANGLE_LIMIT_PUSH = 0x65
        const val MOTOR_BEEP = 0x68
        const val SN = 0x6A
        const val ROTATE_RELATIVE_ANGLE = 0x73
        const val GIMBAL_WARNING_PUSH = 0x77
        const val SHOT_VERTICAL_HORIZONTAL = 0x7C
        const val FIRMWARE_UPDATE_PROGRESS = 0x84
        const val PANORAMIC_SHOOTING = 0x85
        const val TIMELAPSE_PHOTOGRAPHY_PATH2 = 0x86
        const val USB_CTRL_CAMERA = 0x89
        const val MARK_ABC = 0x95
        const val BLUETOOTH_HEARTBEAT = 0x99
        const val WIFI_INFO = 0x9F
        const val TRACKING_TARGET_POINTS = 0xA1
        const val FIRMWARE_UPDATE_STATE = 0xA2
    }
}
