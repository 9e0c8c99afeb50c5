/*
 * Ties an optional AutoDismissController to the dialog's lifecycle: it is enabled when the dialog
 * shows and disabled when it is dismissed or cancelled. Subclasses supply the controller through
 * getAutoDismissController, which returns null here, so no controller is used.
 */
package com.telnevia.f4.device.widget.dialog

import android.app.Activity
import android.view.View

/**
 * 可自动关闭的弹窗
 */
open class AutoDismissDialog : MyBaseDialog<AutoDismissDialog> {

    private var dismissController: AutoDismissController? = null

    private fun getDismissController(): AutoDismissController? {
        // If the field is null, the subclass hook is asked again on every show, dismiss and
        // cancel.
        return dismissController ?: getAutoDismissController()
    }

    @JvmOverloads
    constructor(activity: Activity, view: View, themeResId: Int = 0) : super(activity, view, themeResId)

    constructor(activity: Activity, resId: Int) : this(activity, View.inflate(activity, resId, null))

    public override fun onShow() {
        getDismissController()?.enable()
    }

    public override fun onDismiss() {
        getDismissController()?.disable()
    }

    public override fun onCancel() {
        getDismissController()?.disable()
    }

    open fun getAutoDismissController(): AutoDismissController? {
        return null
    }
}
