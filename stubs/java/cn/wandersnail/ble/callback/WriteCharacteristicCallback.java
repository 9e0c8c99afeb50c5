/*
 * Stand-in for cn.wandersnail.ble.callback.WriteCharacteristicCallback (EasyBLE, a library no registry
 * here serves): called once the whole value, in all its packages, is written.
 */
package cn.wandersnail.ble.callback;

import cn.wandersnail.ble.Request;

public interface WriteCharacteristicCallback extends RequestFailedCallback {
    void onCharacteristicWrite(Request request, byte[] value);
}
