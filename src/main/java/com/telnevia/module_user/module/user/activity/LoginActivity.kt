/*
 * Login screen. A touch on enter sorts the typed account into a phone number, an e-mail address or
 * neither, and asks the view model for the matching login while a progress indicator is shown.
 * Both view-model answers go to one handler, which hides the progress and either shows an error
 * toast or saves the account and opens the main screen. The account is kept in a field between the
 * tap and the answer, so the account saved is always the one last submitted.
 */
package com.telnevia.module_user.module.user.activity

import android.view.MotionEvent
import android.view.View

import cn.wandersnail.commons.util.ToastUtils

import com.telnevia.module_base.base.activity.BaseActivity
import com.telnevia.module_base.manager.ARouterManager
import com.telnevia.module_base.utils.Utils
import com.telnevia.module_base.widget.OnManTouchListener
import com.telnevia.module_user.R
import com.telnevia.module_user.databinding.UserActivityLoginBinding
import com.telnevia.module_user.module.user.viewmodel.LoginActivityViewModel

/**
 * Logs in a phone account with its password, or an e-mail account by its address alone (the
 * e-mail login request carries no password), stores the user and opens the main screen. Register
 * and forgot-password are reached from here.
 */
class LoginActivity : BaseActivity<LoginActivityViewModel, UserActivityLoginBinding>() {
    private var account = ""

    override fun getContentViewResource(): Int = R.layout.user_activity_login

    override fun initView() {
        mBinding.tvEnter.setOnTouchListener(object : OnManTouchListener() {
            override fun onActionClick(v: View?, event: MotionEvent) {
                account = mBinding.etAccount.text.toString()
                // The phone check runs first, so text that passes both checks takes the password
                // route. An empty password stops here, before any progress is shown or any request
                // is sent.
                if (Utils.isPhoneNum(account)) {
                    if (mBinding.etPwd.text.isNullOrEmpty()) {
                        ToastUtils.showShort(R.string.input_pwd)
                        return
                    }
                    showProgress()
                    mViewModel.login(account, mBinding.etPwd.text.toString())
                } else if (Utils.isEmailAddr(account)) {
                    showProgress()
                    mViewModel.loginMail(account)
                } else {
                    ToastUtils.showShort(R.string.login_input_phone_email)
                }
            }
        })
        mBinding.tvRegister.setOnClickListener { ARouterManager.startRegisterActivity() }
        mBinding.tvForgetPassword.setOnClickListener { ARouterManager.startForgetPasswordActivity() }
    }

    override fun initData() {
        // A null answer means the request failed.
        mViewModel.mLoginByPhoneData.observe(this) { onLoginAnswer(it?.error, it == null) }
        mViewModel.mLoginData.observe(this) { onLoginAnswer(it?.error, it == null) }
    }

    private fun onLoginAnswer(error: String?, failed: Boolean) {
        hideProgress()
        // A missing answer shows the generic failure text; an answer that carries an error shows
        // that error text as received.
        if (failed || error != null) {
            ToastUtils.showShort(error ?: getString(R.string.login_failed))
        } else {
            mViewModel.saveUser(account)
            ARouterManager.startMainActivity(this)
        }
    }
}
