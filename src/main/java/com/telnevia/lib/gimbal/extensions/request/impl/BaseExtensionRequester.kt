/*
 * Base template for requesters that read and write one group of gimbal parameters per device. get
 * either answers at once from the cache while refreshing in the background, or sends the
 * subclass's get requests and answers through onGetResult. set sends the subclass's set requests
 * and answers through onSetResult. Subclasses supply hasCache, createParams and the request lists,
 * and onGet and onSet run right after a batch is sent. Only the latest callbacks and set data are
 * kept, so overlapping calls share them.
 */
package com.telnevia.lib.gimbal.extensions.request.impl

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.telnevia.lib.gimbal.Gimbal
import com.telnevia.lib.gimbal.event.ResponseEvent
import com.telnevia.lib.gimbal.extensions.request.ExtensionRequester
import com.telnevia.lib.gimbal.extensions.request.OnGetCallback
import com.telnevia.lib.gimbal.extensions.request.OnSetCallback
import com.telnevia.lib.gimbal.request.GeneralParamsRequesterBuilder
import com.telnevia.lib.gimbal.request.RequesterProvider
import com.telnevia.lib.gimbal.transport.GimbalDevice

abstract class BaseExtensionRequester<GD : Any, SD : Any>(val device: GimbalDevice) : ExtensionRequester<GD, SD> {

    /**
     * Each get overwrites this, so a slow earlier get answers to the newest callback.
     */
    private var getCallback: OnGetCallback<GD>? = null
    private var setCallback: OnSetCallback<SD>? = null
    private var setData: SD? = null

    /**
     * Main-thread handler that delays set success reports.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())
    private val communicator: RequesterProvider = Gimbal.instance.getRequesterProvider(device)
    val context: Context = Gimbal.instance.context

    override fun get(refresh: Boolean, callback: OnGetCallback<GD>?) {
        getCallback = callback

        // On the cached path the caller is answered synchronously from the cache. A get batch with
        // no callback then refreshes the cache, so no second answer follows.
        if (!refresh && hasCache()) {
            if (getCallback != null) {
                getCallback!!.onSuccess(createParams())
            }
            val builder = communicator.getGeneralRequestBuilder()
            addGetRequests(builder)
            builder.buildAndExecGet()
        } else {
            val builder = communicator.getGeneralRequestBuilder()
            addGetRequests(builder)
            builder.setCallback(object : GeneralParamsRequesterBuilder.Callback {
                override fun onSuccess(responses: List<ResponseEvent>) {
                    onGetResult(true, responses)
                }

                override fun onFail(responses: List<ResponseEvent>?) {
                    onGetResult(false, responses)
                }
            })
            builder.buildAndExecGet()
            // This hook runs after the batch is started, not after its result arrives.
            onGet()
        }
    }

    override fun set(data: SD, callback: OnSetCallback<SD>?) {
        setCallback = callback
        setData = data

        val builder = communicator.getGeneralRequestBuilder()
        addSetRequests(builder, data)
        builder.setCallback(object : GeneralParamsRequesterBuilder.Callback {
            override fun onSuccess(responses: List<ResponseEvent>) {
                // Success is reported 150 ms later on the main thread. Failure is reported at once
                // on whatever thread the builder calls back on, and without responses.
                handler.postDelayed({ onSetResult(true, responses) }, 150)
            }

            override fun onFail(responses: List<ResponseEvent>?) {
                onSetResult(false, null)
            }
        })
        builder.buildAndExecSet()
        onSet()
    }

    protected open fun onSetResult(result: Boolean, responses: List<ResponseEvent>?) {
        if (result) {
            if (setCallback != null) {
                // The caller gets back the stored set data, not anything parsed from the
                // responses.
                setCallback!!.onSuccess(setData!!)
            }
        } else {
            if (setCallback != null) {
                // Every failure gets this same fixed message, whatever the responses hold.
                setCallback!!.onFail("普通失败")
            }
        }
    }

    protected open fun onGetResult(result: Boolean, responses: List<ResponseEvent?>?) {
        // A successful batch still counts as a failure if the cache is incomplete afterwards,
        // because createParams reads only from the cache.
        if (result && hasCache()) {
            if (getCallback != null) {
                getCallback!!.onSuccess(createParams())
            }
        } else {
            if (getCallback != null) {
                getCallback!!.onFail("普通失败")
            }
        }
    }

    protected open fun onGet() {}

    protected open fun onSet() {}

    /**
     * This must return true only when createParams can build its result from the cache without
     * throwing.
     */
    internal abstract fun hasCache(): Boolean

    internal abstract fun createParams(): GD

    protected abstract fun addSetRequests(builder: GeneralParamsRequesterBuilder, data: SD)

    protected abstract fun addGetRequests(builder: GeneralParamsRequesterBuilder)
}
