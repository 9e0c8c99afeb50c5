/*
 * Update callback that also receives the raw GATT characteristic changes and write results, each
 * write with its Android GATT status code, while an update runs.
 */
package com.telnevia.lib.gimbal.ble.ota;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import com.telnevia.lib.gimbal.ota.Updater;

/**
 * 同时接收升级过程中原始GATT事件的回调
 */
public interface OtaIncludeOriginDataCallback extends Updater.Callback {
    void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic);

    void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status);
}
