/*
 * Stand-in for cn.wandersnail.ble.callback.ScanListener (EasyBLE, a library no registry here serves).
 */
package cn.wandersnail.ble.callback;

import cn.wandersnail.ble.Device;

public interface ScanListener {
    int ERROR_LACK_LOCATION_PERMISSION = 0;
    int ERROR_LOCATION_SERVICE_CLOSED = 1;
    int ERROR_SCAN_FAILED = 2;

    void onScanStart();

    void onScanStop();

    /** @param isConnectedBySys whether the device came from the system's connected list, not a scan */
    void onScanResult(Device device, boolean isConnectedBySys);

    void onScanError(int errorCode, String errorMsg);
}
