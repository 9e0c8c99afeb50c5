/*
 * Implements the BLE transport on top of the EasyBLE library. It sets EasyBLE up and exposes one
 * shared writer, config, external requester and updater factory. Connection requests for BLE
 * devices are passed on to BleManager. initialize must run before getPropertiesLoader, because the
 * lateinit loader is only created there. release shuts EasyBLE down, signals the connection
 * listener and then drops both the listener and the callback.
 */
package com.telnevia.lib.gimbal.ble

import android.app.Application
import android.bluetooth.le.ScanSettings

import cn.wandersnail.ble.EasyBLE
import cn.wandersnail.ble.ScanConfiguration
import cn.wandersnail.ble.util.DefaultLogger
import cn.wandersnail.commons.observer.Observable

import com.telnevia.lib.gimbal.Config
import com.telnevia.lib.gimbal.ble.ota.UpdaterFactoryImpl
import com.telnevia.lib.gimbal.factory.UpdaterFactory
import com.telnevia.lib.gimbal.property.AbstractPropertiesLoader
import com.telnevia.lib.gimbal.request.BleExternalRequester
import com.telnevia.lib.gimbal.transport.BleGattCommunicator
import com.telnevia.lib.gimbal.transport.Communicator
import com.telnevia.lib.gimbal.transport.ConnectionListener
import com.telnevia.lib.gimbal.transport.DataWriter
import com.telnevia.lib.gimbal.transport.GimbalDevice

class BleCommunicator : BleGattCommunicator {
    internal var callback: Communicator.Callback? = null
        private set
    internal var connectionListener: ConnectionListener? = null
    private var initialized = false
    private lateinit var propertiesLoader: BlePropertiesLoader
    private val logger: DefaultLogger = DefaultLogger("BleCommunicator")
    internal val writer: BleDataWriter = BleDataWriter()
    private val externalRequester = ExternalRequesterImpl()
    private val updaterFactory = UpdaterFactoryImpl()
    private val config: BleConfig = BleConfig()

    override fun dataWriter(): DataWriter {
        return writer
    }

    override fun setLogEnabled(enable: Boolean) {
        logger.isEnabled = enable
    }

    override fun setCallback(callback: Communicator.Callback) {
        this.callback = callback
    }

    override fun config(): Config {
        return config
    }

    override fun release() {
        EasyBLE.getInstance().release()
        // The listener receives state 3 before its reference is cleared, so it hears the teardown
        // exactly once.
        connectionListener?.run { onConnectionStateChange(3) }
        callback = null
        connectionListener = null
    }

    /**
     * After release, initialized stays true, so a later initialize call takes the short branch.
     */
    override fun initialize(application: Application, observable: Observable) {
        // On a repeat call only the application is passed again. The scan configuration, device
        // creator, logger and observable are applied on the first call only.
        if (initialized) {
            EasyBLE.getInstance().initialize(application)
        } else {
            //初始化BLE库
            val scanConfiguration = ScanConfiguration()
            scanConfiguration.setScanSettings(
                ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build()
            )
            scanConfiguration.setRssiLowLimit(-130)
            // Devices the system already has connected are accepted, while classic Bluetooth
            // devices are filtered out below.
            scanConfiguration.setAcceptSysConnectedDevice(true)
            //不接收传统蓝牙设备
            scanConfiguration.setOnlyAcceptBleDevice(true)

            val builder = EasyBLE.getBuilder()
            builder.setDeviceCreator(BleDeviceCreator())
            builder.setLogger(logger)
            builder.setScanConfiguration(scanConfiguration)
            builder.setObservable(observable)
            builder.build().initialize(application)
        }
        initialized = true
        // The loader is built once and then reused across repeated initialize calls.
        if (!::propertiesLoader.isInitialized) {
            propertiesLoader = BlePropertiesLoader(application, this)
        }
    }

    override fun externalRequester(): BleExternalRequester {
        return externalRequester
    }

    override fun updaterFactory(): UpdaterFactory {
        return updaterFactory
    }

    /**
     * Devices that are not BleDevice are ignored without any callback.
     */
    override fun createAndConnect(device: GimbalDevice, autoReconnect: Boolean) {
        if (device is BleDevice) {
            BleManager.connect(device, autoReconnect)
        }
    }

    /**
     * Throws UninitializedPropertyAccessException if initialize has not been called yet.
     */
    override fun getPropertiesLoader(): AbstractPropertiesLoader<BleProperties> {
        return propertiesLoader
    }
}
