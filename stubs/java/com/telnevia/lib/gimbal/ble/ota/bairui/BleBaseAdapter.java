/*
 * Stand-in for BleBaseAdapter of the BaiRui BLE OTA SDK (a vendor library no registry here serves,
 * referenced from this package by BaiRuiUpdater). The vendor's OTA transfer protocol is not
 * available, so startOTA connects nothing and reports OTA_FAIL_NOT_SUPPORTED through the callback.
 */
package com.telnevia.lib.gimbal.ble.ota.bairui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class BleBaseAdapter {
    public static final int OTA_FAIL_NOT_SUPPORTED = -1;
    private static BleBaseAdapter instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BluetoothIBridgeOTA.Callback callback;

    private BleBaseAdapter() {
    }

    /**
     * The shared adapter; with a null context only an existing one is returned (or null).
     */
    public static synchronized BleBaseAdapter sharedInstance(Context context) {
        if (instance == null && context != null) instance = new BleBaseAdapter();
        return instance;
    }

    public void startOTA(MyBluetoothDevice device, byte[] firmware, BluetoothIBridgeOTA.Callback callback) {
        this.callback = callback;
        handler.post(() -> {
            BluetoothIBridgeOTA.Callback cb = this.callback;
            if (cb != null) cb.onOTAFail(OTA_FAIL_NOT_SUPPORTED);
        });
    }

    /** Stops an OTA in progress; the adapter stays usable. */
    public void release() {
        callback = null;
    }

    /** Releases the adapter and drops the shared instance. */
    public void destroy() {
        release();
        synchronized (BleBaseAdapter.class) {
            if (instance == this) instance = null;
        }
    }
}
