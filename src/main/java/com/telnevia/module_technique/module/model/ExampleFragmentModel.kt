/*
 * Model for the example screen, adding nothing to the base model.
 */
package com.telnevia.module_technique.module.model

import com.telnevia.module_base.base.interfaces.BaseContract

class ExampleFragmentModel : BaseContract.BaseModel() {
}
