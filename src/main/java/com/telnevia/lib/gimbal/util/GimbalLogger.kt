/*
 * Writes log messages to Android's Log and fans each one out to registered listeners. Console
 * output depends on isEnabled and the optional LogFilter, while listeners receive every message
 * regardless of both. The Throwable overload folds the stack trace into the message and delegates
 * to the plain log.
 */
package com.telnevia.lib.gimbal.util

import android.util.Log
import java.util.concurrent.CopyOnWriteArrayList

open class GimbalLogger(val tag: String) {
    var isEnabled = false
    private var logFilter: LogFilter? = null
    fun setLogFilter(logFilter: LogFilter?) { this.logFilter = logFilter }
    /**
     * This is a copy-on-write list, so the loop in log iterates over a snapshot while listeners
     * are added or removed.
     */
    private val listeners = CopyOnWriteArrayList<Listener>()

    @Synchronized
    fun addListener(listener: Listener) {
        listeners.add(listener)
    }

    @Synchronized
    fun removeListener(listener: Listener) {
        listeners.remove(listener)
    }

    open fun log(priority: Int, msg: String, prefix: String = "") {
        val msgPrefix = if (prefix.isNotEmpty()) "$prefix - " else ""
        if (isEnabled && (logFilter == null || logFilter?.accept(priority, msg) == true)) {
            Log.println(priority, tag, msgPrefix + msg)
        }
        for (listener in listeners) {
            listener.onLog(priority, msgPrefix + msg)
        }
    }

    open fun log(priority: Int, msg: String?, th: Throwable, prefix: String = "") {
        val msgPrefix = if (prefix.isNotEmpty()) "$prefix - " else ""
        if (msg != null) {
            // The prefix is applied here, and the delegated call uses the default empty prefix, so
            // it is not added twice: prefix "P" and msg "m" log "P - m\n" followed by the trace.
            log(priority, msgPrefix + msg + "\n" + Log.getStackTraceString(th))
        } else {
            log(priority, msgPrefix + Log.getStackTraceString(th))
        }
    }

    interface Listener {
        fun onLog(priority: Int, msg: String)
    }
}
