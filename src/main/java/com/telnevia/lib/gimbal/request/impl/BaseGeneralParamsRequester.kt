/*
 * Runs a batch of general parameter requests gathered by a builder. The batch is split once into
 * reads and writes, and each request is then sent through abstract per-request hooks that
 * subclasses implement. When the builder carries a callback, a ResultChecker sized to the batch is
 * started and its tag replaces the builder's tag, so every request in the batch carries it. A
 * request's own destination address overrides the builder-wide one unless it is -1.
 */
package com.telnevia.lib.gimbal.request.impl

import android.content.Context

import com.telnevia.lib.gimbal.Gimbal
import com.telnevia.lib.gimbal.request.GeneralParamsRequesterBuilder
import com.telnevia.lib.gimbal.request.ParamsRequest
import com.telnevia.lib.gimbal.request.ResultChecker
import com.telnevia.lib.gimbal.transport.Communicator
import com.telnevia.lib.gimbal.transport.GimbalDevice

internal abstract class BaseGeneralParamsRequester(
    protected val context: Context,
    device: GimbalDevice?,
    builder: GeneralParamsRequesterBuilder
) : BaseParamsRequester(device, builder) {
    /**
     * Filled only in init and never changed afterwards, so requests added to the builder after
     * construction are not sent.
     */
    private val getReqList = ArrayList<ParamsRequest>()
    private val setReqList = ArrayList<ParamsRequest>()

    init {
        builder.apply {
            // Any other builder type leaves both lists empty, and execGet and execSet then do
            // nothing.
            if (this is GeneralParamsRequesterBuilderImpl) {
                for (req in valueList) {
                    if (req.isSet) {
                        setReqList.add(req)
                    } else {
                        getReqList.add(req)
                    }
                }
            }
        }
    }

    override fun execGet() {
        // Returns without sending if the builder is not the expected implementation or there are
        // no read requests.
        val build = builder as? GeneralParamsRequesterBuilderImpl ?: return
        if (getReqList.isEmpty()) {
            return
        }
        //统一检查这一组请求的结果
        if (build.callback != null) {
            if (getReqList.isEmpty()) {
                build.callback!!.onFail(null)
            } else {
                // The checker expects one result per read request, and the false flag marks this
                // as a read batch.
                val checker = ResultChecker(false, getReqList.size, build.callback)
                Gimbal.getInstance().requestProcessor.addGroupTag(checker.tag)
                // Must run before the loop: build and builder are the same object, so the
                // build.tag read below is the checker's tag.
                builder.setTag(checker.tag)
                checker.start()
            }
        }
        for (req in getReqList) {
            // A request destAddress of -1 means it has no address of its own, so the builder's
            // address is used, which itself defaults to -1.
            requestGet(
                build.tag,
                req.requestId,
                if (req.destAddress != -1) req.destAddress else build.destAddress,
                req.communicatorClass,
                req.value,
                build.isResendWhenTimeout,
                build.priority,
                build.noResponseCmdSendTimes
            )
        }
    }

    override fun execSet() {
        val build = builder as? GeneralParamsRequesterBuilderImpl
        if (build == null || setReqList.isEmpty()) {
            return
        }
        //统一检查这一组请求的结果
        if (build.callback != null) {
            if (setReqList.isEmpty()) {
                build.callback!!.onFail(null)
            } else {
                // Same grouping as in execGet, with the true flag marking a write batch.
                val checker = ResultChecker(true, setReqList.size, build.callback)
                builder.setTag(checker.tag)
                checker.start()
            }
        }
        for (req in setReqList) {
            requestSet(
                build.tag,
                req.requestId,
                if (req.destAddress != -1) req.destAddress else {
                    build.destAddress
                },
                req.communicatorClass,
                req.value,
                build.isResendWhenTimeout,
                build.priority,
                build.noResponseCmdSendTimes,
                req.responseRequired
            )
        }
    }

    /**
     * Sends one read request; value is whatever the request stored, passed through untyped.
     */
    protected abstract fun requestGet(
        tag: String?,
        requestId: Int,
        destAddress: Int,
        communicatorClass: Class<out Communicator>?,
        value: Any,
        isResendWhenTimeout: Boolean,
        priority: Int,
        noResponseCmdSendTimes: Int
    )

    /**
     * Same inputs as requestGet, plus the request's responseRequired flag.
     */
    protected abstract fun requestSet(
        tag: String?,
        requestId: Int,
        destAddress: Int,
        communicatorClass: Class<out Communicator>?,
        value: Any,
        isResendWhenTimeout: Boolean,
        priority: Int,
        noResponseCmdSendTimes: Int,
        responseRequired: Boolean
    )
}
