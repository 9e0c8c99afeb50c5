/*
 * Extends RequestTask so that a set request can be followed by a delayed query. After the normal
 * write, if this is a set and valueGet holds bytes, a background job sleeps for the configured
 * delay and then writes those bytes under reqTagGet to the same device.
 */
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
     * RequestTask's params constructor takes device, priority, tag, ids, resend flag, cache entries
     * and the communicator choice from params.
     */
    constructor(params: TaskParams, reqTag: String, isSet: Boolean) : super(params, reqTag, isSet)

    override fun write() {
        super.write()
        //发送了设置指令，这里检查一下是否有需要发送一次获取指令
        if (isSet && valueGet != null) {
            val gimbal = Gimbal.instance
            gimbal.executorService.execute {
                Thread.sleep(gimbal.config.queryDelayMillisAfterSet.toLong())
                // A copy of valueGet is sent, so later changes to the field do not alter these
                // bytes; with no communicator holder, nothing is written.
                gimbal.availableCommunicatorHolder?.write(reqTagGet, this.device, *this.valueGet!!.copyOf())
            }
        }
    }
}
