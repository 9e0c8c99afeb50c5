/*
 * Base for tracking-differentiator filters that keep their state in the shared params object.
 * Subclasses define filter, and fhan gives the bounded acceleration. fhan returns 0 when the rate
 * or step is zero, which avoids dividing by d.
 */
package com.telnevia.lib.gimbal.entity

import kotlin.math.abs
import kotlin.math.sqrt

/**
 * 快速微分滤波算法
 *
 * */
abstract class TDFilter<T : FilterParams>(val params: T) {
    abstract fun filter(input: Float)

    protected fun fhan(x1: Float, x2: Float, r: Float, h: Float): Float {
        if (r == 0f || h == 0f) {
            return 0f
        }
        // 系数：
        val d = r * h * h
        val a0 = h * x2
        // 和b1为求y1
        val y1 = x1 + a0
        val a1 = sqrt(d * (d + 8 * abs(y1)))
        val a2 = a0 + 0.5f * sign(y1) * (a1 - d)
        val distance = withinBand(y1, d)
        val a = a2 + distance * (y1 + a0 - a2)
        return -r * (a / d - sign(a)) * withinBand(a, d) - r * sign(a)
    }

    private fun withinBand(x: Float, d: Float) = sign(x + d) - sign(x - d) shr 1

    private fun sign(x: Float) = if (x >= 0f) 1 else -1
}
