/*
 * Backs a firmware information and upgrade screen for a connected gimbal. It builds rows of local
 * firmware versions from the Gimbal cache and fetches the server firmware package list. It then
 * compares the two, downloads a chosen package, and hands it to a library Updater. Results reach
 * the view only through the MutableLiveData fields, which the screen observes. onAttachView must
 * run first so that onResponse receives replies; getProductSN and getAIModulePower send requests
 * whose answers come back there as ids 121 and 143. The single updater field is shared by
 * startUpdate, updateSuccess, onDetachView and the inner callbacks, and each new update releases
 * the previous updater before replacing it.
 */
package com.telnevia.f4.device.ui.connect.ble.viewmodel

import android.content.Context
import android.net.Uri

import androidx.lifecycle.MutableLiveData

import cn.wandersnail.commons.poster.RunOn
import cn.wandersnail.commons.poster.ThreadMode

import com.telnevia.f4.device.GimbalModule
import com.telnevia.f4.device.bean.FirmwareData
import com.telnevia.f4.device.bean.FirmwareData.FirmwareBean
import com.telnevia.f4.device.bean.FirmwareInfor
import com.telnevia.f4.device.bean.ItemBean
import com.telnevia.f4.device.bean.ProgressBean
import com.telnevia.f4.device.net.DeviceRequestHelper
import com.telnevia.f4.device.ui.connect.imgtrans.IGimbalPresenter
import com.telnevia.lib.gimbal.Gimbal
import com.telnevia.lib.gimbal.ble.BleDevice
import com.telnevia.lib.gimbal.ble.ota.OtaModeRequiredCallback
import com.telnevia.lib.gimbal.data.GimbalState
import com.telnevia.lib.gimbal.entity.Firmware
import com.telnevia.lib.gimbal.event.GimbalEventObserver
import com.telnevia.lib.gimbal.event.ResponseEvent
import com.telnevia.lib.gimbal.ota.SendUrlUpdater
import com.telnevia.lib.gimbal.ota.Updater
import com.telnevia.lib.gimbal.request.GetRequest
import com.telnevia.lib.gimbal.request.SetRequest
import com.telnevia.module_base.base.BaseApplication
import com.telnevia.module_base.net.ProgressResponseBody
import com.telnevia.module_base.net.Response
import com.telnevia.module_base.net.retrofit.DownLoadHelper
import com.telnevia.module_base.utils.FileUtils
import com.telnevia.module_base.utils.GsonUtil
import com.telnevia.module_base.utils.LogUtil
import com.telnevia.module_base.utils.Utils

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.io.IOException
import java.util.Locale
import java.util.regex.Pattern

import okhttp3.ResponseBody

/**
 * Relies on the inherited members device, context, bleConnected and isFirmwareNeedUpdate.
 * Registers itself as a GimbalEventObserver, so gimbal replies arrive in onResponse.
 */
open class FirmwareInfoActivityViewModel : DeviceViewModel(), GimbalEventObserver, IGimbalPresenter {
    /**
     * Holds at most one active Updater. It is replaced in startUpdate and released in
     * updateSuccess, onDetachView and the callbacks, but it is never set back to null.
     */
    private var updater: Updater? = null
    /**
     * Rows for the local version list. The first row is always the device name, so the serial
     * number row from onResponse can be inserted at index 1.
     */
    var mLocalFirmwareData: MutableLiveData<ArrayList<ItemBean>> = MutableLiveData()

    /**
     * The Bluetooth, font and AI versions are published through their own LiveData instead of the
     * row list, so the screen can show them separately.
     */
    var mBluetoothFirmwareData: MutableLiveData<ItemBean> = MutableLiveData()

    var mFontFirmwareData: MutableLiveData<ItemBean> = MutableLiveData()

    var mAiFirmwareData: MutableLiveData<ItemBean> = MutableLiveData()

    /**
     * Starts at 0 and is overwritten with the raw Int from the reply to request 143.
     */
    val mAISwitch: MutableLiveData<Int> = MutableLiveData(0)
    var mServiceFirmwareData: MutableLiveData<List<FirmwareBean>> = MutableLiveData()
    /**
     * Only the types that checkFirmwareNeedUpdata adds to its result appear here. Types 6, 15 and
     * 17 are reported through the separate boolean fields instead.
     */
    var mNeedUpdateFirmwareData: MutableLiveData<List<FirmwareBean>> = MutableLiveData()
    var mShowConfigNetwork = MutableLiveData<Boolean>()
    /**
     * These are posted by checkFirmwareNeedUpdata from whatever isFirmwareNeedUpdate returns for
     * types 6, 15 and 17.
     */
    var mBluetoothNeedUpdate = MutableLiveData<Boolean>()
    var mFontNeedUpdate = MutableLiveData<Boolean>()
    var mAiNeedUpdate = MutableLiveData<Boolean>()
    /**
     * Starts at -1, so the first real battery reading always differs from it and is published.
     */
    private var lastBatLevel = -1

    /**
     * Starts at -1 until the first battery report that passes the checks in onResponse.
     */
    val mElectricityData = MutableLiveData<Int>(-1)

