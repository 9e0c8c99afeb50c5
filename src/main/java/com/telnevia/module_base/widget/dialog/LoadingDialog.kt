/*
 * Shows a 160dp square loading box that cannot be cancelled. It has an animated indicator tinted
 * with colorPrimary and an optional message below it. The constructor starts the indicator and
 * hides the message. Both setText overloads keep the message visible only while it holds text, and
 * setBackgroundColor swaps the fill while keeping the rounded corners.
 */
package com.telnevia.module_base.widget.dialog

import android.app.Activity
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

import cn.wandersnail.commons.helper.SolidDrawableBuilder
import cn.wandersnail.commons.util.UiUtils
import cn.wandersnail.widget.dialog.BaseDialog

import com.telnevia.module_base.R
import com.wang.avi.AVLoadingIndicatorView

open class LoadingDialog(activity: Activity): BaseDialog<LoadingDialog>(activity, R.layout.loading_dialog) {
    private val indicator: AVLoadingIndicatorView = view.findViewById(R.id.indicator)
    private val tvMsg: TextView = view.findViewById(R.id.tvMsg)

    init {
        setSize(UiUtils.dp2px(160f), UiUtils.dp2px(160f))
        setIndicatorColor(ContextCompat.getColor(activity, R.color.colorPrimary))
        indicator.show()

        val builder = SolidDrawableBuilder()
        builder.setNormalColor(Color.WHITE)
        builder.round(UiUtils.dp2pxF(8f).toFloat())
        val drawable = builder.build()
        view.setBackground(drawable)
        setCancelable(false)

        // An empty string makes the message GONE, so the dialog shows only the indicator until it
        // is given non-empty text.
        setText("")
    }

    /**
     * This builds a new drawable in the given color with the same 8dp radius, replacing the white
     * background set in init.
     */
    fun setBackgroundColor(color: Int): LoadingDialog {
        val builder = SolidDrawableBuilder()
        builder.setNormalColor(color)
        builder.round(UiUtils.dp2pxF(8f).toFloat())
        val drawable = builder.build()
        view.setBackground(drawable)
        return this
    }

    fun setText(@StringRes resId: Int): LoadingDialog {
        tvMsg.setText(resId)
        // Visibility is judged on the text the view holds after the resource lookup, so a resource
        // that resolves to an empty string hides the message just like setText("").
        tvMsg.visibility = if (TextUtils.isEmpty(tvMsg.text.toString())) View.GONE else View.VISIBLE
        return this
    }

    fun setText(text: CharSequence): LoadingDialog {
        tvMsg.text = text
        tvMsg.visibility = if (TextUtils.isEmpty(tvMsg.text.toString())) View.GONE else View.VISIBLE
        return this
    }

    /**
     * Unlike the setText overloads, this setter and the two indicator setters return nothing, so
     * they cannot be chained.
     */
    fun setTextColor(@ColorInt color: Int) {
        tvMsg.setTextColor(color)
    }

    fun setIndicatorColor(@ColorInt color: Int) {
        indicator.setIndicatorColor(color)
    }

    fun setIndicator(indicatorName: String) {
        indicator.setIndicator(indicatorName)
    }
}
