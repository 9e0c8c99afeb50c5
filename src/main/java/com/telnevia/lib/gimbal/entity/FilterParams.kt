package com.telnevia.lib.gimbal.entity

/**
 * 滤波参数
 *
 * @property rate 滤波加速的快慢
 * @property period 滤波之间的单位时长 0.01f
 */
open class FilterParams {
    /**
     * out and diff are running filter state; NonLinearTDFilter rewrites both on every call.
     */
    var diff: Float = 0f
    var out: Float = 0f
    var rate = 100f
    var period = 0.01f
}
