/*
 * A ParamsRequest marked as a set; when value is omitted, it defaults to a new Any.
 */
package com.telnevia.lib.gimbal.request

class SetRequest @JvmOverloads constructor(requestId: Int, value: Any = Any()): ParamsRequest(requestId, value) {
    override val isSet = true
}
