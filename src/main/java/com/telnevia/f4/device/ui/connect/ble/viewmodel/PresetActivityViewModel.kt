/*
 * Drives a gimbal's preset-shooting mode from a screen. Each command method packs a sub-command
 * code and its numbers into request 0x6e and sends it to the active device, and onResponse turns
 * the gimbal's answers back into LiveData events for the view. onAttachView registers this
 * observer and gives the model the device, and onDetachView unregisters it and sends sub-command
 * 0x0c. A command issued while no device is active is not sent; its result event is set to false
 * at once. Gimbal state answers (request 0x30) pass through the same observer.
 */
package com.telnevia.f4.device.ui.connect.ble.viewmodel

import android.app.Application

import androidx.lifecycle.MutableLiveData

import cn.wandersnail.commons.poster.RunOn
import cn.wandersnail.commons.poster.ThreadMode
import cn.wandersnail.commons.util.MathUtils

import com.telnevia.f4.device.GimbalModule
import com.telnevia.f4.device.bean.Event
import com.telnevia.f4.device.ui.connect.ble.model.PresetActivityModel
import com.telnevia.f4.device.ui.connect.imgtrans.IGimbalPresenter
import com.telnevia.lib.gimbal.Gimbal
import com.telnevia.lib.gimbal.ble.BleDevice
import com.telnevia.lib.gimbal.data.GimbalState
import com.telnevia.lib.gimbal.data.TimelapsePhotographyPath2Resp
import com.telnevia.lib.gimbal.event.GimbalEventObserver
import com.telnevia.lib.gimbal.event.ResponseEvent
import com.telnevia.lib.gimbal.request.GetRequest
import com.telnevia.lib.gimbal.request.SetRequest
import com.telnevia.module_base.base.mvvm.BaseViewModel
import com.telnevia.module_base.utils.LogUtil