    val updateDownloadProgress = MutableLiveData<Int>()
    /**
     * Set to the downloaded bean, with field_path filled in, on success, or to null when the
     * download fails.
     */
    val updateDownOnComplete = MutableLiveData<FirmwareBean?>()
    val updateProgress: MutableLiveData<ProgressBean> = MutableLiveData()

    val onFinishing = MutableLiveData<Boolean>()

    /**
     * 是否更新成功
     */
    val updateResult = MutableLiveData<Boolean>()

    /**
     * Reads only successful events. Because the serial number case writes mLocalFirmwareData
     * through .value rather than postValue, this handler has to run on the main thread.
     */
    @RunOn(ThreadMode.MAIN)
    override fun onResponse(event: ResponseEvent) {
        if (event.result) {
            when (event.requestId) {
                //云台状态
                48 -> {
                    val data = event.data as GimbalState
                    //电量更新
                    if (data.batLevel != -1 && data.batLevel != lastBatLevel) {
                        lastBatLevel = data.batLevel
                        mElectricityData.postValue(data.batLevel)
                    }
                }
                //产品序列号
                121 -> {
                    // Only the respType 2 reply carries the byte payload. Other response types for
                    // this id are ignored.
                    if (event.respType == 2) {
                        // The bytes are decoded as US-ASCII and trimmed, so surrounding padding or
                        // whitespace does not count as content.
                        val tempString =
                            String((event.data as ByteArray), Charsets.US_ASCII).trim()
                        val originData = mLocalFirmwareData.value
                        // The row is added only if at least one word character is present. A reply
                        // that is blank after trimming adds nothing.
                        if (Pattern.compile("""\w""").matcher(tempString).find()) {
                            // With more than one row (the name plus at least one version row), the
                            // serial number row goes right after the device name at index 1. Every
                            // accepted reply inserts another row, so calling getProductSN again
                            // adds another serial number row.
                            if (originData != null && originData.size > 1) {
                                originData.add(1, ItemBean(
                                    null,
                                    context.getString(com.telnevia.f4.device.R.string.sn),
                                    tempString,
                                    null
                                ))
                                mLocalFirmwareData.value = originData
                            } else {
                                // With zero or one row, the serial number row is appended instead.
                                // If getFirmwareLocalVersion has not run yet, a fresh list is
                                // created, and that method later replaces the list wholesale.
                                val newData = originData ?: ArrayList()
                                newData.add(
                                    ItemBean(
                                        null,
                                        context.getString(com.telnevia.f4.device.R.string.sn),
                                        tempString,
                                        null
                                    )
                                )
                                mLocalFirmwareData.value = newData
                            }
                        }
                    }
                }
                //ai模块开关
                143 -> {
                    // The payload is cast straight to Int, so this case assumes the library
                    // delivers an Int for id 143.
                    val result = (event.data as Int)
                    mAISwitch.postValue(result)
                }
            }
        }
    }

    /**
     * Marks the connection as up and registers for gimbal events. It must be called before any
     * request whose answer is read in onResponse.
     */
    fun onAttachView() {
        bleConnected.value = true
        Gimbal.getInstance().registerObserver(this)
    }
    /**
     * Cancels and releases any updater and tells GimbalModule the update stopped, then stops
     * receiving events. The updater reference itself is kept.
     */
    fun onDetachView() {
        updater?.apply {
            cancel()
            release()
            GimbalModule.getInstance().onUpdateStop(this)
        }
        Gimbal.getInstance().unregisterObserver(this)
    }


    /**
     * 获取服务器最新固件版本信息
     */
    fun getServiceFirmware() {
        // Does nothing when no device is set. The model string from the device properties is sent
        // with the package kind "FWPACKAGE".
        device?.apply {
            var productModel = properties.model
            if(properties.model=="SCORP"){
                productModel = "SCORP"
            }else if(properties.model=="SCORP_PRO"){
                productModel = "SCORP_PRO"
            }
            (DeviceRequestHelper.getInstance().getFirmware(productModel,"FWPACKAGE")
                .observeOn(AndroidSchedulers.mainThread()) as Observable<Response<ArrayList<FirmwareInfor>>>)
                .subscribe {
                    // Uses only the first FirmwareInfor of a 200 response with a non-empty result.
                    // Other responses leave both LiveData fields untouched.
                    if (it.code == 200 && it.result != null && it.result.size > 0) {
                        // The firmware list is stored as JSON inside the remark field, so it is
                        // parsed a second time into FirmwareData.
                        val firmwareData =
                            GsonUtil.json2bean(it.result[0].remark, FirmwareData::class.java)
                        mServiceFirmwareData.value = firmwareData.firmware
                        // Runs on the main thread because of observeOn above, which is why .value
                        // can be assigned directly.
                        mNeedUpdateFirmwareData.value =
                            checkFirmwareNeedUpdata(firmwareData.firmware)
                    }
                }
        }
    }

