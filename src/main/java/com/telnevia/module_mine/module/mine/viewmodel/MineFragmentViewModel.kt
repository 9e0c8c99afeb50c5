/*
 * Backs the "mine" screen by exposing account, avatar-upload and activity results from
 * MineFragmentModel as LiveData, and by storing the chosen language. Each request method
 * subscribes to a model stream, posts each emitted Response into its own field, and returns that
 * same holder. Calling a method again reuses the holder, so observers attached earlier also see
 * the newer results. saveLanguage writes the locale key and then rebuilds the UI around
 * MainActivity.
 */
package com.telnevia.module_mine.module.mine.viewmodel

import android.app.Application

import androidx.lifecycle.MutableLiveData

import cn.wandersnail.commons.base.AppHolder

import com.telnevia.bean.AdvertisingBean
import com.telnevia.module_base.base.mvvm.BaseViewModel
import com.telnevia.module_base.net.Response
import com.telnevia.module_base.utils.Utils
import com.telnevia.module_mine.module.mine.model.MineFragmentModel

import java.util.Locale

class MineFragmentViewModel(application: Application) :
    BaseViewModel<MineFragmentModel>(application) {
    /**
     * getUserAvatar writes its results here.
     */
    private val mAccountData: MutableLiveData<Response<Any>> = MutableLiveData()
    private val mUpAvatarData: MutableLiveData<Response<Any>> = MutableLiveData()
    private val mActivityData: MutableLiveData<Response<ArrayList<AdvertisingBean>>> =
        MutableLiveData()

    override fun getRealModel() = MineFragmentModel()

    fun getUserAvatar(phone: String): MutableLiveData<Response<Any>> {
        model.getUserAvatar(phone)
            .subscribe {
                mAccountData.postValue(it)
            }
        return mAccountData
    }

    /**
     * A failed upload posts null, so observers must handle a null Response as the error case.
     */
    fun upAvatar(phone: String, path: String): MutableLiveData<Response<Any>> {
        model.upAvatar(phone, path)
            .subscribe({
                mUpAvatarData.postValue(it)
            }, {
                mUpAvatarData.postValue(null)
            })
        return mUpAvatarData
    }

    fun getActivity(): MutableLiveData<Response<ArrayList<AdvertisingBean>>> {
        model.getActivity()
            .subscribe {
                mActivityData.postValue(it)
            }
        return mActivityData
    }

    /**
     * Falls back to the device's current language code when no "locale_info" entry has been saved.
     */
    fun getLanguage(): String? {
        return Utils.getMMKV().decodeString("locale_info", Locale.getDefault().language)
    }

    /**
     * Passing null removes the key, so getLanguage falls back to the device default again.
     */
    fun saveLanguage(locale: String?) {
        if (locale == null) {
            Utils.getMMKV().removeValueForKey("locale_info")
        } else {
            Utils.getMMKV().encode("locale_info", locale)
        }
        // Every activity except MainActivity is closed, and MainActivity is then recreated if it
        // is still held, so the screens are rebuilt after the change.
        AppHolder.getInstance().finishAllWithout("com.telnevia.f4.ui.main.MainActivity")
        AppHolder.getInstance().getActivity("com.telnevia.f4.ui.main.MainActivity")?.recreate()
    }
}
