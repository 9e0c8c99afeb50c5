/*
 * Refreshes the cached product configuration in two requests. getLauncher fetches the launcher
 * list; when its code is 200 and the first entry has a non-empty local_path, getProduct fetches
 * that URL. It then stores the response as JSON under "product_json" in MMKV, which SplashActivity
 * reads on the next start.
 */
package com.telnevia.f4.ui.splash

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.telnevia.bean.LauncherBean
import com.telnevia.module_base.base.databinding.BaseViewModel
import com.telnevia.module_base.net.Response
import com.telnevia.module_base.utils.GsonUtil
import com.telnevia.module_base.utils.Utils
import com.telnevia.module_mine.net.MineRequesHelper
import io.reactivex.android.schedulers.AndroidSchedulers

class SplashViewModel() : BaseViewModel() {

    /**
     * Receives every launcher response, whatever its code.
     */
    private val mLauncherConfData = MutableLiveData<Response<ArrayList<LauncherBean>>>()

    fun getLauncher() {
        MineRequesHelper.getInstance().getLauncher()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                mLauncherConfData.postValue(it)
                if (it.code == 200) {
                    if (it.result.size > 0 && !TextUtils.isEmpty(it.result[0].local_path)) {
                        getProduct(it.result[0].local_path)
                    }
                }
            }
    }

    fun getProduct(url: String) {
        MineRequesHelper.getInstance().getProductConf(url)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                Utils.getMMKV().encode("product_json", GsonUtil.bean2json(it))
            }
    }
}
