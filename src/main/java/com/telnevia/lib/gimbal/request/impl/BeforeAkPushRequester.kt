/*
 * Sends camera-mode pushes for pre-AK devices as commands that expect no reply, through
 * BeforeAkCmdWriter. The overload that takes a communicator class ignores that class and forwards
 * to the single-argument form.
 */
package com.telnevia.lib.gimbal.request.impl

import com.telnevia.lib.gimbal.Gimbal
import com.telnevia.lib.gimbal.request.BeforeAkCmdWriter
import com.telnevia.lib.gimbal.transport.Communicator
import com.telnevia.lib.gimbal.transport.GimbalDevice

internal class BeforeAkPushRequester(device: GimbalDevice?): BasePushRequester(device) {
    private val beforeAkCmdWriter = BeforeAkCmdWriter()

    override fun pushCameraMode(communicatorClass: Class<Communicator>?, mode: Int) {
        pushCameraMode(mode)
    }

    override fun pushCameraMode(mode: Int) {
        // The mode is truncated to one byte after the fixed header. The number of sends comes from
        // the global config.
        beforeAkCmdWriter.writeNoResponse(Gimbal.instance.config.defaultNoResponseCmdSendTimes, device, "A5 5A 03 44", null,
            mode.toByte())
    }
}
