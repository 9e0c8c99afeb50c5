/*
 * Collects equal per-interval angle increments for one axis into steps.
 */
package com.telnevia.lib.gimbal.data

class AutoSceneParams {
    var axis: Int = 0
    val steps = java.util.ArrayList<Int>()
    var last = false
    var startAngle = 0
    var stepInterval = 50

    fun appendStep(stepAngle: Int, time: Int) {
        // For example, time 200 with interval 50 and stepAngle 90 adds four steps of 22, and a
        // time under 50 still adds one step.
        val count = (time / stepInterval).let { if (it == 0) 1 else it }
        val per = stepAngle / count
        for (i in 0 until count) {
            steps.add(per)
        }
    }
}