    /**
     * 获取云台产品序列号
     */
    fun getProductSN() {
        GimbalModule.getInstance().activeDevice?.let {
            // Asks for id 121 at destination address 9. The reply is handled in onResponse, which
            // inserts a row into mLocalFirmwareData.
            val builder = Gimbal.getInstance().getRequesterProvider(it).generalRequestBuilder
            builder.addRequest(GetRequest(121))
            builder.setDestAddress(9)
            builder.buildAndExecGet()
        }
    }

    /**
     * 通过固件type值来获取对应的服务器版本固件信息
     */
    fun getServiceFirmwareByType(type: Firmware.Type): FirmwareBean? = mServiceFirmwareData.value?.lastOrNull {
         // Maps server firmware_type codes to library types. lastOrNull returns the last match, so
         // when the list holds both type 2 and type 9 entries, a USB_HUB lookup gets whichever of
         // them comes later. It returns null when the server list has not loaded.
         when (it.firmware_type) {
            1 -> type == Firmware.Type.GIMBAL
            2,9 -> type == Firmware.Type.USB_HUB
            6 -> type == Firmware.Type.BLUETOOTH
            15 -> type == Firmware.Type.REMOTE_FONT_LIB//遥感字库
            17 -> type == Firmware.Type.AI_MODULE
            19 -> type == Firmware.Type.HANDLE_BLE//手柄蓝牙固件
            8 -> type == Firmware.Type.REMOTE//遥控器固件
            12 -> type == Firmware.Type.MULTIFUNCTION_KNOB//旋钮
            13 -> type == Firmware.Type.FOCUS_FOLLOWER//跟焦器
            else -> false
        }
    }

    /**
     * 获取固件的本地版本信息
     */
    fun getFirmwareLocalVersion(context: Context) {
        // Rebuilt from scratch on each call. When no device is set, an empty list is published.
        val localFirmwareData: ArrayList<ItemBean> = ArrayList()
        val dev = device
        if (dev != null) {
            // Versions come from the library's cached state for this device, so what is shown
            // reflects the cache at call time.
            val cache = Gimbal.getInstance().getCache(dev)
            //连接时设备名称
            localFirmwareData.add(ItemBean(
                null,
                context.getString(com.telnevia.f4.device.R.string.gimbal_name),
                dev.name,
                null
            ))

            //展示usb hub
            if (cache.device.properties.firmwareProperty.isUpdateSupported(Firmware.Type.USB_HUB)) {
                // USB_HUB, GIMBAL and REMOTE rows are added whenever the type is supported, even
                // if the cached version is null. In that case the row's value and version are
                // null.
                val firmwareVersion = cache.getFirmwareVersion(Firmware.Type.USB_HUB)
                localFirmwareData.add(
                    ItemBean(
                        Firmware.Type.USB_HUB,
                        context.getString(com.telnevia.f4.device.R.string.gimbal),
                        firmwareVersion?.versionName(),
                        firmwareVersion
                    )
                )
            }
            //展示电机版本
            if (cache.device.properties.firmwareProperty.isUpdateSupported(Firmware.Type.GIMBAL)) {
                val firmwareVersion = cache.getFirmwareVersion(Firmware.Type.GIMBAL)
                localFirmwareData.add(
                    ItemBean(
                        Firmware.Type.GIMBAL,
                        context.getString(com.telnevia.f4.device.R.string.motor),
                        firmwareVersion?.versionName(),
                        firmwareVersion
                    )
                )
            }
            //遥控器版本
            if (cache.device.properties.firmwareProperty.isUpdateSupported(Firmware.Type.REMOTE)) {
                val firmwareVersion = cache.getFirmwareVersion(Firmware.Type.REMOTE)
                localFirmwareData.add(
                    ItemBean(
                        Firmware.Type.REMOTE,
                        context.getString(com.telnevia.f4.device.R.string.remote),
                        firmwareVersion?.versionName(),
                        firmwareVersion
                    )
                )
            }
            //旋钮版本
            if (cache.device.properties.firmwareProperty.isUpdateSupported(Firmware.Type.MULTIFUNCTION_KNOB)) {
                val firmwareVersion = cache.getFirmwareVersion(Firmware.Type.MULTIFUNCTION_KNOB)
                localFirmwareData.add(
                    ItemBean(
                        Firmware.Type.MULTIFUNCTION_KNOB,
                        context.getString(com.telnevia.f4.device.R.string.knob),
                        firmwareVersion?.versionName(),
                        firmwareVersion
                    )
                )
            }
            //跟焦器版本
            if (cache.device.properties.firmwareProperty.isUpdateSupported(Firmware.Type.FOCUS_FOLLOWER)) {
                val firmwareVersion = cache.getFirmwareVersion(Firmware.Type.FOCUS_FOLLOWER)
                // Unlike the rows above, FOCUS_FOLLOWER and HANDLE_BLE rows are added only when a
                // cached version exists.
                firmwareVersion?.run {
                    localFirmwareData.add(
                        ItemBean(
                            Firmware.Type.FOCUS_FOLLOWER,
                            context.getString(com.telnevia.f4.device.R.string.focus_motor),
                            firmwareVersion?.versionName(),
                            firmwareVersion
                        )
                    )
                }
            }
            //手柄蓝牙版本
            if (cache.device.properties.firmwareProperty.isUpdateSupported(Firmware.Type.HANDLE_BLE)) {
                val firmwareVersion = cache.getFirmwareVersion(Firmware.Type.HANDLE_BLE)
                firmwareVersion?.also {
                    localFirmwareData.add(
                        ItemBean(
                            Firmware.Type.HANDLE_BLE,
                            context.getString(com.telnevia.f4.device.R.string.handle_ble),
                            firmwareVersion?.versionName(),
                            firmwareVersion
                        )
                    )
                }
            }
            //蓝牙板
            if (cache.device.properties.firmwareProperty.isUpdateSupported(Firmware.Type.BLUETOOTH)) {
                val firmwareVersion = cache.getFirmwareVersion(Firmware.Type.BLUETOOTH)
                // BLUETOOTH, REMOTE_FONT_LIB and AI_MODULE go to their own LiveData and only when
                // a version exists. If none exists, the previous value stays in place.
                firmwareVersion?.apply {
                    mBluetoothFirmwareData.value = ItemBean(
                        Firmware.Type.BLUETOOTH,
                        context.getString(com.telnevia.f4.device.R.string.bluetooth_baord_upgrade),
                        firmwareVersion?.versionName(),
                        firmwareVersion
                    )
                }
            }
            //遥感字库
            if (cache.device.properties.firmwareProperty.isUpdateSupported(Firmware.Type.REMOTE_FONT_LIB)) {
                val firmwareVersion = cache.getFirmwareVersion(Firmware.Type.REMOTE_FONT_LIB)
                firmwareVersion?.apply {
                    mFontFirmwareData.value = ItemBean(
                        Firmware.Type.REMOTE_FONT_LIB,
                        context.getString(com.telnevia.f4.device.R.string.font),
                        firmwareVersion?.versionName(),
                        firmwareVersion
                    )
                }
            }
            //ai模块版本
            if (cache.device.properties.firmwareProperty.isUpdateSupported(Firmware.Type.AI_MODULE)) {
                val firmwareVersion = cache.getFirmwareVersion(Firmware.Type.AI_MODULE)
                firmwareVersion?.apply {
                    mAiFirmwareData.value = ItemBean(
                        Firmware.Type.AI_MODULE,
                        context.getString(com.telnevia.f4.device.R.string.ai_function),
                        firmwareVersion?.versionName(),
                        firmwareVersion
                    )
                }
            }

        }
        // Published on every call, after all rows have been gathered.
        mLocalFirmwareData.value = localFirmwareData
    }

