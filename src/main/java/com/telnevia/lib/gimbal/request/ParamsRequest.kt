/*
 * Describes a parameter request by id and value, with a destination address defaulting to -1, a
 * response flag defaulting to true and an optional communicator class. The setters return the same
 * object so calls can be chained, and subclasses state through isSet whether they write or read a
 * parameter.
 */
package com.telnevia.lib.gimbal.request

import com.telnevia.lib.gimbal.transport.Communicator

/**
 * 参数请求
 */
abstract class ParamsRequest @JvmOverloads constructor(
    /**
     * 请求ID
     */
    val requestId: Int,
    /**
     * 值
     */
    val value: Any = Any()
) {
    /**
     * 目的地址
     */
    var destAddress: Int = -1
        private set

    /**
     * 是否需要响应，默认为true
     */
    var responseRequired = true
        private set
    /**
     * 通信接口类型
     */
    var communicatorClass: Class<out Communicator>? = null
        private set

    /**
     * Each subclass decides whether this request sets a value or fetches one.
     */
    abstract val isSet: Boolean
    /**
     * 设置目的地址
     */
    fun setDestAddress(destAddress: Int): ParamsRequest {
        this.destAddress = destAddress
        return this
    }

    /**
     * 设置是否需要响应
     */
    fun setResponseRequired(responseRequired: Boolean): ParamsRequest {
        this.responseRequired = responseRequired
        return this
    }

    /**
     * 设置通信接口
     */
    fun setCommunicator(communicatorClass: Class<out Communicator>): ParamsRequest {
        this.communicatorClass = communicatorClass
        return this
    }
}
