/*
 * Adapts a map result from ParamsRequester to a typed one. The map itself is ignored and the value
 * is rebuilt by the requester's createParams, so the cache must already hold the fetched entries.
 */
package com.telnevia.lib.gimbal.extensions.request.impl

import com.telnevia.lib.gimbal.extensions.request.OnGetCallback

class SingleFuncGetCallback<GD : Any>
    (private val callback: OnGetCallback<GD>?, private val requester: SingleFuncSettingRequester<GD, *>) : OnGetCallback<MutableMap<String, Any?>> {
    override fun onSuccess(data: MutableMap<String, Any?>) {
        callback?.onSuccess(requester.createParams())
    }

    override fun onFail(msg: String) {
        callback?.onFail(msg)
    }
}
