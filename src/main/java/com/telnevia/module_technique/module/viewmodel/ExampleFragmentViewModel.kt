/*
 * View model for the example screen that supplies a new example model as its model.
 */
package com.telnevia.module_technique.module.viewmodel

import android.app.Application

import com.telnevia.module_base.base.mvvm.BaseViewModel
import com.telnevia.module_technique.module.model.ExampleFragmentModel

class ExampleFragmentViewModel(application: Application) : BaseViewModel<ExampleFragmentModel>(application) {

    override fun getRealModel(): ExampleFragmentModel {
        // Each call builds a new instance.
        return ExampleFragmentModel()
    }
}
