/*
 * Builds a plain-text diagnostic report for the gimbal system screen and posts it to mContentData.
 * getGimbalSystem gathers app, phone, OS and Bluetooth details and, when a device is active, its
 * name, follow mode and each firmware version found in the gimbal cache. getProductSN and
 * getBleRemoteVersion send get requests whose replies (121 and 67) come back through onResponse,
 * which stores the SN and rebuilds the report, so the text fills in as answers arrive. The SN line
 * shows "NULL" until the 121 reply is stored.
 */
package com.telnevia.f4.device.ui.connect.ble.viewmodel

import android.content.Context
import android.os.Build

import androidx.lifecycle.MutableLiveData

import cn.wandersnail.ble.EasyBLE
import cn.wandersnail.commons.poster.RunOn
import cn.wandersnail.commons.poster.ThreadMode
import cn.wandersnail.commons.util.RomUtils

import com.telnevia.f4.device.GimbalModule
import com.telnevia.f4.device.R
import com.telnevia.lib.gimbal.Gimbal
import com.telnevia.lib.gimbal.entity.Firmware
import com.telnevia.lib.gimbal.event.ResponseEvent
import com.telnevia.lib.gimbal.request.GetRequest
import com.telnevia.module_base.utils.AppInfo

import kotlin.text.Charsets

class GimbalSystemActivityViewModel : GimbalControlActivityViewModel(){
    /**
     * Starts empty so observers get a value before the first report is built.
     */
    val mContentData = MutableLiveData<String>().apply {
        value = "";
    }

    /**
     * SN decoded from the 121 reply; only onResponse writes it and getGimbalSystem reads it.
     */
    private val productSN = MutableLiveData<String>()
    val mMotorStrength = MutableLiveData<String>()

