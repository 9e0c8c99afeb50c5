/*
 * View model for the web-view screen, which creates its empty model.
 */
package com.telnevia.module_base.base.mvvm

import android.app.Application

class WebViewActivityViewModel(application: Application): BaseViewModel<WebViewActivityModel>(application) {
    override fun getRealModel() = WebViewActivityModel()
}
