package com.telnevia.lib.gimbal.request

/**
 * 云台配置参数请求
 */
abstract class SysParamsRequest @JvmOverloads constructor(requestId: Int, val paramId: Int, value: Int = 0) : ParamsRequest(requestId, value)
