/*
 * Backs a camera balance screen by turning gimbal state responses into LiveData values for the UI,
 * and by sending set requests with ids 55, 54 and 95 through the active device's general request
 * builder. onResponse reads the shared balanceIndex to decide which strength axes keep live
 * values. getInstructions fetches an instruction list and passes its first local_path to
 * getDeviceInstruction, which publishes the balancing videos. isSupportBalance gates the feature
 * by model and USB hub firmware version.
 */
package com.telnevia.f4.device.ui.connect.ble.viewmodel

import androidx.lifecycle.MutableLiveData

import cn.wandersnail.commons.observer.Observe
import cn.wandersnail.commons.poster.RunOn
import cn.wandersnail.commons.poster.ThreadMode

import com.telnevia.f4.device.GimbalModule
import com.telnevia.f4.device.bean.InstructionBean
import com.telnevia.f4.device.bean.ResponseResult
import com.telnevia.f4.device.net.DeviceRequestHelper
import com.telnevia.lib.gimbal.Gimbal
import com.telnevia.lib.gimbal.data.GimbalState
import com.telnevia.lib.gimbal.entity.Firmware
import com.telnevia.lib.gimbal.event.ResponseEvent
import com.telnevia.lib.gimbal.request.SetRequest
import com.telnevia.module_base.net.Response

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

class CameraBalanceActivityViewModel : DeviceViewModel() {

    val mGimbalState = MutableLiveData<GimbalState>()

    /**
     * 手机云台平衡测试，记录旧的跟随模式
     */
    val oldFollowModel = MutableLiveData<Int>()

    /**
     * 待机状态
     */
    val mStandbyStateChange = MutableLiveData<Int>().apply { value = 1 }

    /**
     * All four strength values start at 111, and onResponse writes 111 back into any axis it is
     * not currently reporting.
     */
    val pitchHoriStrength = MutableLiveData<Int>().apply { value = 111 }
    val pitchVertStrength = MutableLiveData<Int>().apply { value = 111 }
    val rollStrength = MutableLiveData<Int>().apply { value = 111 }
    val courseStrength = MutableLiveData<Int>().apply { value = 111 }

    //记录当前第几个平衡
    val balanceIndex = MutableLiveData<Int>().apply { value = -1 }

    //当前设备平衡说明视频数据
    val mBalancingVideosData = MutableLiveData<ArrayList<InstructionBean.BalancingVideos>>()

    @Observe
    @RunOn(ThreadMode.MAIN)
    override fun onResponse(event: ResponseEvent) {
        // The base handling runs before the result check, so it still sees failed responses.
        super.onResponse(event)
        if (!event.result) {
            return
        }
        when (event.requestId) {
            // Request id 48 is the only response this class acts on; other ids fall through
            // untouched.
            48 -> {
                //云台状态
                val gimbalState = event.data as GimbalState
                mGimbalState.value = gimbalState
                val pitchAngle = gimbalState.pitchAngle.toDouble()
                // Example: pitchAngle 10 negates pitchStrength into the horizontal value and sets
                // vertical to 111. pitchAngle 90, or any angle in the gap between 45 and 136,
                // falls to the else branch, which keeps pitchStrength's sign in the vertical
                // value.
                if (pitchAngle in -45.0..45.0) {
                    //手柄平衡
                    pitchHoriStrength.value = gimbalState.pitchStrength * -1
                    pitchVertStrength.value = 111
                } else if (pitchAngle in 136.0..225.0) {
                    //反扣
                    pitchHoriStrength.value = gimbalState.pitchStrength * -1
                    pitchVertStrength.value = 111
                } else {
                    pitchHoriStrength.value = 111
                    pitchVertStrength.value = gimbalState.pitchStrength
                }
                val dev = event.device.properties.model;
                // SCORP2 and SCORP_Mini2 keep the reported roll and course signs, and every other
                // model has them negated.
                if (dev == "SCORP2" || dev == "SCORP_Mini2") {
                    rollStrength.value = gimbalState.rollStrength
                    courseStrength.value = gimbalState.courseStrength
                } else {
                    rollStrength.value = gimbalState.rollStrength * -1
                    courseStrength.value = gimbalState.courseStrength * -1

                }
                // The standby value is only published when it differs and taskType is neither 11
                // nor 12, so observers are not triggered during those tasks.
                if (mStandbyStateChange.value != gimbalState.standbyState &&
                    gimbalState.taskType != 11 &&
                    gimbalState.taskType != 12
                ) {
                    mStandbyStateChange.value = gimbalState.standbyState
                }

                // Standby state 1 resets all four axes and returns early, skipping the
                // balanceIndex filter below.
                if (gimbalState.standbyState == 1) {
                    pitchHoriStrength.value = 111
                    pitchVertStrength.value = 111
                    rollStrength.value = 111
                    courseStrength.value = 111
                    return
                }
                //平衡角度
                when (balanceIndex.value) {
                    // Each index keeps exactly one axis live: 3 keeps course, 2 keeps roll, 1
                    // keeps pitch vertical and 0 keeps pitch horizontal.
                    3 -> {
                        pitchHoriStrength.value = 111
                        pitchVertStrength.value = 111
                        rollStrength.value = 111
                    }
                    2 -> {
                        pitchHoriStrength.value = 111
                        pitchVertStrength.value = 111
                        courseStrength.value = 111
                    }
                    1 -> {
                        pitchHoriStrength.value = 111
                        rollStrength.value = 111
                        courseStrength.value = 111
                    }
                    0 -> {
                        pitchVertStrength.value = 111
                        rollStrength.value = 111
                        courseStrength.value = 111
                    }
                }
            }
        }
    }

