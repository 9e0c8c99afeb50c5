/*
 * Holds the constants of the earlier frame format. CmdPrefix gives each message's first four bytes
 * as hex text, DataId gives field ids as Ints, and Header gives two-byte markers as signed Bytes.
 * Most prefixes start with A5 5A, while the upgrade, SHA-256 and keyboard start/stop prefixes
 * start with 55 AA, the same bytes as Header.UPGRADE1 and UPGRADE2.
 */
package com.telnevia.lib.gimbal.protocol

object BeforeAkProtocol {

    /**
     * Every prefix is four two-digit uppercase hex bytes separated by single spaces, 11 characters
     * in all, so a text comparison against them only matches the same spacing and case.
     */
    object CmdPrefix {
        const val GET = "A5 5A 02 0E"

        /**
         * The roll, pitch and course groups differ only in the third byte (01, 02, 00) and share
         * one fourth byte for each operation: 06 get, 08 set, 43 restore, 05 save.
         */
        const val OLD_GET_ROLL = "A5 5A 01 06"
        const val OLD_SET_ROLL = "A5 5A 01 08"
        const val OLD_RESTORE_ROLL_DEFAULT_SETTINGS = "A5 5A 01 43"
        const val OLD_SAVE_ROLL_ALL_PARAM = "A5 5A 01 05"

        const val OLD_GET_PITCH = "A5 5A 02 06"
        const val OLD_SET_PITCH = "A5 5A 02 08"
        const val OLD_RESTORE_PITCH_DEFAULT_SETTINGS = "A5 5A 02 43"
        const val OLD_SAVE_PITCH_ALL_PARAM = "A5 5A 02 05"

        const val OLD_GET_COURSE = "A5 5A 00 06"
        const val OLD_SET_COURSE = "A5 5A 00 08"
        const val OLD_RESTORE_COURSE_DEFAULT_SETTINGS = "A5 5A 00 43"
        const val OLD_SAVE_COURSE_ALL_PARAM = "A5 5A 00 05"

        /**
         * This has the same text as OLD_GET_COURSE, and OLD_RESPONSE_JOYSTICK_IF_REVERSE_AND_SPEED
         * below has the same text as RESPONSE_CONTROL_SUBCLASS, so a prefix alone cannot tell
         * these pairs apart.
         */
        const val OLD_GET_PARAM_NORMAL = "A5 5A 00 06"
        const val OLD_RESPONSE_NORMAL = "A5 5A 03 06"
        const val OLD_SET_OTHERS = "A5 5A 00 40"
        const val OLD_RESPONSE_JOYSTICK_IF_REVERSE_AND_SPEED = "A5 5A 03 40"

        /**
         * Replies keep the request's last byte and raise the third byte from 02 to 03: SET 02 0D
         * pairs with 03 0D, and GET 02 0E pairs with 03 0E. The same holds for CONTROL_SUBCLASS
         * and for the timelapse 70 pair.
         */
        const val SET = "A5 5A 02 0D"
        const val RESPONSE_SET = "A5 5A 03 0D"
        const val RESPONSE_GET = "A5 5A 03 0E"

        const val CONTROL_SUBCLASS = "A5 5A 02 40"
        const val RESPONSE_CONTROL_SUBCLASS = "A5 5A 03 40"

        const val GET_PITCH_TIMELAPSE_PHOTOGRAPHY = "A5 5A 02 70"
        const val GET_COURSE_TIMELAPSE_PHOTOGRAPHY = "A5 5A 00 70"
        /**
         * This is a const alias, so it always holds the pitch timelapse string and never the
         * course one.
         */
        const val GET_TIMELAPSE_PHOTOGRAPHY = GET_PITCH_TIMELAPSE_PHOTOGRAPHY
        const val RESPONSE_TIMELAPSE_PHOTOGRAPHY = "A5 5A 03 70"

        const val RESTORE_THE_DEFAULT_SETTINGS = "A5 5A 02 0F"

