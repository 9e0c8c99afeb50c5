/*
 * Shared base for the joystick controllers, giving each one its device, a Handler on the main
 * looper for posting work, that device's requester provider, and the Gimbal singleton.
 */
package com.telnevia.lib.gimbal.extensions.joystick.impl

import android.os.Handler
import android.os.Looper

import com.telnevia.lib.gimbal.Gimbal
import com.telnevia.lib.gimbal.request.RequesterProvider
import com.telnevia.lib.gimbal.transport.GimbalDevice

abstract class BaseController constructor(protected val device: GimbalDevice) {
    protected val mainHandler = Handler(Looper.getMainLooper())
    protected val communicator: RequesterProvider = Gimbal.instance.getRequesterProvider(device)
    protected val gimbal: Gimbal = Gimbal.instance
}
