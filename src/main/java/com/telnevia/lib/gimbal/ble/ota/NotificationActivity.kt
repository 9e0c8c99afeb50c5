/*
 * Provides an activity that does nothing visible: onCreate finishes it right after the base setup.
 */
package com.telnevia.lib.gimbal.ble.ota

import android.app.Activity
import android.os.Bundle

/**
 * 内容为空，启动后立即关闭
 */
class NotificationActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        finish()
    }
}
