/*
 * Backs the preview screen by building a PreviewActivityModel for the latest gimbal. It turns the
 * model's callbacks into LiveData for follow mode and battery, and BLE connection events into
 * connection LiveData. onAttachView registers the gimbal event observer. onDetachView unregisters
 * it, then stops and destroys the model, so the two calls must be made in pairs.
 */
package com.telnevia.f4.device.ui.connect.imgtrans

import android.app.Application

import androidx.lifecycle.MutableLiveData

import cn.wandersnail.ble.ConnectionState
import cn.wandersnail.ble.Device
import cn.wandersnail.ble.EventObserver
import cn.wandersnail.ble.Request
import cn.wandersnail.commons.observer.Observe
import cn.wandersnail.commons.poster.RunOn
import cn.wandersnail.commons.poster.ThreadMode

import com.telnevia.f4.device.bean.Event
import com.telnevia.f4.device.ui.connect.imgtrans.model.FollowModeModel
import com.telnevia.f4.device.ui.connect.imgtrans.model.PreviewActivityModel
import com.telnevia.f4.device.util.GimbalUtils
import com.telnevia.lib.gimbal.Gimbal
import com.telnevia.lib.gimbal.data.GimbalParam
import com.telnevia.lib.gimbal.data.GimbalState
import com.telnevia.lib.gimbal.event.GimbalEventObserver
import com.telnevia.lib.gimbal.event.ResponseEvent
import com.telnevia.module_base.base.mvvm.BaseViewModel

import org.greenrobot.eventbus.EventBus

class PreviewActivityViewModel(application: Application) : BaseViewModel<PreviewActivityModel>(application), IGimbalPresenter{

    val bleDisconnected = MutableLiveData<Event<Unit>>()//蓝牙断开

    /**
     * Starts as true, so the screen assumes a link until the first connection event says
     * otherwise.
     */
    val bleConnected = MutableLiveData<Boolean>().apply { this.value = true }

    /**
     * Needs a latest device, since device!! throws if there is none; the model gets onCreate and
     * the callback before it is returned.
     */
    override fun getRealModel(): PreviewActivityModel {
        return PreviewActivityModel(device!!).apply {
            onCreate()
            setCallback(FollowModeCallback())
        }
    }

    /**
     * -1 means no level has been seen yet, so the first valid reading is always posted.
     */
    private var lastBatLevel = -1

    private inner class FollowModeCallback : FollowModeModel.FollowModeCallback {
        override fun onModeSetResult(result: Boolean) {
        }

        override fun onModeChange(mode: Int) {
            mFollowModeData.postValue(mode)
        }

        /**
         * Readings of -1 and repeats of the last level are skipped, so only changes are converted.
         * A negative conversion is dropped, and any other result is posted plus one; for example,
         * a conversion of 2 posts 3.
         */
        override fun onGimbaleState(state: GimbalState) {
            if(state.batLevel != -1 && state.batLevel != lastBatLevel){
                lastBatLevel = state.batLevel
                val electricity = GimbalUtils.getGimbalElectricity(device!!, state.batLevel)
                if(electricity >= 0){
                    mElectricityData.postValue(electricity + 1)
                }
            }
        }

    }

    fun move(roll:Boolean, degree: Int, moveRadius: Int, totalRadius:Int){
        getModel().move(roll,degree, moveRadius, totalRadius)
    }

    val mFollowModeData : MutableLiveData<Int> = MutableLiveData()
    val mElectricityData :MutableLiveData<Int> = MutableLiveData()

    /**
     * Each read posts the model's current mode into mFollowModeData again and returns that same
     * LiveData; postValue delivers the value later on the main thread.
     */
    val followMode: MutableLiveData<Int> @JvmName("followMode") get() = getFollowMode()

    fun getFollowMode(): MutableLiveData<Int> {
        mFollowModeData.postValue(getModel().getMode())
        return mFollowModeData
    }

    fun setFollowMode(mode: Int){
        getModel().setMode(mode)
        startAfterSetMode()
    }

    /**
     * The model is started after a mode change only when the device's protocolType is 0; a missing
     * device or missing properties skips the start.
     */
    private fun startAfterSetMode() {
        val properties = device?.properties
        if(properties?.protocolType == 0){
            getModel().start()
        }
    }

    private val eventObserver = object : EventObserver, GimbalEventObserver {
        @Observe
        @RunOn(ThreadMode.MAIN)
        override fun onConnectionStateChanged(device: Device) {
            // Runs on the main thread, so values are set directly. DISCONNECTED also emits a
            // one-shot Event, while bleConnected is updated on every state change.
            val state = device.connectionState
            when(state){
                ConnectionState.DISCONNECTED -> {
                    bleDisconnected.value = Event(Unit)
                }
                else -> {}
            }
            bleConnected.value = device.isConnected
        }

        @Observe
        @RunOn(ThreadMode.MAIN)
        override fun onNotificationChanged(request: Request, isEnabled: Boolean) {
        }

        @Observe
        @RunOn(ThreadMode.MAIN)
        override fun onResponse(event: ResponseEvent) {
            // Only responses with respType 2 and requestId 79 are handled; their data is cast to
            // GimbalParam, and the cast throws if it is any other type.
            if(event.respType == 2 && event.requestId == 79){
                val param = event.data as GimbalParam
                if(event.result){
                    param.paramId
                }
            }
        }
    }

    fun onAttachView(){
        Gimbal.getInstance().registerObserver(eventObserver)
    }

    /**
     * Order: gimbal events are unregistered first, then the model is stopped and destroyed, and
     * EventBus is left last.
     */
    fun onDetachView(){
        Gimbal.getInstance().unregisterObserver(eventObserver)
        getModel().stop()
        getModel().onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
