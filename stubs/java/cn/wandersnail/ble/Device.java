/*
 * Stand-in for cn.wandersnail.ble.Device (EasyBLE, a library no registry here serves): a scanned BLE
 * device, its name and its connection state; equal when the addresses are.
 */
package cn.wandersnail.ble;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.os.Parcelable;

public class Device implements Parcelable {
    private final BluetoothDevice originDevice;
    private String name = "";
    private String address;
    private int rssi = -120;
    ConnectionState connectionState = ConnectionState.DISCONNECTED;

    public Device(BluetoothDevice originDevice) {
        this.originDevice = originDevice;
        this.address = originDevice.getAddress();
        try {
            String n = originDevice.getName();
            if (n != null) name = n;
        } catch (SecurityException ignored) {
            // no BLUETOOTH_CONNECT permission: the name stays empty
        }
    }

    public BluetoothDevice getOriginDevice() {
        return originDevice;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name == null ? "" : name;
    }

    public String getAddress() {
        return address;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public ConnectionState getConnectionState() {
        return connectionState;
    }

    /** Connected from the link coming up until it drops, services discovered or not. */
    public boolean isConnected() {
        return connectionState == ConnectionState.CONNECTED || connectionState == ConnectionState.SERVICE_DISCOVERING
                || connectionState == ConnectionState.SERVICE_DISCOVERED;
    }

    public boolean isDisconnected() {
        return connectionState == ConnectionState.DISCONNECTED || connectionState == ConnectionState.RELEASED;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Device && address != null && address.equals(((Device) o).address);
    }

    @Override
    public int hashCode() {
        return address == null ? 0 : address.hashCode();
    }

    @Override
    public String toString() {
        return "Device{name='" + name + "', address='" + address + "', state=" + connectionState + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** Writes the BluetoothDevice first, then the fields that readFromParcel reads back. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(originDevice, flags);
        dest.writeString(name);
        dest.writeString(address);
        dest.writeInt(rssi);
        dest.writeString(connectionState.name());
    }

    /** Reads what writeToParcel wrote after the BluetoothDevice (which the constructor took). */
    public void readFromParcel(Parcel in) {
        name = in.readString();
        address = in.readString();
        rssi = in.readInt();
        connectionState = ConnectionState.valueOf(in.readString());
    }

    public static final Creator<Device> CREATOR = new Creator<Device>() {
        @Override
        public Device createFromParcel(Parcel source) {
            Device device = new Device(source.readParcelable(BluetoothDevice.class.getClassLoader()));
            device.readFromParcel(source);
            return device;
        }

        @Override
        public Device[] newArray(int size) {
            return new Device[size];
        }
    };
}
