/*
 * Empty model for the forgot-password screen, adding nothing to BaseContract.BaseModel.
 */
package com.telnevia.module_user.module.user.model

import com.telnevia.module_base.base.interfaces.BaseContract

class ForgetPasswordActivityModel : BaseContract.BaseModel() {

}
