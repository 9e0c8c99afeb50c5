/*
 * Keeps the trigger-key settings screen in sync with the gimbal. onResponse first lets
 * DeviceViewModel handle each event, then decodes respType 2 replies for roller settings (124),
 * gimbal parameters (77) and lock/selfie bits (128 and 101) into Int LiveData. Writes use the
 * active device from GimbalModule: setMarkAbc sends request 129, and setDisableSelfie packs three
 * flags into one bit mask for request 101. getDisableSelfie and setDisableSelfie both send to
 * destination address 9. The two support checks decide by device model and the cached gimbal
 * firmware version.
 */
package com.telnevia.f4.device.ui.connect.ble.viewmodel

import androidx.lifecycle.MutableLiveData

import cn.wandersnail.commons.poster.RunOn
import cn.wandersnail.commons.poster.ThreadMode

import com.telnevia.f4.device.GimbalModule
import com.telnevia.f4.device.ui.connect.imgtrans.IGimbalPresenter
import com.telnevia.lib.gimbal.Gimbal
import com.telnevia.lib.gimbal.data.GimbalParam
import com.telnevia.lib.gimbal.data.MarkABC
import com.telnevia.lib.gimbal.data.RollerSetting
import com.telnevia.lib.gimbal.entity.Firmware
import com.telnevia.lib.gimbal.event.GimbalEventObserver
import com.telnevia.lib.gimbal.event.ResponseEvent
import com.telnevia.lib.gimbal.request.GeneralParamsRequesterBuilder
import com.telnevia.lib.gimbal.request.GetRequest
import com.telnevia.lib.gimbal.request.SetRequest

class TriggerKeyActivityViewModel : DeviceViewModel(), GimbalEventObserver, IGimbalPresenter {
    /**
     * Both fields are fed from two sources, roller setting 124 and parameter ids 24 and 25.
     */
    var focusTimeData = MutableLiveData<Int>()
    var changeTimeData = MutableLiveData<Int>()

    /**
     * These three always hold 1 or 0, decoded from one bit each.
     */
    val selfieData= MutableLiveData<Int>()
    val courseLockData= MutableLiveData<Int>()
    val pitchLockData= MutableLiveData<Int>()

    @RunOn(ThreadMode.MAIN)
    override fun onResponse(event: ResponseEvent) {
        // The base class sees every event, before the respType filter below.
        super<DeviceViewModel>.onResponse(event)

        // Other response types are left to the base class alone.
        if (event.respType == 2) {
            when (event.requestId) {
                //滚轮设置
                124 -> {
                    // Unchecked cast, so data of another type throws ClassCastException here.
                    val setting = event.data as RollerSetting
                    val duration = setting.abcMarkSubdivision
                    // Values 1 to 25 go to focus time, while 0 or values above 25 go to change
                    // time less 25; for example, 20 posts focus 20 and 30 posts change 5.
                    if(duration <= 25 && duration != 0){
                        focusTimeData.postValue(duration)
                    }else{
                        changeTimeData.postValue(duration - 25)
                    }
                }
                //云台参数
                77 -> {
                    val param = event.data as GimbalParam
                    // Parameter 25 is the change time and 24 the focus time; other ids are
                    // ignored.
                    when(param.paramId){
                        25 -> {
                            val value = param.value
                            changeTimeData.postValue(value)
                        }
                        24 -> {
                            val value = param.value
                            focusTimeData.postValue(value)
                        }
                    }
                }
                //按位解析锁定/自拍状态
                128 -> {
                    val value = event.data as Int
                    // Only subId 0x28 is decoded. For example, a value of 0x05 posts pitch 1,
                    // course 0 and selfie 1.
                    if(event.subId == 0x28){
                        pitchLockData.postValue(if(value and 0x01==0x01) 1 else 0)
                        courseLockData.postValue(if(value and 0x02==0x02) 1 else 0)
                        selfieData.postValue(if(value and 0x04==0x04) 1 else 0)
                    }
                }
                // This is the reply to getDisableSelfie, read with the same bit layout but without
                // a subId check.
                101 -> {
                    val value = event.data as Int
                    pitchLockData.postValue(if(value and 0x01==0x01) 1 else 0)
                    courseLockData.postValue(if(value and 0x02==0x02) 1 else 0)
                    selfieData.postValue(if(value and 0x04==0x04) 1 else 0)
                }
            }
        }
    }

