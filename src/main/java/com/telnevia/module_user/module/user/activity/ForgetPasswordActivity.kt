/*
 * Forgot-password screen that only ties the layout user_activity_forget_password to
 * ForgetPasswordActivityViewModel through BaseActivity; initView and initData are empty, so it
 * adds no behaviour of its own.
 */
package com.telnevia.module_user.module.user.activity

import com.telnevia.module_base.base.activity.BaseActivity
import com.telnevia.module_user.R
import com.telnevia.module_user.databinding.UserActivityForgetPasswordBinding
import com.telnevia.module_user.module.user.viewmodel.ForgetPasswordActivityViewModel

class ForgetPasswordActivity :
    BaseActivity<ForgetPasswordActivityViewModel, UserActivityForgetPasswordBinding>() {

    override fun initView() {
    }

    override fun getContentViewResource(): Int =R.layout.user_activity_forget_password

    override fun initData() {
    }

}
