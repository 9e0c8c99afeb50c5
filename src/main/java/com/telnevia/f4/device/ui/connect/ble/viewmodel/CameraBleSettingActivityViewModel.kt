/*
 * Runs a camera Bluetooth settings screen by sending get and set requests with ids 147 and 148 to
 * the active gimbal device and turning the replies that reach onResponse into LiveData for the UI.
 * mCameraBleInfos holds one mutable list that refreshCameraBleInfo edits in place and posts again,
 * so observers get the same list instance until a status-0 reply swaps in a new empty list. When a
 * status reply for 148 differs from the last one, the connecting flag is cleared, and one second
 * later the camera info is requested again or the camera state is reset. Separately, getLauncher
 * reads the first launcher entry and passes its local_path to getProduct, which publishes and
 * caches the product config and selects the entry that matches the active device's model.
 */
package com.telnevia.f4.device.ui.connect.ble.viewmodel

import android.text.TextUtils

import androidx.lifecycle.MutableLiveData

import cn.wandersnail.commons.observer.Observe
import cn.wandersnail.commons.poster.RunOn
import cn.wandersnail.commons.poster.ThreadMode

import com.telnevia.bean.LauncherBean
import com.telnevia.f4.device.GimbalModule
import com.telnevia.lib.gimbal.Gimbal
import com.telnevia.lib.gimbal.data.CameraBleInfo
import com.telnevia.lib.gimbal.event.ResponseEvent
import com.telnevia.lib.gimbal.request.GetRequest
import com.telnevia.lib.gimbal.request.SetRequest
import com.telnevia.module_base.bean.ProductBean
import com.telnevia.module_base.net.Response
import com.telnevia.module_base.utils.GsonUtil
import com.telnevia.module_base.utils.Utils
import com.telnevia.module_mine.net.MineRequesHelper

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.concurrent.TimeUnit

class CameraBleSettingActivityViewModel : DeviceViewModel() {
    /**
     * Set by setCameraSwitch before the device answers, then overwritten by respType 2 replies for
     * 147; the delayed refresh only runs when it reads 1.
     */
    val mSwitchState = MutableLiveData<Int>()
    val mConnecting = MutableLiveData<Boolean>().apply {
        value = false
    }
    /**
     * Starts at -1 so the first status reply for 148 always counts as a change, whether it is 0 or
     * 1.
     */
    val mConnectedState = MutableLiveData<Int>().apply {
        value = -1
    }
    val mCurrentCameraBle = MutableLiveData<CameraBleInfo>()
    /**
     * Starts as an empty list so the value!! reads below never meet null.
     */
    val mCameraBleInfos = MutableLiveData<MutableList<CameraBleInfo>>().apply {
        value = mutableListOf()
    }
    val mProductData = MutableLiveData<ProductBean?>()
    val mSelectedProduct = MutableLiveData<ProductBean.ProductList>()

    /**
     * Runs on the main thread, which lets this handler read mCameraBleInfos.value and change it
     * directly.
     */
    @RunOn(ThreadMode.MAIN)
    @Observe
    override fun onResponse(event: ResponseEvent) {
        when (event.respType) {
            2 -> {
                when (event.requestId) {
                    // camera BLE switch
                    147 -> {
                        mSwitchState.postValue(event.data as Int)
                    }

                    // camera BLE info
                    148 -> {
                        val cameraBleInfo = event.data as CameraBleInfo
                        // The clear happens before the name check, so an info with state 1 and an
                        // empty name still empties the list. Example: the list holds [A, B] and C
                        // arrives with state 1, so the list becomes [C].
                        if (cameraBleInfo.state == 1) {
                            mCameraBleInfos.value!!.clear()
                        }
                        if (cameraBleInfo.name.isNullOrEmpty()) return
                        refreshCameraBleInfo(cameraBleInfo)
                        mCurrentCameraBle.postValue(cameraBleInfo)

                    }
                }
            }
            0 -> {
                when (event.requestId) {
                    147 -> refreshCameraBleInfo(event.data as CameraBleInfo)
                    148 -> {
                        val status = event.data as Int
                        // A repeated identical status skips the delayed work and only posts
                        // mConnectedState again.
                        if ((mConnectedState.value == null || mConnectedState.value != status)) {
                            mConnecting.postValue(false)
                            // After one second, the checks below read mSwitchState on the main
                            // thread, so they see the switch value at that later moment.
                            Observable.timer(1000, TimeUnit.MILLISECONDS)
                                .map { }
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe {
                                    if (mSwitchState.value != null && mSwitchState.value == 1 && status == 1) {
                                        getCameraBleInfo()
                                    }
                                    if (status == 0) {
                                        mCurrentCameraBle.postValue(null)
                                        mCameraBleInfos.postValue(mutableListOf())
                                    }
                                }
                        }
                        mConnectedState.postValue(status)

                    }
                }
            }
        }

    }