class PresetActivityViewModel(application: Application) :
    BaseViewModel<PresetActivityModel>(application), GimbalEventObserver,IGimbalPresenter {

    /**
     * Each Boolean result event holds one command's outcome: false when no device was active,
     * otherwise the result carried by the gimbal's answer, for the codes onResponse maps.
     */
    val enterResultEvent = MutableLiveData<Event<Boolean>>()
    val destroyResultEvent = MutableLiveData<Event<Boolean>>()
    val clearResultEvent = MutableLiveData<Event<Boolean>>()
    val stopResultEvent = MutableLiveData<Event<Boolean>>()
    val photoPreviewResultEvent = MutableLiveData<Event<Boolean>>()
    val videoPreviewResultEvent = MutableLiveData<Event<Boolean>>()
    val startPhotoResultEvent = MutableLiveData<Event<Boolean>>()
    val startVideoResultEvent = MutableLiveData<Event<Boolean>>()
    val startStaticTimelapseResultEvent = MutableLiveData<Event<Boolean>>()
    val startMotionTimelapseResultEvent = MutableLiveData<Event<Boolean>>()
    val paramSetResultEvent = MutableLiveData<Event<Boolean>>()
    val targetPointSetResultEvent = MutableLiveData<Event<Boolean>>()
    /**
     * Index of the point last sent for editing. It starts at 0 and is updated by setToTargetPoint
     * and setVideoTargetPoint before the send, so it changes even when no device is active and
     * nothing is sent.
     */
    val editIndextarget = MutableLiveData<Int>()
    val clearPointResultEvent = MutableLiveData<Event<Boolean>>()
    val moveToPointResultEvent = MutableLiveData<Event<Boolean>>()

    /**
     * Path data from respType 0x02 answers, passed on as parsed.
     */
    val timelapsePhotographyEvent = MutableLiveData<Event<TimelapsePhotographyPath2Resp>>()
    val gimbalStateEvent = MutableLiveData<Event<GimbalState>>()


    init {
        editIndextarget.value = 0
    }

    override fun getRealModel(): PresetActivityModel {
        return PresetActivityModel()
    }

    /**
     * Hands the device to the model when there is one. When it is null, this returns false and
     * leaves the model untouched, and onAttachView does not act on that result.
     */
    fun initDevice(): Boolean {
        val bleDevice = device
        if (bleDevice != null) {
            model.setDevice(bleDevice)
            return true
        }
       return false
    }

    /**
     * The annotation asks for delivery on the main thread, which setting LiveData values directly
     * requires.
     */
    @RunOn(ThreadMode.MAIN)
    override fun onResponse(event: ResponseEvent) {
        when {
            event.requestId == 0x6e -> {

                if (event.respType == 0x01) {
                    // Any non-Int payload becomes null, which matches no branch below, so that
                    // answer is dropped.
                    val integer: Int? = when (event.data) {
                        is Int -> {
                            event.data as Int
                        }
                        else -> {
                            null
                        }
                    }
                    // The Int is the sub-command code that the send methods put in the first
                    // payload byte, so an answer with 0x0B completes stop(). Codes 0x04 to 0x06
                    // and 0x08 to 0x0A have no branch here, so their answers raise no event.
                    when (integer) {
                        0x00 -> {
                            enterResultEvent.value = Event(event.result)
                        }
                        0x01 -> {
                            paramSetResultEvent.value = Event(event.result)
                        }
                        0x02 -> {
                            targetPointSetResultEvent.value = Event(event.result)
                        }
                        0x03 -> {
                            clearPointResultEvent.value = Event(event.result)
                        }
                        0x07 -> {
                            startPhotoResultEvent.value = Event(event.result)
                        }
                        0x0B -> {
                            stopResultEvent.value = Event(event.result)
                        }
                        0x0c -> {
                            destroyResultEvent.value = Event(event.result)
                        }
                        0x0d -> {
                            clearResultEvent.value = Event(event.result)
                            LogUtil.w("clearResultEvent = "+event.result)
                        }
                        else -> {}
                    }
                } else if (event.respType == 0x02) {
                    val data = when (val eventData = event.data) {
                        is TimelapsePhotographyPath2Resp -> {
                            eventData
                        }
                        else -> {
                            null
                        }
                    }

                    data?.let {
                        // Set at once, as above: frames are parsed on a pool, so two answers may
                        // come in one main-thread turn, and a posted value would keep only the last.
                        timelapsePhotographyEvent.value = Event(it)
                    }

                }

            }

            event.requestId == 0x30 -> {
                gimbalStateEvent.value = Event(event.data as GimbalState)
            }
        }
    }

    fun onAttachView() {

        // Registering lets onResponse receive the gimbal's answers.
        Gimbal.getInstance().registerObserver(this)

        initDevice()

    }

    fun onDetachView() {
        Gimbal.getInstance().unregisterObserver(this)
        // Leaving the view sends sub-command 0x0c to the active device, or sets destroyResultEvent
        // to false when none is active.
        destroy()
    }

    // Payload: type, index, then three 16-bit values as two bytes each
    private  fun sendData(
        device: BleDevice,
        type: Int,
        index: Int = 0,
        dwell: Int = 0,
        move: Int = 0,
        back: Int = 0
    ) {

        // Each value is cut to two bytes. Type and index are cut to one byte by toByte, which
        // keeps only the low 8 bits, so index 300 (0x12C) becomes 44 (0x2C).
        val dwellArray = MathUtils.numberToBytes(false, dwell, 2)
        val moveArray = MathUtils.numberToBytes(false, move, 2)
        val backArray = MathUtils.numberToBytes(false, back, 2)

        // Eight bytes in all. For example, setParams(3, 10, 5) gives type 1, index 3, then 10, 5
        // and 0 as two-byte values.
        val params = byteArrayOf(
            type.toByte(),
            index.toByte(),
            dwellArray[0],
            dwellArray[1],
            moveArray[0],
            moveArray[1],
            backArray[0],
            backArray[1]
        )

        // Each call adds exactly one set request to the device's builder before executing it.
        val generalRequestBuilder = Gimbal.getInstance().getRequesterProvider(device)
            .generalRequestBuilder

        generalRequestBuilder.addRequest(
            SetRequest(0x6e, params)
        )

        generalRequestBuilder.buildAndExecSet()
    }


    /**
     * Sends a sub-command with index and all three values at zero. With no active device, nothing
     * is sent and resultEvent gets false instead.
     */
    private fun requestSimple(type: Int, resultEvent: MutableLiveData<Event<Boolean>>) {
        GimbalModule.getInstance().activeDevice?.let {
            sendData(it, type)
        } ?: run {
            resultEvent.value = Event(false)
        }
    }


    fun enter(){
        requestSimple(0x00,enterResultEvent)
    }

    fun clear() {
        requestSimple(0x0d,clearResultEvent)
    }

    fun photoPreview() {
        requestSimple(0x05,photoPreviewResultEvent)
    }

    fun videoPreview() {
        requestSimple(0x06,videoPreviewResultEvent)
    }

    fun startPhoto() {
        requestSimple(0x07,startPhotoResultEvent)
    }

    fun startVideo() {
        requestSimple(0x08,startVideoResultEvent)
    }

    fun startStaticTimelapse() {
        requestSimple(0x09,startStaticTimelapseResultEvent)
    }

    fun startMotionTimelapse() {
        requestSimple(0x0a,startMotionTimelapseResultEvent)
    }

    fun destroy() {
        requestSimple(0x0c,destroyResultEvent)
    }

    fun stop() {
        requestSimple(0x0b,stopResultEvent)
    }

    /**
     * The three settings go into the index byte and the first two 16-bit slots, and the last slot
     * is 0. Smoothness is sent as one byte, so only its low 8 bits survive.
     */
    fun setParams(smoothness: Int, shootingDuration: Int, shootingInterval: Int) {
        GimbalModule.getInstance().activeDevice?.let {
            sendData(it, 1, smoothness, shootingDuration, shootingInterval,0)
        } ?: run {
            paramSetResultEvent.value = Event(false)
        }
    }

    /**
     * Shared by the point commands: the point index goes in the index byte and param1 in the first
     * 16-bit value, with the other two values zero.
     */
    private fun setPointParams(type:Int,index:Int,param1:Int,resultEvent: MutableLiveData<Event<Boolean>>){
        GimbalModule.getInstance().activeDevice?.let {
            sendData(it, type,index,param1)
        } ?: run {
            resultEvent.value = Event(false)
        }
    }

    /**
     * The caller's type is sent as the first 16-bit value of sub-command 2. For example,
     * setToTargetPoint(2, 1) sends 2, 2, then 1, 0, 0.
     */
    fun setToTargetPoint(index:Int, type: Int) {
        editIndextarget.value = index
        setPointParams(2,index,type,targetPointSetResultEvent)
    }

    /**
     * Uses the same sub-command 2 as setToTargetPoint, but the first value is fixed at 1 and the
     * two durations fill the other slots. Answers to both methods arrive on
     * targetPointSetResultEvent.
     */
    fun setVideoTargetPoint(index:Int, motionDuration: Int, stayDuration: Int) {
        editIndextarget.value = index
        GimbalModule.getInstance().activeDevice?.let {
            sendData(it, 2, index, 1, motionDuration, stayDuration)
        } ?: run {
            targetPointSetResultEvent.value = Event(false)
        }
    }

    fun clearPoint(index: Int, type: Int) {
        setPointParams(3,index,type,clearPointResultEvent)
    }

    fun moveToPoint(index: Int, type: Int) {
        setPointParams(4,index,type,moveToPointResultEvent)
    }

    /**
     * Unlike the set commands, this sends a three-byte get payload (4, index, type). It does
     * nothing when no device is active, so no event reports that case.
     */
    fun getPointParams(index: Int, type: Int) {
        val params = byteArrayOf(
            4, index.toByte(), type.toByte()
        )
        GimbalModule.getInstance().activeDevice?.let {
            val generalRequestBuilder =
                Gimbal.getInstance().getRequesterProvider(it).generalRequestBuilder
            generalRequestBuilder.addRequest(
                GetRequest(0x6e, params)
            )
            generalRequestBuilder.buildAndExecGet()
        }
    }

    /**
     * Passes the Int type straight to GetRequest rather than a byte array. Like getPointParams, it
     * is silent when no device is active.
     */
    fun query(type: Int) {
        GimbalModule.getInstance().activeDevice?.let {
            val generalRequestBuilder =
                Gimbal.getInstance().getRequesterProvider(it).generalRequestBuilder
            generalRequestBuilder.addRequest(
                GetRequest(0x6e, type)
            )
            generalRequestBuilder.buildAndExecGet()
        }
    }

    /**
     * Handled wholly by the model; nothing here checks for an active device or sets a result
     * event.
     */
    public fun move(roll: Boolean, degree: Int, moveRadius: Int, totalRadius: Int) {
        model.move(roll,degree,moveRadius,totalRadius)
    }


}
