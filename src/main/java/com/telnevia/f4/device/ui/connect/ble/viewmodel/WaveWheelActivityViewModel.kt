/*
 * Holds observable state for a roller-wheel settings screen and fills it from gimbal responses.
 * Responses arrive through onResponse on the main thread and go to the parent view model first.
 * For request 124 with response type 2, a RollerSetting is converted with MyRollerSetting().paser
 * and posted to the main or the secondary LiveData. The bleDevice getter republishes the parent's
 * device each time it is read.
 */
package com.telnevia.f4.device.ui.connect.ble.viewmodel

import androidx.lifecycle.MutableLiveData

import cn.wandersnail.commons.poster.RunOn
import cn.wandersnail.commons.poster.ThreadMode

import com.telnevia.f4.device.bean.MyRollerSetting
import com.telnevia.f4.device.ui.connect.imgtrans.IGimbalPresenter
import com.telnevia.lib.gimbal.ble.BleDevice
import com.telnevia.lib.gimbal.data.RollerSetting
import com.telnevia.lib.gimbal.event.GimbalEventObserver
import com.telnevia.lib.gimbal.event.ResponseEvent

class WaveWheelActivityViewModel : DeviceViewModel(), GimbalEventObserver,IGimbalPresenter {
    val mDeviceLiveData = MutableLiveData<BleDevice>()


    val mWheelType = MutableLiveData<Int>(0)
    val mMainRollerSetting = MutableLiveData<MyRollerSetting>()
    val mSecondaryRollerSetting = MutableLiveData<MyRollerSetting>()
    val mParamsType = MutableLiveData<Int>().apply { value = 1 }

    @RunOn(ThreadMode.MAIN)
    override fun onResponse(event: ResponseEvent) {
        // The parent handles every response before the roller-specific branches below.
        super<DeviceViewModel>.onResponse(event)
        when(event.requestId){
            124->{
                if(event.result){

                    when(event.respType){

                        1->{

                        }

                        2->{
                           if(event.data is RollerSetting){
                               var mRollerSetting = event.data as RollerSetting
                               //主滚滚轮
                               if(mRollerSetting.address == 0x00){
                                   mMainRollerSetting.postValue(MyRollerSetting().paser(mRollerSetting))
                               }else{
                                   // Any address other than 0x00 counts as secondary, so 0x01
                                   // lands here.
                                   mSecondaryRollerSetting.postValue(MyRollerSetting().paser(mRollerSetting))
                               }
                           }
                        }
                    }

                }else{
                    when(event.respType){

                        1->{

                        }

                        2->{

                        }
                    }
                }
            }



        }
    }

    val bleDevice: MutableLiveData<BleDevice> get() {
        // postValue only queues the update, so observers and mDeviceLiveData.value see the device
        // after the main thread runs it, not when this getter returns.
        mDeviceLiveData.postValue(device)
        return mDeviceLiveData
    }
}