    fun setCameraSwitch(state: Boolean) {
        // The first element is always 1 and the second carries the flag; only the second is
        // mirrored into mSwitchState.
        val value = intArrayOf(1, if (state) 1 else 0)
        mSwitchState.value = value[1]
        // With no active device nothing is sent, but mSwitchState has already changed.
        GimbalModule.getInstance().getActiveDevice()?.let {
            val builder = Gimbal.getInstance().getRequesterProvider(it).getGeneralRequestBuilder()
            builder.addRequest(SetRequest(147, value))
            builder.buildAndExecSet()
        }
    }

    fun getCameraSwitch() {
        GimbalModule.getInstance().getActiveDevice()?.let {
            val builder = Gimbal.getInstance().getRequesterProvider(it).getGeneralRequestBuilder()
            builder.addRequest(GetRequest(147))
            builder.buildAndExecGet()
        }
    }

    fun getCameraBleInfo() {
        GimbalModule.getInstance().getActiveDevice()?.let {
            val builder = Gimbal.getInstance().getRequesterProvider(it).getGeneralRequestBuilder()
            builder.addRequest(GetRequest(148))
            builder.buildAndExecGet()
        }
    }

    /**
     * The UI shows this camera as current and connecting before anything is sent; mConnecting is
     * cleared only when a later status reply for 148 differs from the last status.
     */
    fun onCameraBleConnect(cameraBleInfo: CameraBleInfo) {
        mCurrentCameraBle.postValue(cameraBleInfo)
        mConnecting.postValue(true)
        cameraBleInfo.state = 0
        GimbalModule.getInstance().getActiveDevice()?.let {
            val builder = Gimbal.getInstance().getRequesterProvider(it).getGeneralRequestBuilder()
            builder.addRequest(
                SetRequest(
                    148,
                    cameraBleInfo
                )
            )
            builder.buildAndExecSet()

        }
    }

    fun unBindingCameraBleInfo(cameraBleInfo: CameraBleInfo) {
        // state is 1 while the request is built and sent, then set back to 0 before the entry is
        // refreshed in the list.
        cameraBleInfo.state = 1
        GimbalModule.getInstance().getActiveDevice()?.let {
            val builder = Gimbal.getInstance().getRequesterProvider(it).getGeneralRequestBuilder()
            builder.addRequest(
                SetRequest(
                    148,
                    cameraBleInfo
                )
            )
            builder.buildAndExecSet()
        }
        cameraBleInfo.state = 0
        refreshCameraBleInfo(cameraBleInfo)
    }

    /**
     * Matches entries with equals through contains and indexOf, so it replaces an equal entry or
     * appends a new one. Example: with [A], an equal A' gives [A'] and a new B gives [A', B].
     */
    private fun refreshCameraBleInfo(data: CameraBleInfo) {
        if (mCameraBleInfos.value!!.contains(data)) {
            val indexOf = mCameraBleInfos.value!!.indexOf(data)
            mCameraBleInfos.value!!.set(indexOf, data)
            mCameraBleInfos.postValue(mCameraBleInfos.value)
        } else {
            mCameraBleInfos.value!!.add(data)
            mCameraBleInfos.postValue(mCameraBleInfos.value)
        }
    }
    /**
     * Acts only on code 200 with a non-empty result, and uses only the first entry.
     */
    fun getLauncher() {
        (MineRequesHelper.getInstance().launcher
            .observeOn(AndroidSchedulers.mainThread()) as Observable<Response<ArrayList<LauncherBean>>>)
            .subscribe { t ->
                if (t.code == 200 && t.result != null && t.result.size > 0) {
                    val bean: LauncherBean = t.result.get(0)
                    if (!TextUtils.isEmpty(bean.local_path)) {
                        getProduct(bean.local_path)
                    }
                }
            }
    }
    private fun getProduct(url: String) {
        (MineRequesHelper.getInstance().getProductConf(url)
            .observeOn(AndroidSchedulers.mainThread()) as Observable<ProductBean>)
            .subscribe { productBean ->
                mProductData.postValue(productBean)
                // Keeps the product config as JSON in MMKV under "product_json".
                Utils.getMMKV().encode("product_json",GsonUtil.bean2json(productBean))
                if(productBean.productList!=null){
                    for (mProductBean in productBean.productList) {
                        // Every product whose pname equals the active device's model is posted, so
                        // when several match, the last match ends up as the value.
                        if (mProductBean.pname == GimbalModule.getInstance().activeDevice?.properties?.model) {
                            mSelectedProduct.postValue(mProductBean)
                        }
                    }
                }
            }
    }
}