    /**
     * 参照本地版本，检查服务器版本更新列表
     * @param context Context
     * @param firmwareBeanS List<FirmwareBean>
     * @return String?
     */
    fun checkFirmwareLocalVersion(context: Context, firmwareBeanS: List<FirmwareBean>?): String? {
        // Returns null for a null list, and an empty string when no device is set. It also writes
        // local_version into each matched bean as a side effect.
        if (firmwareBeanS == null) return null
        var updateHistory = ""
        device?.also {
            val cache = Gimbal.getInstance().getCache(it)
            //未识别的固件类型沿用上一个固件的名称和类型
            var firmwareName = ""
            // These start as GIMBAL with an empty name. An unknown type code therefore uses the
            // type and name left by the previous entry, or these initial values if it comes first.
            // Example: a list [6, 99] reports the second entry with the Bluetooth name and the
            // BLUETOOTH cached version.
            var firmwareType = Firmware.Type.GIMBAL
            firmwareBeanS.forEach {
                when (it.firmware_type) {
                    1 -> {
                        firmwareName = context.getString(com.telnevia.f4.device.R.string.motor)
                        firmwareType = Firmware.Type.GIMBAL
                    }
                    2 -> {
                        firmwareName = context.getString(com.telnevia.f4.device.R.string.gimbal)
                        firmwareType = Firmware.Type.USB_HUB
                    }
                    6 -> {//蓝牙
                        firmwareName = context.getString(com.telnevia.f4.device.R.string.bluetooth)
                        firmwareType = Firmware.Type.BLUETOOTH
                    }
                    17 -> {//ai模型
                        firmwareName = context.getString(com.telnevia.f4.device.R.string.ai_function)
                        firmwareType = Firmware.Type.AI_MODULE
                    }
                    15 -> {//遥感字库
                        firmwareName = context.getString(com.telnevia.f4.device.R.string.font)
                        firmwareType = Firmware.Type.REMOTE_FONT_LIB
                    }
                    9 -> {//usb分体板
                        firmwareName = context.getString(com.telnevia.f4.device.R.string.gimbal)
                        firmwareType = Firmware.Type.USB_HUB
                    }
                    12 -> {//旋钮
                        firmwareName = context.getString(com.telnevia.f4.device.R.string.knob)
                        firmwareType = Firmware.Type.MULTIFUNCTION_KNOB
                    }
                    8 -> {//遥控器
                        firmwareName = context.getString(com.telnevia.f4.device.R.string.remote)
                        firmwareType = Firmware.Type.REMOTE
                    }
                    13 -> {//跟焦器
                        firmwareName = context.getString(com.telnevia.f4.device.R.string.focus_motor)
                        firmwareType = Firmware.Type.FOCUS_FOLLOWER
                    }
                    19 -> {//手柄蓝牙模块
                        firmwareName = context.getString(com.telnevia.f4.device.R.string.handle_ble)
                        firmwareType = Firmware.Type.HANDLE_BLE
                    }
                }
                // Entries whose mapped type has no cached version are skipped: they get no
                // local_version and add nothing to the text.
                val firmwareVersion = cache.getFirmwareVersion(firmwareType)
                if (firmwareVersion != null) {
                    // Each line reads name, current-version label plus local version,
                    // target-version label plus server version, and ends with a newline.
                    it.local_version = firmwareVersion.versionName().toString()
                    updateHistory += firmwareName + " " + context.resources.getString(com.telnevia.f4.device.R.string.upgrade_current_version) + it.local_version + " " + context.resources.getString(com.telnevia.f4.device.R.string.upgrade_target_version) + it.version + "\n"
                }

            }
        }
        return updateHistory
    }

