/*
 * Supplies battery levels to the device screen. The view model registers itself with Gimbal in
 * onCreate, and in onDestroy it releases all connections and then unregisters. onResponse first
 * passes each event to DeviceViewModel, then turns replies for request 48 into battery LiveData,
 * posting at most once every two seconds.
 */
package com.telnevia.f4.device.ui.connect.ble.viewmodel

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData

import cn.wandersnail.commons.observer.Observe
import cn.wandersnail.commons.poster.RunOn
import cn.wandersnail.commons.poster.ThreadMode

import com.telnevia.f4.device.ui.connect.imgtrans.IGimbalPresenter
import com.telnevia.lib.gimbal.Gimbal
import com.telnevia.lib.gimbal.data.GimbalState
import com.telnevia.lib.gimbal.event.GimbalEventObserver
import com.telnevia.lib.gimbal.event.ResponseEvent

class DeviceFragmentViewModel : DeviceViewModel(), IGimbalPresenter, GimbalEventObserver {
    val mElectricityData = MutableLiveData<Int>()
    val mHandleElectricityData = MutableLiveData<Int>()
    /**
     * -1 means nothing has been posted yet, so the first valid reading always passes the
     * two-second check.
     */
    private var lastBatTime: Long = -1

    override fun onCreate(owner: LifecycleOwner) {
        Gimbal.getInstance().registerObserver(this)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        releaseAllConnections()
        Gimbal.getInstance().unregisterObserver(this)
    }

    @RunOn(ThreadMode.MAIN)
    @Observe
    override fun onResponse(event: ResponseEvent) {
        super<DeviceViewModel>.onResponse(event)
        when (event.requestId) {
            48 -> {
                val state = event.data as GimbalState
                // Readings with batLevel -1 are dropped and leave the timer unchanged.
                if (state.batLevel != -1) {
                    // post battery levels at most once every 2 seconds
                    if (System.currentTimeMillis() - lastBatTime > 2000) {
                        lastBatTime = System.currentTimeMillis()
                        // handleLevel is posted together with batLevel and throttled by the same
                        // timer. Example: readings at 0 ms and 2500 ms are posted, while one at
                        // 1500 ms is dropped.
                        mElectricityData.postValue(state.batLevel)
                        mHandleElectricityData.postValue(state.handleLevel)

                    }
                }
                state.taskType

            }
        }
    }
}
