package com.telnevia.module_base.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.tencent.mmkv.MMKV
import java.util.Locale

object Utils {

    /** The app's one key-value store; the same one that MMKV.defaultMMKV() answers. */
    @JvmStatic
    fun getMMKV(): MMKV = com.tencent.mmkv.MMKV.defaultMMKV()

    val MMKV: MMKV
        @JvmName("mmkvStore") get() = getMMKV()

    val mmkv: MMKV
        @JvmName("mmkvStoreLower") get() = getMMKV()

    /** Whether the app shows Chinese text (the current locale's language is zh). */
    @JvmStatic
    fun isChinese(): Boolean = Locale.getDefault().language == "zh"

    @JvmStatic
    fun isPhoneNum(text: String): Boolean = text.matches("^1\\d{10}$".toRegex())

    @JvmStatic
    fun isEmailAddr(text: String): Boolean =
        text.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$".toRegex())

    /** Opens the app's page in the Google Play app, or on the web when it is absent. */
    @JvmStatic
    fun navigateToGooglePlay(context: Context) {
        val id = context.packageName
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$id"))
                .setPackage("com.android.vending").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: Exception) {
            context.startActivity(Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=$id")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }

    /** Copies the values of the fields that [src] and [dest] share by name and type. */
    @JvmStatic
    fun copyFieldValues(src: Any, dest: Any) {
        for (field in src.javaClass.declaredFields) {
            try {
                val target = dest.javaClass.getDeclaredField(field.name)
                if (target.type != field.type || java.lang.reflect.Modifier.isStatic(target.modifiers)) continue
                field.isAccessible = true
                target.isAccessible = true
                target.set(dest, field.get(src))
            } catch (ignored: Exception) {
            }
        }
    }
}
