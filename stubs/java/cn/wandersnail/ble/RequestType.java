/*
 * Stand-in for cn.wandersnail.ble.RequestType (EasyBLE, a library no registry here serves): what a
 * Request does on the GATT.
 */
package cn.wandersnail.ble;

public enum RequestType {
    SET_NOTIFICATION, SET_INDICATION, READ_CHARACTERISTIC, WRITE_CHARACTERISTIC, CHANGE_MTU
}
