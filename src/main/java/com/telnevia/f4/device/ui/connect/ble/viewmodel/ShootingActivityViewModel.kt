/*
 * Connects the panoramic-shooting screen to the active gimbal: commands and queries go out as
 * request 111 through the requester builder of the device from GimbalModule, and replies return
 * through onResponse, which feeds the LiveData fields the screen observes. onAttachView must be
 * called before sending, or replies never reach this object. onDetachView unregisters it and then
 * sends the return-to-initial-position command. Each command is a PanoramicShooting whose type
 * field selects the action, and that same number routes its acknowledgement to one of the Boolean
 * result events.
 */
package com.telnevia.f4.device.ui.connect.ble.viewmodel

import android.app.Application

import androidx.lifecycle.MutableLiveData

import cn.wandersnail.commons.poster.RunOn
import cn.wandersnail.commons.poster.ThreadMode

import com.telnevia.f4.device.GimbalModule
import com.telnevia.f4.device.bean.Event
import com.telnevia.f4.device.ui.connect.ble.model.ShootingActivityModel
import com.telnevia.f4.device.ui.connect.imgtrans.IGimbalPresenter
import com.telnevia.lib.gimbal.Gimbal
import com.telnevia.lib.gimbal.ble.BleDevice
import com.telnevia.lib.gimbal.data.GimbalState
import com.telnevia.lib.gimbal.data.PanoramicShooting
import com.telnevia.lib.gimbal.data.PanoramicShootingResp
import com.telnevia.lib.gimbal.event.GimbalEventObserver
import com.telnevia.lib.gimbal.event.ResponseEvent
import com.telnevia.lib.gimbal.request.GeneralParamsRequesterBuilder
import com.telnevia.lib.gimbal.request.GetRequest
import com.telnevia.lib.gimbal.request.SetRequest
import com.telnevia.module_base.base.mvvm.BaseViewModel

