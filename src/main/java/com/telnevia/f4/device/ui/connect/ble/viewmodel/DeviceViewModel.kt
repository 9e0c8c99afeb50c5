/*
 * Mirrors the active gimbal's Bluetooth link and device-reported state into LiveData fields, and
 * offers methods that send get and set requests to that device. It registers itself with Gimbal as
 * a GimbalEventObserver in onCreate and unregisters in onDestroy, and it receives connection
 * changes and connect timeouts through the EasyBLE EventObserver callbacks. Request methods build
 * a request through the requester provider of GimbalModule.instance.activeDevice and return at
 * once. Results arrive later, either through onResponse, which switches on requestId and updates
 * LiveData, or through the callback passed in. cameraParamCallbacks links the two:
 * camera-parameter methods store a callback by type, and onResponse calls and removes it when the
 * matching 0x70 reply arrives.
 */
package com.telnevia.f4.device.ui.connect.ble.viewmodel

import android.app.Activity
import android.graphics.Color
import android.util.SparseArray

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData

import cn.wandersnail.ble.ConnectionState
import cn.wandersnail.ble.Device
import cn.wandersnail.ble.EasyBLE
import cn.wandersnail.ble.EventObserver
import cn.wandersnail.commons.poster.RunOn
import cn.wandersnail.commons.poster.ThreadMode
import cn.wandersnail.commons.util.Logger

import com.telnevia.f4.device.GimbalModule
import com.telnevia.f4.device.R
import com.telnevia.f4.device.bean.Event
import com.telnevia.f4.device.bean.FirmwareData
import com.telnevia.f4.device.net.DeviceRequestHelper
import com.telnevia.f4.device.net.NetHelper
import com.telnevia.lib.gimbal.Gimbal
import com.telnevia.lib.gimbal.ble.BleDevice
import com.telnevia.lib.gimbal.ble.BleManager
import com.telnevia.lib.gimbal.data.GimbalState
import com.telnevia.lib.gimbal.data.InceptionMode
import com.telnevia.lib.gimbal.data.JoystickSetting
import com.telnevia.lib.gimbal.data.MotorStrength
import com.telnevia.lib.gimbal.data.RollerSetting
import com.telnevia.lib.gimbal.data.ShootingScene
import com.telnevia.lib.gimbal.data.UsbCameraConnectionState
import com.telnevia.lib.gimbal.data.UsbCtrlCameraParams
import com.telnevia.lib.gimbal.entity.Cache
import com.telnevia.lib.gimbal.entity.Firmware
import com.telnevia.lib.gimbal.event.GimbalEventObserver
import com.telnevia.lib.gimbal.event.ResponseEvent
import com.telnevia.lib.gimbal.extensions.request.ExtensionRequester
import com.telnevia.lib.gimbal.extensions.request.OnGetCallback
import com.telnevia.lib.gimbal.extensions.request.OnSetCallback
import com.telnevia.lib.gimbal.request.GetRequest
import com.telnevia.lib.gimbal.request.SetRequest
import com.telnevia.lib.gimbal.request.SysParamGetRequest
import com.telnevia.lib.gimbal.request.SysParamSetRequest
import com.telnevia.module_base.base.databinding.BaseViewModel
import com.telnevia.module_base.utils.GsonUtil
import com.telnevia.module_base.widget.dialog.SingletonDialog

import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.Locale

/**
 * Implements both observer interfaces so one instance handles link events and device responses.
 * Most methods do nothing, return a default, or report false when no device is active.
 */
open class DeviceViewModel : BaseViewModel(), EventObserver, GimbalEventObserver {
    /**
     * Starts false. init and onConnectionStateChanged overwrite it from device.isConnected, and
     * releaseAllConnections resets it.
     */
    val bleConnected = MutableLiveData<Boolean>().apply { value = false }
    val deviceName = MutableLiveData<String>().apply { value = "" }
    /**
     * Gets a new Event only when the link drops after it had reached SERVICE_DISCOVERED. A failed
     * attempt that never got that far raises nothing.
     */
    val bleDisconnected = MutableLiveData<Event<Unit>>()
    /**
     * Holds the raw code from a 0x64 respType 0 response. The same code selects the shutdown
     * reason shown in the dialog.
     */
    val protectionCode = MutableLiveData<Int>()
    /**
     * True only when a 0x94 respType 0 response carries 1. It is reset to false on disconnect and
     * in releaseAllConnections.
     */
    val bleCameraState = MutableLiveData<Boolean>().apply { value = false }
    /**
     * Set from the bleRemoteState of a 0x30 GimbalState. Values 1 and 3 give true; 0 or 2 give
     * false.
     */
    val bleRemoteState = MutableLiveData<Boolean>().apply { value = false }
    /**
     * Stays null until checkFirmwareVersion posts a result. That result may be an empty list when
     * nothing is newer than the installed versions.
     */
    val newFirmware = MutableLiveData<List<FirmwareData.FirmwareBean>>().apply { value = null }
    val imgTransConnected = MutableLiveData<Boolean>().apply { value = false } //图传
    /**
     * Holds the state before the current callback, so that a DISCONNECTED event can check whether
     * the previous state was SERVICE_DISCOVERED.
     */
    private var lastState = ConnectionState.DISCONNECTED

