/*
 * Empty model class that gives the web-view screen's view model its model.
 */
package com.telnevia.module_base.base.mvvm

import com.telnevia.module_base.base.interfaces.BaseContract

class WebViewActivityModel: BaseContract.BaseModel() {
}
