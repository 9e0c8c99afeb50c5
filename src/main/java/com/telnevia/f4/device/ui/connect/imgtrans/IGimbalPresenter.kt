/*
 * Default helpers for presenters that work with the most recent BLE gimbal. The device is read
 * again from BleManager on every access, and the connection state, cache and requester provider
 * all come from it, so callers see a device change without holding a reference. getCache returns
 * null when there is no device or it is disconnected.
 */
package com.telnevia.f4.device.ui.connect.imgtrans

import cn.wandersnail.ble.EasyBLE

import com.telnevia.lib.gimbal.Gimbal
import com.telnevia.lib.gimbal.ble.BleDevice
import com.telnevia.lib.gimbal.ble.BleManager
import com.telnevia.lib.gimbal.entity.Cache
import com.telnevia.lib.gimbal.request.RequesterProvider
import com.telnevia.lib.gimbal.transport.GimbalDevice

interface IGimbalPresenter {
    val device: BleDevice? get() {
        return BleManager.getLatestDevice()
    }

    fun getRequesterProvider(): RequesterProvider {
        return Gimbal.getInstance().getRequesterProvider(device as GimbalDevice?)
    }

    fun isBluetoothEnabled(): Boolean {
        return EasyBLE.getInstance().isBluetoothOn()
    }

    val isConnected: Boolean get() {
        return device?.isConnected ?: false
    }

    fun getCache(): Cache? {
        val device = this.device
        return if(device != null && device.isConnected){
            Gimbal.getInstance().getCache(device as GimbalDevice)
        }else null
    }
}
