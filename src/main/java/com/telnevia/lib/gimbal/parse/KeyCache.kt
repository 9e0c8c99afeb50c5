package com.telnevia.lib.gimbal.parse

/**
 * 按键状态缓存，用于判断单击与长按
 *
 * @property type 按键类型，参考[com.telnevia.lib.gimbal.data.KeyClick]的KEY_开头的常量
 */
internal class KeyCache(val type: Int) {
    /**
     * 按下的时间，未按下时为0
     */
    var lastPressTime = 0L

    /**
     * 本次按下是否已触发长按
     */
    var longPressed = false
}
