/*
 * Shares joystick control among push requesters by forwarding both overloads to the single
 * JoystickController instance, together with this requester's device.
 */
package com.telnevia.lib.gimbal.request.impl

import com.telnevia.lib.gimbal.request.JoystickController
import com.telnevia.lib.gimbal.request.PushRequester
import com.telnevia.lib.gimbal.transport.Communicator
import com.telnevia.lib.gimbal.transport.GimbalDevice

internal abstract class BasePushRequester(protected val device: GimbalDevice?) : PushRequester {
    override fun controlJoystick(communicatorClass: Class<Communicator>?, enableRoll: Boolean, course: Int, pitch: Int) {
        JoystickController.instance.controlJoystick(communicatorClass, device, enableRoll, course, pitch)
    }

    override fun controlJoystick(enableRoll: Boolean, course: Int, pitch: Int) {
        // A null communicator class is passed through unchanged for the controller to handle.
        controlJoystick(null, enableRoll, course, pitch)
    }
}
