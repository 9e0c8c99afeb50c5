/*
 * Posts follow settings reported by the gimbal to LiveData: shooting scenes from request 61, and
 * under request 128 the follow speed (subId 15) and the re-centre buffer (subId 14). Only
 * successful responses are acted on; failed ones run the parent's handling and nothing else.
 */
package com.telnevia.f4.device.ui.connect.ble.viewmodel

import androidx.lifecycle.MutableLiveData

import cn.wandersnail.ble.EventObserver
import cn.wandersnail.commons.poster.RunOn
import cn.wandersnail.commons.poster.ThreadMode

import com.telnevia.lib.gimbal.data.ShootingScene
import com.telnevia.lib.gimbal.event.ResponseEvent

class FollowSpeedViewModel : DeviceViewModel(), EventObserver {
    val mShootingSceneData = MutableLiveData<ShootingScene>()
    /**
     * Both axis values start at 0 until the gimbal reports one.
     */
    val mFollowSpeedAxis = MutableLiveData(0);
    val mFollowDeadAxis = MutableLiveData(0);

    @RunOn(ThreadMode.MAIN)
    override fun onResponse(event: ResponseEvent) {
        super.onResponse(event)
        if (event.result){
            when(event.requestId){
                61->{
                    // A scene the gimbal reports carries a ShootingScene; the reply to the screen's
                    // own read carries the mode alone (its callback shows that one).
                    if (event.respType == 2 && event.data is ShootingScene){
                        val scene = event.data as ShootingScene
                        mShootingSceneData.postValue(scene)
                    }
                }

                128->{
                    // Request 128 replies carry an Int; subId picks the LiveData it goes to, and
                    // other subIds are ignored.
                    val data = event.data as Int
                    when(event.subId){
                        15->{
                            //控像速度
                            mFollowSpeedAxis.postValue(data)
                        }
                        14->{
                            //回中缓冲
                            mFollowDeadAxis.postValue(data);
                        }
                    }
                }
            }
        }else{
            when(event.requestId){

            }
        }
    }
}