        const val GET_WIFI_SSID_LIST = "A5 5A 04 03"
        const val SEND_WIFI_SSID = "A5 5A 04 04"
        const val SEND_WIFI_PASSWORD = "A5 5A 04 05"
        /**
         * Same text as SEND_WIFI_SSID, so outgoing and incoming frames with this prefix look
         * alike.
         */
        const val RESPONSE_WIFI_SSID = "A5 5A 04 04"
        const val NOTIFY_WIFI_UNOPENED = "A5 5A 04 06"

        const val RESPONSE_KEYBOARD_WIFI_STATE = "A5 5A 04 02"
        const val GET_KEYBOARD_WIFI_STATE = "A5 5A 04 01"

        const val RESPONSE_DEVICE_NAME_GET = "A5 5A 03 12"
        const val GET_DEVICE_NAME = "A5 5A 00 12"

        /**
         * In these pairs the reply prefix is the request's fourth byte plus one: 47 to 48 here,
         * and 55 to 56 for device detail info.
         */
        const val RESPONSE_KEYBOARD_SUPPORT_CAMERA_TYPE = "A5 5A 03 48"
        const val KEYBOARD_SUPPORT_CAMERA_TYPE = "A5 5A 03 47"
        const val NOTIFY_KNOB_PRESS = "A5 5A 03 46"
        const val NOTIFY_SWITCH_BTN_PRESS = "A5 5A 03 45"
        const val SEND_APP_CAMERA_MODE = "A5 5A 03 44"

        const val RESPONSE_DEVICE_DETAIL_INFO = "A5 5A 03 56"
        const val GET_DEVICE_DETAIL_INFO = "A5 5A 03 55"

        const val UPGRADE_CHECKOUT = "55 AA 01 03"

        const val SET_KEYBOARD_STOP_SEND_DATA = "55 AA 05 02"
        const val RESPONSE_SET_KEYBOARD_STOP_SEND_DATA = "55 AA 05 03"

        const val SET_KEYBOARD_START_SEND_DATA = "55 AA 05 04"

        const val NOTIFY_KEYBOARD_MULTI_CLICK = "A5 5A 05 01"

        const val NOTIFY_CAMERA_MODE = "A5 5A 06 01"
        const val SET_CAMERA_MODE = "A5 5A 06 02"

        const val SET_FIRMWARE_DOWNLOAD_URL = "A5 5A 10 01"
        const val WIFI_UPGRADE_RESULT = "A5 5A 11 02"
        const val UPGRADE_SHA256 = "55 AA 04 01"
        const val RESPONSE_UPGRADE_SHA256 = "55 AA 04 02"

        const val BLUETOOTH_FIRMWARE_VERSION = "A5 5A 10 00"
        const val START_OR_STOP_WIFI_UPGRADE = "A5 5A 10 02"
        const val RESPONSE_IS_SUPPORT_WIFI_UPGRADE = "A5 5A 11 04"

        const val UPGRADE_START = "55 AA 01 02"
        const val UPGRADE_RESPONSE_START = "55 AA 00 00"
        const val UPGRADE_RESPONSE_START_NEW = "55 AA 00 AA"
        const val UPGRADE_RESPONSE_META = "55 AA 01 05"
        const val UPGRADE_RESPONSE_EXPECT_PAGE = "55 AA 01 06"
        const val UPGRADE_RESPONSE_WRITE_SUCCESS_PAGE = "55 AA 00 03"
        const val UPGRADE_RESPONSE_KEYBOARD_WRITE_SUCCESS_PAGE = "55 AA 01 14"
        const val UPGRADE_META_DATA = "55 AA 00 22"
        const val UPGRADE_RESPONSE_RESEND = "55 AA 01 04"
        const val UPGRADE_RESPONSE_KEYBOARD_RESEND = "55 AA 01 15"
        const val UPGRADE_RESPONSE_UPGRADE_SUCCESS = "55 AA 01 08"
        const val UPGRADE_RESPONSE_KEYBOARD_UPGRADE_SUCCESS = "55 AA 01 16"
        const val UPGRADE_RESPONSE_KEYBOARD_CANNOT_UPGRADE = "55 AA 01 13"
        const val UPGRADE_RESPONSE_SWITCH_MCU = "55 AA 00 08"
        const val UPGRADE_RESPONSE_RESEND_SWITCH_MCU = "55 AA 01 07"
        const val UPGRADE_SWITCH_MCU = "55 AA 00 07"
        const val UPGRADE_SWITCH_MCU_NEW = "55 AA 00 0A"
        const val UPGRADE_KEYBOARD_FIRMWARE_SIZE = "55 AA 01 12"
        const val UPGRADE_GET_KEYBOARD_VERSION = "55 AA 01 10"
        const val RESPONSE_GET_KEYBOARD_VERSION = "A5 5A 01 11"
        const val WIFI_UPGRADE_PROGRESS = "A5 5A 11 03"
        const val WIFI_UPGRADE_ERROR = "A5 5A 11 01"
        const val NOTIFY_LED_STATE = "A5 5A 03 10"
        const val NOTIFY_KEYBOARD_STATE = "A5 5A 00 10"
        const val NOTIFY_LED_AND_KEYBOARD_STATE = "A5 5A 03 99"
        const val NOTIFY_CAMERA_ZOOM = "A5 5A 03 49"
    }

