/*
 * Wraps one BleDevice as a GimbalConnection and looks up its EasyBLE connection on every call
 * instead of keeping it. A missing connection, or one in the RELEASED state, counts as destroyed,
 * and connect and disconnect then return false. Otherwise they return true once the reconnect or
 * disconnect has been requested, not when it finishes.
 */
package com.telnevia.lib.gimbal.ble

import cn.wandersnail.ble.ConnectionState
import cn.wandersnail.ble.EasyBLE
import com.telnevia.lib.gimbal.transport.GimbalConnection
import com.telnevia.lib.gimbal.transport.GimbalDevice

/**
 * 蓝牙连接维护类，实现[GimbalConnection]，维护着[EasyBLE]的连接特征
 *
 */
class GimbalConnectionImpl(private val bleDevice: BleDevice) : GimbalConnection {

    override fun getDevice(): GimbalDevice {
        return bleDevice
    }

    override fun destroy() {
        EasyBLE.getInstance().getConnection(bleDevice)?.release()
    }

    override fun isDestroyed(): Boolean {
        val connection = EasyBLE.getInstance().getConnection(bleDevice)
        return connection == null || connection.connectionState == ConnectionState.RELEASED
    }

    override fun connect(): Boolean {
        if (!isDestroyed()) {
            val connection = EasyBLE.getInstance().getConnection(bleDevice)
            connection?.reconnect()
            return true
        }
        return false
    }

    override fun disconnect(): Boolean {
        if (!isDestroyed()) {
            EasyBLE.getInstance().getConnection(bleDevice)?.disconnect()
            return true
        }
        return false
    }

    override fun setAutoReconnectEnabled(auto: Boolean) {
        val connection = EasyBLE.getInstance().getConnection(bleDevice)
        val configuration = connection?.connectionConfiguration
        // Does nothing when no connection exists for the device.
        configuration?.autoReconnect = auto
    }
}
