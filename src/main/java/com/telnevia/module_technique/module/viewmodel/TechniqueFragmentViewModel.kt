/*
 * Holds the technique screen's state in LiveData fields: back events, the selected fragment
 * position, product configuration, the chosen product, teaching entries and videos. Requests are
 * observed on the main thread, and their results are posted into those fields. The product
 * configuration comes from the MMKV cache first. Only when the cache is empty does a launcher
 * request lead to a configuration download, which then refills the cache.
 */
package com.telnevia.module_technique.module.viewmodel

import android.text.TextUtils

import androidx.lifecycle.MutableLiveData

import com.telnevia.module_base.base.databinding.BaseViewModel
import com.telnevia.module_base.bean.ProductBean
import com.telnevia.module_base.net.Response
import com.telnevia.module_base.utils.GsonUtil
import com.telnevia.module_base.utils.Utils
import com.telnevia.module_mine.net.MineRequesHelper
import com.telnevia.module_technique.bean.TeachingBean
import com.telnevia.module_technique.bean.TeachingVideoBean
import com.telnevia.module_technique.net.TechniqueRequesHelper

import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.ArrayList

class TechniqueFragmentViewModel : BaseViewModel() {
    //返回按钮
    val onBackEvent = MutableLiveData<Boolean>()
    //Activity返回按钮会调
    val onBack = MutableLiveData<Boolean>()

    //当前选中的Fragment
    val mSelectedFragmentPosition = MutableLiveData<Int>()

    //产品数据
    val mProductData = MutableLiveData<ProductBean>()

    //选中的产品
    val mSelectedProduct = MutableLiveData<ProductBean.ProductList>()
    /**
     * Both getTechnique overloads fill this field, so observers see whichever response arrives
     * last.
     */
    val mVideos = MutableLiveData<Response<ArrayList<TeachingBean>>>()
    val mVideoData = MutableLiveData<Response<ArrayList<TeachingVideoBean>>>()

    val mDeviceModel = MutableLiveData<String>()

    init {
        // Starts at -1 so the position has a value before any fragment is chosen.
        mSelectedFragmentPosition.setValue(-1)
    }

    fun getTechnique(product: String, type: String, lang: String): MutableLiveData<Response<ArrayList<TeachingBean>>> {
        TechniqueRequesHelper.getInstance().getTechnique(product, type, lang)
            .observeOn(AndroidSchedulers.mainThread()).subscribe {
            mVideos.postValue(it)
        }
        return mVideos
    }

    fun getTechnique(url: String): MutableLiveData<Response<ArrayList<TeachingBean>>> {
        TechniqueRequesHelper.getInstance().getTechnique(url).observeOn(AndroidSchedulers.mainThread()).subscribe {
            mVideos.postValue(it)
        }
        return mVideos
    }

    fun getTechVideo(productName: String) {
        TechniqueRequesHelper.getInstance().getVideoList(productName).observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                mVideoData.postValue(it)
            }
    }

    /**
     * 获得产品配置文件
     */
    fun getProduct() {
        // Reads the configuration JSON that getProduct(url) saved under the same key.
        val product = Utils.getMMKV().decodeString("product_json")
        // isEmpty also treats a missing (null) entry as empty, which sends it to the network path.
        if(!TextUtils.isEmpty(product)) { //已有配置文件
            val productBean = GsonUtil.json2bean(product, ProductBean::class.java)
            mProductData.postValue(productBean)
        } else {
            getLauncher()
        }
    }
    /**
     * 获得产品配置文件
     */
    fun getLauncher() {
        MineRequesHelper.getInstance().getLauncher().observeOn(AndroidSchedulers.mainThread()).subscribe {
            // Goes on only with code 200 and a non-empty result, and uses just the first launcher
            // entry.
            if(it.code == 200 && it.result.size > 0) {
                val launcherBean = it.result[0]
                // An entry without local_path stops the chain and leaves mProductData unchanged.
                if(!TextUtils.isEmpty(launcherBean.local_path)) {
                    val url = launcherBean.local_path
                    getProduct(url)
                }
            }
        }
    }

    /**
     * 获得产品配置文件
     */
    fun getProduct(url: String) {
        MineRequesHelper.getInstance().getProductConf(url).observeOn(AndroidSchedulers.mainThread()).subscribe {
            mProductData.postValue(it)
            // Caching after posting means the next getProduct() call reads this configuration
            // without a request.
            Utils.getMMKV().encode("product_json", GsonUtil.bean2json(it))
        }
    }
}
