/*
 * Holds one gimbal response: the device, request id, response type and value, plus the raw bytes,
 * sub-module id, error and description that library code fills in. The constructors normalize the
 * success flag and numeric data. setRaw and setSubId return the same instance, so creation can be
 * chained.
 */
package com.telnevia.lib.gimbal.event

import com.telnevia.lib.gimbal.transport.GimbalDevice

class ResponseEvent {
    val device: GimbalDevice
    val tag: String?
    val requestId: Int
    /**
     * 响应类型
     * @see RESP_TYPE_PUSH
     * @see RESP_TYPE_SET
     * @see RESP_TYPE_GET
     */
    val respType: Int
    /**
     * 错误信息
     */
    var error: Throwable? = null
        internal set

    /**
     * 数据的原数据
     */
    var raw: ByteArray? = null
        internal set

    /**
     * 子模块ID，未设置时为[Int.MIN_VALUE]
     */
    var subId: Int = Int.MIN_VALUE
        internal set
    /**
     * 数据解析后的描述
     */
    var description: String = ""
        internal set
    /**
     * 请求是否成功。响应类型为[RESP_TYPE_PUSH]时创建即为成功
     */
    var result: Boolean = false
        internal set

    /**
     * 回复的数据值，数值类型会被转换为[Int]
     */
    var data: Any?
        internal set

    /**
     * Both short constructors pass a null tag and a false result, so only a push response starts
     * out successful.
     */
    internal constructor(device: GimbalDevice, reqRespId: Int, respType: Int) : this(device, null, reqRespId, respType, false, null)

    internal constructor(device: GimbalDevice, reqRespId: Int, respType: Int, data: Any) : this(device, null, reqRespId, respType, false, data)

    /**
     * @param tag The tag of [com.telnevia.lib.gimbal.transport.GimbalTransport]
     * @param requestId request id
     * @param respType response type
     * @param data data of response
     */
    @JvmOverloads
    internal constructor(device: GimbalDevice, tag: String?, requestId: Int, respType: Int, result: Boolean, data: Any? = null) {
        this.device = device
        this.tag = tag
        this.requestId = requestId
        this.respType = respType
        // A push always counts as successful: respType 0 with result false still gives true.
        this.result = respType == RESP_TYPE_PUSH || result
        // Any Number is truncated to Int, so 3L becomes 3 and 2.7 becomes 2; other values pass
        // through unchanged.
        this.data = if (data is Number) data.toInt() else data
    }

    internal fun setRaw(raw: ByteArray?): ResponseEvent {
        this.raw = raw
        return this
    }

    internal fun setSubId(subId: Int): ResponseEvent {
        this.subId = subId
        return this
    }

    companion object {
        const val RESP_TYPE_PUSH = 0
        const val RESP_TYPE_SET = 1
        const val RESP_TYPE_GET = 2
    }
}
