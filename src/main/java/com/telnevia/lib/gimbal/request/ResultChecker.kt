/*
 * Waits for the responses to a batch of general parameter requests and reports the outcome to the
 * callback once. start registers an observer and runs a polling loop on the executor. The observer
 * collects ResponseEvents that carry this checker's UUID tag and whose respType matches set (1) or
 * get (2). Once requestCount responses are in, it calls onSuccess if every collected result was
 * true, and onFail otherwise. If requestCount × 1.5 × timeout passes first, the loop calls onFail
 * with whatever was collected. Both paths clear callback and set isCanceled under the object lock,
 * so whichever finishes first wins.
 */
package com.telnevia.lib.gimbal.request

import cn.wandersnail.commons.poster.RunOn
import cn.wandersnail.commons.poster.ThreadMode
import com.telnevia.lib.gimbal.Gimbal
import com.telnevia.lib.gimbal.event.RequestObserver
import com.telnevia.lib.gimbal.event.ResponseEvent
import java.util.UUID

/**
 * 通用参数设置后的检测响应结果
 */
internal class ResultChecker(
    private val isSet: Boolean,
    private val requestCount: Int,
    private var callback: GeneralParamsRequesterBuilder.Callback?
) : Runnable {
    /**
     * Null means not started, false means running, and true means finished or canceled, so start
     * and cancel each take effect only once.
     */
    @Volatile
    private var isCanceled: Boolean? = null
    val tag: String = UUID.randomUUID().toString()
    private val requestTime = System.currentTimeMillis()
    private var result = true
    private val observer = RespObserver()
    private var responses = arrayListOf<ResponseEvent>()
    private val gimbal: Gimbal = Gimbal.instance

    @Synchronized
    fun start() {
        if (isCanceled == null) {
            isCanceled = false
            gimbal.executorService.execute(this)
            gimbal.internalObservable.registerObserver(observer)
        }
    }

    @Synchronized
    fun cancel() {
        if (isCanceled != null && isCanceled == false) {
            isCanceled = true
            gimbal.internalObservable.unregisterObserver(observer)
        }
    }

    override fun run() {
        while (isCanceled != null) {
            if (isCanceled == true) {
                return
            }
            //请求次数 * 1.5倍超时
            val timeout = if (gimbal.config.requestTimeoutMillis > 0) gimbal.config.requestTimeoutMillis else 5000
            // With requestCount 2 and the 5000 ms default, failure is reported once more than
            // 15000 ms have passed since construction.
            if (System.currentTimeMillis() - requestTime > requestCount * 1.5 * timeout) {
                synchronized(this) {
                    // Rechecked under the lock because the observer may have completed between the
                    // loop's check and this point.
                    if (isCanceled == true) {
                        return
                    }
                    gimbal.internalObservable.unregisterObserver(observer)
                    // 先取出回调，避免主线程执行时已被置空
                    val failCallback = callback
                    gimbal.poster.post(ThreadMode.MAIN) {
                        failCallback?.onFail(responses)
                    }
                    callback = null
                    isCanceled = true
                }
                return
            }
            Thread.sleep(1000)
        }
    }

    private inner class RespObserver : RequestObserver {
        @RunOn(ThreadMode.MAIN)
        override fun onResponse(event: ResponseEvent): Boolean {
            if (event.tag == tag && (event.respType == 1 && this@ResultChecker.isSet || event.respType == 2 && !this@ResultChecker.isSet)) {
                responses.add(event)
                if (!event.result) {
                    result = false
                }
                if (gimbal.logger.isEnabled) {
                    val sb = StringBuilder()
                    sb.append("tag: ").append(tag).append(", ")
                        .append("reqRespId: ").append(event.requestId).append(", ")
                        .append("respType: ").append(event.respType).append(", ")
                        .append("result: ").append(event.result).append(", ")
                        .append("description: ").append(event.description)
                    gimbal.logger.log(3, sb.toString())
                }
            }
            //响应数量一定是正好大于要请求的次数
            if (responses.size >= requestCount) {
                synchronized(this@ResultChecker) {
                    if (result) {
                        callback?.onSuccess(responses)
                    } else {
                        callback?.onFail(responses)
                    }
                    callback = null
                    isCanceled = true
                }
                return true
            }
            return false
        }

        override fun isSingleTime() = true
    }
}
