/*
 * Stand-in for cn.wandersnail.ble.ConnectionConfiguration (EasyBLE, a library no registry here
 * serves): how a Connection connects and reconnects.
 */
package cn.wandersnail.ble;

public class ConnectionConfiguration {
    private boolean autoReconnect = true;
    private int reconnectImmediatelyMaxTimes = 3;
    private int connectTimeoutMillis = 10000;
    private boolean useAutoConnect = false;

    public boolean getAutoReconnect() {
        return autoReconnect;
    }

    /** Reconnect on its own after an unrequested disconnection. */
    public void setAutoReconnect(boolean autoReconnect) {
        this.autoReconnect = autoReconnect;
    }

    public int getReconnectImmediatelyMaxTimes() {
        return reconnectImmediatelyMaxTimes;
    }

    /** Reconnect attempts made at once; later ones wait a little longer each time. */
    public void setReconnectImmediatelyMaxTimes(int times) {
        this.reconnectImmediatelyMaxTimes = times;
    }

    public int getConnectTimeoutMillis() {
        return connectTimeoutMillis;
    }

    public void setConnectTimeoutMillis(int millis) {
        this.connectTimeoutMillis = millis;
    }

    public boolean getUseAutoConnect() {
        return useAutoConnect;
    }

    /** The autoConnect argument of BluetoothDevice.connectGatt. */
    public void setUseAutoConnect(boolean useAutoConnect) {
        this.useAutoConnect = useAutoConnect;
    }
}
