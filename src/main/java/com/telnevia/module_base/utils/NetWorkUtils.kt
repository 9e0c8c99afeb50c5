package com.telnevia.module_base.utils

import android.content.Context
import android.net.ConnectivityManager

object NetWorkUtils {
    /** Whether a network is connected. */
    @Suppress("DEPRECATION")
    @JvmStatic
    fun isNetConnected(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return manager.activeNetworkInfo?.isConnected == true
    }
}
