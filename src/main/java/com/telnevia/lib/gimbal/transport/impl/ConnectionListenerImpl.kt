/*
 * Tracks one device's connection lifecycle. State 2 creates a protocol-specific parser and marks
 * the device as latest, state 3 releases the parser and clears pending requests, and state 4 drops
 * the connection map entry. Every state is then published to observers. When the data channel
 * opens, a delayed startup sequence runs on the gimbal's executor.
 */
package com.telnevia.lib.gimbal.transport.impl

import com.telnevia.lib.gimbal.Gimbal
import com.telnevia.lib.gimbal.parse.AkParser
import com.telnevia.lib.gimbal.parse.BeforeAkParser
import com.telnevia.lib.gimbal.parse.Parser
import com.telnevia.lib.gimbal.request.BeforeAkCmdWriter
import com.telnevia.lib.gimbal.request.GetRequest
import com.telnevia.lib.gimbal.transport.CommunicatorHolder
import com.telnevia.lib.gimbal.transport.ConnectionListener
import com.telnevia.lib.gimbal.transport.GimbalDevice

internal class ConnectionListenerImpl(private val gimbal: Gimbal, private val holder: CommunicatorHolder, private val device: GimbalDevice) : ConnectionListener {
    private var parser: Parser? = null

    override fun getDevice(): GimbalDevice = device

    @Suppress("DEPRECATION")
    override fun onConnectionStateChange(state: Int) {
        when (state) {
            2 -> {
                // Any parser from an earlier state 2 is released before it is replaced, so this
                // listener holds at most one.
                parser?.release()
                // A protocolType of 2 selects AkParser; any other value falls back to
                // BeforeAkParser.
                parser = if (device.properties.protocolType == 2) {
                    AkParser(gimbal, device)
                } else {
                    BeforeAkParser(gimbal, device)
                }
                holder.latestDevice = device
            }

            3 -> {
                parser?.release()
                gimbal.requestProcessor.clearTasks(device)
                gimbal.removeParser(device.id)
            }

            4 -> {
                gimbal.connectionMap.remove(device.id)
            }
        }
        // This runs for every state, including values without a branch, after that branch's
        // cleanup.
        gimbal.internalObservable.notifyConnectionStateChange(device, state)
    }

    override fun onConnectFailed() {
        gimbal.internalObservable.notifyConnectFailed(device)
    }

    override fun onDataChannelOpen() {
        gimbal.internalObservable.notifyDataChannelOpen(device)
        // This work runs off the calling thread, so the 500 ms sleep and the writes don't block
        // the callback.
        gimbal.executorService.execute {
            Thread.sleep(500)
            if (device.properties.model == "G6 Plus" || device.properties.model == "iG6 Plus") {
                BeforeAkCmdWriter().writeNoResponse(2, device, "A5 5A 03 55", null)
            }
            gimbal.getFirmwareManager(device).readAllVersionInfos()
            // buildAndExecGet runs for every model; only PocketV2 gets the two GetRequests added
            // first.
            Gimbal.instance.getRequesterProvider(device).generalRequestBuilder.apply {
                if (device.properties.model == "PocketV2") {
                    addRequest(GetRequest(5))
                    addRequest(GetRequest(4))
                }
            }.buildAndExecGet()
        }
    }
}
