/*
 * Device view model that adds nothing to DeviceViewModel.
 */
package com.telnevia.f4.device.ui.connect.ble.viewmodel

class CameraSettingActivityViewModel : DeviceViewModel()
