package com.telnevia.module_base.utils

import android.content.Context

object ScreenUtil {
    private var density = 1f
    private var scaledDensity = 1f

    /** Keeps the display's densities for the conversions below. */
    @JvmStatic
    fun init(context: Context?) {
        val metrics = context?.resources?.displayMetrics ?: return
        density = metrics.density
        scaledDensity = metrics.scaledDensity
    }

    @JvmStatic
    fun dp2px(dp: Float): Int = (dp * density + 0.5f).toInt()

    @JvmStatic
    fun dp2px(context: Context, dp: Float): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()

    @JvmStatic
    fun px2sp(px: Float): Int = (px / scaledDensity + 0.5f).toInt()
}
