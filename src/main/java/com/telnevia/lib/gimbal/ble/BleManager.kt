/*
 * Singleton entry point for BLE gimbal connections: it owns the one BleCommunicator, connects
 * devices through EasyBLE, switches notification and indication on the device's characteristics,
 * and attaches the communicator to Gimbal or detaches it. It remembers the last device passed to a
 * successful connect. This lets a repeat connection to that device notify the previous connection
 * listener, and lets getLatestDevice report the device while EasyBLE still holds a connection for
 * its address. Loading the object logs the SDK version and build time, read by reflection from
 * BuildConfig.
 */
package com.telnevia.lib.gimbal.ble

import android.util.Log
import cn.wandersnail.ble.ConnectionConfiguration
import cn.wandersnail.ble.Device
import cn.wandersnail.ble.EasyBLE
import cn.wandersnail.ble.RequestBuilderFactory
import com.telnevia.lib.gimbal.Gimbal

object BleManager {
    private var lastConnectedDevice: BleDevice? = null
    @JvmField
    val communicator = BleCommunicator()
    fun getCommunicator() = communicator

    init {
        Gimbal.instance.logger.log(Log.INFO, "gimbal-ble：SDK version = $sdkVersion，build time = $sdkBuildTime")
    }

    fun connect(device: BleDevice, autoReconnect: Boolean): Boolean {
        // Adds the device's useAutoConnect property to the default configuration.
        return connect(device, getConnectionConfig(autoReconnect).apply {
            useAutoConnect = device.properties.useAutoConnect
        })
    }

    fun connect(device: BleDevice, config: ConnectionConfiguration): Boolean {
        // Success means EasyBLE returned a connection; the observer routes that connection's
        // events to the communicator for this device.
        return (EasyBLE.getInstance().connect(device, config, ConcomitantObserver(communicator, device)) != null).also {
            if (it) {
                // 若本次连接的是上一次连接的设备，则通知之前已创建的连接状态改变
                if (lastConnectedDevice == device) {
                    communicator.connectionListener?.onConnectionStateChange(3)
                }
                lastConnectedDevice = device
                // The new listener comes from the communicator's callback; if the callback is
                // null, connectionListener becomes null.
                communicator.connectionListener = communicator.callback?.onConnectionCreated(GimbalConnectionImpl(device))
            }
        }
    }

    private fun getConnectionConfig(autoReconnect: Boolean): ConnectionConfiguration {
        return ConnectionConfiguration().apply {
            setAutoReconnect(autoReconnect)
            // No immediate reconnect attempts, and a 30-second connect timeout.
            setReconnectImmediatelyMaxTimes(0)
            connectTimeoutMillis = 30000
        }
    }

    /**
     * Notification and indication are each set only when both their service UUID and
     * characteristic UUID resolve for the device, and nothing is sent without a connection.
     */
    fun toggleNormalNotification(device: Device?, enable: Boolean) {
        val connection = EasyBLE.getInstance().getConnection(device)
        val notificationServiceUuid = UuidHelper.getNotificationServiceUuid(device)
        val notificationCharacteristicUuid = UuidHelper.getNotificationCharacteristicUuid(device)
        if (notificationServiceUuid != null && notificationCharacteristicUuid != null) {
            connection?.execute(RequestBuilderFactory().getSetNotificationBuilder(notificationServiceUuid, notificationCharacteristicUuid, enable).build())
        }
        val fastCharcServiceUUID = UuidHelper.getIndicationServiceUuid(device)
        val fastCharcUUID = UuidHelper.getIndicationCharacteristicUuid(device)
        if (fastCharcServiceUUID != null && fastCharcUUID != null) {
            connection?.execute(RequestBuilderFactory().getSetIndicationBuilder(fastCharcServiceUUID, fastCharcUUID, enable).build())
        }
    }

    fun plugCommunicatorIntoGimbal() {
        Gimbal.instance.plugCommunicator(communicator)
    }

    /**
     * By default the communicator is released before it is removed; passing false skips the
     * release.
     */
    fun removeCommunicatorFromGimbal(release: Boolean = true) {
        if (release) {
            communicator.release()
        }
        Gimbal.instance.removeCommunicator(communicator)
    }

    /**
     * Returns the remembered device only while EasyBLE lists a connection with the same address,
     * and null otherwise, although the device stays remembered.
     */
    fun getLatestDevice(): BleDevice? {
        if (lastConnectedDevice != null) {
            EasyBLE.getInstance().connections.forEach {
                if (lastConnectedDevice!!.address == it.device.address) {
                    return lastConnectedDevice
                }
            }
        }
        return null
    }

        /**
         * Read by reflection on every access; any failure, such as a missing class or field, gives
         * "".
         */
        val sdkVersion: String get() = try {
            Class.forName("com.telnevia.lib.gimbal.ble.BuildConfig").getDeclaredField("SDK_VERSION").let {
                it.isAccessible = true
                it.get(null) as String
            }
        } catch (e: Throwable) {
            ""
        }

        val sdkBuildTime: String get() = try {
            Class.forName("com.telnevia.lib.gimbal.ble.BuildConfig").getDeclaredField("BUILD_TIME").let {
                it.isAccessible = true
                it.get(null) as String
            }
        } catch (e: Throwable) {
            ""
        }
}
