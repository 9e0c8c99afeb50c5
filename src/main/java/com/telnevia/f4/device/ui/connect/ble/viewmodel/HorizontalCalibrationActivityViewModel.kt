/*
 * Shows the gimbal's horizontal calibration level: successful replies with respType 2 to request
 * 52, or to request 128 with subId 22, post their Int to levelData.
 */
package com.telnevia.f4.device.ui.connect.ble.viewmodel

import androidx.lifecycle.MutableLiveData

import cn.wandersnail.commons.poster.RunOn
import cn.wandersnail.commons.poster.ThreadMode

import com.telnevia.f4.device.ui.connect.imgtrans.IGimbalPresenter
import com.telnevia.lib.gimbal.event.ResponseEvent

class HorizontalCalibrationActivityViewModel : DeviceViewModel(), IGimbalPresenter {

    /**
     * Holds 500 until the first reply arrives.
     */
    val levelData = MutableLiveData<Int>().apply {
        value = 500;
    }

    @RunOn(ThreadMode.MAIN)
    override fun onResponse(event: ResponseEvent) {
        super.onResponse(event)
        if (event.result && event.respType == 2){
            when(event.requestId){
                //水平校准
                52->{
                    val level = event.data as Int
                    levelData.postValue(level)
                }

                128->{
                    // The cast runs before the subId check, so every 128 reply reaching here must
                    // carry an Int.
                    val calibration = event.data as Int
                    if (event.subId == 22){
                        levelData.postValue(calibration)
                    }
                }
            }
        }
    }
}
