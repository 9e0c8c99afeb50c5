/*
 * Adds Wi-Fi setup to the firmware update view model. getWifiList sends request 19, and each
 * response adds a distinct byte array to mSids. setWifiSsid records and sends the chosen SSID
 * bytes. connectWifi then sends the password and schedules a state query with request 18 after 12
 * seconds. Request 18 responses set mWifiStated, and for response types other than 0 they count
 * only when the SSID matches the one from setWifiSsid. Only responses with a true result reach
 * this handling, after the superclass has processed them.
 */
package com.telnevia.f4.device.ui.connect.ble.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.telnevia.f4.device.GimbalModule
import com.telnevia.f4.device.bean.FirmwareData
import com.telnevia.lib.gimbal.Gimbal
import com.telnevia.lib.gimbal.data.KeyboardWifiState
import com.telnevia.lib.gimbal.event.ResponseEvent
import com.telnevia.lib.gimbal.request.GetRequest
import com.telnevia.lib.gimbal.request.SetRequest
import com.telnevia.module_base.utils.LogUtil
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class BluetoothUpdateActivityViewModel : FirmwareInfoActivityViewModel() {
    var mSids = MutableLiveData<ArrayList<ByteArray>>().apply { value = ArrayList() }
    var mWifiStated = MutableLiveData<Boolean>()

    private var mWifiDisposable: Disposable? = null
    private var mWifiDissConnectedDisposable: Disposable? = null

    var mSsidBytes: ByteArray = ByteArray(0)

    override fun onResponse(event: ResponseEvent) {
        super.onResponse(event)
        if (!event.result) return
        when (event.requestId) {
            19 -> {
                var isHave = false
                val sids = mSids.value!!
                val data = event.data as ByteArray
                // Only entries that are non-blank in ASCII are checked for duplicates, so a blank
                // entry is appended every time it arrives.
                if (String(data,Charsets.US_ASCII).trim().isNotEmpty()) {
                    for (bs in sids) {
                        if (data.contentEquals(bs)) {
                            isHave = true
                            break
                        }
                    }
                }
                if (!isHave) {
                    // The same list instance is changed and posted again, so observers receive the
                    // list they already hold with one more element.
                    sids.add(data)
                    mSids.postValue(sids)
                }
            }
            18 -> {
                val data = event.data as KeyboardWifiState
                if (data.state == 1) {
                    //判断下是否是同一个wifi连接好了
                    if (event.respType == 0 || mSsidBytes.contentEquals(data.ssid)) {
                        mWifiStated.postValue(true)
                        mWifiDisposable?.dispose()
                        mWifiDissConnectedDisposable?.dispose()
                    }
                } else {
                    // False is posted only once connectWifi has created a timer. The disposable is
                    // disposed but never set to null, so later non-connected responses post false
                    // again.
                    if (null != mWifiDisposable) {
                        mWifiStated.postValue(false)
                        mWifiDisposable?.dispose()
                    }
                    mWifiDissConnectedDisposable?.dispose()
                }
            }
            36 -> {
                LogUtil.e("WIFI_UNOPENED**********")
            }
        }
    }

    fun startUpdateBluetooth(context: Context, datas: List<FirmwareData.FirmwareBean>) {
        for (datum in datas) {
            // Each entry with firmware_type 6 is passed to the inherited startUpdate, in list
            // order. Other entries are ignored.
            if (datum.firmware_type == 6) {
                startUpdate(context, datum)
            }
        }
    }

    fun getWifiList() {
        GimbalModule.getInstance().activeDevice?.let {
            val builder = Gimbal.getInstance().getRequesterProvider(it).generalRequestBuilder
            builder.addRequest(GetRequest(19, 0))
            builder.buildAndExecGet()
        }
    }

    fun setWifiSsid(ssidBytes: ByteArray){
        mSsidBytes = ssidBytes
        GimbalModule.getInstance().activeDevice?.let {
            val builder = Gimbal.getInstance().getRequesterProvider(it).generalRequestBuilder
            builder.addRequest(SetRequest(59, ssidBytes))
            builder.buildAndExecSet()
        }
    }

    fun connectWifi(password:String){
        GimbalModule.getInstance().activeDevice?.let {
            val builder = Gimbal.getInstance().getRequesterProvider(it).generalRequestBuilder
            builder.addRequest(SetRequest(60,password))
            builder.buildAndExecSet()
        }
        // The timer is created even when no device is active, and it queries the state only once
        // after 12 seconds.
        mWifiDisposable = Observable.timer(12000, TimeUnit.MILLISECONDS).subscribe {
            getWifiStated()
        }
    }

    fun getWifiStated(){
        GimbalModule.getInstance().activeDevice?.let {
            val builder = Gimbal.getInstance().getRequesterProvider(it).generalRequestBuilder
            builder.addRequest(GetRequest(18))
            builder.buildAndExecGet()
        }
    }
}
