/*
 * Holds the settings shared by every parameter request builder; each is changed only through its
 * setter, where the last call wins, and is read by the requesters.
 */
package com.telnevia.lib.gimbal.request.impl

import com.telnevia.lib.gimbal.Gimbal
import com.telnevia.lib.gimbal.request.ParamsRequesterBuilder
import com.telnevia.lib.gimbal.transport.GimbalDevice

internal abstract class BaseParamsRequesterBuilder(protected val device: GimbalDevice?) : ParamsRequesterBuilder {
    internal var tag: String? = null
        private set
    internal var isResendWhenTimeout = true
    internal var priority = -1
        private set
    /**
     * Read from the global config once, when the builder is created, so later config changes do
     * not affect this builder.
     */
    internal var noResponseCmdSendTimes = Gimbal.getInstance().config.defaultNoResponseCmdSendTimes
        private set
    /**
     * -1 means no builder-wide address has been set.
     */
    internal var destAddress = -1
        private set

    override fun setDestAddress(address: Int) {
        destAddress = address
    }

    override fun setResendWhenTimeout(resend: Boolean) {
        isResendWhenTimeout = resend
    }

    override fun setPriority(priority: Int) {
        this.priority = priority
    }

    override fun setTag(tag: String) {
        this.tag = tag
    }

    override fun setNoResponseCmdSendTimes(times: Int) {
        noResponseCmdSendTimes = times
    }
}
