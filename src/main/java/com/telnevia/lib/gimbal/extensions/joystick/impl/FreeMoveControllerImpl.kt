/*
 * Drives a gimbal's free-move joystick mode. initialize sends a batch of get requests and reports
 * through a boolean callback, while move pushes joystick values whose course and pitch signs
 * depend on cached user params. reset sends one set request. initialize fails and move returns
 * early unless the device is in connection state 2.
 */
package com.telnevia.lib.gimbal.extensions.joystick.impl

import com.telnevia.lib.gimbal.Gimbal
import com.telnevia.lib.gimbal.callback.BoolCallback
import com.telnevia.lib.gimbal.entity.Cache
import com.telnevia.lib.gimbal.event.ResponseEvent
import com.telnevia.lib.gimbal.extensions.joystick.FreeMoveController
import com.telnevia.lib.gimbal.request.GeneralParamsRequesterBuilder
import com.telnevia.lib.gimbal.request.GetRequest
import com.telnevia.lib.gimbal.request.SetRequest
import com.telnevia.lib.gimbal.transport.GimbalDevice

internal class FreeMoveControllerImpl(device: GimbalDevice) : BaseController(device), FreeMoveController {

    /**
     * Defaults to true and is read and written only through isReverseEnabled and
     * setReverseEnabled.
     */
    private var supportReverse = true

    override fun isReverseEnabled(): Boolean {
        return supportReverse
    }

    override fun setReverseEnabled(enabled: Boolean) {
        this.supportReverse = enabled
    }

    override fun initialize(callback: BoolCallback) {
        // 2 = connected
        if (device.gimbalConnectionState != 2) {
            // When the device is not connected, the call fails at once and sends nothing.
            callback.onCall(false)
            return
        }
        val builder: GeneralParamsRequesterBuilder = communicator.generalRequestBuilder
        // Protocol type 0 needs one get request and any other type needs two, but the callback
        // fires once for the whole batch.
        if (device.properties.protocolType == 0) {
            builder.addRequest(GetRequest(28))
        } else {
            builder.addRequest(GetRequest(5))
            builder.addRequest(GetRequest(4))
        }
        builder.setCallback(object : GeneralParamsRequesterBuilder.Callback {
            override fun onSuccess(responses: List<ResponseEvent>) {
                // The response values are not read here, so success only means the batch finished.
                callback.onCall(true)
            }

            override fun onFail(responses: List<ResponseEvent>?) {
                callback.onCall(false)
            }
        })
        // The callback is set before this call so that the batch result reaches the caller.
        builder.buildAndExecGet()
    }

    override fun move(roll: Boolean, course: Int, pitch: Int) {
        // When the device is not connected, the command is dropped without telling the caller.
        if (device.gimbalConnectionState != 2) {
            return
        }
        var courseRev = course
        var pitchRev = pitch
        val cache: Cache = Gimbal.instance.getCache(device)
        // User params 11 and 10 hold the course and pitch reverse flags; without a value the axis is inverted
        if (cache.getUserParam(11) != null) {
            val courseReverse = cache.getUserParam(11)!!
            if (courseReverse > 0) {
                courseRev = -course
            }
        } else {
            courseRev = -course
        }
        if (cache.getUserParam(10) != null) {
            val pitchReverse = cache.getUserParam(10)!!
            if (pitchReverse > 0) {
                pitchRev = -pitch
            }
        } else {
            pitchRev = -pitch
        }
        // roll passes through unchanged, and only course and pitch get their signs adjusted.
        communicator.getPushRequester().controlJoystick(roll, courseRev, pitchRev)
    }

    override fun reset() {
        val builder: GeneralParamsRequesterBuilder = communicator.generalRequestBuilder
        // This sends set 55 with value 2 without a callback or a connection check, so the outcome
        // is not reported.
        builder.addRequest(SetRequest(55, 2))
        builder.buildAndExecSet()
    }
}
