/*
 * A fixed-size, non-cancelable loading dialog with a blue spinning indicator, an optional message
 * and a cancel button. Setting the text also decides whether the message view is shown.
 */
package com.telnevia.f4.device.widget.dialog

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import cn.wandersnail.commons.helper.SolidDrawableBuilder
import cn.wandersnail.commons.util.UiUtils
import com.telnevia.f4.device.R
import com.wang.avi.AVLoadingIndicatorView

class CancelableLoadDialog(activity: Activity) : MyBaseDialog<CancelableLoadDialog>(activity, R.layout.dialog_cancelabl_load) {

    private val tvMsg = view.findViewById<TextView>(R.id.tvMsg)!!

    init {
        // The 200 x 200 dp size is converted to pixels for the current screen density.
        setSize(UiUtils.dp2px(200f), UiUtils.dp2px(200f))
        view.background = SolidDrawableBuilder().apply {
            setNormalColor(Color.WHITE)
            round(UiUtils.dp2pxF(8f))
        }.build()
        val indicator = view.findViewById<AVLoadingIndicatorView>(R.id.indicator)!!
        indicator.setIndicatorColor(ContextCompat.getColor(activity, R.color.text_color_blue))
        indicator.show()
        setCancelable(false)
        // After setCancelable(false) above, this button is the way the dialog offers the user to
        // cancel.
        view.findViewById<View>(R.id.tvCancel).setOnClickListener {
            cancel()
        }
    }

    fun setText(@StringRes resId: Int) {
        tvMsg.setText(resId)
        // The message view is hidden when the resulting text is empty, so an empty string resource
        // leaves only the indicator and the button.
        tvMsg.visibility = if (tvMsg.text.isNotEmpty()) View.VISIBLE else View.GONE
    }

    fun setText(text: CharSequence) {
        tvMsg.text = text
        tvMsg.visibility = if (tvMsg.text.isNotEmpty()) View.VISIBLE else View.GONE
    }
}
