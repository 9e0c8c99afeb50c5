/*
 * Stand-in for cn.wandersnail.ble.callback.RequestFailedCallback (EasyBLE, a library no registry here
 * serves): the failure half of every request callback.
 */
package cn.wandersnail.ble.callback;

import cn.wandersnail.ble.Request;

public interface RequestFailedCallback {
    /**
     * @param failType   one of the Request.FAIL_TYPE_* values
     * @param gattStatus the GATT status, or 0 when the failure is not a GATT one
     * @param value      the value the request carried, if any
     */
    void onRequestFailed(Request request, int failType, int gattStatus, Object value);
}
