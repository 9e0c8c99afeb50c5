/*
 * Keeps the joystick settings as LiveData: successful request 128 replies post their Int by subId,
 * 10 and 11 to the pitch and course reverse flags, 12 and 13 to the pitch and course axis values.
 */
package com.telnevia.f4.device.ui.connect.ble.viewmodel

import androidx.lifecycle.MutableLiveData

import cn.wandersnail.commons.poster.RunOn
import cn.wandersnail.commons.poster.ThreadMode

import com.telnevia.lib.gimbal.event.GimbalEventObserver
import com.telnevia.lib.gimbal.event.ResponseEvent

class JoystickSettingActivityViewModel : DeviceViewModel(), GimbalEventObserver {
    /**
     * All four values start at 0 until the gimbal reports them.
     */
    val mPitchAxis = MutableLiveData(0)
    val mCourseAxis = MutableLiveData(0);
    val mPitchReverse = MutableLiveData(0);
    val mCourseReverse = MutableLiveData(0);

    @RunOn(ThreadMode.MAIN)
    override fun onResponse(event: ResponseEvent) {
        // The explicit DeviceViewModel qualifier chooses the class's onResponse among the
        // supertypes that declare it.
        super<DeviceViewModel>.onResponse(event)
        if (event.requestId == 128 && event.result){
            val data = event.data as Int
            when(event.subId){
                10->{
                    mPitchReverse.postValue(data)
                }
                11->{
                    mCourseReverse.postValue(data)
                }
                12->{
                    mPitchAxis.postValue(data)
                }
                13->{
                    mCourseAxis.postValue(data)
                }
            }
        }
    }
}
