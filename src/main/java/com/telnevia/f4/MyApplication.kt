/*
 * At startup the application stores itself as the singleton and starts a background check for a
 * newer Play Store version. It then initialises FYSecurity with a key chosen by distribution
 * channel. If that fails, it opens AppTamperedActivity and returns early, which skips gimbal setup
 * and locale setup. Otherwise it starts GimbalModule and applies any saved locale. Crash reporting
 * starts only through onPolicyAgreed and only outside the Google channel.
 */
package com.telnevia.f4

import android.content.Intent
import android.os.LocaleList

import cn.wandersnail.commons.util.VersionUtils

import com.telnevia.f4.device.GimbalModule
import com.telnevia.f4.ui.AppTamperedActivity
import com.telnevia.jni.security.FYSecurity
import com.telnevia.module_base.base.BaseApplication
import com.telnevia.module_base.utils.AppInfo
import com.telnevia.module_base.utils.Utils
import com.tencent.bugly.crashreport.CrashReport

import io.reactivex.schedulers.Schedulers

import java.security.SecureRandom
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext

import org.jsoup.Jsoup

class MyApplication : BaseApplication() {

    /**
     * Threads are created on demand and idle ones are reused.
     */
    val executorService: ExecutorService = Executors.newCachedThreadPool()
    /**
     * Written only by the check on an RxJava io thread, so it reads false until that check
     * succeeds. It is never reset to false.
     */
    var hasNewVersionInGooglePlay = false
        private set

    override fun onCreate() {
        super.onCreate()
        // Set first so that getInstance works for anything called later in onCreate.
        inst = this

        // This runs for every channel, and it runs before the security check.
        checkUpdateOnGooglePlayStore(false)
        if (!AppInfo.isGoogleChannel()) {
            if (!FYSecurity.init(this, "YOUR_SECURITY_KEY_GLOBAL")) {
                val intent = Intent(this, AppTamperedActivity::class.java)
                // A new task is required because the activity is started from the Application
                // context, not from an Activity.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                this.startActivity(intent)
                return
            }
        } else {
            if (!FYSecurity.init(this, "YOUR_SECURITY_KEY_GOOGLE_PLAY")) {
                val intent = Intent(this, AppTamperedActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                this.startActivity(intent)
                return
            }
        }

        //初始化云台模块
        GimbalModule.getInstance().init(this)

        changeLocaleLegacy()
    }

    fun onPolicyAgreed() {
        if (!AppInfo.isGoogleChannel()) {
            initBugly()
        }
    }

    fun onKillProcess() {
    }

    override fun onTerminate() {
        super.onTerminate()
        //结束云台模块
        GimbalModule.getInstance().destroy()
    }

    private fun initBugly() {
        CrashReport.initCrashReport(this)
    }

    fun checkUpdateOnGooglePlayStore(isManual: Boolean) {
        // The network request runs on the io scheduler, off the main thread.
        Schedulers.io().scheduleDirect {
            try {
                var version = Jsoup.connect("https://play.google.com/store/apps/details?id=" + this@MyApplication.packageName + "&hl=en")
                                .timeout(5000)
                                .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                                .referrer("http://www.google.com")
                                .get()
                // get(0) throws if no element owns the text "Current Version". The catch below
                // absorbs that, and the flag stays unchanged.
                val elements = version.getElementsContainingOwnText("Current Version").get(0)
                val text = elements.siblingElements()?.text()
                if(text != null) {
                    // Only a positive comparison sets the flag.
                    if (VersionUtils.compare(text, AppInfo.versionName, true) > 0) {
                        hasNewVersionInGooglePlay = true
                    }
                }
            } catch (e: Exception) {
            }
        }
    }

    private fun changeLocaleLegacy() {
        val mmkv = Utils.getMMKV()
        val localeInfo = mmkv.decodeString("locale_info")
        // The saved value must be letters, a dash, then letters. For example, "zh-CN" becomes
        // Locale("zh", "CN"). Null, "en" or "zh_CN" fall back to the system default, while a bare
        // "-" matches and gives empty language and country.
        val curLocale: Locale = if(localeInfo != null && localeInfo.matches("[a-zA-Z]*-[a-zA-Z]*".toRegex())) {
            val array = localeInfo.split("-")
            Locale(array[0], array[1])
        } else {
            Locale.getDefault()
        }

        val res = this.resources
        val dm = res.displayMetrics
        var cfg = res.configuration

        //只支持一种语言的情况
        cfg.locale = curLocale
        // A one-entry list means the app exposes a single locale.
        var locales: LocaleList = LocaleList(curLocale)
        LocaleList.setDefault(locales)
        cfg.setLocales(locales)
        this.createConfigurationContext(cfg)

        Locale.setDefault(curLocale)
        res.updateConfiguration(cfg, dm)
    }

    /**
     * Installs a default TLS socket factory that uses the platform's trust managers.
     */
    private fun handleSSLHandshake() {
        try {
            // Null key and trust managers make the SSLContext use the platform defaults. Any
            // exception leaves the default factory untouched.
            val sc = SSLContext.getInstance("TLS")
            sc.init(null, null, SecureRandom())
            HttpsURLConnection.setDefaultSSLSocketFactory(sc.socketFactory)
        } catch (ignored: Exception) {}

    }

    companion object {
        private var inst: MyApplication? = null

        /**
         * Throws NullPointerException if called before onCreate has set inst.
         */
        fun getInstance(): MyApplication = inst!!
    }
}
