package com.telnevia.lib.gimbal.entity

/**
 * 非线性滤波参数
 *
 * @property gain 滤波步长的增益，步长为period * gain
 */
class NonLinearFilterParams : FilterParams() {
    var gain = 1f
}
