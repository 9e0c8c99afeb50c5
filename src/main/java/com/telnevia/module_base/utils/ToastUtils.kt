package com.telnevia.module_base.utils

import android.app.Application
import cn.wandersnail.commons.base.AppHolder

object ToastUtils {
    /** Makes sure the toast helpers have the application to show with. */
    @JvmStatic
    fun init(application: Application) {
        if (AppHolder.getInstance().context !== application) {
            AppHolder.initialize(application)
        }
    }
}
