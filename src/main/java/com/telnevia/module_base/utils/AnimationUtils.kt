package com.telnevia.module_base.utils

import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation

object AnimationUtils {
    /** Turns the view about its centre, one full turn per [duration] ms, until its animation is cleared. */
    @JvmStatic
    fun rotateANIM(view: View, duration: Int) {
        val rotate = RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        rotate.duration = duration.toLong()
        rotate.interpolator = LinearInterpolator()
        rotate.repeatCount = Animation.INFINITE
        view.startAnimation(rotate)
    }
}
