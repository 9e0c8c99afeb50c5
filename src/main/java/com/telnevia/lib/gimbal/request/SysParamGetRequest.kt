/*
 * Marks a system parameter request as a read by fixing isSet to false; it passes no value to the
 * base.
 */
package com.telnevia.lib.gimbal.request

/**
 * 系统参数查询请求
 */
class SysParamGetRequest(requestId: Int, paramId: Int) : SysParamsRequest(requestId, paramId) {
    override val isSet = false
}
