/*
 * Stand-in for MyBluetoothDevice of the BaiRui BLE OTA SDK (a vendor library no registry here
 * serves, referenced from this package by BaiRuiUpdater): a BluetoothDevice with its link type.
 */
package com.telnevia.lib.gimbal.ble.ota.bairui;

import android.bluetooth.BluetoothDevice;

public class MyBluetoothDevice {
    public static final int DEVICE_TYPE_CLASSIC = 0;
    public static final int DEVICE_TYPE_BLE = 1;

    private final BluetoothDevice device;
    private int deviceType = DEVICE_TYPE_CLASSIC;

    public MyBluetoothDevice(BluetoothDevice device) {
        this.device = device;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }
}
