/*
 * Holds one system-parameter request. On buildAndExecute, it builds a requester matched to the
 * protocol and runs it as a set or a get, based on the request's isSet flag.
 */
package com.telnevia.lib.gimbal.request.impl

import com.telnevia.lib.gimbal.request.SysParamsRequest
import com.telnevia.lib.gimbal.request.SysParamsRequesterBuilder
import com.telnevia.lib.gimbal.transport.GimbalDevice

internal class SysParamsRequesterBuilderImpl(device: GimbalDevice?) :
    BaseParamsRequesterBuilder(device), SysParamsRequesterBuilder {
    /**
     * setRequest replaces any earlier request, so only the last one set is ever sent.
     */
    internal var request: SysParamsRequest? = null

    override fun setRequest(request: SysParamsRequest) {
        this.request = request
    }

    override fun buildAndExecute() {
        val requester = when (device?.properties?.protocolType) {
            0, 1 -> BeforeAkSysParamsRequester(device, this)
            else -> AkSysParamsRequester(device, this)
        }
        // With no request set, the requester is still built, but neither execGet nor execSet runs.
        request?.let {
            if (it.isSet) {
                requester.execSet()
            } else {
                requester.execGet()
            }
        }
    }
}
