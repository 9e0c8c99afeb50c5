/*
 * Gives empty handlers for SDK events: request responses, connection state changes, connect
 * failures, a data channel opening, write results with their success flag and tag, and received
 * data with its channel name.
 */
package com.telnevia.lib.gimbal.event

import cn.wandersnail.commons.observer.Observer
import com.telnevia.lib.gimbal.transport.GimbalDevice

/**
 * SDK内部的观察者，注册到[RequestObservable]。Every method does nothing, so a subclass overrides
 * only the events it needs.
 */
open class InternalObserver : Observer {
    open fun onResponse(event: ResponseEvent) {}

    open fun onConnectionStateChange(device: GimbalDevice, state: Int) {}

    open fun onConnectFailed(device: GimbalDevice) {}

    open fun onDataChannelOpen(device: GimbalDevice) {}

    open fun onDataWrite(success: Boolean, tag: String, device: GimbalDevice, data: ByteArray) {}

    open fun onDataReceive(device: GimbalDevice, channel: String, data: ByteArray) {}
}
