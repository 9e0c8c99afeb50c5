/*
 * Shows a centred dialog, 80% as wide as the shorter screen side, with two buttons: cancel only
 * closes it, and confirm opens the firmware info screen through ARouterManager and then closes.
 * setMsg replaces the message text after construction.
 */
package com.telnevia.f4.device.ui.main

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.appcompat.widget.AppCompatTextView
import cn.wandersnail.widget.WidgetUtils
import cn.wandersnail.widget.dialog.BaseDialog
import com.telnevia.f4.device.R
import com.telnevia.module_base.manager.ARouterManager
import kotlin.math.min

/**
 * @Description: 检测到新固件版本提醒对话框
 */
class FirmwareNewVersionDialog(activity: Activity) :
    BaseDialog<FirmwareNewVersionDialog>(activity, R.layout.dialog_firmware_new_version) {

    private val mTitle: AppCompatTextView
    private val mMsg: AppCompatTextView

    init {
        setAnimation(R.style.DialogAnimFromBottom)
        setGravity(Gravity.CENTER)
        val rootView = view
        rootView.apply {
            findViewById<View>(R.id.tvNegative).setOnClickListener {
                dismiss()
            }
            findViewById<View>(R.id.tvPositive).setOnClickListener {
                // The firmware info screen is opened first and the dialog closes afterwards.
                ARouterManager.startFirmwareInfoActivity()
                dismiss()
            }
            mTitle = findViewById(R.id.tvTitle)
            mMsg = findViewById(R.id.tvMsg)
        }

        // The shorter display side is used, so the width is the same in portrait and landscape.
        // For example, 1080x2340 gives 1080 * 0.8 = 864 px, truncated by toInt. The height wraps
        // the content.
        setSize(
            (min(
                WidgetUtils.getDisplayScreenWidth(activity),
                WidgetUtils.getDisplayScreenHeight(activity)
            ) * 0.8).toInt(), WindowManager.LayoutParams.WRAP_CONTENT
        )
    }

    fun setMsg(msg: String){
        mMsg.text = msg
    }
}
