/*
 * Receives Communicator events and routes them into the Gimbal. Each new connection is registered
 * and gets its own ConnectionListenerImpl, incoming bytes go to the device's parser and then to
 * observers, and loaded properties are stored in the CommunicatorHolder.
 */
package com.telnevia.lib.gimbal.transport.impl

import com.telnevia.lib.gimbal.Gimbal
import com.telnevia.lib.gimbal.parse.Parser
import com.telnevia.lib.gimbal.property.PropertiesHolder
import com.telnevia.lib.gimbal.transport.Communicator
import com.telnevia.lib.gimbal.transport.CommunicatorHolder
import com.telnevia.lib.gimbal.transport.ConnectionListener
import com.telnevia.lib.gimbal.transport.GimbalConnection
import com.telnevia.lib.gimbal.transport.GimbalDevice

internal class CommunicatorCallback(private val gimbal: Gimbal, private val holder: CommunicatorHolder) : Communicator.Callback {

    override fun onConnectionCreated(connection: GimbalConnection): ConnectionListener {
        // The map is keyed by device id, so a later connection with the same id replaces the
        // earlier entry; ConnectionListenerImpl removes the entry on state 4.
        gimbal.connectionMap[connection.device.id] = connection
        return ConnectionListenerImpl(gimbal, holder, connection.device)
    }

    override fun onDataReceive(device: GimbalDevice, channel: String, data: ByteArray) {
        val parser: Parser? = gimbal.getParser(device)
        // When no parser is registered for the device, parsing is skipped, but the bytes still
        // reach observers below.
        parser?.onDataReceive(channel, data)
        gimbal.internalObservable.notifyDataReceive(device, channel, data)
    }

    override fun onPropertiesLoaded(holder: PropertiesHolder) {
        this.holder.propertiesHolder = holder
        this.holder.config.onConfigLoaded()
    }
}
