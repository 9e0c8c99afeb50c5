/*
 * Backs the app-info screen. Each action posts its result into a LiveData field that the screen
 * observes, covering the version check, update download progress, cache size, language choice,
 * logout and a hidden test-environment switch. The language and the test flag persist in MMKV.
 */
package com.telnevia.module_mine.module.mine.viewmodel

import androidx.lifecycle.MutableLiveData
import cn.wandersnail.commons.base.AppHolder
import cn.wandersnail.commons.util.ToastUtils
import com.telnevia.bean.AppVersionInfo
import com.telnevia.module_base.base.databinding.BaseViewModel
import com.telnevia.module_base.net.retrofit.DownLoadHelper
import com.telnevia.module_base.utils.CacheDataManager
import com.telnevia.module_base.utils.GsonUtil
import com.telnevia.module_base.utils.Utils
import com.telnevia.module_mine.net.MineRequesHelper
import com.telnevia.module_user.net.UserRequesHelper
import com.tencent.mmkv.MMKV
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.Locale
import java.util.concurrent.TimeUnit

class AppInfoActivityViewModel : BaseViewModel() {

    val checkAppyData: MutableLiveData<AppVersionInfo> = MutableLiveData<AppVersionInfo>()


    val appCache: MutableLiveData<String> = MutableLiveData<String>()

    fun checkAppVersion() {
        MineRequesHelper.getInstance().checkAppVersion()
            .observeOn(AndroidSchedulers.mainThread()).subscribe({

                // Only a 200 code with a non-empty result list posts anything. The first entry's
                // desc_ch holds JSON that is parsed into AppVersionInfo.
                if (it.code == 200) {
                    if (it.result.size > 0) {
                        val appVersionInfo = GsonUtil.json2bean(
                            it.result[0].desc_ch,
                            AppVersionInfo::class.java
                        )

                        checkAppyData.postValue(appVersionInfo)

                    }
                }

            }) {
                // A failed request posts null, so observers get null when no version info could be
                // fetched.
                checkAppyData.postValue(null)
            }
    }

    fun getLanguage(): String? {
        // Returns the stored locale, or the device's default language when nothing is stored.
        return Utils.getMMKV().decodeString("locale_info", Locale.getDefault().language)
    }

    fun saveLanguage(locale: String?) {
        if (locale == null) {
            Utils.getMMKV().removeValueForKey("locale_info")
        } else {
            Utils.getMMKV().encode("locale_info", locale)
        }
        // Every activity except the main one is finished, and then the main one is recreated.
        AppHolder.getInstance().finishAllWithout("com.telnevia.f4.ui.main.MainActivity")
        AppHolder.getInstance().getActivity("com.telnevia.f4.ui.main.MainActivity")?.recreate()
    }


    private var clickFirstTabCount: Int = 0
    private var lastClickFirstTabTime: Long = 0

    fun checkTab() {
        // A tap within 500 ms of the previous one adds to the count, and a longer gap resets it to
        // zero. Starting from a slow tap (count 0), ten more quick taps reach 10, so eleven rapid
        // taps are needed in all.
        if (System.currentTimeMillis() - lastClickFirstTabTime < 500) {
            clickFirstTabCount += 1
        } else {
            clickFirstTabCount = 0
        }

        lastClickFirstTabTime = System.currentTimeMillis()
        if (clickFirstTabCount >= 10) {
            clickFirstTabCount = 0
            ToastUtils.showShort("测试环境开启")
            // The flag is written to MMKV before testMode is set, so it stays on after a restart.
            // Setting value directly requires the main thread.
            MMKV.defaultMMKV().encode("test_environment", true)
            testMode.value = true
        }
    }

    val testMode: MutableLiveData<Boolean> = MutableLiveData<Boolean>().apply {
        value = MMKV.defaultMMKV().decodeBool("test_environment")
    }

    val downloadProgress = MutableLiveData<Int>()

    val downloadComplete = MutableLiveData<String?>()

    fun downAPK(url: String?) {
        if (url.isNullOrEmpty()) return
        DownLoadHelper.downLoadFile(url, object : DownLoadHelper.DownLoadListener {
            override fun onProgress(progress: Int) {
                downloadProgress.postValue(progress)
            }

            override fun onComplete(localPath: String?) {
                if (!localPath.isNullOrEmpty())
                    downloadComplete.postValue(localPath)
            }

            override fun onError(error: Throwable?) {
                // A failed download posts null, so observers must treat null as a failed update.
                downloadComplete.postValue(null)
            }

        })
    }

    fun logOut(account: String?) {
        account?.let {
            UserRequesHelper.getInstance().logOut(it)
                .observeOn(AndroidSchedulers.mainThread()).subscribe({
                    it.code
                }) {

                }
        }
    }

    fun getCache(){
        appCache.postValue(CacheDataManager.getTotalCacheSize(getContext()))
    }
    fun clearCache(){
        CacheDataManager.clearAllCache(getContext())
        // The size is read again 300 ms after clearing. getCache posts rather than sets, so
        // calling it from the timer's background thread works.
        Observable.timer(300, TimeUnit.MILLISECONDS).subscribe { getCache() }
    }

}
