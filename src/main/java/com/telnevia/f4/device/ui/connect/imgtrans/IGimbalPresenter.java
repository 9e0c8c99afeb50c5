package com.telnevia.f4.device.ui.connect.imgtrans;

import cn.wandersnail.ble.EasyBLE;

import com.telnevia.lib.gimbal.Gimbal;
import com.telnevia.lib.gimbal.ble.BleDevice;
import com.telnevia.lib.gimbal.ble.BleManager;
import com.telnevia.lib.gimbal.entity.Cache;
import com.telnevia.lib.gimbal.request.RequesterProvider;
import com.telnevia.lib.gimbal.transport.GimbalDevice;

/**
 * Every default method looks up BleManager's latest device on each call, so results follow
 * whichever device that is at call time. A Java interface, so that Kotlin implementers read
 * getDevice()/isConnected() also as the properties device/isConnected.
 */
public interface IGimbalPresenter {
    default BleDevice getDevice() {
        return BleManager.INSTANCE.getLatestDevice();
    }

    default RequesterProvider getRequesterProvider() {
        return Gimbal.Companion.getInstance().getRequesterProvider((GimbalDevice) getDevice());
    }

    default boolean isBluetoothEnabled() {
        return EasyBLE.getInstance().isBluetoothOn();
    }

    default boolean isConnected() {
        BleDevice device = getDevice();
        return device != null && device.isConnected();
    }

    default Cache getCache() {
        BleDevice device = getDevice();
        // Returns null both when there is no device and when it is not connected.
        if (device != null && device.isConnected()) {
            return Gimbal.Companion.getInstance().getCache(device);
        }
        return null;
    }
}