    /**
     * 通过检查服务器最新版本，获取所有需要更新的固件信息
     */
    fun checkFirmwareNeedUpdata(newDatas: List<FirmwareBean>): List<FirmwareBean> {
        // Only types 1, 2, 9, 8, 12, 13 and 19 can land in the returned list. Type codes not
        // listed below are ignored entirely.
        val result = ArrayList<FirmwareBean>()
        newDatas.forEach {
            when (it.firmware_type) {
                1 -> {
                    if (isFirmwareNeedUpdate(
                            Firmware.Type.GIMBAL,
                            it.version
                        )
                    ) result.add(it)
                }
                2 -> {
                    if (isFirmwareNeedUpdate(
                            Firmware.Type.USB_HUB,
                            it.version
                        )
                    ) result.add(it)
                }
                // Types 6, 15 and 17 never enter the result. Their comparison outcome, true or
                // false, is posted to the matching flag, so a later entry of the same type
                // overwrites an earlier one.
                6 -> {
                    mBluetoothNeedUpdate.postValue(
                        isFirmwareNeedUpdate(
                            Firmware.Type.BLUETOOTH,
                            it.version
                        )
                    )
                }
                15 -> {
                    mFontNeedUpdate.postValue(
                        isFirmwareNeedUpdate(
                            Firmware.Type.REMOTE_FONT_LIB,
                            it.version
                        )
                    )
                }
                17 -> {
                    mAiNeedUpdate.postValue(
                        isFirmwareNeedUpdate(
                            Firmware.Type.AI_MODULE,
                            it.version
                        )
                    )
                }
                19 -> {//手柄蓝牙板
                    if (isFirmwareNeedUpdate(
                            Firmware.Type.HANDLE_BLE,
                            it.version
                        )
                    ) result.add(it)
                }
                9 -> {
                    if (isFirmwareNeedUpdate(
                            Firmware.Type.USB_HUB,
                            it.version
                        )
                    ) result.add(it)
                }
                12 -> {//旋钮
                    if (isFirmwareNeedUpdate(
                            Firmware.Type.MULTIFUNCTION_KNOB,
                            it.version
                        )
                    ) result.add(it)
                }
                8 -> {//遥控器
                    if (isFirmwareNeedUpdate(
                            Firmware.Type.REMOTE,
                            it.version
                        )
                    ) result.add(it)
                }
                13 -> {//跟焦器
                    if (isFirmwareNeedUpdate(
                            Firmware.Type.FOCUS_FOLLOWER,
                            it.version
                        )
                    ) result.add(it)
                }
            }
        }

        // Holds the beans in server order, one per entry that needs an update. Duplicates of the
        // same type are kept.
        return result
    }

    /**
     * 更新固件，需要先下载到本地
     */
    fun updateFirmwares(position: Int, firmwares: List<FirmwareBean>) {
        // Only the bean at position is downloaded. The index must be inside firmwares, or the list
        // access throws.
        onFinishing.postValue(false)
        //下载固件
        downFirmware(firmwares[position])
    }

