/*
 * Stand-in for cn.wandersnail.ble.EventObserver (EasyBLE, a library no registry here serves): the
 * events EasyBLE publishes, by method name and parameter types, through its commons Observable.
 */
package cn.wandersnail.ble;

import java.util.UUID;

import cn.wandersnail.commons.observer.Observer;

public interface EventObserver extends Observer {
    default void onBluetoothAdapterStateChanged(int state) {
    }

    default void onConnectionStateChanged(Device device) {
    }

    /** @param failType 0 connection lost before service discovery, 1 service discovery failed */
    default void onConnectFailed(Device device, int failType) {
    }

    /** @param type 1 the link did not come up in time, 2 service discovery did not finish in time */
    default void onConnectTimeout(Device device, int type) {
    }

    default void onCharacteristicChanged(Device device, UUID service, UUID characteristic, byte[] value) {
    }

    default void onNotificationChanged(Request request, boolean isEnabled) {
    }

    default void onIndicationChanged(Request request, boolean isEnabled) {
    }

    default void onMtuChanged(Request request, int mtu) {
    }

    default void onCharacteristicRead(Request request, byte[] value) {
    }

    default void onCharacteristicWrite(Request request, byte[] value) {
    }

    default void onRequestFailed(Request request, int failType, int gattStatus, Object value) {
    }
}
