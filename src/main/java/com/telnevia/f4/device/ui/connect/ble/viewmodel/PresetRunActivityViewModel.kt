/*
 * Drives the preset run screen by sending camera and timelapse-path commands to the active gimbal
 * and turning its replies into one-shot LiveData events. Each command is a set request for id 110
 * carrying a type code. If no device is active, the matching result event gets false at once.
 * Replies come back through onResponse, which only arrives after onAttachView registers this
 * object, so onAttachView must be paired with onDetachView. Gimbal state replies (id 48) are also
 * forwarded, and battery level changes are posted separately.
 */
package com.telnevia.f4.device.ui.connect.ble.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import cn.wandersnail.commons.poster.RunOn
import cn.wandersnail.commons.poster.ThreadMode
import com.telnevia.f4.device.GimbalModule
import com.telnevia.f4.device.bean.Event
import com.telnevia.f4.device.ui.connect.ble.model.PresetRunActivityModel
import com.telnevia.f4.device.ui.connect.imgtrans.IGimbalPresenter
import com.telnevia.lib.gimbal.Gimbal
import com.telnevia.lib.gimbal.ble.BleDevice
import com.telnevia.lib.gimbal.data.GimbalState
import com.telnevia.lib.gimbal.data.TimelapsePhotographyPath2
import com.telnevia.lib.gimbal.data.TimelapsePhotographyPath2Resp
import com.telnevia.lib.gimbal.event.GimbalEventObserver
import com.telnevia.lib.gimbal.event.ResponseEvent
import com.telnevia.lib.gimbal.request.GetRequest
import com.telnevia.lib.gimbal.request.SetRequest
import com.telnevia.module_base.base.mvvm.BaseViewModel
import com.telnevia.module_base.utils.LogUtil

class PresetRunActivityViewModel(application: Application): BaseViewModel<PresetRunActivityModel>(application), GimbalEventObserver,
    IGimbalPresenter {

    /**
     * Starts at 0 in init and is only changed by setType.
     */
    val presetModel = MutableLiveData<Int>()
    /**
     * Each result is wrapped in Event so an observer can handle it once.
     */
    val timelapsePhotographyEvent = MutableLiveData<Event<TimelapsePhotographyPath2Resp>>()
    val startPhotoResultEvent = MutableLiveData<Event<Boolean>>()
    val destroyResultEvent = MutableLiveData<Event<Boolean>>()
    val stopResultEvent = MutableLiveData<Event<Boolean>>()
    val photoPreviewResultEvent = MutableLiveData<Event<Boolean>>()
    val videoPreviewResultEvent = MutableLiveData<Event<Boolean>>()
    val startVideoResultEvent = MutableLiveData<Event<Boolean>>()
    val startStaticTimelapseResultEvent = MutableLiveData<Event<Boolean>>()
    val startMotionTimelapseResultEvent = MutableLiveData<Event<Boolean>>()
    val gimbalStateEvent = MutableLiveData<Event<GimbalState>>()
    val mElectricityData = MutableLiveData<Int>()

    /**
     * Starts at -1 so the first real battery reading always differs from it and gets posted.
     */
    private var lastBatLevel = -1

    init {
        presetModel.value = 0
    }

    override fun getRealModel(): PresetRunActivityModel {
       return PresetRunActivityModel()
    }

    /**
     * Marked to run on the main thread, which is why the events below are set with value rather
     * than posted.
     */
    @RunOn(ThreadMode.MAIN)
    override fun onResponse(event: ResponseEvent) {
        // 110：相机功能 / 延时摄影路径请求
        if (event.requestId == 110) {
            if (event.respType == 1) {
                val data = event.data as Int?
                LogUtil.w("code =" + data + " result  = " + event.result + " ")
                // Non-Int data gives -1, which matches no branch, so the reply is ignored.
                val code = if (event.data as? Int == null) -1 else (event.data as Int)
                // Only codes 7, 11 and 12 are forwarded here. Replies for the other type codes
                // sent by this class produce no event.
                when (code) {
                    7 -> {
                        startPhotoResultEvent.value = Event(event.result)
                    }
                    11 -> {
                        stopResultEvent.value = Event(event.result)
                    }
                    12 -> {
                        destroyResultEvent.value = Event(event.result)
                    }
                }
            }
            else if (event.respType == 2){
                (event.data as? TimelapsePhotographyPath2Resp)?.let {
                    timelapsePhotographyEvent.value = Event(it)
                }
            }
        }
        // 48：云台状态
        else if (event.requestId == 48){
            (event.data as GimbalState).apply {
                gimbalStateEvent.value = Event(this)
                // For readings 80, 80, -1 and 75, the value 80 is posted once, the repeat is
                // skipped, -1 is ignored and 75 is posted.
                if (batLevel != -1 && batLevel != lastBatLevel) {
                    lastBatLevel = batLevel
                    mElectricityData.postValue(batLevel)
                }
            }
        }
    }

    fun onAttachView() {
        Gimbal.getInstance().registerObserver(this)
    }

    fun onDetachView() {
        Gimbal.getInstance().unregisterObserver(this)
    }

    /**
     * 设置预设模式类型
     */
    fun setType(type:Int){
        presetModel.value = type
    }

    fun photoPreview(){
        requestSimple(5, photoPreviewResultEvent)
    }

    fun videoPreview() {
        requestSimple(6, videoPreviewResultEvent)
    }

    fun startPhoto() {
        requestSimple(7, startPhotoResultEvent)
    }

    fun startVideo(){
        requestSimple(8, startVideoResultEvent)
    }

    fun startStaticTimelapse(){
        requestSimple(9, startStaticTimelapseResultEvent)
    }

    fun startMotionTimelapse(){
        requestSimple(10, startMotionTimelapseResultEvent)
    }

    fun stop(){
        requestSimple(11, stopResultEvent)
    }

    /**
     * Reads rather than sets function 110 for the given type. The answer arrives through
     * onResponse, and nothing is sent when no device is active.
     */
    fun query(type:Int) {
        GimbalModule.getInstance().activeDevice?.let {
            val requester = Gimbal.getInstance().getRequesterProvider(it).generalRequestBuilder
            requester.addRequest(GetRequest(110, type))
            requester.buildAndExecGet()
        }
    }

    /**
     * Each request needs its own builder: add the request, then execute it as a set. Unused values
     * default to 0.
     */
    private fun sendData(device: BleDevice, type:Int, value1: Int = 0, value2: Int = 0, value3: Int = 0){
        val requester = Gimbal.getInstance().getRequesterProvider(device).generalRequestBuilder
        val func = TimelapsePhotographyPath2(type, value1, value2, value3)
        requester.addRequest(SetRequest(110, func))
        requester.buildAndExecSet()
    }

    /**
     * With a device present, no event is set here, and any result comes later from onResponse.
     * Without one, false is reported immediately.
     */
    private fun requestSimple(type: Int, resultEvent: MutableLiveData<Event<Boolean>>) {
        val device = GimbalModule.getInstance().activeDevice
        if (device != null)  {
            sendData(device, type)
        }
        else {
            resultEvent.value = Event(false)
        }
    }
}
