package com.telnevia.lib.gimbal.extensions.request.impl

import com.telnevia.lib.gimbal.extensions.request.OnSetCallback

class SingleFuncSetCallback<SD>
    (private val callback: OnSetCallback<SD>?, private val data: SD) : OnSetCallback<MutableMap<String, Any?>> {
    /**
     * The written map is ignored; the caller gets back the data it asked to set.
     */
    override fun onSuccess(data: MutableMap<String, Any?>) {
        callback?.onSuccess(this.data)
    }

    override fun onFail(msg: String) {
        callback?.onFail(msg)
    }
}
