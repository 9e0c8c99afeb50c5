/*
 * Empty view model that adds no state or behavior to BaseViewModel.
 */
package com.telnevia.f4.device.ui.connect.guide.viewmodel

import com.telnevia.module_base.base.databinding.BaseViewModel

class DeviceNewbieGuideActivityViewModel : BaseViewModel() {

}
