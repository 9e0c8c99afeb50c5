/*
 * Turns gimbal responses into LiveData for the device main screen: the battery levels of gimbal
 * and handle, the product UUID and SN, and the activation state and result. onResponse runs the
 * parent's handling first, then switches on requestId. UUID, SN and activation state count only on
 * successful replies with respType 2, and the activation result only with respType 1. All
 * connections are released when the owner is destroyed.
 */
package com.telnevia.f4.device.ui.connect.ble.viewmodel

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData

import cn.wandersnail.commons.poster.RunOn
import cn.wandersnail.commons.poster.ThreadMode
import cn.wandersnail.commons.util.StringUtils

import com.telnevia.f4.device.ui.connect.imgtrans.IGimbalPresenter
import com.telnevia.lib.gimbal.data.GimbalState
import com.telnevia.lib.gimbal.event.ResponseEvent
import com.telnevia.module_base.utils.LogUtil

import kotlin.text.Charsets

class DeviceMainFragmentViewModel : ConnectViewModel(), IGimbalPresenter {
    val mElectricityData = MutableLiveData<Int>()
    val mHandleElectricityData = MutableLiveData<Int>()
    /**
     * Time in ms of the last posted battery reading; -1 lets the first reading through.
     */
    private var lastBatTime = -1L
    val mShowConnectFragment = MutableLiveData<Boolean>().apply {
        value = false
    }

    @RunOn(ThreadMode.MAIN)
    override fun onResponse(event: ResponseEvent) {
        super.onResponse(event)
        when (event.requestId) {
            48 -> {
                //手柄和云台电量
                val state = event.data as GimbalState
                if (state.batLevel!=-1){
                    // Throttles battery updates to one per 2 s: a reading 1000 ms after the last
                    // post is dropped, one 2500 ms after is posted. A batLevel of -1 is never
                    // posted.
                    if (System.currentTimeMillis() - lastBatTime > 2000){
                        lastBatTime = System.currentTimeMillis();
                        mElectricityData.postValue(state.batLevel);
                        mHandleElectricityData.postValue(state.handleLevel);
                    }
                }
                state.taskType

            }
            118 -> {
                //获取PRODUCT_UUID
                if (event.respType == 2 && event.result) {
                    val data = (event.data as ByteArray)
                    // The UUID bytes become a hex string with no separator.
                    productUUID.postValue(StringUtils.toHex(data, ""));
                    LogUtil.w(data.toString())
                }
            }
            120 -> {
                //获取激活状态
                if (event.respType == 2 && event.result) {
                    activeState.postValue(event.data as Int);
                }
            }

            119 -> {
                //通知激活是否成功
                if (event.respType == 1 && event.result) {
                    activeResult.postValue(event.data as Int);
                }
            }

            121->{
                //获取PRODUCT_SN
                if (event.respType == 2 && event.result){
                    val data=(event.data as ByteArray)
                    // The SN bytes are read as ASCII text.
                    productSN.postValue(String(data,Charsets.US_ASCII));
                    LogUtil.w(data.toString())
                }
            }
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        releaseAllConnections()
    }
}
