/*
 * Collects general parameter requests, a resend flag and a callback. It then builds a requester
 * matched to the device's protocol type and runs it as a get or a set. The built requester
 * receives this builder itself and Gimbal.instance.context. Each buildAndExec call builds a new
 * requester.
 */
package com.telnevia.lib.gimbal.request.impl

import com.telnevia.lib.gimbal.Gimbal
import com.telnevia.lib.gimbal.request.GeneralParamsRequesterBuilder
import com.telnevia.lib.gimbal.request.ParamsRequest
import com.telnevia.lib.gimbal.request.ParamsRequester
import com.telnevia.lib.gimbal.transport.GimbalDevice

internal class GeneralParamsRequesterBuilderImpl(device: GimbalDevice?) :
    BaseParamsRequesterBuilder(device), GeneralParamsRequesterBuilder {
    /**
     * Requests are kept in the order they were added, and duplicates are not filtered out.
     */
    internal val valueList = arrayListOf<ParamsRequest>()
    /**
     * The callback stays null until setCallback is called. Only this class can assign it.
     */
    internal var callback: GeneralParamsRequesterBuilder.Callback? = null
        private set

    override fun addRequest(request: ParamsRequest) {
        valueList.add(request)
    }

    override fun setResendWhenTimeout(isResendWhenTimeout: Boolean) {
        this.isResendWhenTimeout = isResendWhenTimeout
    }

    override fun setCallback(callback: GeneralParamsRequesterBuilder.Callback) {
        this.callback = callback
    }

    override fun build(): ParamsRequester {
        // Protocol types 0 and 1 use the pre-AK command set
        return when (device?.properties?.protocolType) {
            // A null device or missing properties gives a null protocol type, which falls through
            // to the AK branch.
            0, 1 -> BeforeAkGeneralParamsRequester(
                Gimbal.instance.context, device, this
            )
            else -> AkGeneralParamsRequester(Gimbal.instance.context, device, this)
        }
    }

    override fun buildAndExecGet() {
        build().execGet()
    }

    override fun buildAndExecSet() {
        build().execSet()
    }
}
