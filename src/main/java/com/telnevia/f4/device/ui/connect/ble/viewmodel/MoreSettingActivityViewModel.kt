/*
 * Keeps gimbal settings for observers in LiveData. Support flags are read once from the device's
 * properties in onCreate. The switch states (silent mode, pitch and course locks, selfie, AI
 * module, auto-centering) are filled in from response events. Each get or set method builds a
 * request for GimbalModule's active device and returns at once, and a value changes only when the
 * matching answer reaches onResponse, which routes it by response type, request id and sub id. The
 * lock and selfie switches travel as one bit field, packed by setDisableSelfie and unpacked in
 * onResponse.
 */
package com.telnevia.f4.device.ui.connect.ble.viewmodel

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData

import cn.wandersnail.commons.poster.RunOn
import cn.wandersnail.commons.poster.ThreadMode

import com.telnevia.f4.device.GimbalModule
import com.telnevia.f4.device.ui.connect.imgtrans.IGimbalPresenter
import com.telnevia.lib.gimbal.Gimbal
import com.telnevia.lib.gimbal.data.GimbalParam
import com.telnevia.lib.gimbal.entity.Firmware
import com.telnevia.lib.gimbal.event.GimbalEventObserver
import com.telnevia.lib.gimbal.event.ResponseEvent
import com.telnevia.lib.gimbal.request.GetRequest
import com.telnevia.lib.gimbal.request.SetRequest
import com.telnevia.lib.gimbal.request.SysParamGetRequest
import com.telnevia.lib.gimbal.request.SysParamSetRequest

class MoreSettingActivityViewModel : DeviceViewModel(), GimbalEventObserver, IGimbalPresenter {

    val manualMenuOpen = MutableLiveData<Boolean>().apply { value = false }
    val silent = MutableLiveData<Boolean>().apply { value = true } //默认静音

    /**
     * Each of these three holds one bit, 0 or 1, unpacked from the lock bit field in onResponse,
     * and stays 0 until an answer arrives.
     */
    val selfieData = MutableLiveData<Int>().apply { value = 0 }
    val courseLockData = MutableLiveData<Int>().apply { value = 0 }
    val pitchLockData = MutableLiveData<Int>().apply { value = 0 }

    // 设备固件类型
    val mDeviceType = MutableLiveData<Firmware.Type>()

    //记录是否支持AI模块 默认支持
    val mAIFunction = MutableLiveData<Boolean>().apply { value = true }
    //记录AI模块打开情况
    val mAISwitch = MutableLiveData<Int>().apply { value = 0 }

    //记录是否支持自动回中 默认支持
    val mAutoCentFunction = MutableLiveData<Boolean>().apply { value = true }
    //记录自动回中打开情况
    val mAutoCentSwitch = MutableLiveData<Int>().apply { value = 0 }

    //记录是否支持蓝牙控制相机 默认支持
    val mBleControlCamera = MutableLiveData<Boolean>().apply { value = true }
    //记录是否支持 bleRemoteMate 属性 默认不支持
    val mBleRemoteMate = MutableLiveData<Boolean>().apply { value = false }


