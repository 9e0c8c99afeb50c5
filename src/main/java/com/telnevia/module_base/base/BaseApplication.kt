/*
 * Sets up app-wide libraries once at process start, then follows activity lifecycle callbacks to
 * expose whether any activity is started and which one started last. onCreate stores the instance
 * for the companion accessors and builds the DirectoryManager. It then initializes storage,
 * routing, toasts and the RxJava error hook before registering itself for lifecycle callbacks, so
 * the companion getters throw if read before onCreate has run.
 */
package com.telnevia.module_base.base

import android.app.Activity
import android.app.Application
import android.os.Bundle

import androidx.multidex.MultiDexApplication

import cn.wandersnail.commons.base.AppHolder
import cn.wandersnail.commons.util.Logger

import com.alibaba.android.arouter.core.RouteTables
import com.alibaba.android.arouter.launcher.ARouter
import com.telnevia.module_base.manager.DirectoryManager
import com.telnevia.module_base.utils.LogUtil
import com.telnevia.module_base.utils.ScreenUtil
import com.telnevia.module_base.utils.ToastUtils
import com.tencent.mmkv.MMKV

import io.reactivex.plugins.RxJavaPlugins

import java.util.Locale

open class BaseApplication : MultiDexApplication(), Application.ActivityLifecycleCallbacks {

    /**
     * Number of started but not yet stopped activities; only the start and stop callbacks below
     * change it.
     */
    private var foregroundCount: Int = 0

    var isOnForeground = true
        private set

    var topActivity: Activity? = null

    companion object {

        /**
         * lateinit, so reading it before onCreate throws UninitializedPropertyAccessException. The
         * JvmName renames the getter so it does not clash with getDirectoryManager() on the JVM.
         */
        lateinit var directoryManager: DirectoryManager
            @JvmName("directoryManager") get
            private set

        fun getDirectoryManager() = directoryManager

        private var context: BaseApplication? = null

        val instance: BaseApplication
            @JvmName("instance") get() = context!!

        fun getInstance() = instance
    }

    /**
     * Captured when the application object is constructed, so it keeps the locale from process
     * start even after activities call LocaleList.setDefault.
     */
    val sysDefaultLocale: Locale = Locale.getDefault()

    override fun onCreate() {
        super.onCreate()
        context = this
        directoryManager = DirectoryManager(this)
        MMKV.initialize(this)
        AppHolder.initialize(this)

        // log print level mask
        Logger.setPrintLevel(62)

        ScreenUtil.init(context)
        RouteTables.load()
        ARouter.init(this)
        ToastUtils.init(this)
        // Without a handler, RxJava 2 rethrows undeliverable errors and crashes the app; here they
        // are only logged.
        RxJavaPlugins.setErrorHandler {
            LogUtil.e("RxJava   ==   ${it.message}")
        }
        registerActivityLifecycleCallbacks(this)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {
        topActivity = activity
        if (++foregroundCount == 1) {
            //app处于前台，后续可以添加逻辑实现
            isOnForeground = true
        }
    }

    override fun onActivityResumed(activity: Activity) {

    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
        if (--foregroundCount <= 0) {
            //app退到在台，后续可以添加逻辑实现
            isOnForeground = false
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        // Cleared only when the destroyed activity is the one recorded, so a newer started
        // activity is not forgotten.
        if (activity === topActivity) {
            topActivity = null
        }
    }
}