    /**
     * Rebuilds the whole report on each call by appending lines in a fixed order; nothing from an
     * earlier call is kept, and the result is posted, not returned.
     */
    fun getGimbalSystem(context: Context){
        var content = context.resources.getString(R.string.copy_remind) + "\n\n";
        content += "【APP：" + AppInfo.getAppName() + "】\n";
        //版本号
        content += "　　Version：" + AppInfo.getVersionName() + "\n"
        //手机型号
        content += "　　Phone：" + Build.MODEL + "\n";

        // On HarmonyOS the version comes from a system property instead of Build.VERSION.RELEASE.
        content += if (RomUtils.isHarmonyOS()){
            "　　System：HarmonyOS ${RomUtils.getProp("hw_sc.build.platform.version")}\n";
        }else{
            "　　System：Android ${Build.VERSION.RELEASE}\n";
        };
        content += "　　Bluetooth State：${if (EasyBLE.getInstance().isBluetoothOn) "ON" else "OFF"}\n";
        // With no active device the report holds only the app, phone, OS, Bluetooth and SN lines.
        var gimbalDevice = GimbalModule.getInstance().activeDevice;
        if (gimbalDevice!=null){
            content += "【Gimbal】\n";
            content += "　　Gimbal name：${gimbalDevice.name}\n";
        }

        //gimbal SN
        content += "　　SN：${productSN.value ?:"NULL"}\n";
        if (gimbalDevice!=null){
            val gimbal = Gimbal.getInstance().getCache(gimbalDevice)
            // A null gimbalState gives a null followMode, which, like any value outside 0 to 4,
            // falls to else and adds no line; for example 3 adds the line with the follow_full
            // string.
            val followMode = gimbal.gimbalState?.followMode
            val followType = when(followMode){
                0 -> {
                    "　　Follow mode：${followMode}(${context.getString(R.string.follow_lock)})\n"
                }
                1 -> {
                    "　　Follow mode：${followMode}(${context.getString(R.string.follow_course)})\n"
                }
                2 -> {
                    "　　Follow mode：${followMode}(${context.getString(R.string.follow_pitch)})\n"
                }
                3 -> {
                    "　　Follow mode：${followMode}(${context.getString(R.string.follow_full)})\n"
                }
                4 -> {
                    "　　Follow mode：${followMode}(${context.getString(R.string.follow_flash)})\n"
                }
                else ->{
                    ""
                }
            }
            content += followType
            // The heading is always written, but each version line only when the cache has that
            // firmware, so an empty cache leaves the heading alone.
            content += "　　Firmwares：\n"
            val firmwareUsbCool = gimbal.getFirmwareVersion(Firmware.Type.USB_HUB);
            //USB  hub 集线器
            if (firmwareUsbCool != null) {
                content += "　　　　Gimbal：" + firmwareUsbCool.versionName() + "\n";
            }

            //云台控制固件
            val firmwareGimbal =
                gimbal.getFirmwareVersion(Firmware.Type.GIMBAL);
            if (firmwareGimbal != null) {
                content += ("　　　　Motor：" + firmwareGimbal
                    .versionName() + "\n");
            }

            //遥控器固件
            val firmWareRemote =
                gimbal.getFirmwareVersion(Firmware.Type.REMOTE);
            if (firmWareRemote != null) {
                content += "　　　　Remote：${firmWareRemote.versionName()}\n"
            }


            val firmwareMultifunctionKnob =
                gimbal.getFirmwareVersion(Firmware.Type.MULTIFUNCTION_KNOB);
            if (firmwareMultifunctionKnob != null) {
                content += "　　　　Knob：" + firmwareMultifunctionKnob.versionName()
                    .toString() + "\n";
            }

            //跟焦电机固件
            val firmwareFocusFollower =
                gimbal.getFirmwareVersion(Firmware.Type.FOCUS_FOLLOWER);
            if (firmwareFocusFollower != null) {
                content += "　　　　Focus motor：" + firmwareFocusFollower.versionName()
                    .toString() + "\n";
            }

            //蓝牙固件
            val firmwareBT =
                gimbal.getFirmwareVersion(Firmware.Type.BLUETOOTH);
            if (firmwareBT != null) {
                content += ("　　　　Bluetooth：" + firmwareBT
                    .versionName() + "\n");
            }


            //屏幕字库
            val firmwareFont =
                gimbal.getFirmwareVersion(Firmware.Type.REMOTE_FONT_LIB);
            if (firmwareFont != null) {
                content += ("　　　　Font：" + firmwareFont
                    .versionName() + "\n");
            }

            //AI模块固件
            val firmwareAI =
                gimbal.getFirmwareVersion(Firmware.Type.AI_MODULE);
            if (firmwareAI != null) {
                content += ("　　　　AI：" + firmwareAI
                    .versionName() + "\n");
            }

            //handleBle 固件
            val firmwarehandleBle =
                gimbal.getFirmwareVersion(Firmware.Type.HANDLE_BLE);
            if (firmwarehandleBle != null) {
                content += ("　　　　handleBle：" + firmwarehandleBle
                    .versionName() + "\n");
            }

            //ble remote 固件
            val firmwareBleRemote =
                gimbal.getFirmwareVersion(Firmware.Type.BLE_REMOTE);
            if (firmwareBleRemote != null) {
                content += ("　　　　ble remote：" + firmwareBleRemote
                    .versionName() + "\n");
            }
        }
        // postValue lets this run off the main thread; the text reaches observers later on the
        // main thread.
        mContentData.postValue(content);
    }

    /**
     * Does not call the parent's onResponse, so parent handling does not run for events delivered
     * here; failed results are ignored.
     */
    @RunOn(ThreadMode.MAIN)
    override fun onResponse(event: ResponseEvent) {
        if (event.result){
            when(event.requestId){
                121->{
                    if (event.respType == 2){
                        val data = event.data as ByteArray;
                        // value is set directly, not posted, so the getGimbalSystem call just
                        // below already reads the new SN; that needs the main thread, which @RunOn
                        // asks for.
                        productSN.value = String(data,Charsets.US_ASCII)
                        getGimbalSystem(context)
                    }
                }
                // Any successful 67 reply, such as the one getBleRemoteVersion requests, rebuilds
                // the report from the current cache.
                67->{
                    getGimbalSystem(context)
                }
            }
        }
    }

    /**
     * 获取产品SN
     */
    fun getProductSN(){
        // Without an active device no request is sent and the SN stays as it was.
        GimbalModule.getInstance().activeDevice?.let {
            val requester = Gimbal.getInstance().getRequesterProvider(it).generalRequestBuilder
            requester.addRequest(GetRequest(121));
            requester.setDestAddress(9);
            requester.buildAndExecGet();
        }
    }

    /**
     * 获取BLE REMOTE固件
     */
    fun getBleRemoteVersion(){
        GimbalModule.getInstance().activeDevice?.let {
            val requester = Gimbal.getInstance().getRequesterProvider(it).generalRequestBuilder;
            // The firmware type value goes with request 67 to select which firmware is asked for.
            requester.addRequest(GetRequest(67, Firmware.Type.BLE_REMOTE.value));
            requester.setDestAddress(17);
            requester.buildAndExecGet();
        }

    }
}
