/*
 * Holds the main screen's state: the selected tab, a hidden test-mode switch and the app update
 * flow. checkAppVersion fills checkAppyData from the server, and update later reads that value to
 * start downAPK, which reports through downloadProgress, downloadComplete and updatingData. Test
 * mode is read from MMKV when the model is created and written back when it is unlocked.
 */
package com.telnevia.f4.ui.main

import android.content.Context
import androidx.lifecycle.MutableLiveData
import cn.wandersnail.commons.util.ToastUtils
import com.telnevia.bean.AppVersionInfo
import com.telnevia.module_base.base.databinding.BaseViewModel
import com.telnevia.module_base.net.retrofit.DownLoadHelper
import com.telnevia.module_base.utils.GsonUtil
import com.telnevia.module_base.utils.Utils
import com.telnevia.module_mine.net.MineRequesHelper
import com.tencent.mmkv.MMKV
import io.reactivex.android.schedulers.AndroidSchedulers

class MainViewModel : BaseViewModel() {
    /**
     * Counts quick repeat taps on the already selected first tab; only checkTab reads or resets
     * it.
     */
    private var clickFirstTabCount = 0
    private var lastClickFirstTabTime = 0L

    val checkedIndex = MutableLiveData<Int>().apply { value = 0 }
    val testMode = MutableLiveData<Boolean>().apply {
        value = MMKV.defaultMMKV().decodeBool("test_environment")
    }
    val checkAppyData = MutableLiveData<AppVersionInfo>()
    val updatingData = MutableLiveData<Boolean>()
    val downloadProgress = MutableLiveData<Int>()
    val downloadComplete = MutableLiveData<String>()

    /**
     * Selecting a different tab only changes checkedIndex. Re-tapping tab 0 drives the unlock: a
     * tap after a gap of 180 ms or more resets the count to 0, and each faster tap adds one. So 16
     * taps with every gap under 180 ms bring the count to 15 and turn test mode on.
     */
    fun checkTab(index: Int) {
        if (checkedIndex.value != index) {
            checkedIndex.value = index
        } else {
            if (index == 0) {
                if (System.currentTimeMillis() - lastClickFirstTabTime < 180) {
                    clickFirstTabCount++
                } else {
                    //超过180毫秒未连续点击,清零
                    clickFirstTabCount = 0
                }
                lastClickFirstTabTime = System.currentTimeMillis()
                if (clickFirstTabCount >= 15) { //连续点击15次可以进入测试模式
                    clickFirstTabCount = 0
                    ToastUtils.showShort("测试环境开启")
                    // Stored so that the testMode initializer restores it on the next start;
                    // nothing here sets it back to false.
                    MMKV.defaultMMKV().encode("test_environment", true)
                    testMode.value = true
                }
            }
        }
    }

    /**
     * 检查版本更新
     */
    fun checkAppVersion(): MutableLiveData<AppVersionInfo> {
        // The same LiveData is returned at once and filled later. Only the first result's desc_ch,
        // parsed as JSON, becomes the version info.
        MineRequesHelper.getInstance().checkAppVersion()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                if (it.code == 200 && it.result.size > 0) {
                    checkAppyData.postValue(GsonUtil.json2bean(it.result[0].desc_ch, AppVersionInfo::class.java))
                }
            }

        return checkAppyData
    }

    /**
     * 版本更新
     */
    fun update(context: Context) {
        if (isChannel("googlePlay")) {
            Utils.navigateToGooglePlay(context)
        } else {
            // Does nothing until checkAppVersion has delivered a version.
            checkAppyData.value?.let {
                downAPK(it.url)
                updatingData.postValue(true)
            }
        }
    }

    /**
     * 是否是normal渠道
     * 是为true,否则false
     */
    fun isChannel(channel: String): Boolean {
        return "normal" == channel
    }

    /**
     * 下载APK
     */
    fun downAPK(url: String?) {
        if(url.isNullOrEmpty())
            return
        DownLoadHelper.downLoadFile(url, object : DownLoadHelper.DownLoadListener{
            override fun onProgress(progress: Int) {
                downloadProgress.postValue(progress)
            }

            override fun onComplete(localPath: String?) {
                if(localPath.isNullOrEmpty())
                    return
                downloadComplete.postValue(localPath)
            }

            // Only an error sets updatingData back to false; a finished download leaves it true.
            override fun onError(error: Throwable?) {
                updatingData.postValue(false)
            }
        })
    }
}
