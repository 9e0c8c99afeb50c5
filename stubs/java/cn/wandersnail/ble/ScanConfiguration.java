/*
 * Stand-in for cn.wandersnail.ble.ScanConfiguration (EasyBLE, a library no registry here serves).
 */
package cn.wandersnail.ble;

import android.bluetooth.le.ScanSettings;

public class ScanConfiguration {
    private ScanSettings scanSettings;
    private int rssiLowLimit = -120;
    private boolean acceptSysConnectedDevice;
    private boolean onlyAcceptBleDevice;
    private int scanPeriodMillis = 10000;

    public ScanSettings getScanSettings() {
        return scanSettings;
    }

    public void setScanSettings(ScanSettings scanSettings) {
        this.scanSettings = scanSettings;
    }

    public int getRssiLowLimit() {
        return rssiLowLimit;
    }

    /** Scan results weaker than this are dropped. */
    public void setRssiLowLimit(int rssiLowLimit) {
        this.rssiLowLimit = rssiLowLimit;
    }

    public boolean getAcceptSysConnectedDevice() {
        return acceptSysConnectedDevice;
    }

    /** Also report the devices the system holds a GATT connection to when a scan starts. */
    public void setAcceptSysConnectedDevice(boolean accept) {
        this.acceptSysConnectedDevice = accept;
    }

    public boolean isOnlyAcceptBleDevice() {
        return onlyAcceptBleDevice;
    }

    public void setOnlyAcceptBleDevice(boolean only) {
        this.onlyAcceptBleDevice = only;
    }

    public int getScanPeriodMillis() {
        return scanPeriodMillis;
    }
}