    /**
     * Field ids repeat across names: 0x00, 0x01, 0x05, 0x06, 0x07 and 0x1F each appear more than
     * once, so an id by itself does not identify one constant.
     */
    object DataId {
        /**
         * Both 0xff and OLD_AXIAL_STATE 0x83 exceed 0x7F, so as a signed Byte they become -1 and
         * -125.
         */
        const val KEYBOARD_CONNECT_CAMERA_WIFI = 0xff
        const val KEYBOARD_FIRMWARE_VERSION = 0x1f
        const val CONTROL_KEYBOARD_SEND_DATA = 0x0F
        const val BLUETOOTH_GET_FIRMWARE_VERSION = 0x00
        const val RESPONSE_BLUETOOTH_FIRMWARE_VERSION = 0x01
        const val FIRMWARE_DOWNLOAD_URL = 0x00
        const val RESPONSE_FIRMWARE_DOWNLOAD_URL = 0x01
        const val RECORD_VIDEO = 0x3F
        const val TAKE_PHOTO = 0x1F
        const val SWITCH_CAMERA_MODE = 0x4F
        const val SWITCH_APP_CAMERA = 0x2F
        const val KEYBOARD_SUPPORT_CAMERA_TYPE = 0x00
        const val STOP_WIFI_UPGRADE = 0x01
        const val INSTALLATION_METHOD = 0x66
        const val FOLLOW_MODE = 0x04

        const val TIMELAPSE_PHOTOGRAPHY_STATE = 0x00
        const val TIMELAPSE_PHOTOGRAPHY_TOTAL_POINTS = 0x01
        const val TIMELAPSE_PHOTOGRAPHY_CURRENT_POINT = 0x02
        const val TIMELAPSE_PHOTOGRAPHY_ANGLE = 0x03
        const val USE_MODE = 0x05
        const val TIMELAPSE_PHOTOGRAPHY_PHYSICS_ANGLE = 0x06
        const val VOLTAGE = 0x07
        const val GIMBAL_FIRMWARE_VERSION = 0x7F
        const val TIMELAPSE_PHOTOGRAPHY_ANGLE_RANGE = 0x05
        const val OLD_AXIAL_STATE = 0x83
        const val OLD_GET_JOYSTICK_IF_REVERSE_AND_SPEED = 0x06
        const val OLD_SET_JOYSTICK_IF_REVERSE_AND_SPEED = 0x07
        const val OLD_MOTOR_STRENGTH = 0x1B
        const val OLD_FOLLOW_DEAD_AREA = 0x71
        const val OLD_FOLLOW_SPEED = 0x72
        const val OLD_TIMELAPSE_PHOTOGRAPHY_SPEED = 0x74
    }

    /**
     * toByte wraps values above 0x7F, so UPGRADE2 is -86 and UPGRADE_DATA1 is -75, while UPGRADE1
     * is 85 and UPGRADE_DATA2 is 91. Compare them with received Bytes, not with Int literals like
     * 0xAA.
     */
    object Header {
        const val UPGRADE1 = 0x55.toByte()
        const val UPGRADE2 = 0xAA.toByte()

        const val UPGRADE_DATA1 = 0xB5.toByte()
        const val UPGRADE_DATA2 = 0x5B.toByte()
    }
}
