/*
 * Shared base for updaters that hand the device a download URL instead of the file. The URL loses
 * ":80/" once at construction. Wi-Fi and response timeouts run through runnables that count
 * failures in timeoutTimes. checkTimeoutTimes calls onFail once the count reaches TIMEOUT_TIMES.
 * waitingForConnection sets the waiting state before reconnecting.
 */
package com.telnevia.lib.gimbal.ota

import android.content.Context
import com.telnevia.lib.gimbal.entity.Firmware
import com.telnevia.lib.gimbal.transport.GimbalConnection
import com.telnevia.lib.gimbal.transport.GimbalDevice

/**
 * <pre>
 *     desc  : Send-Url mode updater base class
 * </pre>
 */
abstract class BaseSendUrlUpdater(
    context: Context,
    device: GimbalDevice,
    firmware: Firmware
) : BaseUpdater(context, device, firmware), SendUrlUpdater {

    companion object {
        const val TIMEOUT_TIMES = 5
    }

    /**
     * Empty when the firmware has no URL; every ":80/" is replaced, so host:80/path becomes
     * host/path.
     */
    protected val downloadUrl: String
    protected var hasConfiguredWifi = false
    protected var timeoutTimes = 0

    // 连接wifi超时runnable
    protected val wifiConnectTimeoutRunnable = Runnable {
        loge("wifi连接超时")
        hasConfiguredWifi = false
        // With timeoutTimes 3, 3+1<5 and checkTimeoutTimes raises it to 4 and returns true, so the
        // callback hears onWifiConnectTimeout on the main thread; at 4 the else branch runs and
        // fails.
        if (timeoutTimes + 1 < TIMEOUT_TIMES && checkTimeoutTimes()) {
            if (callback is SendUrlUpdater.Callback) {
                postToMain { (callback as SendUrlUpdater.Callback).onWifiConnectTimeout() }
            }
        } else {
            timeoutTimes++
            onFail(getFailTypeString(context, FAIL_TYPE_UNABLE_TO_CONNECT_WIFI))
        }
    }

    // 加载进度、错误码请求超时runnable
    protected val progressOrErrorRespTimeoutRunnable = Runnable {
        onFail("进度或错误码应答超时")
    }

    init {
        // 删除url中的80端口号
        downloadUrl = firmware.getUrl()?.replace(":80/", "/") ?: ""
    }

    /**
     * 判断超时次数
     * @return true 继续重试，false 重试次数超过限定，执行fail
     */
    protected fun checkTimeoutTimes(): Boolean {
        // Every call counts; with TIMEOUT_TIMES 5 the fifth call calls onFail and returns false.
        timeoutTimes++
        if (timeoutTimes >= TIMEOUT_TIMES) {
            onFail(getFailTypeString(
                context,
                FAIL_TYPE_NO_RESPONSE_TIMES_LIMIT
            ))
        }
        return timeoutTimes < TIMEOUT_TIMES
    }

    /**
     * 处理应答超时
     */
    protected fun handleRespTimeoutRunnable(log: String, func: () -> Unit) {
        loge(log)
        // func runs only while retries remain; otherwise checkTimeoutTimes has already reported
        // the failure.
        if (checkTimeoutTimes()) {
            func.invoke()
        }
    }

    protected fun waitingForConnection(connection: GimbalConnection?) {
        // 等待连接
        state = STATE_WAITING_FOR_CONNECTION
        // Same reconnect rule as file updaters: released or null connection goes through the
        // available communicator, else the existing connection connects.
        if (device.getGimbalConnectionState() == GimbalDevice.STATE_RELEASED || connection == null) {
            // Reconnect through the available communicator
            var holder = gimbal.availableCommunicatorHolder
            holder?.communicator?.createAndConnect(device, true)
        } else {
            connection.connect()
        }
    }
}
