package com.telnevia.module_base.utils

import android.content.Context

/**
 * Toasts shown with the application context given to init.
 */
object ToastUtils {
    /**
     * Kept as the application context, so no activity is held.
     */
    var context: Context? = null
        private set

    @JvmStatic
    fun init(context: Context) {
        this.context = context.applicationContext ?: context
    }
}
