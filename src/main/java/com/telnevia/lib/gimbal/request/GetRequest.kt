/*
 * Declares a query request: a ParamsRequest whose isSet is always false.
 */
package com.telnevia.lib.gimbal.request

/**
 * 查询请求
 */
class GetRequest @JvmOverloads constructor(requestId: Int, value: Any = Any()): ParamsRequest(requestId, value) {
    override val isSet = false
}
