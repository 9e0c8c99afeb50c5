/*
 * Hands out requester builders and a push requester for one device. Builders are new objects on
 * each call. The push requester is created lazily on first use and then shared by all callers.
 */
package com.telnevia.lib.gimbal.request.impl

import com.telnevia.lib.gimbal.request.GeneralParamsRequesterBuilder
import com.telnevia.lib.gimbal.request.PushRequester
import com.telnevia.lib.gimbal.request.RequesterProvider
import com.telnevia.lib.gimbal.request.SysParamsRequesterBuilder
import com.telnevia.lib.gimbal.transport.GimbalDevice

internal class RequesterProviderImpl(
    private val device: GimbalDevice?
) : RequesterProvider {
    override fun getDevice() = device

    /**
     * This field is volatile so that a thread whose unlocked first check sees a non-null value
     * also sees the fully constructed object.
     */
    @Volatile
    private var pushRequester: PushRequester? = null

    override fun getGeneralRequestBuilder(): GeneralParamsRequesterBuilder = GeneralParamsRequesterBuilderImpl(device)

    override fun getSysParamRequestBuilder(): SysParamsRequesterBuilder = SysParamsRequesterBuilderImpl(device)

    override fun getPushRequester(): PushRequester {
        if (pushRequester == null) {
            synchronized(this) {
                // The second check inside the lock stops two threads that both saw null from each
                // creating a requester.
                if (pushRequester == null) {
                    // The protocol type is read only on the first call. The requester chosen then
                    // is kept for the life of this provider.
                    this.pushRequester = when (device?.properties?.protocolType) {
                        0, 1 -> BeforeAkPushRequester(device)
                        else -> AkPushRequester(device)
                    }
                }
            }
        }
        return pushRequester!!
    }
}
