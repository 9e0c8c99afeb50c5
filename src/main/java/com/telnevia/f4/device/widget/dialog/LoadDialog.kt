/*
 * A non-cancelable loading dialog with a tinted indicator and a message that can be hidden. It
 * extends AutoDismissDialog, so a subclass can attach an auto-dismiss controller. Setters restyle
 * the background, text and indicator after construction, and setText returns the dialog so calls
 * can be chained. Through Rotatable, rotate turns the whole content view to a given angle.
 */
package com.telnevia.f4.device.widget.dialog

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
import com.telnevia.f4.device.R
import com.wang.avi.AVLoadingIndicatorView

open class LoadDialog(activity: Activity) : AutoDismissDialog(activity, R.layout.dialog_load), Rotatable {

    private val indicator: AVLoadingIndicatorView = view.findViewById(R.id.indicator)
    private val tvMsg: TextView = view.findViewById(R.id.tvMsg)
    /**
     * -1 means no rotation has been applied yet, so the first rotate call, even rotate(0), sets
     * the view rotation.
     */
    private var currentRotation = -1

    init {
        setSize(UiUtils.dp2px(320f), UiUtils.dp2px(400f))
        setIndicatorColor(ContextCompat.getColor(activity, R.color.text_color_blue))
        indicator.show()
        view.background = SolidDrawableBuilder().apply {
            setNormalColor(Color.parseColor("#ffeff0f4"))
            round(UiUtils.dp2pxF(8f))
        }.build()
        setCancelable(false)
        // Starts with an empty message, which setText turns into a hidden message view.
        setText("")
    }

    fun setBackgroundColor(@ColorInt color: Int) {
        // The drawable is rebuilt with the same 8 dp corners as in init, so changing the color
        // keeps the rounded shape.
        view.background = SolidDrawableBuilder().apply {
            setNormalColor(color)
            round(UiUtils.dp2pxF(8f))
        }.build()
    }

    fun setText(@StringRes resId: Int): LoadDialog {
        tvMsg.setText(resId)
        // Visibility is worked out from the view's resulting text, so an empty resource hides the
        // message just as an empty CharSequence does.
        tvMsg.visibility = if (TextUtils.isEmpty(tvMsg.text.toString())) View.GONE else View.VISIBLE
        return this
    }

    fun setText(text: CharSequence): LoadDialog {
        tvMsg.text = text
        tvMsg.visibility = if (TextUtils.isEmpty(tvMsg.text.toString())) View.GONE else View.VISIBLE
        return this
    }

    fun setTextColor(@ColorInt color: Int) {
        tvMsg.setTextColor(color)
    }

    fun setIndicatorColor(@ColorInt color: Int) {
        indicator.setIndicatorColor(color)
    }

    fun setIndicator(indicatorName: String) {
        indicator.setIndicator(indicatorName)
    }

    override fun rotate(rotation: Int) {
        // Skips the view update when the angle is unchanged. For example, calling rotate(90) twice
        // sets the rotation only once.
        if (rotation != currentRotation) {
            currentRotation = rotation
            view.rotation = rotation.toFloat()
        }
    }
}
