/*
 * Builds a full-screen dialog from its layout and wires only the close button; a click dismisses
 * the dialog before the listener runs, and the dialog is returned for chaining.
 */
package com.telnevia.f4.device.widget.dialog

import android.app.Activity
import android.view.WindowManager
import android.widget.ImageView

import com.telnevia.f4.device.R

class ForcedUpgradeDialog(activity: Activity) : MyBaseDialog<ForcedUpgradeDialog>(activity, R.layout.dialog_forced_upgrade) {
    private val btCloseDialog: ImageView = view.findViewById(R.id.btCloseDialog)

    init {
        setSize(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
    }

    fun setOnCloseClickListener(listener: () -> Unit): ForcedUpgradeDialog {
        btCloseDialog.setOnClickListener {
            dismiss()
            listener()
        }
        return this
    }
}
