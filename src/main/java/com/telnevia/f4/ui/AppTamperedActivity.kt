/*
 * Shows a blocking warning screen with an exit countdown and a button that opens the app store. On
 * creation it starts the countdown timer, closes every other tracked activity and switches the
 * texts to English when the locale isn't Chinese. Back presses are ignored, and any destroy,
 * including the Exit button's finish(), ends the process.
 */
package com.telnevia.f4.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle

import cn.wandersnail.commons.base.AppHolder
import cn.wandersnail.commons.base.entity.AbstractTimer

import com.telnevia.f4.R
import com.telnevia.f4.databinding.AppTamperedActivityBinding
import com.telnevia.jni.security.FYSecurity
import com.telnevia.module_base.base.databinding.BaseSimpleBindingActivity
import com.telnevia.module_base.utils.Utils
import com.telnevia.nativ.AppNative

import kotlin.system.exitProcess

/**
 * 应用遭到篡改后展示该内容
 */
class AppTamperedActivity: BaseSimpleBindingActivity<AppTamperedActivityBinding>() {
    /**
     * Each tick rereads FYSecurity.getAppExitDownCount(), so the label shows that call's value
     * rather than a local counter; the language check is repeated on every tick.
     */
    private val timer = object : AbstractTimer(true) {
        override fun onTick() {
            if (Utils.isChinese()) {
                binding.tvDownCount.text = "应用将在${FYSecurity.getAppExitDownCount()}" + "秒后自动关闭"
            } else {
                binding.tvDownCount.text = "App will close automatically after ${FYSecurity.getAppExitDownCount()} seconds"
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.app_tampered_activity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        timer.start(0, 200)
        // Matches by class name, so only this screen is left and the app's other pages can't be
        // returned to.
        AppHolder.getInstance().finishAllWithout(AppTamperedActivity::class.java.name)
        binding.tvFinish.setOnClickListener { finish() }
        binding.tvGo.setOnClickListener { navigateToAppMarket(this, AppNative.getAppPackageName()) }

        // Only non-Chinese locales replace the layout's texts; a Chinese locale keeps them.
        if (!Utils.isChinese()) {
            binding.tvTitle.text = "Warning"
            binding.tvMsg.text = "The application has been tampered with, please go to the application market to download the genuine version."
            binding.tvGo.text = "Go to app market"
            binding.tvFinish.text = "Exit"
        }
    }

    /**
     * 跳转到应用市场
     */
    private fun navigateToAppMarket(activity: Activity, packageName: String) {
        // Tries the market: scheme first; if that start throws, for example when no app handles
        // the scheme, a web page for the same package is opened instead. A second failure is
        // ignored and the screen stays open.
        try {
            val intent = Intent (Intent.ACTION_VIEW)
            intent.data = Uri.parse("market://details?id=$packageName")
            activity.startActivity(intent)
        } catch (ex: Throwable) {
            try {
                // 市场url
                val link = "http://app.mi.com/details?id=$packageName&ref=search"
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(link)
                activity.startActivity(intent)
            } catch (ignore: Throwable) {}
        }
    }

    override fun onBackPressed() {
        // 不允许点击返回键
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after super.onDestroy(), so this activity finishing in any way ends the process
        // with status 0.
        exitProcess(0)
    }
}