    /**
     * 设置用途模式
     */
    fun setUseModel(model: Int) {
        // With no active device the call does nothing. The other setters behave the same way.
        val activeDevice = GimbalModule.getInstance().activeDevice ?: return
        var device = Gimbal.getInstance().getRequesterProvider(
            activeDevice
        ).generalRequestBuilder
        device.addRequest(SetRequest(55, model))
        device.buildAndExecSet()
    }

    /**
     * 俯仰角度设备 0 ~ 359
     */
    fun setPitchAngle(pitch: Int) {
        // The angle is wrapped and scaled by ten. For example, 370 becomes 10 and is sent as 100.
        // Kotlin's % keeps the sign, so -30 is sent as -300.
        val rotation = intArrayOf(2, pitch % 360 * 10)
        val activeDevice = GimbalModule.getInstance().activeDevice ?: return
        var device = Gimbal.getInstance().getRequesterProvider(
            activeDevice
        ).generalRequestBuilder
        device.addRequest(SetRequest(95, rotation))
        device.buildAndExecSet()
    }

    /**
     * 设置平衡模式
     */
    fun setMode(mode: Int) {
        val activeDevice = GimbalModule.getInstance().activeDevice ?: return
        var device = Gimbal.getInstance().getRequesterProvider(
            activeDevice
        ).generalRequestBuilder
        device.addRequest(
            SetRequest(54, mode)
        )
        device.buildAndExecSet()
    }

    /**
     * 获取设备说明
     */
    fun getInstructions() {
        // The later !! relies on the active device still being set after this check.
        if (GimbalModule.getInstance().activeDevice == null) {
            return
        }
        (DeviceRequestHelper.getInstance().getInstructions(
            GimbalModule.getInstance().activeDevice!!.properties.model,
            "INSTRUCTIONS"
        ).observeOn(AndroidSchedulers.mainThread()) as Observable<Response<ArrayList<ResponseResult>>>).subscribe {
            // Non-200 codes and empty lists are ignored, and only the first entry's path is
            // loaded.
            if (it.code == 200 && it.result != null && it.result!!.size > 0) {
                if (!it.result!![0].local_path.isNullOrEmpty()) {
                    getDeviceInstruction(it.result!![0].local_path!!)
                }
            }
        }
    }

    /**
     * 加载说明文件内容
     */
    private fun getDeviceInstruction(url: String) {
        (DeviceRequestHelper.getInstance().getDeviceInstruction(url)
            .observeOn(AndroidSchedulers.mainThread()) as Observable<InstructionBean>).subscribe {
                // observeOn moves delivery to the main thread, which the direct value assignment
                // needs.
                mBalancingVideosData.value = it.getBalancingVideos()
            }
    }

    /**
     * 判断是否支持手机平衡
     */
    fun isSupportBalance(): Boolean {
        // Without an active device, balance is reported as unsupported.
        val device = GimbalModule.getInstance().activeDevice ?: return false
        var result = false
        // Models not listed here leave result false.
        when (device.properties.model) {
            "SCORP3", "SCORP_C2", "SCORP_Mini3", "SCORP_M3P" -> {
                result = true
            }
            "SCORP2" -> {
                val usb = Gimbal.getInstance().getCache(device).getFirmwareVersion(Firmware.Type.USB_HUB)
                // SCORP2 needs a known USB hub firmware versionCode of at least 114. A missing
                // version, or 113, gives false.
                result = if (usb != null && usb.versionCode() >= 114) {
                    true
                } else {
                    false
                }
            }
            "SCORP_M2P","SCORP_Mini2" -> {
                val usb = Gimbal.getInstance().getCache(device).getFirmwareVersion(Firmware.Type.USB_HUB)
                // These two models need USB hub versionCode 149 or higher, so 148 or an unknown
                // version gives false.
                result = if (usb != null && usb.versionCode() >= 149) {
                    true
                } else {
                    false
                }
            }
        }
        return result
    }
}
