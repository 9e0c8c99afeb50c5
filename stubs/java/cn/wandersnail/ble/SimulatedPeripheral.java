/*
 * Seam of the EasyBLE stand-in (no part of the library it stands for): a BLE peripheral that lives in
 * this process, for hosts where BluetoothGatt cannot connect (a JVM under Robolectric). EasyBLE's scan
 * also reports every registered peripheral, with its advertisement; a Connection to one talks to it
 * in-process: its services stand for the discovered ones, writes, reads and CCCD writes go to it, and
 * what it notifies comes back as onCharacteristicChanged. Another stand-in's central (the BaiRui OTA
 * SDK's) may link to one the same way: find, attach, write, detach.
 */
package cn.wandersnail.ble;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class SimulatedPeripheral {
    private static final Map<String, SimulatedPeripheral> registry = new ConcurrentHashMap<>();

    private final String address;
    private final String name;
    private volatile Link link;

    /** @param address a MAC address, e.g. "C0:FF:EE:00:00:01" */
    protected SimulatedPeripheral(String address, String name) {
        this.address = address;
        this.name = name;
    }

    public static void register(SimulatedPeripheral peripheral) {
        registry.put(peripheral.address, peripheral);
    }

    public static void unregister(SimulatedPeripheral peripheral) {
        registry.remove(peripheral.address, peripheral);
    }

    static Collection<SimulatedPeripheral> registered() {
        return new ArrayList<>(registry.values());
    }

    public static SimulatedPeripheral find(String address) {
        return address == null ? null : registry.get(address);
    }

    public String getAddress() {
        return address;
    }

    public String getName() {
        return name;
    }

    /** The advertisement: the flags, then the complete local name (AD type 9). */
    byte[] advertisement() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{2, 0x01, 0x06}, 0, 3);
        byte[] n = name.getBytes();
        out.write(n.length + 1);
        out.write(0x09);
        out.write(n, 0, n.length);
        return out.toByteArray();
    }

    /** Its GATT services, with a CCCD on every characteristic that notifies or indicates. */
    public abstract List<BluetoothGattService> getServices();

    /** One package written to the characteristic by a central that is not EasyBLE's. */
    public void write(BluetoothGattCharacteristic characteristic, byte[] value) {
        onWrite(characteristic, value);
    }

    /** One package written to the characteristic by the central. */
    protected abstract void onWrite(BluetoothGattCharacteristic characteristic, byte[] value);

    /** The value read from the characteristic, or null when it cannot be read. */
    protected byte[] onRead(BluetoothGattCharacteristic characteristic) {
        return null;
    }

    protected void onNotificationChanged(BluetoothGattCharacteristic characteristic, boolean enabled) {
    }

    /** The central connected (true) or dropped the link (false). */
    protected void onConnectionChanged(boolean connected) {
    }

    /** Notifies the connected central; false when none is connected. */
    protected boolean notify(BluetoothGattCharacteristic characteristic, byte[] value) {
        Link l = link;
        if (l == null) return false;
        l.notify(characteristic, value);
        return true;
    }

    public interface Link {
        void notify(BluetoothGattCharacteristic characteristic, byte[] value);
    }

    public void attach(Link link) {
        this.link = link;
        onConnectionChanged(true);
    }

    public void detach(Link link) {
        if (this.link != link) return;
        this.link = null;
        onConnectionChanged(false);
    }
}
