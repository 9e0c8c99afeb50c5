/*
 * Drives the Bugly SDK only through reflection: each call looks up a class by name, makes a member
 * accessible and invokes or sets it statically. Any exception is caught, so when the SDK is absent
 * each operation does nothing and getUpgradeInfo returns null. init initializes the core SDK, then
 * the upgrade module, and then installs proxy upgrade listeners.
 */
package com.telnevia.module_base.utils

import android.content.Context

import cn.wandersnail.commons.util.Logger

import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.Proxy

object BuglyHelper {

    /**
     * Looked up again on every access and null when the class cannot be loaded; callers apply !!,
     * so a missing class throws inside their own try and is caught there.
     */
    private val betaClass: Class<*>?
        get() {
            try {
                return Class.forName("com.tencent.bugly.beta.Beta")
            } catch (e: Exception) {
                return null
            }

        }

    fun init(context: Context, appid: String, isDebug: Boolean) {
        try {
            val cls = Class.forName("com.tencent.bugly.Bugly")
            // The primitive boolean type is needed to match a boolean parameter; the boxed Boolean
            // class would not find the method.
            val method = cls.getDeclaredMethod("init", Context::class.java, String::class.java, Boolean::class.javaPrimitiveType!!)
            method.isAccessible = true
            method.invoke(null, context, appid, isDebug)
        } catch (e: Exception) {
        }

        try {
            val cls = betaClass!!
            val method = cls.getDeclaredMethod("init", Context::class.java, Boolean::class.javaPrimitiveType!!)
            method.isAccessible = true
            method.invoke(null, context, isDebug)
        } catch (e: Exception) {
        }

        try {
            val cls = Class.forName("com.tencent.bugly.beta.upgrade.UpgradeListener")
            // The proxy implements the SDK's listener interface, and MyHandler answers every
            // callback; it is loaded through this helper's own class loader.
            val listener = Proxy.newProxyInstance(javaClass.classLoader, arrayOf<Class<*>>(cls), MyHandler())
            setBetaField("upgradeListener", listener)
        } catch (e: Exception) {
        }

        try {
            val cls = Class.forName("com.tencent.bugly.beta.upgrade.UpgradeStateListener")
            val listener = Proxy.newProxyInstance(javaClass.classLoader, arrayOf<Class<*>>(cls), MyHandler())
            setBetaField("upgradeStateListener", listener)
        } catch (e: Exception) {
        }

    }

    /**
     * Passing null as the receiver sets a static field on the Beta class.
     */
    fun setBetaField(name: String, value: Any) {
        try {
            val cls = betaClass!!
            val field = cls.getDeclaredField(name)
            field.isAccessible = true
            field[null] = value
        } catch (e: Exception) {
        }

    }

    /**
     * Copies the SDK's result into Info field by field, so callers never touch SDK types; the
     * result is null if the SDK returns nothing or any step fails.
     */
    fun getUpgradeInfo(): Info? {
        try {
            val cls = betaClass!!
            val method = cls.getDeclaredMethod("getUpgradeInfo")
            method.isAccessible = true
            val obj = method.invoke(null) ?: return null
            val info = Info()
            Utils.copyFieldValues(obj, info)
            return info
        } catch (e: Exception) {
            Logger.e("EXAMPLEON", " getUpgradeInfo  e = " + e.message)
        }

        return null
    }


    fun startDownload() {
        try {
            val cls = betaClass!!
            val method = cls.getDeclaredMethod("startDownload")
            method.isAccessible = true
            method.invoke(null)
        } catch (e: Exception) {
        }

    }

    fun cancelDownload() {
        try {
            val cls = betaClass!!
            val method = cls.getDeclaredMethod("cancelDownload")
            method.isAccessible = true
            method.invoke(null)
        } catch (e: Exception) {
        }

    }

    /**
     * The two flags are passed on unchanged as primitive booleans.
     */
    fun checkUpgrade(isManual: Boolean, isSilence: Boolean) {
        try {
            val cls = betaClass!!
            Logger.e("Example Scorp", " cls = " + cls.name)
            val method = cls.getDeclaredMethod("checkUpgrade", Boolean::class.javaPrimitiveType!!, Boolean::class.javaPrimitiveType!!)
            method.isAccessible = true
            method.invoke(null, isManual, isSilence)
        } catch (e: Exception) {
            Logger.e("Example Scorp", " e = " + e.message)

        }

    }

    private class MyHandler : InvocationHandler {

        /**
         * Ignores the method and its arguments and returns a new Object for every callback.
         */
        override fun invoke(proxy: Any?, method: Method?, args: Array<Any>?): Any {
            return Any()
        }
    }

    /**
     * Fields that the copy does not set keep these defaults, so upgradeType stays 1 and the
     * nullable fields stay null.
     */
    class Info {
        var id = ""
        var title = ""
        var newFeature = ""
        var publishTime: Long = 0
        var publishType: Int = 0
        var upgradeType = 1
        var popTimes: Int = 0
        var popInterval: Long = 0
        var versionCode: Int = 0
        var versionName = ""
        var apkMd5: String? = null
        var apkUrl: String? = null
        var fileSize: Long = 0
        var imageUrl: String? = null
        var updateType: Int = 0

        override fun toString(): String {
            return "Info(id='$id', title='$title', newFeature='$newFeature', publishTime=$publishTime, publishType=$publishType, upgradeType=$upgradeType, popTimes=$popTimes, popInterval=$popInterval, versionCode=$versionCode, versionName='$versionName', apkMd5=$apkMd5, apkUrl=$apkUrl, fileSize=$fileSize, imageUrl=$imageUrl, updateType=$updateType)"
        }
    }


}