    /**
     * Has no initial value, so it stays null until init finds a cached USB state or a 0x7A
     * response arrives.
     */
    val cameraConnected = MutableLiveData<Boolean>()// USB连接
    /**
     * Filled by 0x70 respType 0 responses and cleared to null when a 0x7A response reports the USB
     * camera gone.
     */
    val usbCtrlCameraParams = MutableLiveData<UsbCtrlCameraParams>()
    /**
     * Pending callbacks, keyed by camera parameter type. Putting the same type again keeps only
     * the latest callback. An entry is removed once a 0x70 respType 1 reply with that type
     * arrives, whether it succeeded or failed.
     */
    private val cameraParamCallbacks = SparseArray<(Boolean) -> Unit>()
    /**
     * Posted from 0x74 responses: respType 0 or 2 on success, and any respType on failure when
     * data is present.
     */
    val gyroCalibration = MutableLiveData<Int>() // 陀螺仪校准状态
    /**
     * Posted only from 0x75 responses with respType 2.
     */
    val mMotorCalibrationProgress = MutableLiveData<Int>() // 电机校准进度

    init {
        // Reads the active device and its cache synchronously. A view model created while already
        // connected therefore shows the name, the link state and the USB camera state before any
        // event arrives.
        val device = GimbalModule.instance.activeDevice
        if (device != null) {
            deviceName.value = device.name
            bleConnected.value = device.isConnected
            // getCache is called twice here. The null check on the first call is what guards the
            // !! on the second.
            if (Gimbal.instance.getCache(device).usbCameraConnectionState != null) {
                cameraConnected.value =
                    Gimbal.instance.getCache(device).usbCameraConnectionState!!.usbConnected
            }
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        // The check avoids registering twice if onCreate runs again for the same instance.
        if (!Gimbal.instance.isObserverRegistered(this)) {
            Gimbal.instance.registerObserver(this)
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        Gimbal.instance.unregisterObserver(this)
    }

    /**
     * Assigns two fields with setValue, which LiveData allows only on the main thread, and posts
     * the others. All UI flags are cleared before EasyBLE is asked to drop the connections.
     */
    fun releaseAllConnections() {
        cameraConnected.value = false
        bleConnected.value = false
        bleCameraState.postValue(false)
        bleRemoteState.postValue(false)
        mSupportPhoneCamera.postValue(false)
        EasyBLE.getInstance().releaseAllConnections()
    }

    /**
     * Runs on the main thread, so the direct value assignments are allowed. Trace: the state goes
     * SERVICE_DISCOVERED, then DISCONNECTED. That fires bleDisconnected, posts false to camera and
     * remote, stores DISCONNECTED, sets bleConnected false and disables the status pusher.
     */
    @RunOn(ThreadMode.MAIN)
    override fun onConnectionStateChanged(device: Device) {
        when (device.connectionState) {
            ConnectionState.DISCONNECTED -> {
                if (lastState == ConnectionState.SERVICE_DISCOVERED) {
                    bleDisconnected.value = Event(Unit)
                }
                bleCameraState.postValue(false)
                bleRemoteState.postValue(false)
            }

            else -> {}
        }
        // Updated only after the when block, so the DISCONNECTED branch above still sees the
        // previous state.
        lastState = device.connectionState
        bleConnected.value = device.isConnected
        if (device.isConnected){
            // Called on every state callback that arrives while isConnected is true, not only on
            // the first one.
            GimbalModule.instance.bondDevice()
        }
        // The pusher is switched on or off on every callback so that it matches the link.
        GimbalModule.instance.appStatusPusher.isEnabled = device.isConnected  // 使能app信息推送
    }

    /**
     * Runs on a background thread. Timeout type 1 is reported as error 0 and type 2 as error 1;
     * any other type leaves error at -1 and nothing is reported.
     */
    @RunOn(ThreadMode.BACKGROUND)
    override fun onConnectTimeout(device: Device, type: Int) {
        var error = -1
        when (type) {
            1 -> error = 0
            2 -> error = 1
        }
        if (error >= 0) {
            NetHelper.pushBleConnectFail(device.name, error)
        }
    }

    /**
     * Runs on the main thread. The success branch and the failure branch each handle their own set
     * of request ids. Any id not listed is ignored.
     */
    @RunOn(ThreadMode.MAIN)
    override fun onResponse(event: ResponseEvent) {
        if (event.result) {
            // Only the 0x14 branch reads gd.
            val gd = event.device as BleDevice
            when (event.requestId) {
                0x94 -> {
                    if (event.respType == 0) {
                        // data is an Int here. A value of 1 maps to true and any other value maps
                        // to false.
                        bleCameraState.postValue((event.data as Int) == 1)
                    }
                }

                0x30 -> {
                    val gs = event.data as GimbalState
                    bleRemoteState.value =
                        gs.bleRemoteState == 1 || gs.bleRemoteState == 3
                }

                // respType 0 posts the code and then shows a warning dialog with a localized
                // reason.
                0x64 -> {
                    if (event.respType == 0) {
                        protectionCode.postValue(event.data as Int)
                        val data = event.data as Int
                        val maps =
                            Gimbal.instance.propertiesHolder.autoShutdownReasons
                        // Compares only the language part, so Chinese text is chosen for any
                        // region of Chinese (language "zh"). A code missing from
                        // autoShutdownReasons falls back to the literal placeholder string.
                        val reason =
                            if ("${Locale.getDefault().language}" == "${Locale.CHINESE.language}") {
                                maps.get(data)?.descriptionCn ?: "未知"
                            } else {
                                maps.get(data)?.descriptionEn ?: "未知"
                            }
                        // Because of the ?. chain, nothing is shown when getInstance returns null.
                        SingletonDialog.getInstance(context as Activity)
                            ?.setTitle(R.string.gimbal_shutdown_warning)
                            ?.setTitleTextColor(Color.parseColor("#ff2c2c2e"))
                            ?.setTitleBackgroundColor(Color.parseColor("#ffeff0f4"))
                            ?.setMessage(reason)
                            ?.setBackgroundColor(Color.parseColor("#ffeff0f4"))
                            ?.setMessageTextColor(Color.parseColor("#ff2c2c2e"))
                            ?.setPositiveButton(android.R.string.ok, null)
                            ?.show()
                    }
                }

                // Acts only when the reported USB state differs from the current value, so
                // repeated identical reports neither re-request parameters nor clear them.
                0x7A -> {
                    if (event.respType == 0) {
                        val usbCameraConnectionState = event.data as UsbCameraConnectionState
                        if (cameraConnected.value != usbCameraConnectionState.usbConnected) {
                            cameraConnected.value = usbCameraConnectionState.usbConnected
                            if (cameraConnected.value == true) {
                                // On connect, asks for parameter type 3 with a no-op callback. The
                                // full parameters then come back as a 0x70 respType 0 response.
                                requsetCameraParam(3) {}
                            } else {
                                usbCtrlCameraParams.value = null
                            }
                        }
                    }
                }

                // respType 1 is the reply to a camera-parameter set: data[0] is the type used as
                // the key in cameraParamCallbacks. respType 0 carries the whole
                // UsbCtrlCameraParams.
                0x70 -> {
                    if (event.respType == 1) {
                        val camParam = (event.data as IntArray)[0]
                        cameraParamCallbacks[camParam]?.invoke(true)
                        // The entry is removed after the call so the next request for that type
                        // starts fresh.
                        cameraParamCallbacks.delete(camParam)
                    } else if (event.respType == 0) {
                        usbCtrlCameraParams.value = event.data as UsbCtrlCameraParams
                    }
                }

                0x71 -> {
                    if (event.respType == 1) {
                        val verticalMode = event.data as Int
                    }
                }

                0x72 -> {
                    if (event.respType == 1) {
                        val selfieMode = event.data as Int
                    }
                }

                0x73 -> {
                    if (event.respType == 1) {
                        val inceptionMode = event.data as InceptionMode
                    }
                }

                0x74 -> {
                    if (event.respType == 0 || event.respType == 2) {
                        gyroCalibration.postValue(event.data as Int)
                    }
                }

                0x75 -> {
                    // 电机校准
                    if (event.respType == 2) {
                        mMotorCalibrationProgress.postValue(event.data as Int)
                    }
                }

                // Reports the connection through NetHelper using user param 7 (0 when absent) and
                // the gimbal firmware version code (-1 when unknown). For one model string, it
                // also reads sys param (79, 14) when that version code is at least 1127.
                0x14 -> {
                    val cache = Gimbal.instance.getCache(gd)
                    val firmwareVersion = cache.getFirmwareVersion(Firmware.Type.GIMBAL)
                    val gimbalFirmwareVersionCode = firmwareVersion?.versionCode() ?: -1
                    NetHelper.pushBleConnection(
                        gd.name,
                        gd.address,
                        cache.getUserParam(7) ?: 0,
                        gimbalFirmwareVersionCode
                    )
                    if (gd.properties.model == "PocketV" && gimbalFirmwareVersionCode >= 1127) {
                        val builder =
                            Gimbal.instance.getRequesterProvider(gd)
                                .sysParamRequestBuilder
                        builder.setRequest(SysParamGetRequest(79, 14))
                        builder.buildAndExecute()
                    }
                }
            }
        } else {
            // Failure responses: only 0x70, 0x7A and 0x74 are handled.
            when (event.requestId) {
                0x70 -> {
                    if (event.respType == 1) {
                        // A null data array returns from onResponse at once. The callback for that
                        // type then stays in cameraParamCallbacks and is never called.
                        val camParam = (event.data as IntArray?)?.get(0) ?: return
                        // The same callback receives false here, where the success branch passes
                        // true.
                        cameraParamCallbacks[camParam]?.invoke(false)
                        cameraParamCallbacks.delete(camParam)
                    }
                }

                0x7A -> {
                    if (event.respType == 0) {
                        // When data is null, the function returns without changing any state.
                        val usbCameraConnectionState = event.data as UsbCameraConnectionState? ?: return
                        if (cameraConnected.value != usbCameraConnectionState.usbConnected) {
                            cameraConnected.value = usbCameraConnectionState.usbConnected
                            if (cameraConnected.value == true) {
                                requsetCameraParam(
                                    3
                                ) { }
                            } else {
                                usbCtrlCameraParams.value = null
                            }
                        }
                    }
                }

                // On failure the data is posted whatever respType is, unlike the success branch,
                // which accepts only respType 0 or 2; a request that timed out carries none (null)
                // and posts nothing (the screens' observers take an Int).
                0x74 -> {
                    //失败
                    (event.data as Int?)?.let { gyroCalibration.postValue(it) }
                }
            }
        }
    }

    /**
     * Requires an active device; the !! throws when there is none. The request is fire-and-forget
     * with no callback.
     */
    fun setToInitialPosition() {
        val gd = GimbalModule.instance.activeDevice!!
        val requesterProvider =Gimbal.instance.getRequesterProvider(gd)
        val builder = requesterProvider.generalRequestBuilder
        builder.addRequest(SetRequest(55, 2))
        builder.buildAndExecSet()
    }

    /**
     * Walks supportedValues by index; each key is a function id and each value is the property
     * type it needs. Only ids whose type the device supports are kept. The list is empty when no
     * device is active or the property is missing.
     */
    val triggerKeySupportedFunctionIds: List<Int> get() {
        val list = mutableListOf<Int>()
        val device = GimbalModule.instance.activeDevice
        device?.properties?.triggerKeyConfigProperty?.supportedValues?.let {
            val len = it.size()
            if (len > 0) {
                var i = 0
                do {
                    val funcId = it.keyAt(i)
                    val funcType = it.valueAt(i)
                    if (device.isPropertySupported(funcType)) {
                        list.add(funcId)
                    }
                    i++
                } while (i < len)
            }
        }
        return list
    }

    /**
     * Reads user param 44 for the seven model strings listed below and user param 36 for any other
     * model. If no device is active, the requester is null and the callback is never called.
     */
    fun getTriggerKeyFunction(callback: (Int?) -> Unit) {
        getTriggerKeyRequester()?.get(true, object : OnGetCallback<Map<String, Any>> {
            override fun onSuccess(params: Map<String, Any>) {
                val device = GimbalModule.instance.activeDevice
                val model = device?.properties?.model
                val id = when (model) {
                    "SCORP2",
                    "SCORP3",
                    "SCORP_C2",
                    "SCORP_M2P",
                    "SCORP_M3P",
                    "SCORP_Mini2",
                    "SCORP_Mini3" -> 44
                    else -> 36
                }
                val value = params[Cache.getUserParamCacheName(id)]
                Logger.d("DeviceViewModel", "funcType:" + value)
                // Any value that is not an Int, including a missing one, is reported as null.
                callback.invoke(if (value is Int) value else null)
            }

            override fun onFail(msg: String) {
                Logger.d("DeviceViewModel", "onFail: $msg")
                callback.invoke(null)
            }
        })
    }

    /**
     * Maps a list position to a function id, with a different order for the same seven models.
     * Example: position 0 sends 3 for a listed model and 2 for any other. A position outside 0..4
     * sends -1.
     */
    fun setTriggerKeyFunction(position: Int, callback: (Boolean) -> Unit) {
        val device = GimbalModule.instance.activeDevice
        val model = device?.properties?.model
        var funcId: Int
        val key: Int
        val value = when (model) {
            "SCORP2",
            "SCORP3",
            "SCORP_C2",
            "SCORP_M2P",
            "SCORP_M3P",
            "SCORP_Mini2",
            "SCORP_Mini3" -> {
                funcId = -1
                when (position) {
                    0 -> funcId = 3
                    1 -> funcId = 2
                    2 -> funcId = 4
                    3 -> funcId = 5
                    4 -> funcId = 1
                }
                key = 44
                funcId
            }

            else -> {
                funcId = -1
                when (position) {
                    0 -> funcId = 2
                    1 -> funcId = 4
                    2 -> funcId = 3
                    3 -> funcId = 5
                    4 -> funcId = 1
                }
                key = 36
                funcId
            }
        }
        // The value is written under the same user-param key (44 or 36) that getTriggerKeyFunction
        // reads.
        val requester = getTriggerKeyRequester()
        if (requester != null) {
            requester.set(mapOf(Pair(Cache.getUserParamCacheName(key), value)),
                object : OnSetCallback<Map<String, Any>> {
                    override fun onSuccess(params: Map<String, Any>) {
                        callback.invoke(true)
                    }

                    override fun onFail(msg: String) {
                        callback.invoke(false)
                    }
                })
        } else {
            callback.invoke(false)
        }
    }

    /**
     * Falls back to six values, -100 and 100 repeated three times, when no device is active or the
     * property is absent.
     */
    fun getMotorStrengthRange(): IntArray {
        val device = GimbalModule.instance.activeDevice
        return device?.properties?.motorStrengthProperty?.strengthRange
            ?: intArrayOf(-100, 100, -100, 100, -100, 100)
    }

    /**
     * Returns null without an active device. Callers treat that as a failure or skip the call.
     */
    private fun getMotorStrengthRequester(): ExtensionRequester<MotorStrength, MotorStrength>? {
        val device = GimbalModule.instance.activeDevice
        if (device != null) {
            return Gimbal.instance.getExtensionRequesterFactory().getMotorStrengthRequester(device)
        }
        return null
    }

    private fun getJoystickSettingRequester(): ExtensionRequester<JoystickSetting, JoystickSetting>? {
        val device = GimbalModule.instance.activeDevice
        if (device != null) {
            return Gimbal.instance.getExtensionRequesterFactory()
                .getJoystickSettingRequester(device)
        }
        return null
    }

    /**
     * Builds a params requester limited to one user-param name. The 44/36 choice must match the
     * one made in getTriggerKeyFunction and setTriggerKeyFunction.
     */
    private fun getTriggerKeyRequester(): ExtensionRequester<Map<String, Any>, Map<String, Any>>? {
        val device = GimbalModule.instance.activeDevice
        if (device != null) {
            val model = device.properties?.model
            val id = when (model) {
                "SCORP2",
                "SCORP3",
                "SCORP_C2",
                "SCORP_M2P",
                "SCORP_M3P",
                "SCORP_Mini2",
                "SCORP_Mini3" -> 44
                else -> 36
            }
            return Gimbal.instance.getExtensionRequesterFactory()
                .getParamsRequester(device,
                    listOf(Cache.getUserParamCacheName(id))
                )
        }
        return null
    }

    private fun getShootingSceneRequester(): ExtensionRequester<ShootingScene, ShootingScene>? {
        val device = GimbalModule.instance.activeDevice
        if (device != null) {
            return Gimbal.instance.getExtensionRequesterFactory()
                .getShootingSceneRequester(device)
        }
        return null
    }

    /**
     * If no device is active, the callback is never invoked.
     */
    fun getMotorStrength(callback: OnGetCallback<MotorStrength>) {
        getMotorStrengthRequester()?.get(true, callback)
    }

    /**
     * On success, the new values are also written into the device cache, so cached motor strength
     * matches what was set. The device is captured when the request is made.
     */
    fun setMotorStrength(course: Int, pitch: Int, roll: Int, callback: (Boolean) -> Unit) {
        val requester = getMotorStrengthRequester()
        if (requester != null) {
            val device = GimbalModule.instance.activeDevice
            requester.set(
                MotorStrength(course, pitch, roll),
                object : OnSetCallback<MotorStrength> {
                    override fun onSuccess(obj: MotorStrength) {
                        device?.let {
                            Gimbal.instance.getCache(it).cacheDeviceParamsManager.cacheMotorStrengthParams(
                                intArrayOf(
                                    course, pitch, roll
                                )
                            )
                        }
                        callback.invoke(true)
                    }

                    override fun onFail(msg: String) {
                        callback.invoke(false)
                    }
                }
            )
        } else {
            callback.invoke(false)
        }
    }

    /**
     * 117 equals 0x75, the id whose respType 2 responses onResponse posts to
     * mMotorCalibrationProgress.
     */
    fun setMotorStrengthAuto() { //电机力度自动校准
        val device = GimbalModule.instance.activeDevice ?: return
        val builder =Gimbal.instance.getRequesterProvider(device).generalRequestBuilder
        builder.addRequest(SetRequest(117))
        builder.buildAndExecSet()
    }

    /**
     * Only sends the query. Any result comes back through onResponse, not through a return value.
     */
    fun getMotorStrengthAutoProgress() { //获取电机力度自动校准进度
        val device = GimbalModule.instance.activeDevice ?: return
        val builder =Gimbal.instance.getRequesterProvider(device).generalRequestBuilder
        builder.addRequest(GetRequest(117))
        builder.buildAndExecGet()
    }

    /**
     * Uses request id 52, the same id that getHorizontalAngle reads. Both pass 2 to
     * setNoResponseCmdSendTimes.
     */
    fun adjustmentHorizontalAngle(level: Int) { //调整水平角
        val device = GimbalModule.instance.activeDevice ?: return
        val builder =Gimbal.instance.getRequesterProvider(device).generalRequestBuilder
        builder.addRequest(SetRequest(52, level))
        builder.setNoResponseCmdSendTimes(2)
        builder.buildAndExecSet()
    }

    fun getHorizontalAngle() {
        val device = GimbalModule.instance.activeDevice ?: return
        val builder =Gimbal.instance.getRequesterProvider(device).generalRequestBuilder
        builder.addRequest(GetRequest(52))
        builder.setNoResponseCmdSendTimes(2)
        builder.buildAndExecGet()
    }

    /**
     * Sends SetRequest(56) three times: once with the builder's default destination, once to
     * address 0 and once to address 12. The builder is fetched again before each send.
     */
    fun restoreTheDefaultSettings() { //恢复默认设置
        val device = GimbalModule.instance.activeDevice ?: return
        var builder =Gimbal.instance.getRequesterProvider(device).generalRequestBuilder
        builder.addRequest(SetRequest(56))
        builder.buildAndExecSet()

        builder =Gimbal.instance.getRequesterProvider(device).generalRequestBuilder
        builder.addRequest(SetRequest(56))
        builder.setDestAddress(0)
        builder.buildAndExecSet()

        builder =Gimbal.instance.getRequesterProvider(device).generalRequestBuilder
        builder.addRequest(SetRequest(56))
        builder.setDestAddress(12)
        builder.buildAndExecSet()
    }

    /**
     * Only the local cache is cleared; no request is sent to the device.
     */
    fun clearGimbalParamCache() { //清除云台的配置缓存
        val device = GimbalModule.instance.activeDevice ?: return
        Gimbal.instance.clearCache(device)
    }

    /**
     * Despite its name, this only turns normal notifications on for the active device.
     */
    fun readParamsWhenConnectSuccess() { //连接成功后的一些参数读取
        val device = GimbalModule.instance.activeDevice ?: return
        BleManager.toggleNormalNotification(device, true)
    }

    fun getJoystickSetting(callback: OnGetCallback<JoystickSetting>) {
        getJoystickSettingRequester()?.get(true, callback)
    }

    /**
     * The callback receives false when no device is active. Otherwise it reports what the
     * requester returns.
     */
    fun setJoystickSetting(
        courseReverse: Int,
        courseSpeed: Int,
        pitchReverse: Int,
        pitchSpeed: Int,
        callback: (Boolean) -> Unit,
    ) {
        val requester = getJoystickSettingRequester()
        if (requester != null) {
            requester.set(
                JoystickSetting(
                    courseReverse,
                    courseSpeed,
                    pitchReverse,
                    pitchSpeed
                ), object : OnSetCallback<JoystickSetting> {
                    override fun onSuccess(obj: JoystickSetting) {
                        callback.invoke(true)
                    }

                    override fun onFail(msg: String) {
                        callback.invoke(false)
                    }
                })
        } else {
            callback.invoke(false)
        }
    }

    fun getShootingScene(callback: OnGetCallback<ShootingScene>) {
        getShootingSceneRequester()?.get(true, callback)
    }

    /**
     * The same pattern as setJoystickSetting: false without a device, otherwise the requester's
     * outcome.
     */
    fun setShootingScene(scene: ShootingScene, callback: (Boolean) -> Unit) {
        val requester = getShootingSceneRequester()
        if (requester != null) {
            requester.set(scene, object : OnSetCallback<ShootingScene> {
                override fun onSuccess(obj: ShootingScene) {
                    callback.invoke(true)
                }

                override fun onFail(msg: String) {
                    callback.invoke(false)
                }
            })
        } else {
            callback.invoke(false)
        }
    }

    /**
     * Returns false when no device is active. Otherwise it returns whether the device supports the
     * custom scene property.
     */
    fun isShootingSceneCustomSupported(): Boolean {
        val device = GimbalModule.instance.activeDevice ?: return false
        return device.isPropertySupported(device.properties.shootingSceneProperty.custom)
    }

    /**
     * Sends 0x70 with [type, key] and stores the callback under type, matching the data[0] that
     * onResponse reads from the respType 1 reply. Without a device, the callback receives false at
     * once.
     */
    fun setCameraParam(type: Int, key: Int, callback: (Boolean) -> Unit) {
        val gd = GimbalModule.instance.activeDevice
        if (gd != null) {
            val builder =Gimbal.instance.getRequesterProvider(gd).generalRequestBuilder
            builder.addRequest(SetRequest(0x70, intArrayOf(type, key)))
            builder.buildAndExecSet()
            cameraParamCallbacks.put(type, callback)
        } else {
            callback.invoke(false)
        }
    }

    /**
     * The same as setCameraParam, but sends only the type. onResponse calls it with type 3 when
     * the USB camera connects.
     */
    fun requsetCameraParam(type: Int, callback: (Boolean) -> Unit) {
        val gd = GimbalModule.instance.activeDevice
        if (gd != null) {
            val builder =Gimbal.instance.getRequesterProvider(gd).generalRequestBuilder
            builder.addRequest(SetRequest(0x70, type))
            builder.buildAndExecSet()
            cameraParamCallbacks.put(type, callback)
        } else {
            callback.invoke(false)
        }
    }

    /**
     * Reads the cached parameters directly rather than the usbCtrlCameraParams LiveData. It
     * returns null without a device or cached value.
     */
    val usbCtrlCameraParams_2: UsbCtrlCameraParams? get() {
        val gd = GimbalModule.instance.activeDevice
        if (gd != null) {
            return Gimbal.instance.getCache(gd).usbCtrlCameraParams
        }
        return null
    }

    /**
     * respId is the request id that is sent. Without a device the call is silently dropped.
     */
    private fun setSingleParam(value: Int, respId: Int) {
        val gd = GimbalModule.instance.activeDevice
        if (gd != null) {
            val builder =Gimbal.instance.getRequesterProvider(gd).generalRequestBuilder
            builder.addRequest(SetRequest(respId, value))
            builder.buildAndExecSet()
        }
    }

    fun setVerticalMode(mode: Int) { //竖屏拍摄
        setSingleParam(mode, 0x71)
    }

    fun setSelfieMode(mode: Int) { //自拍杆模式
        setSingleParam(mode, 0x72)
    }

    /**
     * Sent to destination address 9. onResponse reads 0x73 replies but does not store them.
     */
    fun setInceptionMode(mode: InceptionMode) { //开机模式
        val device = GimbalModule.instance.activeDevice ?: return
        val builder =Gimbal.instance.getRequesterProvider(device).generalRequestBuilder
        builder.addRequest(SetRequest(0x73, mode))
        builder.setDestAddress(9)
        builder.buildAndExecSet()
    }

    fun getGyroCalibrationState() {
        val gd = GimbalModule.instance.activeDevice
        if (gd != null) {
            val builder =Gimbal.instance.getRequesterProvider(gd).generalRequestBuilder
            builder.addRequest(GetRequest(0x74))
            builder.buildAndExecGet()
        }
    }

    /**
     * start true sends 0 and false sends 1. Progress comes back through the 0x74 branch of
     * onResponse.
     */
    fun setGyroCalibrationState(start: Boolean) {
        val gd = GimbalModule.instance.activeDevice
        if (gd != null) {
            val builder =Gimbal.instance.getRequesterProvider(gd).generalRequestBuilder
            builder.addRequest(SetRequest(0x74, if (start) 0 else 1))
            builder.buildAndExecSet()
        }
    }

    /**
     * The destination comes from the setting itself, while getRoller takes it as an argument. Both
     * use request id 0x7C.
     */
    fun setRollerSetting(rollerSetting: RollerSetting) {
        val device = GimbalModule.instance.activeDevice ?: return
        val builder =Gimbal.instance.getRequesterProvider(device).generalRequestBuilder
        builder.addRequest(SetRequest(0x7C, rollerSetting))
        builder.setDestAddress(rollerSetting.address)
        builder.buildAndExecSet()
    }

    fun getRoller(address: Int) {
        val device = GimbalModule.instance.activeDevice ?: return
        val builder =Gimbal.instance.getRequesterProvider(device).generalRequestBuilder
        builder.addRequest(GetRequest(0x7C))
        builder.setDestAddress(address)
        builder.buildAndExecGet()
    }

    /**
     * Returns 0 when no device is active or no GimbalState has been cached yet.
     */
    val gimbalTask: Int get() {
        val gd = GimbalModule.instance.activeDevice
        if (gd != null) {
            val cache = Gimbal.instance.getCache(gd)
            val gimbalState = cache.gimbalState
            if (gimbalState != null) {
                return gimbalState.taskType
            }
        }
        return 0
    }

    /**
     * The AB focus time is sys param (77, 0x18) at address 0, and the AB change time below is (77,
     * 0x19). Each getter sends a query with the same key as its matching setter.
     */
    fun getAbFocusTime() {
        val device = GimbalModule.instance.activeDevice ?: return
        val builder =Gimbal.instance.getRequesterProvider(device).sysParamRequestBuilder
        builder.setRequest(SysParamGetRequest(77, 0x18))
        builder.setDestAddress(0)
        builder.buildAndExecute()
    }

    fun setAbFocusTime(value: Int) {
        val device = GimbalModule.instance.activeDevice ?: return
        val builder =Gimbal.instance.getRequesterProvider(device).sysParamRequestBuilder
        builder.setRequest(
            SysParamSetRequest(
                77,
                0x18,
                value
            )
        )
        builder.setDestAddress(0)
        builder.buildAndExecute()
    }

    fun getAbChangeTime() {
        val device = GimbalModule.instance.activeDevice ?: return
        val builder =Gimbal.instance.getRequesterProvider(device).sysParamRequestBuilder
        builder.setRequest(SysParamGetRequest(77, 0x19))
        builder.setDestAddress(0)
        builder.buildAndExecute()
    }

    fun setAbChangeTime(value: Int) {
        val device = GimbalModule.instance.activeDevice ?: return
        val builder =Gimbal.instance.getRequesterProvider(device).sysParamRequestBuilder
        builder.setRequest(
            SysParamSetRequest(
                77,
                0x19,
                value
            )
        )
        builder.setDestAddress(0)
        builder.buildAndExecute()
    }


    /**
     * 获取固件最新版本
     */
    fun checkFirmwareVersion() {
        // Every branch of the when block below yields the model string itself, so the query name
        // always equals properties.model. The local deviceName hides the deviceName LiveData
        // inside this method.
        val gd = GimbalModule.instance.activeDevice
        if (gd != null) {
            val model = gd.properties.model
            val modelName = gd.properties.model
            var deviceName = "SCORP"
            when (modelName) {
                "SCORP" -> {
                    deviceName = "SCORP"
                }

                "SCORP_PRO" -> {
                    deviceName = "SCORP_PRO"
                }

                else -> {
                    deviceName = modelName
                }
            }
            // Only an onNext handler is subscribed. The list is posted only when code is 200 and
            // result is non-empty, and then only the first result's remark is parsed as
            // FirmwareData JSON.
            DeviceRequestHelper.getInstance().getFirmware(deviceName, "FWPACKAGE")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { response ->
                    if (response.code == 200 && response.result != null && response.result.size > 0) {
                        val data = GsonUtil.json2bean(
                            response.result[0].remark,
                            FirmwareData::class.java
                        ) as FirmwareData
                        val firmwares = data.firmware
                        val fws = mutableListOf<FirmwareData.FirmwareBean>()
                        for (fw in firmwares) {
                            // Starts as GIMBAL, so any firmware_type not listed below is compared
                            // against the gimbal version. Example: types 2 and 9 both map to
                            // USB_HUB.
                            var type = Firmware.Type.GIMBAL
                            when (fw.firmware_type) {
                                8 -> {
                                    type = Firmware.Type.REMOTE
                                }

                                1 -> {
                                    type = Firmware.Type.GIMBAL
                                }

                                12 -> {
                                    type = Firmware.Type.MULTIFUNCTION_KNOB
                                }

                                13 -> {
                                    type = Firmware.Type.FOCUS_FOLLOWER
                                }

                                2, 9 -> {
                                    type = Firmware.Type.USB_HUB
                                }

                                6 -> {
                                    type = Firmware.Type.BLUETOOTH
                                }

                                15 -> {
                                    type = Firmware.Type.REMOTE_FONT_LIB
                                }

                                17 -> {
                                    type = Firmware.Type.AI_MODULE
                                }
                            }
                            // Keeps only packages newer than the version installed for their type.
                            if (isFirmwareNeedUpdate(type, fw.version)) {
                                fws.add(fw)
                            }
                        }
                        // Posted even when the list is empty, so observers can tell that the check
                        // finished and nothing is newer.
                        newFirmware.postValue(fws)
                    }
                }
        }
    }

    /**
     * Strips every dot and parses the rest. For example, "1.2.7" becomes 127 and "1.10.0" becomes
     * 1100, which is then compared with versionCode(). A non-numeric version, no device, or no
     * installed version all give false.
     */
    fun isFirmwareNeedUpdate(type: Firmware.Type, version: String): Boolean {
        val gd = GimbalModule.instance.activeDevice
        try {
            val latestCode = version.replace(".", "").toInt()
            if (gd != null) {
                val cache = Gimbal.instance.getCache(gd)
                val firmwareVersion = cache.getFirmwareVersion(type)
                if (firmwareVersion != null && latestCode > firmwareVersion.versionCode()) {
                    return true
                }
            }
        } catch (e: NumberFormatException) { // 版本号格式错误
        }
        return false
    }

    /**
     * Declared here but initialized with the other properties during construction, before
     * releaseAllConnections can run.
     */
    val mSupportPhoneCamera = MutableLiveData<Boolean>().apply { value = false }

    /**
     * Posts the answer instead of returning it. The listed models post false, any unlisted model
     * posts true, and one model needs gimbal version at least 130 and remote version at least 140.
     * Example: gimbal 135 with remote 120 posts false.
     */
    fun isSupportPhoneCamera() {
        val device =  GimbalModule.instance.activeDevice?:return
        val modelName = device.properties.model
        when (modelName) {
            "SCORP_Mini" -> {
                mSupportPhoneCamera.postValue( false)
            }
            "SCORP2" -> {
                val cache =Gimbal.instance.getCache(device)
                val firmwareVersion = cache.getFirmwareVersion(Firmware.Type.GIMBAL)
                val remoteFirmwareVersion = cache.getFirmwareVersion(Firmware.Type.REMOTE)
                if (firmwareVersion != null && firmwareVersion.versionCode() >= 130) {
                    if (remoteFirmwareVersion != null && remoteFirmwareVersion.versionCode() >= 140) {
                        mSupportPhoneCamera.postValue(true)
                    } else {
                        mSupportPhoneCamera.postValue(false)
                    }
                } else {
                    mSupportPhoneCamera.postValue(false)
                }
            }
            "SCORP_Mini2",
            "SCORP_M2P" -> {
                mSupportPhoneCamera.postValue(false)
            }
            "SCORP",

                "SCORP_C",

                "SCORP_PRO",

                "SCORP_MiniP" -> {
                mSupportPhoneCamera.postValue( false)
            }
            else ->{
                mSupportPhoneCamera.postValue(true)
            }
        }
    }
}
