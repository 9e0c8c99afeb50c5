/*
 * Marks a system parameter request as a write of value by fixing isSet to true.
 */
package com.telnevia.lib.gimbal.request

/**
 * 系统参数设置请求
 */
class SysParamSetRequest(requestId: Int, paramId: Int, value: Int) : SysParamsRequest(requestId, paramId, value) {
    override val isSet = true
}
