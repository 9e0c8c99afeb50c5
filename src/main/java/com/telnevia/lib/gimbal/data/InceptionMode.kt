package com.telnevia.lib.gimbal.data

/**
 * 开机模式
 *
 * @property type 开机模式类型
 * @property speed 旋转速度
 * @property rotationMode 旋转方式
 */
class InceptionMode {
    var type: Int = 0
    var speed: Int = 0
    var rotationMode: Int = 0
}
