/*
 * Base activity that draws content behind a transparent status bar and applies a language saved
 * under "locale_info" in MMKV. When nothing valid is saved, it falls back to the locale the
 * application captured at start. attachBaseContext swaps in a context built for that locale before
 * onCreate, and onCreate then sets the status bar flags and applies the locale again to the
 * activity's own resources. Every setContentView overload ends in afterSetContentView, which
 * subclasses may extend.
 */
package com.telnevia.module_base.base.activity

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.os.LocaleList
import android.view.View
import android.view.ViewGroup

import com.telnevia.module_base.base.BaseApplication
import com.telnevia.module_base.utils.Utils
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity

import java.util.Locale

abstract class BaseAbstractActivity : RxAppCompatActivity() {

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // With useLightMode() true, the default, the status bar gets SYSTEM_UI_FLAG_LIGHT_STATUS_BAR,
    // which draws dark icons.
    setStatusBarStyle(useLightMode())
    window.statusBarColor = Color.TRANSPARENT
    changeLocaleLegacy()
  }

  override fun setContentView(view: View?) {
    super.setContentView(view)
    afterSetContentView()
  }

  override fun setContentView(layoutResID: Int) {
    super.setContentView(layoutResID)
    afterSetContentView()
  }

  override fun setContentView(view: View?, params: ViewGroup.LayoutParams?) {
    super.setContentView(view, params)
    afterSetContentView()
  }

  protected open fun afterSetContentView() {
    fitWindow()
  }

  private fun fitWindow() {
    // The default of true leaves the layout under the status bar; subclasses returning false make
    // the first child of the content frame pad itself for the system bars.
    if (!useFullScreenMode()) {
      (findViewById<View>(android.R.id.content) as? ViewGroup)?.getChildAt(0)
        ?.fitsSystemWindows = true
    }
  }

  private fun setStatusBarStyle(dark: Boolean) {
    window.decorView.run {
      if (dark) {
        systemUiVisibility = (View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
      } else {
        systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
      }

    }
  }

  protected open fun useFullScreenMode(): Boolean {
    return true
  }

  protected open fun useLightMode(): Boolean {
    return true
  }

  /**
   * Android 7.0以上使用
   */
  override fun attachBaseContext(newBase: Context?) {

    val locale: Locale = newBase?.let {
      val language = Utils.MMKV.decodeString("locale_info")
      if (language != null) {
        // Accepts letters, a hyphen, then letters: "zh-CN" becomes Locale("zh", "CN"), while "en"
        // has no hyphen and falls back to the system default.
        val regex: Regex = "[a-zA-Z]*-[a-zA-Z]*".toRegex()
        if (regex.matches(language)) {
          val lang = language.split("-")
          Locale(lang[0], lang[1])
        } else {
          BaseApplication.instance.sysDefaultLocale
        }

      } else {
        BaseApplication.instance.sysDefaultLocale
      }
    } ?: BaseApplication.instance.sysDefaultLocale

    newBase?.let {
      // Android 7.0以上
      val config: Configuration = it.resources.configuration
      // This writes into the base context's Configuration object before a new context is created
      // from it.
      config.setLocale(locale)
      val localeList: LocaleList = LocaleList(locale)
      // Changes the process-wide default locale list, not just this activity's.
      LocaleList.setDefault(localeList)
      config.setLocales(localeList)
      super.attachBaseContext(it.createConfigurationContext(config))
    } ?: super.attachBaseContext(null)
  }

  private fun changeLocaleLegacy() {
    // 从设置保存好数据
    val locale: Locale = Utils.MMKV.decodeString("locale_info")?.let {
      val regex: Regex = "[a-zA-Z]*-[a-zA-Z]*".toRegex()
      if (regex.matches(it)) {
        val lang = it.split("-")
        Locale(lang[0], lang[1])
      } else {
        BaseApplication.instance.sysDefaultLocale
      }
    } ?: BaseApplication.instance.sysDefaultLocale

    val config: Configuration = resources.configuration
    config.setLocale(locale)
    createConfigurationContext(config)
  }
}
