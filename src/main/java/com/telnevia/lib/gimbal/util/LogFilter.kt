/*
 * A single-method predicate over priority and message; being a fun interface, it can be passed as
 * a lambda.
 */
package com.telnevia.lib.gimbal.util

/**
 * 日志过滤器，返回true的日志才输出到logcat
 */
fun interface LogFilter {
    fun accept(priority: Int, msg: String): Boolean
}