    fun downFirmware(data: FirmwareBean) {
        onFinishing.postValue(false)
        // path_cn must not be null, or this throws. An empty URL returns without posting any
        // completion value.
        val url = data.path_cn!!
        if (url.isEmpty()) {
            return
        }
        // The cached file takes its name from the last URL segment, so two URLs ending in the same
        // name overwrite each other in the cache directory.
        val downFileName = url.substringAfterLast("/")
        val dirPath = context.cacheDir.path
        val observer = DownLoadHelper.downLoadFile(url,object :ProgressResponseBody.ProgressListener{
            override fun onProgress(bytesRead: Long, contentLength: Long, done: Boolean) {
                if (contentLength > 0) {
                    // Percent is computed in Long before toInt to avoid overflow. Example: 512 of
                    // 2048 bytes gives 51200 / 2048 = 25. An unknown or zero length posts nothing.
                    updateDownloadProgress.postValue(((bytesRead*100 / contentLength).toInt()))
                }
            }
        }).observeOn(Schedulers.io()) as Observable<ResponseBody>
        // The subscription is not kept, so nothing here cancels a download that is in progress.
        observer.subscribe(object:io.reactivex.Observer<ResponseBody>{
            override fun onSubscribe(d: Disposable) {

            }

            // Runs on an io thread because of observeOn, so the body stream is written to disk off
            // the main thread.
            override fun onNext(body: ResponseBody) {
                val tempFile = FileUtils.saveFile(
                    body.byteStream(),
                    dirPath,
                    downFileName
                )
                // The local path is stored on the bean, so startUpdate can later flash that file
                // for types that read field_path.
                data.field_path = tempFile.path
                updateDownOnComplete.postValue(data)
            }

            // Any download or save error posts null. The observer uses that to tell failure apart
            // from a completed bean.
            override fun onError(e: Throwable) {
                updateDownOnComplete.postValue(null)
            }

            override fun onComplete() {

            }
        })

    }

    open fun startUpdate(context: Context, data: FirmwareBean) {
        // For types 6 and 17, the Bluetooth and AI modules get a server URL chosen by language
        // instead of the downloaded file. Every other listed type uses field_path from
        // downFirmware. Unlisted types do nothing and post no result.
        when (data.firmware_type) {
            1 -> startUpdate(context, Firmware.Type.GIMBAL, data.field_path)
            2,9 -> startUpdate(context, Firmware.Type.USB_HUB, data.field_path)
            6, 17 -> {
                // The language comes from the stored locale_info value, which falls back to the
                // system language. Only "zh-CN" or "zh" selects path_cn; any other value selects
                // path_en.
                if (Utils.getMMKV().decodeString("locale_info", Locale.getDefault().language)=="zh-CN"
                    || Utils.getMMKV().decodeString("locale_info", Locale.getDefault().language)=="zh"
                ) {
                    startUpdate(context,if(data.firmware_type == 6)Firmware.Type.BLUETOOTH else
                        Firmware.Type.AI_MODULE, data.path_cn)
                }else{
                    startUpdate(context,if(data.firmware_type == 6)Firmware.Type.BLUETOOTH else
                        Firmware.Type.AI_MODULE, data.path_en)
                }
            }
            15 -> startUpdate(context, Firmware.Type.REMOTE_FONT_LIB, data.field_path)
            19 -> startUpdate(context, Firmware.Type.HANDLE_BLE, data.field_path)
            8 -> startUpdate(context, Firmware.Type.REMOTE, data.field_path)
            12 -> startUpdate(context, Firmware.Type.MULTIFUNCTION_KNOB, data.field_path)
            13 -> startUpdate(context, Firmware.Type.FOCUS_FOLLOWER, data.field_path)
        }
    }

    /**
     * With no device set, it posts false at once. Otherwise it wraps the path as a Uri inside a
     * Firmware and lets the library factory choose an updater.
     */
    private fun startUpdate(context: Context, type: Firmware.Type, path: String) {
        LogUtil.e("DownloadProgress   startUpdate" +path)
        val dev = device
        if (dev != null) {
            val uri = Uri.parse(path)
            val firmware = Firmware(type, uri)
            // The previous updater is released and reported stopped before being replaced, so only
            // one updater is registered with GimbalModule at a time.
            updater?.also {
                it.release()
                GimbalModule.getInstance().onUpdateStop(it)
            }
            // The factory may return null when it has no updater for this device and firmware.
            // That case is reported as a failed update.
            updater = Gimbal.getInstance().getUpdaterFactory().getUpdater(context, dev, firmware)
            updater.also {
                if (it == null) {
                    updateResult.postValue(false)
                } else {
                    it.enableLog()
                    // This keeps the connection alive after the update finishes and makes
                    // completion wait for the device's success push, so onSuccess fires only after
                    // that confirmation.
                    it.disableDestroyConnectionAfterFinish()
                    it.setWaitSuccessPushCmdRequired(true)
                    // The callback class is picked by update mode. The URL modes need UrlCallback
                    // for the Wi-Fi prompts, and the DFU mode needs DfuCallback for its extra
                    // callback.
                    val updateMode = dev.properties.firmwareProperty.getUpdateMode(type)
                    when (updateMode) {
                        Updater.MODE_BLE_OTA_ELET, Updater.MODE_SEND_FILE_G6, Updater.MODE_SEND_FILE_AK, Updater.MODE_BLE_OTA_BAIRUI -> {
                            it.setCallback(NormalCallback(dev, updateMode, it))
                        }
                        /**WiFi升级*/
                        Updater.MODE_SEND_URL_WG2X, Updater.MODE_SEND_URL_AK -> {
                            it.setCallback(UrlCallback(dev, updateMode, it))
                        }
                        /**dfu模式*/
                        Updater.MODE_BLE_OTA_DFU -> {
                            it.setCallback(DfuCallback(dev, updateMode, it))
                        }
                        else -> {//不支持
                            // For a mode not listed here, false is posted and the method returns
                            // before start, so the updater created above is never started.
                            updateResult.postValue(false)
                            return
                        }
                    }
                    when (type) {
                        // Only REMOTE firmware sets an explicit target on the updater. Every other
                        // type keeps the updater default.
                        Firmware.Type.REMOTE -> it.setTarget(4)
                        else -> {}
                    }
                    // Called last, once the callback and options are in place, so no early event
                    // is missed.
                    it.start()
                }
            }
        } else {
            LogUtil.e("DownloadProgress   startUpdate" +dev)
            updateResult.postValue(false)
        }
    }

