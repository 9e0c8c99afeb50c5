/*
 * Registration screen with two touch handlers that depend on each other. The get-code handler
 * checks that the account is a phone number or email, asks the view model for a code and, on
 * success, keeps the returned session id and starts a 60-second countdown on the button. The enter
 * handler checks the same account, then the code, the password and that session id, and calls
 * register; on success it opens the login screen. Each request shows a progress indicator that its
 * observer hides, and onDestroy cancels the countdown.
 */
package com.telnevia.module_user.module.user.activity

import android.os.CountDownTimer
import android.view.MotionEvent
import android.view.View

import androidx.lifecycle.Observer

import cn.wandersnail.commons.util.ToastUtils

import com.telnevia.module_base.base.activity.BaseActivity
import com.telnevia.module_base.manager.ARouterManager
import com.telnevia.module_base.utils.Utils
import com.telnevia.module_base.widget.OnManTouchListener
import com.telnevia.module_user.R
import com.telnevia.module_user.databinding.UserActivityRegisterBinding
import com.telnevia.module_user.module.user.viewmodel.RegisterActivityViewModel

class RegisterActivity : BaseActivity<RegisterActivityViewModel, UserActivityRegisterBinding>() {

    private var timerTask: CountDownTimer? = null
    /**
     * Set only when a code request succeeds. Tapping enter before a code has been fetched asks for
     * the verification code.
     */
    private lateinit var sessionId:String
    override fun initView() {

        // Checks run in the order account, code, password, session. Someone who types a code
        // without having requested one passes the first three and then sees input_verify.
        mBinding.tvEnter.setOnTouchListener(object : OnManTouchListener() {
            override fun onActionClick(v: View?, event: MotionEvent) {
                val account=mBinding.etAccount.text.toString()
                 if (account!=null&&(Utils.isPhoneNum(account)||Utils.isEmailAddr(account))) {
                     if (mBinding.etCode.text.isNullOrEmpty()) {
                         ToastUtils.showShort(R.string.input_verify)
                         return
                     }
                     if (mBinding.etPwd.text.isNullOrEmpty()) {
                         ToastUtils.showShort(R.string.input_pwd)
                         return
                     }
                     if (!this@RegisterActivity::sessionId.isInitialized) {
                         ToastUtils.showShort(R.string.input_verify)
                         return
                     }
                     showProgress()
                     mViewModel.register(
                         mBinding.etAccount.text.toString(),
                         sessionId,
                         mBinding.etAccount.text.toString(),
                         mBinding.etPwd.text.toString(),
                         mBinding.etCode.text.toString()
                     ).observe(this@RegisterActivity, Observer {
                         hideProgress()
                         // A null error counts as success and opens the login screen; any other
                         // result shows the error text.
                         if (it.error==null)
                         ARouterManager.startLoginActivity(this@RegisterActivity)
                         else
                             ToastUtils.showShort(it.error)
                     })
                 }else
                    ToastUtils.showShort(R.string.login_input_phone_email)

            }
        })

        mBinding.tvGetCode.setOnTouchListener(object : OnManTouchListener() {
            override fun onActionClick(v: View?, event: MotionEvent) {
                // The same phone-or-email check as enter runs before any request, so invalid input
                // never shows progress.
                val account=mBinding.etAccount.text.toString()
                if (account!=null&&(Utils.isPhoneNum(account)||Utils.isEmailAddr(account))) {
                    showProgress()
                    mViewModel.getVerifyCode(mBinding.etAccount.text.toString())
                        .observe(this@RegisterActivity,
                            Observer {
                                hideProgress()
                                if (it.error!=null){
                                    ToastUtils.showShort(it.error)
                                }else {
                                    ToastUtils.showShort(R.string.verify_has_send)
                                    // A later successful request replaces the id, so register
                                    // always uses the newest session.
                                    sessionId=it.id
                                    startTimer()
                                }
                            })
                }else{
                    ToastUtils.showShort(R.string.login_input_phone_email)
                }
            }
        })

    }

    override fun initData() {
    }

    override fun getContentViewResource(): Int =R.layout.user_activity_register

    /**
     * Cancelling the timer stops further ticks from writing to the binding of a destroyed
     * activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        timerTask?.cancel()
        timerTask = null
    }

    /**
     * Each call creates a fresh timer and stores it in timerTask, which is the one onDestroy
     * cancels.
     */
    private fun startTimer() {
        // Runs for 60 s with a tick every second. millisUntilFinished is the milliseconds left, so
        // 59999 shows as "  59s  ". The button stays disabled until onFinish restores it.
        val countDownTimer=object : CountDownTimer(60000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                runOnUiThread {
                    mBinding.tvGetCode.text = "  " + millisUntilFinished / 1000 + "s  "
                    mBinding.tvGetCode.isEnabled = false
                }
            }

            override fun onFinish() {
                runOnUiThread {
                    // Restores the original label and enables the button so another code can be
                    // requested.
                    mBinding.tvGetCode.text = resources.getString(R.string.register_get_code)
                    mBinding.tvGetCode.isEnabled = true
                }
            }
        }
        timerTask = countDownTimer
        countDownTimer.start()
    }
}
