/*
 * Owns one Communicator for the Gimbal. At construction it wires up logging, a
 * CommunicatorCallback and initialization, then starts the properties load, whose result the
 * callback later stores back here. Writes go through the communicator's DataWriter, and each write
 * result is passed to the gimbal's internal observers.
 */
package com.telnevia.lib.gimbal.transport

import android.app.Application
import cn.wandersnail.commons.observer.Observable
import com.telnevia.lib.gimbal.Config
import com.telnevia.lib.gimbal.Gimbal
import com.telnevia.lib.gimbal.property.PropertiesHolder
import com.telnevia.lib.gimbal.transport.impl.CommunicatorCallback

class CommunicatorHolder(
    private val gimbal: Gimbal,
    application: Application,
    globalObservable: Observable,
    val communicator: Communicator
) {
    private val writer: DataWriter = communicator.dataWriter()
    val config: Config = communicator.config()
    var enabled = true
        internal set
    var propertiesHolder = PropertiesHolder()
        internal set
    var latestDevice: GimbalDevice? = null
        internal set

    /**
     * The callback is installed before initialize and load run. propertiesHolder stays the empty
     * default until onPropertiesLoaded replaces it.
     */
    init {
        communicator.setLogEnabled(gimbal.logger.isEnabled)
        communicator.setCallback(CommunicatorCallback(gimbal, this))
        communicator.initialize(application, globalObservable)
        communicator.propertiesLoader.load()
    }

    fun write(tag: String, device: GimbalDevice, vararg data: Byte) {
        writer.write(tag, device, data) {
            gimbal.internalObservable.notifyDataWrite(it, tag, device, data)
        }
    }
}