    /**
     * Reads the support flags once from the device's properties, so device must be non-null when
     * this runs. The switch states are not fetched here and keep their defaults until a get
     * method's answer arrives.
     */
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        mAIFunction.value = device!!.properties.hasAiModule.isSupported
        mAutoCentFunction.value = device!!.isPropertySupported(device!!.properties.autoCent)
        mBleControlCamera.value = device!!.isPropertySupported(device!!.properties.bleControlCamera)
        mBleRemoteMate.value  = device!!.isPropertySupported(device!!.properties.bleRemoteMate)
    }
    /**
     * Hands the event to DeviceViewModel first, then routes it by response type, request id and
     * sub id, ignoring ids not listed. postValue queues each update, so observers see the new
     * value only after this call returns.
     */
    @RunOn(ThreadMode.MAIN)
    override fun onResponse(event: ResponseEvent) {
        super<DeviceViewModel>.onResponse(event)
        when (event.respType) {
            0 -> {
                // For response type 0 only the answer for request id 143 is read, and other ids
                // are dropped.
                if (event.requestId == 143) {
                    mAISwitch.postValue((event.data as Int))
                }
            }
            // A set confirmation (1) of a user parameter carries no value; answers and the
            // gimbal's change reports (2) do.
            2 -> {
                when (event.requestId) {
                    77 -> {
                        val param = event.data as GimbalParam
                        // Only a successful answer for parameter 16 updates silent, and any
                        // nonzero value counts as silent, so 2 gives true.
                        if (event.result && param.paramId == 16) {
                            silent.postValue((param.value != 0))
                        }
                    }
                    143 -> {
                        mAISwitch.postValue((event.data as Int))
                    }
                    128 -> {
                        when (event.subId) {
                            40 -> {
                                // bit0 俯仰锁定，bit1 航向锁定，bit2 自拍
                                val data = event.data as Int
                                // Kotlin's infix and and shr share one precedence and group left
                                // to right, so this is (data and 0x01) shr 0. Example: data 6
                                // gives pitch 0, course 1 and selfie 1.
                                val pitch_lock = data and 0x01 shr 0
                                pitchLockData.postValue(pitch_lock)
                                val course_lock = data and 0x02 shr 1
                                courseLockData.postValue(course_lock)
                                val selfie = data and 0x04 shr 2
                                selfieData.postValue(selfie)
                            }
                            34 -> {
                                mAISwitch.postValue((event.data as Int))
                            }
                            46 -> {
                                mAutoCentSwitch.postValue((event.data as Int))
                            }
                        }
                    }
                    // Same bit field as sub id 40, arriving under request id 101, the id that
                    // getDisableSelfie and setDisableSelfie send.
                    101 -> {
                        // bit0 俯仰锁定，bit1 航向锁定，bit2 自拍
                        val data = event.data as Int
                        val pitch_lock = data and 0x01 shr 0
                        pitchLockData.postValue(pitch_lock)
                        val course_lock = data and 0x02 shr 1
                        courseLockData.postValue(course_lock )
                        val selfie = data and 0x04 shr 2
                        selfieData.postValue(selfie)
                    }
                    // Request id 145 is the one getAutoCent and setAutoCent send, so their answers
                    // update mAutoCentSwitch here.
                    145 -> {
                        mAutoCentSwitch.postValue((event.data as Int))
                    }
                }
            }
        }
    }

    /**
     * Asks for system parameter 16 under id 77. The result comes back through the 77 branch of
     * onResponse and sets silent, and without an active device nothing is sent and silent keeps
     * its value.
     */
    fun getSilent() {
        val device = GimbalModule.getInstance().activeDevice
        if (device != null) {
            val requesterBuilder = Gimbal.getInstance()
                .getRequesterProvider(device).sysParamRequestBuilder
            requesterBuilder.setRequest(
                SysParamGetRequest(
                    77,
                    16
                )
            )
            requesterBuilder.buildAndExecute()
        }
    }

    /**
     * Writes type into system parameter 16. silent is not touched here and changes only when a
     * matching 77 report comes back.
     */
    fun setSilent(type: Int) {
        val device = GimbalModule.getInstance().activeDevice
        if (device != null) {
            val requesterBuilder = Gimbal.getInstance()
                .getRequesterProvider(device).sysParamRequestBuilder
            requesterBuilder.setRequest(
                SysParamSetRequest(
                    77,
                    16,
                    type
                )
            )
            requesterBuilder.buildAndExecute()
        }
    }

    /**
     * Reads the lock bit field with request id 101, addressed to destination 9.
     */
    fun getDisableSelfie() {
        val device = GimbalModule.getInstance().activeDevice
        if (device != null) {
            val requestBuilder = Gimbal.getInstance()
                .getRequesterProvider(device).generalRequestBuilder
            requestBuilder.addRequest(GetRequest(101))
            requestBuilder.setDestAddress(9)
            requestBuilder.buildAndExecGet()
        }
    }
    fun setDisableSelfie(course_lock: Int, pitch_lock: Int, selfie: Int) {
        // Only an argument equal to 1 sets its bit, and any other value counts as off. Example:
        // course_lock 1, pitch_lock 0, selfie 1 gives lock 6.
        val lock = (if (pitch_lock == 1) 1 else 0) or (if (course_lock == 1) 2 else 0) or (if (selfie == 1) 4 else 0)
        // Without an active device the packed value is discarded and nothing is sent.
        val device = GimbalModule.getInstance().activeDevice
        if (device != null) {
            val requestBuilder = Gimbal.getInstance()
                .getRequesterProvider(device).generalRequestBuilder
            requestBuilder.addRequest(SetRequest(101, lock))
            requestBuilder.setDestAddress(9)
            requestBuilder.buildAndExecSet()
        }
    }

    /**
     * Sends type under request id 143. mAISwitch is not set locally and follows whichever 143
     * answer arrives.
     */
    fun setAIModulePower(type: Int) {
        val device = GimbalModule.getInstance().activeDevice
        if (device != null) {
            val requestBuilder = Gimbal.getInstance()
                .getRequesterProvider(device).generalRequestBuilder
            requestBuilder.addRequest(SetRequest(143, type))
            requestBuilder.buildAndExecSet()
        }
    }

    fun getAIModulePower() {
        val device = GimbalModule.getInstance().activeDevice
        if (device != null) {
            val requestBuilder = Gimbal.getInstance()
                .getRequesterProvider(device).generalRequestBuilder
            requestBuilder.addRequest(GetRequest(143))
            requestBuilder.setDestAddress(9)
            requestBuilder.buildAndExecGet()
        }
    }

    /**
     * Sends type under request id 145. mAutoCentSwitch changes only when the reply comes back
     * through onResponse.
     */
    fun setAutoCent(type: Int) {
        val device = GimbalModule.getInstance().activeDevice
        if (device != null) {
            val requestBuilder = Gimbal.getInstance()
                .getRequesterProvider(device).generalRequestBuilder
            requestBuilder.addRequest(SetRequest(145, type))
            requestBuilder.buildAndExecSet()
        }
    }

    fun getAutoCent() {
        val device = GimbalModule.getInstance().activeDevice
        if (device != null) {
            val requestBuilder = Gimbal.getInstance()
                .getRequesterProvider(device).generalRequestBuilder
            requestBuilder.addRequest(GetRequest(145))
            requestBuilder.setDestAddress(9)
            requestBuilder.buildAndExecGet()
        }
    }
    /**
     * True only for that exact model string, and a null device or properties gives false.
     */
    fun isSupportBluetooth() :Boolean{
        return device?.properties?.model == "SCORP_Mini"
    }
}
