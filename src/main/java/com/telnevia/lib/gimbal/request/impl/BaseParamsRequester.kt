/*
 * Shared base for parameter requesters. It holds the device and builder and reports failed
 * requests without sending anything to the device. Each failure helper builds an unsuccessful
 * ResponseEvent with a fixed description and passes it to Gimbal's internal observable, so
 * listeners receive it the same way as a response. The class also provides a two-byte number
 * encoding and a lookup from response ids to user parameter ids.
 */
package com.telnevia.lib.gimbal.request.impl

import cn.wandersnail.commons.util.MathUtils

import com.telnevia.lib.gimbal.Gimbal
import com.telnevia.lib.gimbal.event.ResponseEvent
import com.telnevia.lib.gimbal.request.ParamsRequester
import com.telnevia.lib.gimbal.request.ParamsRequesterBuilder
import com.telnevia.lib.gimbal.transport.GimbalDevice

internal abstract class BaseParamsRequester(protected val device: GimbalDevice?, protected val builder: ParamsRequesterBuilder) : ParamsRequester {
    private fun handleErrorRequest(tag: String?, requestId: Int, isSet: Boolean, description: String) {
        // Type 1 marks a write and 2 a read; with no device, the failure is dropped silently.
        val event = device?.let {
            ResponseEvent(it, tag, requestId, if (isSet) 1 else 2, false)
        } ?: return
        event.description = description
        Gimbal.getInstance().internalObservable.notifyResponse(event)
    }

    protected fun handleNotSupportRequest(tag: String?, requestId: Int, isSet: Boolean) {
        handleErrorRequest(tag, requestId, isSet, "不支持的请求")
    }

    protected fun handleIllegalArgumentRequest(tag: String?, requestId: Int, isSet: Boolean) {
        handleErrorRequest(tag, requestId, isSet, "参数格式错误")
    }

    protected fun handleConnectionLostRequest(tag: String?, requestId: Int, isSet: Boolean) {
        handleErrorRequest(tag, requestId, isSet, "蓝牙连接不存在")
    }

    /**
     * 2字节的整数，转为大端序的字节数组
     *
     * @param number 要转换的数字
     */
    protected fun Number.numberTo2BytesBigEndian(): ByteArray {
        // Converts through Long first, so any Number, including a fractional one, is truncated to
        // an integer before encoding.
        return MathUtils.numberToBytes(false, this.toLong(), 2)
    }

    /**
     * 获取userParamId
     */
    protected fun getUserParamId(respId: Int): Int {
        // The mapping is not in order: 0x0a gives 18 but 0x0c gives 16, and 0x34 gives 22; any
        // unlisted id returns -1.
        return when (respId) {
            0x01 -> 7
            0x02 -> 8
            0x03 -> 9
            0x04 -> 10
            0x05 -> 11
            0x06 -> 12
            0x07 -> 13
            0x08 -> 14
            0x09 -> 15
            0x0a -> 18
            0x0b -> 19
            0x0c -> 16
            0x0d -> 17
            0x0e -> 20
            0x0f -> 21
            0x34 -> 22
            0x1b -> 23
            0x8f -> 34
            0x35 -> 35
            0x51 -> 36
            0x7e -> 43
            0x7f -> 44
            0x68 -> 41
            0x7b -> 42
            0x65 -> 40
            0x8d -> 45
            0x91 -> 46
            0x60 -> 37
            0x61 -> 38
            0x62 -> 39
            else -> -1
        }
    }
}
