/*
 * Holds app start until the user agreement is accepted, then may show a cached launch screen
 * before opening the main screen. Acceptance is stored as the version name it was given for, so a
 * new version name shows the dialog again. The launch image and its link come from the product
 * JSON that SplashViewModel.getProduct cached on an earlier run; with no cache, or no image, the
 * main screen opens at once. Several exits call getLauncher first so that the cache is refreshed
 * for the next start.
 */
package com.telnevia.f4.ui.splash

import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import com.telnevia.f4.MyApplication
import com.telnevia.f4.R
import com.telnevia.module_base.base.databinding.BaseBindingActivity
import com.telnevia.module_base.bean.ProductBean
import com.telnevia.module_base.manager.ARouterManager
import com.telnevia.module_base.utils.AppInfo
import com.telnevia.module_base.utils.GlideUtil
import com.telnevia.module_base.utils.GsonUtil
import com.telnevia.module_base.utils.Utils
import com.telnevia.module_base.widget.OnManTouchListener
import com.telnevia.module_base.widget.dialog.UserAgreementDialog
import com.telnevia.f4.databinding.SplashActivityBinding
import java.util.Locale

class SplashActivity : BaseBindingActivity<SplashViewModel, SplashActivityBinding>() {

    /**
     * Kept so that a tap on the launch image or onDestroy can cancel the countdown before its
     * onFinish opens the main screen.
     */
    private var timerTask: CountDownTimer? = null

    override fun getViewModelClass() = SplashViewModel::class.java

    override fun getLayoutId() = R.layout.splash_activity

    override fun initView() {
    }

    override fun initData() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing stored value decodes to null, which differs from any non-null version name and
        // leads to the dialog.
        if (AppInfo.getVersionName() == Utils.getMMKV().decodeString("user_agreement_version", null)) {
            MyApplication.getInstance().onPolicyAgreed()
            val productJson = Utils.getMMKV().decodeString("product_json")
            if (TextUtils.isEmpty(productJson)) {
                mViewModel.getLauncher()
                ARouterManager.startMainActivity(this)
            } else {
                val productBean = GsonUtil.json2bean(productJson, ProductBean::class.java)
                if (productBean.launchImage != null) {
                    var local =
                        Utils.getMMKV().decodeString("locale_info", Locale.getDefault().language)
                    // Uses the saved locale_info, or the device language when none is saved. Only
                    // "zh-CN" or "zh" selects the cn image, so a value such as "zh-TW" gets the en
                    // one.
                    if (local == "zh-CN" || local == "zh") {
                        GlideUtil.loadImageView(
                            this,
                            productBean.launchImage.cn,
                            mBinding.ivLauncher
                        )
                    } else {
                        GlideUtil.loadImageView(
                            this,
                            productBean.launchImage.en,
                            mBinding.ivLauncher
                        )
                    }
                    // Skipping refreshes the launcher config and opens the main screen without
                    // waiting for the countdown.
                    mBinding.tvSkip.setOnTouchListener(object : OnManTouchListener() {
                        override fun onActionClick(v: View?, event: MotionEvent?) {
                            mViewModel.getLauncher()
                            ARouterManager.startMainActivity(this@SplashActivity)
                        }
                    })
                    startTimer()
                } else {
                    mViewModel.getLauncher()
                    ARouterManager.startMainActivity(this)
                }
                // The image and the info text share one listener. It cancels the countdown first,
                // so onFinish cannot open the main screen a second time, then opens the main
                // screen and the web page for the locale's link.
                if (productBean.launchNavUrl != null) {
                    val listener = View.OnClickListener {
                        timerTask?.cancel()
                        timerTask = null
                        ARouterManager.startMainActivity(this@SplashActivity)
                        var local =
                            Utils.getMMKV().decodeString("locale_info", Locale.getDefault().language)
                        if (local == "zh-CN" || local == "zh") {
                            ARouterManager.startWebViewActivity("", productBean.launchNavUrl.cn)
                        } else {
                            ARouterManager.startWebViewActivity("", productBean.launchNavUrl.en)
                        }
                    }
                    mBinding.ivLauncher.setOnClickListener(listener)
                    mBinding.tvInfro.setOnClickListener(listener)
                }
            }
        } else {
            // With no stored acceptance for this version, the left button closes this screen. The
            // right button records the version name, tells the application the policy is agreed
            // and then continues as the no-cache path does.
            val dialog = UserAgreementDialog(this)
            dialog.show()
            dialog.setLeftOnTouchListener(object : OnManTouchListener() {
                override fun onActionClick(v: View?, event: MotionEvent?) {
                    this@SplashActivity.finish()
                }
            })
            dialog.setRightOnTouchListener(object : OnManTouchListener() {
                override fun onActionClick(v: View?, event: MotionEvent?) {
                    dialog.dismiss()
                    Utils.getMMKV().encode("user_agreement_version", AppInfo.getVersionName())
                    MyApplication.getInstance().onPolicyAgreed()
                    mViewModel.getLauncher()
                    ARouterManager.startMainActivity(this@SplashActivity)
                }
            })
        }
    }

    /**
     * Cancelling here stops a pending onFinish from navigating after the activity is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        timerTask?.cancel()
        timerTask = null
    }

    /**
     * Counts down 5000 ms in 1 s steps and shows the whole seconds left on the skip label. Integer
     * division rounds down, so 4999 ms shows 4s. onFinish then continues as the skip button does.
     */
    private fun startTimer(startMillis: Long = 5 * 1000L) {
        timerTask = object : CountDownTimer(startMillis, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                runOnUiThread {
                    mBinding.tvSkip.text = resources.getString(R.string.Skip) + (millisUntilFinished / 1000) + "s  "
                }
            }

            override fun onFinish() {
                mViewModel.getLauncher()
                ARouterManager.startMainActivity(this@SplashActivity)
            }
        }
        timerTask?.start()
    }
}
