/*
 * View model for the forgot-password screen, built on its empty model.
 */
package com.telnevia.module_user.module.user.viewmodel

import android.app.Application
import com.telnevia.module_base.base.mvvm.BaseViewModel
import com.telnevia.module_user.module.user.model.ForgetPasswordActivityModel

class ForgetPasswordActivityViewModel(application: Application) :
    BaseViewModel<ForgetPasswordActivityModel>(application) {

    /**
     * Returns a new model instance on each call.
     */
    override fun getRealModel() = ForgetPasswordActivityModel()
}
