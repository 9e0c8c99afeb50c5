package com.telnevia.lib.gimbal.request

import com.telnevia.lib.gimbal.Gimbal
import com.telnevia.lib.gimbal.transport.GimbalDevice

internal class RequestTask1 : RequestTask {
    var target: ByteArray? = null
    var valueGet: ByteArray? = null
    var reqTagGet: String = ""

    constructor(reqTag: String, device: GimbalDevice, isSet: Boolean, priority: Int = 0)
            : super(reqTag, device, isSet, priority)

    /**
     * Copies tag, ids, resend flag and cache entries from params; device, priority and the
     * communicator choice go through RequestTask's params constructor.
     */
    constructor(params: TaskParams, reqTag: String, isSet: Boolean) : super(params, reqTag, isSet) {
        this.taskTag = params.tag
        this.requestId = params.requestId
        this.subId = params.subId
        this.isResendWhenTimeout = params.isResendWhenTimeout
        this.cacheMap.putAll(params.cacheMap)
    }

    override fun write() {
        super.write()
        //发送了设置指令，这里检查一下是否有需要发送一次获取指令
        if (isSet && valueGet != null) {
            val gimbal = Gimbal.instance
            gimbal.executorService.execute {
                Thread.sleep(gimbal.config.queryDelayMillisAfterSet.toLong())
                gimbal.availableCommunicatorHolder?.write(reqTagGet, this.device, *this.valueGet!!.copyOf())
            }
        }
    }
}
