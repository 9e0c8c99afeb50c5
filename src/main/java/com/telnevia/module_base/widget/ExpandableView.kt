/*
 * Turns a vertical LinearLayout into a collapsible section: the first child is a clickable header
 * and the second child's height animates between zero and its natural height. That height is
 * measured once after inflation. The moving flag drops header clicks until the current 250 ms
 * animation ends.
 */
package com.telnevia.module_base.widget

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.animation.DecelerateInterpolator
import android.widget.LinearLayout

class ExpandableView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private var moving = false
    override fun onFinishInflate() {
        super.onFinishInflate()
        if (childCount < 2) {
            throw IllegalStateException("布局至少有俩孩子")
        }
        orientation = VERTICAL
        val view = this
        val header = getChildAt(0)
        val content = getChildAt(1)
        // The content is measured once and unconstrained, so h is its full height at inflation;
        // later changes to the content do not update it.
        content.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED)
        val h = content.measuredHeight
        header.setOnClickListener {
            if (moving) {
                //正在执行动画
                return@setOnClickListener
            }
            moving = true
            val lp = content.layoutParams
            var min = h
            var max = 0
            // Only a height of exactly 0 counts as collapsed; any other value, including
            // wrap_content, counts as expanded, so the content starts open unless its height is 0.
            // Example: with h = 300, expanding animates the height from 0 to 300.
            if (lp.height == 0) {
                //没展开，执行展开动画
                min = 0
                max = h
            }
            val animator = ValueAnimator.ofInt(min, max)
            animator.addUpdateListener { va ->
                lp.height = va.animatedValue as Int
                content.layoutParams = lp
            }
            animator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    view.moving = false
                }
            })
            animator.duration = 250
            animator.interpolator = DecelerateInterpolator()
            animator.start()
        }
    }
}