    /**
     * duration is always 1, and with no active device nothing is sent and nothing is reported.
     */
    fun setMarkAbc(target: Int, type:Int) {
        val rollerSetting = MarkABC()
        rollerSetting.setTarget(target)
        rollerSetting.setType(type)
        rollerSetting.duration = 0x01
        val device = GimbalModule.getInstance().activeDevice
        if (device != null) {
            val requester: GeneralParamsRequesterBuilder =
                Gimbal.getInstance().getRequesterProvider(device).generalRequestBuilder
            requester.addRequest(SetRequest(129, rollerSetting))
            requester.buildAndExecSet()
        }
    }

    /**
     * SCORP2, SCORP3 and SCORP_C2 always qualify. SCORP and SCORP_C need cached gimbal firmware
     * 121 or higher, SCORP_PRO needs 120 or higher, and any other model, no device or no cached
     * version gives false.
     */
    fun isSupportAbcBTN(): Boolean {
        device?.let { device ->
            when (device.properties.model) {
                "SCORP2",
                "SCORP3",
                "SCORP_C2" -> {
                    return true
                }
                "SCORP",
                "SCORP_C" -> {
                    val version = Gimbal.getInstance().getCache(device)
                        .getFirmwareVersion(Firmware.Type.GIMBAL)
                    return version != null && version.versionCode() >= 121
                }
                "SCORP_PRO" -> {
                    val version = Gimbal.getInstance().getCache(device)
                        .getFirmwareVersion(Firmware.Type.GIMBAL)
                    return version != null && version.versionCode() >= 120
                }
            }
        }
        return false
    }

    /**
     * Same table as isSupportAbcBTN but without SCORP_PRO, so that model gives false here.
     */
    val isSupportAbcTimesNewSetting: Boolean get() {
        device?.let { device ->
            when (device.properties.model) {
                "SCORP2",
                "SCORP3",
                "SCORP_C2" -> {
                    return true
                }
                "SCORP",
                "SCORP_C" -> {
                    val version = Gimbal.getInstance().getCache(device)
                        .getFirmwareVersion(Firmware.Type.GIMBAL)
                    return version != null && version.versionCode() >= 121
                }
            }
        }
        return false
    }


    /**
     * The answer is decoded by the 101 branch of onResponse.
     */
    fun getDisableSelfie() {
        GimbalModule.getInstance().activeDevice?.let { device ->
            val requester: GeneralParamsRequesterBuilder =
                Gimbal.getInstance().getRequesterProvider(device).generalRequestBuilder
            requester.addRequest(GetRequest(101))
            requester.setDestAddress(9)
            requester.buildAndExecGet()
        }
    }

    fun setDisableSelfie(course_lock :Int, pitch_lock :Int, selfie :Int) {
        // Only 1 turns a flag on. Any other value counts as off.
        // Bit 0 is the pitch lock and bit 1 the course lock, as onResponse reads them.
        val caller_id = if(course_lock == 1) 0x02 else 0

        val weixi_id = if(pitch_lock == 1) 0x01 else 0
        val gameid = if(selfie == 1) 0x04 else 0

        // For example, course 1, pitch 0 and selfie 1 give 0x02 or 0x04, which is 0x06.
        val value = caller_id or weixi_id or gameid
        // Without an active device the mask is dropped silently.
        GimbalModule.getInstance().activeDevice?.let { device ->
            val requester: GeneralParamsRequesterBuilder =
                Gimbal.getInstance().getRequesterProvider(device).generalRequestBuilder
            requester.addRequest(SetRequest(101, value))
            requester.setDestAddress(9)
            requester.buildAndExecSet()
        }
    }
}
