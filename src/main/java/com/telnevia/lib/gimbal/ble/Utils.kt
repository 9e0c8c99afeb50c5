/*
 * Maps EasyBLE connection states to Gimbal state codes: DISCONNECTED to 3, SERVICE_DISCOVERED to
 * 2, RELEASED to 4, and every other state to 1.
 */
package com.telnevia.lib.gimbal.ble

import cn.wandersnail.ble.ConnectionState

object Utils {

    /**
     * 将[ConnectionState]转换成Gimbal的连接状态值
     *
     * @param state [ConnectionState]
     */
    fun toGimbalConnectionState(state: ConnectionState): Int = when (state) {
        ConnectionState.DISCONNECTED -> 3
        ConnectionState.SERVICE_DISCOVERED -> 2
        ConnectionState.RELEASED -> 4
        else -> 1
    }
}