    /**
     * Called from onSuccess. It cancels only while an update is still running, and always releases
     * and reports stop for the current updater field.
     */
    private fun updateSuccess() {
        if (updater != null && updater!!.isUpdating) {
            updater?.cancel()
        }
        updater?.release()
        if (updater != null) {
            GimbalModule.getInstance().onUpdateStop(updater!!)
        }
    }

    fun updateAssetsFirmware(context: Context, type: Firmware.Type) {
        // Flashes firmware bundled in the app assets without any server download. Only two model
        // strings and the REMOTE, GIMBAL and USB_HUB types have a bundled file. Any other model or
        // type does nothing.
        GimbalModule.getInstance().activeDevice?.also {
            if (it.properties.model == "SCORP2") {
                when (type) {
                    Firmware.Type.REMOTE -> updateAssetsFirmware(context,Firmware.Type.REMOTE,"SCORP_DC03_REMOTE_V148_20240725.bin")
                    Firmware.Type.GIMBAL -> updateAssetsFirmware(context,Firmware.Type.GIMBAL, "SCORP_DC03_MOTORS_V131_20240612.bin")
                    Firmware.Type.USB_HUB -> updateAssetsFirmware(context, Firmware.Type.USB_HUB,"DC03_NEW_GIMBAL_V220_20240723.bin")
                    else -> {}
                }
            }else if(it.properties.model == "SCORP_Mini2"){
                when (type) {
                    Firmware.Type.REMOTE -> updateAssetsFirmware(context, Firmware.Type.REMOTE,"SCORP_DC02_REMOTE_V146_20240725.bin")
                    Firmware.Type.GIMBAL -> updateAssetsFirmware(context, Firmware.Type.GIMBAL,"SCORP_DC02_MOTORS_V142_20240604.bin")
                    Firmware.Type.USB_HUB -> updateAssetsFirmware(context,Firmware.Type.USB_HUB,"DC02_NEW_GIMBAL_V220_20240723.bin")
                    else -> {}
                }
            }
        }
    }

    private fun updateAssetsFirmware(context: Context, type: Firmware.Type,name: String) {
        // The copy runs on an io thread and the update starts on the main thread, matching the
        // thread expectations of startUpdate and the LiveData it posts.
        Observable.just(name)
            .flatMap{
                // The returned path can be empty when the copy fails, and it is still passed on to
                // startUpdate.
                val path = copyAssetAndWrite(it)
                LogUtil.w("update  copypath = "+path)
                Observable.just<String>(path)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                LogUtil.w("update  start  path = "+it)
                startUpdate(context, type,it)
            }
    }

