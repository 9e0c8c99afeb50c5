/*
 * Touch listener whose click callback opens the gimbal control screen through ARouterManager; no
 * other touch callback is overridden here.
 */
package com.telnevia.f4.device.ui.connect.camera.activity

import android.view.MotionEvent
import android.view.View

import com.telnevia.module_base.manager.ARouterManager
import com.telnevia.module_base.widget.OnManTouchListener

internal class GimbalControlTouchListener : OnManTouchListener() {
    override fun onActionClick(v: View, event: MotionEvent) {
        ARouterManager.startGimbalControlActivity()
    }
}
