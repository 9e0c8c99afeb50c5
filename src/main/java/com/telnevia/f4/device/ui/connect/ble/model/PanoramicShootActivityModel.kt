/*
 * Declares a model with no members beyond those BaseContract.BaseModel supplies.
 */
package com.telnevia.f4.device.ui.connect.ble.model

import com.telnevia.module_base.base.interfaces.BaseContract

class PanoramicShootActivityModel : BaseContract.BaseModel() {
}