class ShootingActivityViewModel(application: Application) : BaseViewModel<ShootingActivityModel>(application),
    GimbalEventObserver,  IGimbalPresenter {
    val mPanoramicShootData = MutableLiveData<PanoramicShooting>()
    val mPanoramicShootingStateData = MutableLiveData<Event<PanoramicShootingResp>>()

    //开始拍摄的返回
    val startResultEvent = MutableLiveData<Event<Boolean>>()

    //停止拍摄的返回
    val stopResultEvent = MutableLiveData<Event<Boolean>>()

    //销毁拍摄的返回
    val destroyResultEvent = MutableLiveData<Event<Boolean>>()

    //清除拍摄参数的返回
    val clearParamResultEvent = MutableLiveData<Event<Boolean>>()

    /**
     * Posted for every state reply, while mElectricityData below changes only when the battery
     * level itself changes.
     */
    val gimbalStateEvent = MutableLiveData<Event<GimbalState>>()
    val mElectricityData = MutableLiveData<Int>()

    /**
     * Starts at -1 so the first real level is always posted, and replies that report -1 never
     * overwrite it.
     */
    private var lastBatLevel = -1

    override fun getRealModel(): ShootingActivityModel {
        return ShootingActivityModel()
    }

    /**
     * setValue below is only valid on the main thread, which this annotation requests for the
     * callback.
     */
    @RunOn(ThreadMode.MAIN)
    override fun onResponse(event: ResponseEvent) {
        // Failed replies are dropped, except request 111 acknowledgements, which pass through so
        // the result events can report false; state and progress replies need a true result.
        if (event.result || (event.requestId == 111 && event.respType == 1)) {
            when (event.requestId) {
                //云台状态
                48 -> {
                    // Unchecked cast, so data of another type throws ClassCastException here.
                    val state: GimbalState = event.data as GimbalState
                    gimbalStateEvent.setValue(Event(state))
                    if (state.batLevel != -1 && state.batLevel != lastBatLevel) {
                        lastBatLevel = state.batLevel
                        mElectricityData.postValue(state.batLevel)
                    }
                }
                //全景拍摄相关请求
                111 -> {
                    if (event.respType == 1) {
                        // A safe cast, so non-Int data gives null and matches no branch; the
                        // values match the type numbers set in requestSimple.
                        val isOpen = event.data as? Int
                        when (isOpen) {
                            // These events carry event.result, which is false when the gimbal
                            // reports a failed command.
                            2 -> startResultEvent.setValue(Event(event.result))       //全景拍摄
                            3 -> startResultEvent.setValue(Event(event.result))       //设置参数并启动拍摄
                            4 -> stopResultEvent.setValue(Event(event.result))        //停止拍摄
                            5 -> destroyResultEvent.setValue(Event(event.result))     //销毁拍摄
                            6 -> clearParamResultEvent.setValue(Event(event.result))     //清除拍摄参数
                        }
                    } else if (event.respType == 2) {
                        // respType 2 replies carry shooting progress and are dropped when the data
                        // is not a PanoramicShootingResp.
                        val panoramicShootingResp = event.data as? PanoramicShootingResp
                        panoramicShootingResp?.let{
                            mPanoramicShootingStateData.setValue(Event(it))
                        }
                    }
                }
            }
        }
    }

    fun onAttachView() {
        Gimbal.getInstance().registerObserver(this)
    }

    fun onDetachView() {
        Gimbal.getInstance().unregisterObserver(this)
        setToInitialPosition()
    }

    /**
     * Only asks; the answer arrives later in onResponse under request 111, and nothing is sent
     * without an active device.
     */
    fun query(type: Int) {
        GimbalModule.getInstance().activeDevice?.let {
            val requester: GeneralParamsRequesterBuilder =
                Gimbal.getInstance().getRequesterProvider(it).generalRequestBuilder
            requester.addRequest(GetRequest(111, type))
            requester.buildAndExecGet()
        }
    }

    /**
     * Overwrites type on the object passed in, so the caller's PanoramicShooting in the overload
     * is changed too. With a device, success or failure is reported later through onResponse.
     */
    private fun requestSimple(
        shootingType: Int,
        panoramicShooting: PanoramicShooting,
        resultEvent: MutableLiveData<Event<Boolean>>
    ) {
        val activeDevice = GimbalModule.getInstance().activeDevice
        if (activeDevice != null) {
            panoramicShooting.type = shootingType
            sendData(activeDevice, panoramicShooting)
        } else {
            // Without a device, false is reported at once; setValue means this must run on the
            // main thread.
            resultEvent.setValue(Event(false))
        }
    }

    private fun sendData(device: BleDevice, panoramicShooting: PanoramicShooting) {
        val requester: GeneralParamsRequesterBuilder =
            Gimbal.getInstance().getRequesterProvider(device).generalRequestBuilder
        requester.addRequest(SetRequest(111, panoramicShooting))
        requester.buildAndExecSet()
    }


    fun startPanoramicShootParam() {
        requestSimple(2, PanoramicShooting(), startResultEvent)
    }

    /**
     * 设置并启动拍摄参数
     */
    fun startPanoramicShootParam(panoramicShooting: PanoramicShooting) {
        requestSimple(3, panoramicShooting, startResultEvent)
    }

    fun stopPanoramicShooting() {
        requestSimple(4, PanoramicShooting(), stopResultEvent)
    }

    fun destroyPanoramicShooting() {
        requestSimple(5, PanoramicShooting(), destroyResultEvent)
    }

    fun clearPanoramicShooting() {
        requestSimple(6, PanoramicShooting(), clearParamResultEvent)
    }

    /**
     * 页面销毁时,回到初始位置
     *
     */
    fun setToInitialPosition() {
        // Nothing is sent when no device is active.
        val activeDevice = GimbalModule.getInstance().activeDevice ?: return
        val requester: GeneralParamsRequesterBuilder =
            Gimbal.getInstance().getRequesterProvider(activeDevice).generalRequestBuilder
        // Request 55 with value 2 is fire-and-forget here, since onResponse has no branch for 55.
        requester.addRequest(SetRequest(55, 2))
        requester.buildAndExecSet()
    }

}
