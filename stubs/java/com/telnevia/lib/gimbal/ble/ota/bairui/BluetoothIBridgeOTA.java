/*
 * Stand-in for BluetoothIBridgeOTA of the BaiRui BLE OTA SDK (a vendor library no registry here
 * serves, referenced from this package by BaiRuiUpdater): the OTA progress callback.
 */
package com.telnevia.lib.gimbal.ble.ota.bairui;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

public class BluetoothIBridgeOTA {
    public interface Callback {
        void onConnect();

        void onServiceDiscover();

        void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic);

        void onOTASuccess();

        void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status);

        void onOTAProgress(int progress);

        void onDisconnect();

        void onOTAFail(int code);
    }
}
