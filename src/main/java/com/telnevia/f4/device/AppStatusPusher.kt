/*
 * Periodically sends the app's status (a fixed app code, the foreground flag and the album-open
 * flag) to the connected gimbal through the module's push requester. A timer calls pushAppStatus
 * while isEnabled is true, and GimbalModule also calls it directly when the album state changes.
 * Nothing is sent while a firmware update is running. Once the app has been in the background for
 * more than a second, sending stops if the device reports that it cannot parse the status.
 */
package com.telnevia.f4.device

import cn.wandersnail.commons.base.entity.AbstractTimer
import com.telnevia.lib.gimbal.data.AppStatus
import com.telnevia.module_base.base.BaseApplication

class AppStatusPusher private constructor(private val module: GimbalModule) {
    private val timer = object : AbstractTimer(false) {
        override fun onTick() {
            pushAppStatus()
        }
    }
    val appStatus = AppStatus().apply {
        app = 4
    }
    /**
     * The setter starts the timer only when it is not already running, so enabling twice does not
     * start a second timer. Disabling stops it.
     */
    var isEnabled = false
        set(value) {
            if (value) {
                if (!timer.isRunning) {
                    timer.start(250, 1000)
                }
            } else if (timer.isRunning) {
                timer.stop()
            }
            field = value
        }
    private var latestSendTime = 0L

    fun pushAppStatus() {
        if (module.isUpdating()) {
            return
        }
        appStatus.foreground = BaseApplication.getInstance().isOnForeground
        // latestSendTime records when the app was first seen in the background, and 0 means
        // foreground. Example: the app goes to the background and the tick at 10000 ms stores
        // 10000 and still sends. At 11500 ms the gap is 1500 > 1000, so the device property is
        // checked.
        if (appStatus.foreground) {
            latestSendTime = 0
        } else if (latestSendTime == 0L) {
            latestSendTime = System.currentTimeMillis()
        } else {
            if (System.currentTimeMillis() - latestSendTime > 1000) { //切到后台1S后，设备不支持解析APP状态时不再发送
                // If the device has no parsed app-status property yet, this block does nothing and
                // the status is still sent.
                module.getLatestDevice()?.properties?.appStatusProperty?.let { property ->
                    //如果已经从数据中解析出了APP状态属性
                    if (!property.supportParse) {
                        return
                    }
                }
            }
        }
        module.getPushRequester().pushAppStatus(appStatus)
    }

    companion object {
        private var instance: AppStatusPusher? = null

        /**
         * The module argument is used only on the first call. Later calls return the existing
         * pusher whatever module they pass.
         */
        fun getInstance(module: GimbalModule): AppStatusPusher {
            if (instance == null) {
                synchronized(AppStatusPusher::class.java) {
                    if (instance == null) {
                        instance =AppStatusPusher(module)
                    }
                }
            }
            return instance!!
        }
    }
}
