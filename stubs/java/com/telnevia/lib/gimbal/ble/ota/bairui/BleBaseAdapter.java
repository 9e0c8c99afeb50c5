/*
 * Stand-in for BleBaseAdapter of the BaiRui BLE OTA SDK (a vendor library no registry here serves,
 * referenced from this package by BaiRuiUpdater), written from that caller alone. startOTA sends the
 * package over the device's OTA service (0000ff10, its one characteristic, written and notifying) in
 * a framing of its own that only the gimbal stand-in speaks: [1, size32] start, answered [1, 0];
 * [2, seq16, data] chunks, each answered with its sequence number; [3] end, answered [3, 0] when the
 * gimbal's check of the package holds, else [3, 1]. It reports progress after each chunk, then
 * success or failure. As no real gimbal speaks that framing, it links to the device through the
 * EasyBLE stand-in's seam for in-process peripherals (SimulatedPeripheral), not through GATT.
 */
package com.telnevia.lib.gimbal.ble.ota.bairui;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

import cn.wandersnail.ble.SimulatedPeripheral;

public class BleBaseAdapter {
    /** Failure codes: no device or OTA service; the device refused the package. */
    public static final int OTA_FAIL_NO_SERVICE = 1, OTA_FAIL_REFUSED = 2;
    private static final UUID OTA_SERVICE = UUID.fromString("0000ff10-0000-1000-8000-00805f9b34fb");
    private static final int CHUNK = 160;
    private static BleBaseAdapter instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final SimulatedPeripheral.Link link = (ch, value) -> handler.post(() -> onAnswer(ch, value));
    private BluetoothIBridgeOTA.Callback callback;
    private SimulatedPeripheral peripheral;
    private BluetoothGattCharacteristic channel;
    private byte[] firmware;
    private int sent;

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
        release();
        this.callback = callback;
        this.firmware = firmware;
        handler.post(() -> {
            if (this.callback != callback) return; // released meanwhile
            SimulatedPeripheral p = SimulatedPeripheral.find(device.getDevice().getAddress());
            BluetoothGattService service = null;
            if (p != null) for (BluetoothGattService s : p.getServices()) if (s.getUuid().equals(OTA_SERVICE)) service = s;
            if (service == null || service.getCharacteristics().isEmpty()) {
                fail(OTA_FAIL_NO_SERVICE);
                return;
            }
            peripheral = p;
            channel = service.getCharacteristics().get(0);
            p.attach(link);
            callback.onConnect();
            callback.onServiceDiscover();
            sent = 0;
            int size = firmware.length;
            write(new byte[]{1, (byte) size, (byte) (size >> 8), (byte) (size >> 16), (byte) (size >> 24)});
        });
    }

    /** The device's answer to the last frame: the next chunk, the end, or the result. */
    private void onAnswer(BluetoothGattCharacteristic ch, byte[] answer) {
        BluetoothIBridgeOTA.Callback cb = callback;
        if (cb == null || ch != channel || answer.length < 2) return;
        ch.setValue(answer);
        cb.onCharacteristicChanged(null, ch);
        boolean chunk = answer[0] == 2 && answer.length > 2;
        if (answer[0] == 1 && answer[1] != 0 || chunk && (answer[1] & 0xFF | (answer[2] & 0xFF) << 8) != sent / CHUNK
                || answer[0] == 3 && answer[1] != 0) {
            fail(OTA_FAIL_REFUSED);
            return;
        }
        if (answer[0] == 3) {
            cb.onOTASuccess();
            release();
            cb.onDisconnect();
            return;
        }
        if (chunk) {
            sent = Math.min(firmware.length, sent + CHUNK);
            cb.onOTAProgress(sent * 100 / firmware.length);
        }
        if (sent < firmware.length) {
            int seq = sent / CHUNK, size = Math.min(CHUNK, firmware.length - sent);
            byte[] frame = new byte[3 + size];
            frame[0] = 2;
            frame[1] = (byte) seq;
            frame[2] = (byte) (seq >> 8);
            System.arraycopy(firmware, sent, frame, 3, size);
            write(frame);
        } else {
            write(new byte[]{3});
        }
    }

    private void write(byte[] frame) {
        peripheral.write(channel, frame);
        BluetoothIBridgeOTA.Callback cb = callback;
        if (cb != null) cb.onCharacteristicWrite(null, channel, 0);
    }

    private void fail(int code) {
        BluetoothIBridgeOTA.Callback cb = callback;
        release();
        if (cb != null) cb.onOTAFail(code);
    }

    /** Stops an OTA in progress and drops the link; the adapter stays usable. */
    public void release() {
        callback = null;
        if (peripheral != null) peripheral.detach(link);
        peripheral = null;
        channel = null;
    }

    /** Releases the adapter and drops the shared instance. */
    public void destroy() {
        release();
        synchronized (BleBaseAdapter.class) {
            if (instance == this) instance = null;
        }
    }
}
