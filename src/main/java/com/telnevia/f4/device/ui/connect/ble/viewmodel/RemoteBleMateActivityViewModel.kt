/*
 * Tracks the connection state of the gimbal's BLE remote and reports transitions between states as
 * change codes. The state is seeded from the cached gimbal state of the latest device, then
 * compared against each state reply (id 48). The screen's lifecycle switches the gimbal's
 * remote-connecting setting on at start and off at destroy.
 */
package com.telnevia.f4.device.ui.connect.ble.viewmodel

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import cn.wandersnail.commons.observer.Observe
import cn.wandersnail.commons.poster.RunOn
import cn.wandersnail.commons.poster.ThreadMode
import com.telnevia.f4.device.GimbalModule
import com.telnevia.lib.gimbal.Gimbal
import com.telnevia.lib.gimbal.data.BleSetting
import com.telnevia.lib.gimbal.data.GimbalState
import com.telnevia.lib.gimbal.event.ResponseEvent
import com.telnevia.lib.gimbal.request.SetRequest

class RemoteBleMateActivityViewModel: DeviceViewModel() {

    val mBleRemoteStateChange = MutableLiveData<Int>()
    /**
     * Holds the last seen remote state, and it is null until a state is known.
     */
    private val mBleRemoteState: MutableLiveData<Int>

    /**
     * The seed is posted, so value stays null until the main thread applies it. A reply handled
     * before then counts as a change.
     */
    init {
        val bleRemoteState = MutableLiveData<Int>()
        Gimbal.getInstance().availableCommunicatorHolder?.latestDevice?.let {
            val cache = Gimbal.getInstance().getCache(it)
            cache.gimbalState?.let {state ->
                bleRemoteState.postValue(state.bleRemoteState)
            }
        }
        mBleRemoteState = bleRemoteState
    }

    /**
     * Sends connecting=true before the base start handling runs.
     */
    override fun onStart(owner: LifecycleOwner) {
        setBleRemoteConnecting(true)
        super.onStart(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        setBleRemoteConnecting(false)
        super.onDestroy(owner)
    }

    @Observe
    @RunOn(ThreadMode.MAIN)
    override fun onResponse(event: ResponseEvent) {
        // 48：云台状态
        if (event.requestId == 48) {
            (event.data as GimbalState).let {
                val nowState = it.bleRemoteState
                // Transitions map as follows: 0 to 1 or 3 posts 1, 1 to 0 posts 0, 2 to 0 posts 2,
                // and 2 to 1 or 3 posts 1. Anything else only updates the stored state. For
                // example, states 0, 3, 3, 0 post 1 once, and the move from 3 to 0 posts nothing.
                if (mBleRemoteState.value == null || nowState != mBleRemoteState.value) {
                    if (mBleRemoteState.value == 0) {
                        if (nowState == 1 || nowState == 3) {
                            mBleRemoteStateChange.postValue(1)
                        }
                    }
                    else if (mBleRemoteState.value == 1) {
                        if (nowState == 0) {
                            mBleRemoteStateChange.postValue(0)
                        }
                    }
                    else if (mBleRemoteState.value == 2) {
                        if(nowState == 0){
                            mBleRemoteStateChange.postValue(2)
                        }else if (nowState == 1 || nowState == 3){
                            mBleRemoteStateChange.postValue(1)
                        }
                    }
                    mBleRemoteState.postValue(nowState)
                }
            }
        }
    }

    /**
     * Sends a type 4 BleSetting as set request 144. It returns without sending when no device is
     * active.
     */
    fun setBleRemoteConnecting(connecting: Boolean) {
        BleSetting().let {
            it.type = 4
            it.connecting = connecting
            val device = GimbalModule.getInstance().activeDevice
            if (device == null) {
                return
            }
            val requester = Gimbal.getInstance().getRequesterProvider(device).generalRequestBuilder
            requester.addRequest(SetRequest(144, it))
            requester.buildAndExecSet()
        }
    }
}
