/*
 * Runs Nordic DFU updates as a service, and names the activity its notification opens.
 */
package com.telnevia.lib.gimbal.ble.ota

import android.app.Activity
import no.nordicsemi.android.dfu.DfuBaseService

/**
 * Nordic DFU服务，通知点击后打开[NotificationActivity]
 */
class DfuService : DfuBaseService() {
    override fun getNotificationTarget(): Class<out Activity> {
        return NotificationActivity::class.java
    }
}
