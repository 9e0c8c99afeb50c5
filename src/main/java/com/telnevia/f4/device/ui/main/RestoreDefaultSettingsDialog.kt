/*
 * A full-width bottom sheet, 114dp tall, that asks the DeviceViewModel to restore default
 * settings. Pressing OK hides the button, shows a progress bar and sends the request. After a
 * fixed two-second delay it brings the button back and shows a toast. The sheet stays open until
 * the close icon is used.
 */
package com.telnevia.f4.device.ui.main

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.widget.ProgressBar
import cn.wandersnail.commons.util.ToastUtils
import cn.wandersnail.commons.util.UiUtils
import cn.wandersnail.widget.dialog.BaseDialog
import com.telnevia.f4.device.R
import com.telnevia.f4.device.ui.connect.ble.viewmodel.DeviceViewModel

/**
 * @Description: 恢复默认设置弹框
 */
class RestoreDefaultSettingsDialog(activity: Activity, viewModel: DeviceViewModel) :
    BaseDialog<RestoreDefaultSettingsDialog>(activity, R.layout.restore_default_settings_dialog) {
    init {
        setSize(UiUtils.getDisplayScreenWidth(), UiUtils.dp2px(114f))
        setAnimation(R.style.DialogAnimFromBottom)
        setGravity(Gravity.BOTTOM)
        view.findViewById<View>(R.id.ivClose).setOnClickListener {
            dismiss()
        }
        val progressBar = view.findViewById<ProgressBar>(R.id.progressBar)
        view.findViewById<View>(R.id.tvOk).setOnClickListener {
            progressBar.visibility = View.VISIBLE
            it.visibility = View.INVISIBLE
            viewModel.restoreTheDefaultSettings()
            // The UI reset is timed by a 2000 ms delay, not by any result from
            // restoreTheDefaultSettings. Here "it" is the OK button captured by the click lambda.
            view.postDelayed({
                progressBar.visibility = View.GONE
                it.visibility = View.VISIBLE
                ToastUtils.showShort(R.string.default_settings_restored)
            }, 2000)
        }
    }
}
