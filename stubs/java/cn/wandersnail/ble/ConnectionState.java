/*
 * Stand-in for cn.wandersnail.ble.ConnectionState (EasyBLE, a library no registry here serves): the
 * stages of a GATT connection.
 */
package cn.wandersnail.ble;

public enum ConnectionState {
    DISCONNECTED, CONNECTING, SCANNING_FOR_RECONNECTION, CONNECTED, SERVICE_DISCOVERING, SERVICE_DISCOVERED, RELEASED
}
