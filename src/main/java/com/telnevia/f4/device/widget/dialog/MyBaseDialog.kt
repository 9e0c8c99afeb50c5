/*
 * Base class for the app's dialogs. Each constructor is passed straight to BaseDialog, and the
 * volume-up key is swallowed. T is the subclass itself, as in CancelableLoadDialog :
 * MyBaseDialog<CancelableLoadDialog>.
 */
package com.telnevia.f4.device.widget.dialog

import android.app.Activity
import android.view.KeyEvent
import android.view.View
import androidx.annotation.LayoutRes
import androidx.annotation.StyleRes
import cn.wandersnail.widget.dialog.BaseDialog

abstract class MyBaseDialog<T : MyBaseDialog<T>> : BaseDialog<T> {

    constructor(activity: Activity, view: View) : super(activity, view)

    constructor(activity: Activity, @LayoutRes layoutResId: Int) : super(activity, layoutResId)

    constructor(activity: Activity, @LayoutRes layoutResId: Int, @StyleRes themeResId: Int) : super(
        activity,
        layoutResId,
        themeResId
    )

    constructor(activity: Activity, view: View, @StyleRes themeResId: Int) : super(activity, view, themeResId)

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // 屏蔽音量加键
        return if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            // Returning true marks the key as handled, so super never sees volume-up. Other keys
            // pass through unchanged.
            true
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            // The key-up event is consumed too, so neither half of a volume-up press reaches the
            // default handling.
            true
        } else {
            super.onKeyUp(keyCode, event)
        }
    }
}
