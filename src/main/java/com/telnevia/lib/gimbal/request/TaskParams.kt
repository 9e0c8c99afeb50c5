/*
 * Holds the inputs for building a request task. communicatorClass and cacheMap are declared
 * outside the constructor, so the data class's equals, hashCode and copy ignore them.
 */
package com.telnevia.lib.gimbal.request

import com.telnevia.lib.gimbal.transport.Communicator
import com.telnevia.lib.gimbal.transport.GimbalDevice

/**
 * 请求任务参数，外部传入
 */
data class TaskParams @JvmOverloads constructor(
    val tag: String?,
    val device: GimbalDevice,
    val requestId: Int,
    var subId: Int = 0,
    val priority: Int = 0,
    var isResendWhenTimeout: Boolean = true
) {
    var communicatorClass: Class<out Communicator>? = null
    val cacheMap = hashMapOf<String, @JvmSuppressWildcards Any>()
}
