/*
 * Stand-in for cn.wandersnail.ble.DeviceCreator (EasyBLE, a library no registry here serves): turns a
 * scanned BluetoothDevice into the app's Device, or null to leave it out of the scan results.
 */
package cn.wandersnail.ble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanResult;

public interface DeviceCreator {
    Device create(BluetoothDevice device, ScanResult scanResult);
}