    @Throws(Exception::class)
    private fun copyAssetAndWrite(fileName: String): String {
        // Copies the asset into the cache directory once and returns its absolute path.
        // IOException is caught and turned into an empty string return.
        try {
            val file = File(File(context.cacheDir.path), fileName)
            // A missing file is created empty first. If creation fails, the method returns an
            // empty string without copying.
            if (!file.exists()) {
                val createNewFile = file.createNewFile()
                if (!createNewFile) {
                    return ""
                }
            } else {
                // An existing file longer than 10 bytes counts as already copied and is reused. A
                // file of 10 bytes or less is copied again from assets.
                if (file.length() > 10L) {
                    return File(
                        File(context.cacheDir.path),
                        fileName
                    ).absolutePath
                }
            }
            //复制assets里的固件到缓存目录下
            val ins = BaseApplication.getInstance().getAssets().open(fileName)
            // Streams the asset into the same cache path that the file above points to, so
            // file.absolutePath names the copied content.
            FileUtils.saveFile(ins, context.cacheDir.path, fileName)
            return file.absolutePath
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return ""
    }

    //重启
    fun notifyRestart() {
        // Sends SetRequest 146 to the active device. It does nothing when no device is active.
        GimbalModule.getInstance().activeDevice?.also {
            val builder = Gimbal.getInstance().getRequesterProvider(it).generalRequestBuilder
            builder.addRequest(SetRequest(146))
            builder.buildAndExecSet()
        }
    }
    /**
     * ai模块开关
     */
    fun setAIModulePower(type:Int){
        GimbalModule.getInstance().activeDevice?.also {
            val builder = Gimbal.getInstance().getRequesterProvider(it).generalRequestBuilder
            // The type value is sent as the request argument. Unlike getAIModulePower, no
            // destination address is set.
            builder.addRequest(SetRequest(143,type))
            builder.buildAndExecSet()
        }
    }

    fun getAIModulePower(){
        // The reply comes back in onResponse under id 143 and updates mAISwitch.
        GimbalModule.getInstance().activeDevice?.also {
            val builder = Gimbal.getInstance().getRequesterProvider(it).generalRequestBuilder
            builder.addRequest(GetRequest(143))
            builder.setDestAddress(9)
            builder.buildAndExecGet()
        }
    }

    /**
     * This is the default updater callback. It posts results and progress to the LiveData fields,
     * and it releases its own updater on failure or cancel. The URL and DFU variants override
     * parts of it.
     */
    private open inner class NormalCallback(
        val device: BleDevice,
        private val updateMode: Int,
        val updater: Updater
    ) : Updater.Callback {

        /**
         * A readable label for updateMode. Any mode not listed gets the fallback text.
         */
        private val mode: String = when (updateMode) {
            Updater.MODE_BLE_OTA_ELET -> "ELET OTA"
            Updater.MODE_BLE_OTA_ACTIONS -> "ACTIONS OTA"
            Updater.MODE_SEND_FILE_G6, Updater.MODE_SEND_FILE_AK -> "FY BLE"
            Updater.MODE_SEND_URL_WG2X, Updater.MODE_SEND_URL_AK -> "FY WiFi"
            Updater.MODE_BLE_OTA_DFU -> "DFU OTA"
            else -> "未知"
        }

        /**
         * Both onFail overloads post false, release the updater and report the stop to
         * GimbalModule.
         */
        override fun onFail(code: Int, message: String) {
            updateResult.postValue(false)
            updater.release()
            GimbalModule.getInstance().onUpdateStop(updater)
        }

        override fun onFail(msg: String) {
            updateResult.postValue(false)
            updater.release()
            GimbalModule.getInstance().onUpdateStop(updater)
        }

        /**
         * A cancel releases and reports the stop but posts no updateResult.
         */
        override fun onCancel() {
            updater.release()
            GimbalModule.getInstance().onUpdateStop(updater)
        }

        /**
         * Progress with a zero or negative total is dropped. Otherwise the raw progress and total
         * are posted together.
         */
        override fun onProgress(progress: Int, total: Int) {
            if (total > 0) {
                updateProgress.postValue(ProgressBean(progress,total))
            }
        }

        /**
         * Sets onFinishing to true. updateFirmwares and downFirmware set it back to false when a
         * new round starts.
         */
        override fun onFinishing() {
            onFinishing.postValue(true)
        }

        /**
         * Posts true first, then updateSuccess cleans up through the outer updater field rather
         * than this callback's own updater.
         */
        override fun onSuccess() {
            updateResult.postValue(true)
            updateSuccess()
        }

        /**
         * Registers the update with GimbalModule. The stop paths report the same updater through
         * onUpdateStop.
         */
        override fun onStart() {
            GimbalModule.getInstance().onUpdateStart(updater)
        }

        override fun onConnectionStateChange(state: Int) {

        }

        override fun onLog(priority: Int, log: String) {
            LogUtil.w(log)
        }

    }

    /**
     * Used for the DFU mode. It also implements OtaModeRequiredCallback, whose hook has an empty
     * body.
     */
    private inner class DfuCallback(
        device: BleDevice,
        updateMode: Int,
        updater: Updater
    ) :
        NormalCallback(device, updateMode, updater), OtaModeRequiredCallback {

        override fun onOtaModeRequired() {
        }

        /**
         * This overload's body is empty, so a failure reported with a code does not post
         * updateResult or release the updater. The message-only overload is inherited unchanged.
         */
        override fun onFail(code: Int, message: String) {

        }
    }

    /**
     * Used for the Wi-Fi URL modes. It adds the SendUrlUpdater.Callback hooks for network setup
     * and device-side progress.
     */
    private inner class UrlCallback(
        device: BleDevice,
        updateMode: Int,
        updater: Updater
    ) :
        NormalCallback(device, updateMode, updater), SendUrlUpdater.Callback {
        /**
         * This coded failure overload does nothing here. The message-only overload below still
         * posts false and releases.
         */
        override fun onFail(code: Int, message: String) {
        }

        override fun onProgress(progress: Int, total: Int) {
            if (total > 0) {
                updateProgress.postValue(ProgressBean(progress,total))
            }
        }

        /**
         * Calls the NormalCallback version explicitly, since this class inherits onFail(String)
         * from two supertypes.
         */
        override fun onFail(msg: String) {
            super<NormalCallback>.onFail(msg)
        }

        /**
         * Tells the screen to show network configuration when the device needs Wi-Fi set up before
         * it can fetch the URL.
         */
        override fun onConfigureWifiRequired() {
            mShowConfigNetwork.postValue(true)
        }

        override fun onWifiConnectTimeout() {

        }

        /**
         * Progress here is already a percentage, so it is posted with a total of 100. Zero is
         * skipped. Example: 37 becomes ProgressBean(37, 100).
         */
        override fun onDeviceUpdating(type: Firmware.Type?, progress: Int) {
            if (progress > 0) {
                updateProgress.postValue(ProgressBean(progress,100))
            }
        }
    }
}
