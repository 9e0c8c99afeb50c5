/*
 * Shows an update prompt that cannot be cancelled. It holds a content text and two buttons, and
 * the caller supplies the touch handling for both buttons. The constructor finds the three views
 * and gives the root a white background with 8dp rounded corners. The listener setters return the
 * dialog so calls can be chained.
 */
package com.telnevia.module_base.widget.dialog

import android.app.Activity
import android.graphics.Color
import android.widget.TextView

import cn.wandersnail.commons.helper.SolidDrawableBuilder
import cn.wandersnail.commons.util.UiUtils
import cn.wandersnail.widget.dialog.BaseDialog

import com.telnevia.module_base.R
import com.telnevia.module_base.widget.OnManTouchListener

/**
 *  更新弹窗
 */
open class AppUpdateDialog(activity: Activity): BaseDialog<AppUpdateDialog>(activity, R.layout.base_dialog_app_update) {
    private val tvVontent: TextView
    private val tvDisagree: TextView
    private val tvAgree: TextView

    init {
        tvVontent = view.findViewById(R.id.tv_content)
        tvDisagree = view.findViewById(R.id.tv_cancel)
        tvAgree = view.findViewById(R.id.tv_agree)

        val builder = SolidDrawableBuilder()
        builder.setNormalColor(Color.WHITE)
        builder.round(UiUtils.dp2pxF(8f).toFloat())
        val drawable = builder.build()
        view.setBackground(drawable)
        // Because the back key won't close the dialog, the listeners given to the two buttons are
        // what has to dismiss it.
        setCancelable(false)
    }

    fun setUpdateType(type: Int) {

    }

    /**
     * This attaches a touch listener, not a click listener, so the listener receives every raw
     * touch event and decides itself when a press counts.
     */
    fun setLeftOnTouchListener(listener: OnManTouchListener): AppUpdateDialog {
        tvDisagree.setOnTouchListener(listener)
        return this
    }

    fun setRightOnTouchListener(listener: OnManTouchListener): AppUpdateDialog {
        tvAgree.setOnTouchListener(listener)
        return this
    }

    fun setContent(content: String) {
        tvVontent.text = content
    }
}
