package com.telnevia.module_base.utils

import android.util.Log

/**
 * App log under one tag.
 */
object LogUtil {
    private const val TAG = "F4"

    @JvmStatic
    fun e(msg: String) {
        Log.e(TAG, msg)
    }
}
