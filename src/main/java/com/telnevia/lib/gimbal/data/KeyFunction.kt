/*
 * Pairs a function type with its raw byte payload and an integer value decoded once from those
 * bytes, and the companion lists named function codes. equals and hashCode are written by hand
 * because the data-class versions would compare origin by reference and would ignore value.
 */
package com.telnevia.lib.gimbal.data

import com.telnevia.lib.gimbal.util.GimbalUtils

data class KeyFunction(val type: Int, val origin: ByteArray) {

    /**
     * Computed once, when the object is built, via GimbalUtils.bytesToInt. It is stored, so
     * changing origin's contents later leaves value unchanged.
     */
    val value = GimbalUtils.bytesToInt(false, *origin)

    /**
     * Codes run 0x00 to 0x16 with no entry for 0x08, plus DIRECTION_ACTION at 0x7FFFFFFE, far
     * outside that range.
     */
    companion object {
        /**
         * 方向操作
         */
        const val DIRECTION_ACTION = 0x7FFFFFFE
        /**
         * 照片
         */
        const val PHOTO = 0x00
        /**
         * 视频
         */
        const val VIDEO = 0x01
        /**
         * 切换相机的录像模式
         */
        const val SWITCH_CAMERA_MODE = 0x02
        /**
         * 切换相机
         */
        const val SWITCH_CAMERA = 0x03
        /**
         * 切换相机参数设置
         */
        const val SWITCH_CAMERA_PARAM_SETTING = 0x04
        /**
         * 调整参数
         */
        const val ADJUST_PARAM = 0x05
        /**
         * 菜单
         */
        const val MENU = 0x06
        /**
         * 摇杆操作
         */
        const val JOYSTICK_ACTION = 0x07
        /**
         * 连拍
         */
        const val CONTINUOUS_SHOOTING = 0x09
        /**
         * 智能跟随
         */
        const val SMART_FOLLOW = 0x0A
        /**
         * 一键回中
         */
        const val LOCK_IN_CENTER = 0x0B
        /**
         * 相册操作
         */
        const val ALBUM_OPERATION = 0x0C
        /**
         * 故事
         */
        const val STORY = 0x0D
        /**
         * 聚焦
         */
        const val FOCUSING = 0x0E
        /**
         * 跟焦
         */
        const val FOLLOW_FOCUS = 0x0F
        /**
         * 变倍
         */
        const val ZOOM = 0x10
        /**
         * 智能人脸跟随
         */
        const val SMART_FACE_FOLLOWING = 0x11
        /**
         * 超广角拍照
         */
        const val ULTRA_WIDE_ANGLE_PHOTO = 0x12
        /**
         * 180度全景
         */
        const val PANORAMA_180_ANGLE = 0x13
        /**
         * 360度全景
         */
        const val PANORAMA_360_ANGLE = 0x14
        /**
         * 延时摄影
         */
        const val TIMELAPSE_PHOTOGRAPHY_PATH = 0x15
        /**
         *  长按录像键
         */
        const val VIDEO2 = 0x16
    }

    /**
     * Checks type and the cheap int value first, so a mismatch returns before origin is compared
     * element by element.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is KeyFunction) {
            return false
        }

        if (type != other.type) {
            return false
        }

        if (value != other.value) {
            return false
        }

        return origin.contentEquals(other.origin)
    }

    /**
     * Uses the usual 31-multiplier combination. For example, type 1 and value 0 give 31 after the
     * second step, and the result is then 961 plus origin's content hash.
     */
    override fun hashCode(): Int {
        var result = type
        result = 31 * result + value
        result = 31 * result + origin.contentHashCode()
        return result
    }
}
