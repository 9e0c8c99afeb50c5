/*
 * Reads and stores the chosen locale in MMKV under the key locale_info.
 */
package com.telnevia.module_mine.module.mine.viewmodel

import cn.wandersnail.commons.base.AppHolder
import com.telnevia.module_base.base.databinding.BaseViewModel
import com.telnevia.module_base.utils.Utils
import java.util.Locale

class LanguageActivityViewModel : BaseViewModel() {

    fun getLanguage(): String? {
        return Utils.getMMKV().decodeString("locale_info", Locale.getDefault().language)
    }

    /**
     * A null locale clears the stored choice, so reads fall back to the device language.
     * Afterwards all activities but the main one close, and the main one is recreated.
     */
    fun saveLanguage(locale: String?) {
        if (locale == null) {
            Utils.getMMKV().removeValueForKey("locale_info")
        } else {
            Utils.getMMKV().encode("locale_info", locale)
        }


        AppHolder.getInstance().finishAllWithout("com.telnevia.f4.ui.main.MainActivity")
        AppHolder.getInstance().getActivity("com.telnevia.f4.ui.main.MainActivity")?.recreate()
    }
}
