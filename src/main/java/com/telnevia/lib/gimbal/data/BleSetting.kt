package com.telnevia.lib.gimbal.data

/**
 * 蓝牙设置
 *
 * @property type 设置类型，如4为蓝牙遥控器
 * @property connecting 是否连接
 */
class BleSetting {
    var type: Int = 0
    var connecting: Boolean = false
}
