/*
 * Shows a cancelable notice almost as wide as the screen. Its OK button asks the ConnectViewModel
 * to start scanning again and then closes. The close icon only dismisses the dialog.
 */
package com.telnevia.f4.device.ui.main

import android.app.Activity
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import cn.wandersnail.commons.util.UiUtils
import cn.wandersnail.widget.dialog.BaseDialog
import com.telnevia.f4.device.R
import com.telnevia.f4.device.ui.connect.ble.viewmodel.ConnectViewModel

class NoDeviceFoundDialog(activity: Activity, viewModel: ConnectViewModel) :
    BaseDialog<NoDeviceFoundDialog>(activity, R.layout.no_deivce_found_dialog) {
    init {
        // The width is the screen width minus 30dp converted to pixels, and the height wraps the
        // content.
        setSize(UiUtils.getDisplayScreenWidth() - UiUtils.dp2px(30f), WindowManager.LayoutParams.WRAP_CONTENT)
        setCancelable(true)
        view.findViewById<TextView>(R.id.tvOk).setOnClickListener {
            viewModel.startScan()
            dismiss()
        }
        view.findViewById<ImageView>(R.id.iv_dismiss).setOnClickListener {
            dismiss()
        }
    }
}
