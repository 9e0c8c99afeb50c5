/*
 * Stand-in for cn.wandersnail.ble.callback.ReadCharacteristicCallback (EasyBLE, a library no registry
 * here serves).
 */
package cn.wandersnail.ble.callback;

import cn.wandersnail.ble.Request;

public interface ReadCharacteristicCallback extends RequestFailedCallback {
    void onCharacteristicRead(Request request, byte[] value);
}
