/*
 * Tracks three per-axis motor values for observers, each starting at 0. Every response goes to
 * DeviceViewModel first, and only successful ones with request id 128 are read here, their Int
 * data routed by sub id to one axis.
 */
package com.telnevia.f4.device.ui.connect.ble.viewmodel

import androidx.lifecycle.MutableLiveData

import cn.wandersnail.commons.poster.RunOn
import cn.wandersnail.commons.poster.ThreadMode

import com.telnevia.lib.gimbal.event.GimbalEventObserver
import com.telnevia.lib.gimbal.event.ResponseEvent

class MotorStrengthActivityViewModel : DeviceViewModel(), GimbalEventObserver {
    val mPitchAxis = MutableLiveData(0)//俯仰
    val mCourseAxis = MutableLiveData(0)//航向
    val mRollAxis = MutableLiveData(0)// 横滚

    @RunOn(ThreadMode.MAIN)
    override fun onResponse(event: ResponseEvent) {
        super<DeviceViewModel>.onResponse(event)
        // The response type is not checked, so any successful 128 answer with sub id 7, 8 or 9
        // updates an axis. Other sub ids leave all three as they were.
        when (event.requestId) {
            128 -> {
                if (event.result) {
                    (event.data as Int)
                        .let {
                            when (event.subId) {
                                7 -> {
                                    mPitchAxis.postValue(it)
                                }
                                8 -> {
                                    mRollAxis.postValue(it)
                                }
                                9 -> {
                                    mCourseAxis.postValue(it)
                                }
                            }
                        }
                }
            }
        }
    }


}
