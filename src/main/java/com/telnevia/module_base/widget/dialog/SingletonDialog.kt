/*
 * Shares one alert dialog tied to a single activity. getInstance reuses the current dialog for the
 * same activity and otherwise replaces it, and dismiss clears both stored references.
 */
package com.telnevia.module_base.widget.dialog

import android.app.Activity

import cn.wandersnail.widget.dialog.DefaultAlertDialog

class SingletonDialog(activity: Activity): DefaultAlertDialog(activity) {
    companion object {
        private var dialog: SingletonDialog? = null
        private var activity: Activity? = null

        fun getInstance(activity: Activity): SingletonDialog? {
            if (dialog == null || this.activity != activity) {
                synchronized(SingletonDialog::class.java) {
                    if (dialog ==  null || this.activity != activity) {
                        // This calls the dismiss override below, which nulls both fields; they are
                        // assigned again on the next two lines.
                        dialog?.dismiss()
                        dialog = SingletonDialog(activity)
                        this.activity = activity
                    }
                }
            }

            return dialog
        }
    }

    override fun dismiss() {
        super.dismiss()
        dialog = null
        SingletonDialog.activity = null
    }
}
