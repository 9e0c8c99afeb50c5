/*
 * A BaseContract.BaseModel subclass with an empty body and no behaviour.
 */
package com.telnevia.f4.device.ui.connect.ble.model

import com.telnevia.module_base.base.interfaces.BaseContract

class ScenarioActivityModel : BaseContract.BaseModel()
