package com.telnevia.module_base.utils

import android.content.Context
import android.util.DisplayMetrics

/**
 * Screen measures, read once from the context given to init.
 */
object ScreenUtil {
    /**
     * Null until init has run with a context.
     */
    var displayMetrics: DisplayMetrics? = null
        private set

    /**
     * A null context leaves the measures unset.
     */
    @JvmStatic
    fun init(context: Context?) {
        displayMetrics = context?.resources?.displayMetrics
    }
}
