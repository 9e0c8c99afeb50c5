/*
 * Holds one request's bytes, target device and send options, and records when it started and when
 * it was last written; RequestProcessor reads those times to resend or fail it. Equality covers
 * the bytes and identifying tags, not priority or ids.
 */
package com.telnevia.lib.gimbal.request

import com.telnevia.lib.gimbal.Gimbal
import com.telnevia.lib.gimbal.transport.Communicator
import com.telnevia.lib.gimbal.transport.GimbalDevice
import java.util.Arrays
import java.util.Objects

open class RequestTask internal constructor(
    /**
     * 请求的标记
     */
    val reqTag: String,
    val device: GimbalDevice,
    val isSet: Boolean,
    val priority: Int = 0
) {
    
    /**
     * Null means the first available communicator holder is used.
     */
    private var communicatorClass: Class<out Communicator>? = null
    /**
     * 任务的标记，不赋值的话是空的
     */
    var taskTag: String? = null
    /**
     * 参数ID
     */
    var requestId = 0
    /**
     * 响应超时重发，true时在没有收到响应或超时情况下会重发命令。
     * 默认是true
     */
    var isResendWhenTimeout = true
    /**
     * 子ID
     */
    var subId = 0
    /**
     * 命令的参数
     */
    var value: ByteArray? = null
    /**
     * 放置一些缓存的中间参数
     */
    val cacheMap = HashMap<String, Any>()

    /**
     * 开始执行任务的时间
     */
    var startTime = 0L
    /**
     * 任务发送的时间，可能重发多次
     */
    var sendTime = 0L

    /**
     * Copies tag, ids, resend flag, communicator and cached values from the params, so later
     * changes to the params do not reach this task's fields.
     */
    internal constructor(params: TaskParams, reqTag: String, isSet: Boolean) : this(
        reqTag,
        params.device,
        isSet,
        params.priority
    ) {
        taskTag = params.tag
        requestId = params.requestId
        subId = params.subId
        isResendWhenTimeout = params.isResendWhenTimeout
        communicatorClass = params.communicatorClass
        cacheMap.putAll(params.cacheMap)
    }

    /**
     * 开始执行任务
     */
    fun startTask() {
        startTime = System.currentTimeMillis()
    }

    /**
     * sendTime is updated even when value is null, and no bytes are then written.
     */
    internal open fun write() {
        sendTime = System.currentTimeMillis()
        value?.let {
            val holder = if (communicatorClass == null) {
                Gimbal.instance.availableCommunicatorHolder
            } else {
                Gimbal.instance.getCommunicatorHolder(communicatorClass!!)
            }
            // A copy of the bytes goes to the holder, so later changes to value do not alter what
            // was sent.
            holder?.write(reqTag, device, *Arrays.copyOf(it, it.size))
        }
    }

    override fun equals(`object`: Any?): Boolean {
        if (this === `object`) return true
        if (`object` !is RequestTask) {
            return false
        }
        // requestId, subId and priority are not compared, so tasks differing only in those are
        // equal.
        return taskTag == `object`.taskTag && isSet == `object`.isSet && reqTag == `object`.reqTag &&
                device == `object`.device && Arrays.equals(value, `object`.value)
    }

    override fun hashCode(): Int {
        // taskTag is left out of the hash; equal tasks still hash alike because all hashed fields
        // are compared in equals.
        var result: Int = Objects.hash(isSet, reqTag, device)
        result = 31 * result + Arrays.hashCode(value)
        return result
    }
}
