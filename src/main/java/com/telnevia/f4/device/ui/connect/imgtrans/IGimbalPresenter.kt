package com.telnevia.f4.device.ui.connect.imgtrans

import cn.wandersnail.ble.EasyBLE

import com.telnevia.lib.gimbal.Gimbal
import com.telnevia.lib.gimbal.ble.BleDevice
import com.telnevia.lib.gimbal.ble.BleManager
import com.telnevia.lib.gimbal.entity.Cache
import com.telnevia.lib.gimbal.request.RequesterProvider
import com.telnevia.lib.gimbal.transport.GimbalDevice

/**
 * Every default method looks up BleManager's latest device on each call, so results follow
 * whichever device that is at call time.
 */
interface IGimbalPresenter {
    fun getDevice(): BleDevice? {
        return BleManager.getLatestDevice()
    }

    fun getRequesterProvider(): RequesterProvider {
        return Gimbal.getInstance().getRequesterProvider(getDevice() as GimbalDevice?)
    }

    fun isBluetoothEnabled(): Boolean {
        return EasyBLE.getInstance().isBluetoothOn()
    }

    fun isConnected(): Boolean {
        return getDevice()?.isConnected ?: false
    }

    fun getCache(): Cache? {
        val device = getDevice()
        // Returns null both when there is no device and when it is not connected.
        return if(device != null && device.isConnected){
            Gimbal.getInstance().getCache(device as GimbalDevice?)
        }else null
    }
}
