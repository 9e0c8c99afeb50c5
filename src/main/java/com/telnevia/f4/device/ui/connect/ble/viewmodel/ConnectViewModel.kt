package com.telnevia.f4.device.ui.connect.ble.viewmodel

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import cn.wandersnail.ble.ConnectionState
import cn.wandersnail.ble.Device
import cn.wandersnail.ble.EasyBLE
import cn.wandersnail.ble.callback.ScanListener
import cn.wandersnail.commons.poster.RunOn
import cn.wandersnail.commons.poster.ThreadMode
import cn.wandersnail.commons.util.ToastUtils
import com.telnevia.f4.device.GimbalModule
import com.telnevia.f4.device.R
import com.telnevia.f4.device.bean.Event
import com.telnevia.f4.device.net.DeviceRequestHelper
import com.telnevia.f4.device.util.AesKey
import com.telnevia.f4.device.util.AesUtils
import com.telnevia.lib.gimbal.Gimbal
import com.telnevia.lib.gimbal.ble.BleDevice
import com.telnevia.lib.gimbal.ble.BleManager
import com.telnevia.lib.gimbal.request.GetRequest
import com.telnevia.lib.gimbal.request.SetRequest
import com.telnevia.module_base.utils.Utils
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Scanning for gimbals, connecting to one, and the device activation that follows a connection.
 *
 * A scan first checks what it needs (Bluetooth on, the location and, from API 31, the Bluetooth
 * scan and connect permissions, the location service below API 31) and asks the screen for what is
 * missing through the request* events. An ended scan that found nothing raises noDeviceFount.
 *
 * Activation: the gimbal reports its state (120), product UUID (118) and serial number (121); the
 * replies land in activeState, productUUID and productSN (DeviceMainFragmentViewModel.onResponse).
 * setAvtive sends the encrypted identity to the activation server and passes its answer to the
 * gimbal (119), whose reply lands in activeResult.
 */
open class ConnectViewModel : DeviceViewModel(), ScanListener {
    val scanning = MutableLiveData<Boolean>().apply { value = false }
    val resultList = MutableLiveData<List<BleDevice>>()
    val connecting = MutableLiveData<Boolean>().apply { value = false }
    val connectSuccess = MutableLiveData<Boolean>()
    val noDeviceFount = MutableLiveData<Event<Unit>>()
    val requestEnableBluetooth = MutableLiveData<Event<Unit>>()
    val requestLocationPermission = MutableLiveData<Event<Unit>>()
    val requestBluetoothScanPermission = MutableLiveData<Event<Unit>>()
    val requestBluetoothConnectPermission = MutableLiveData<Event<Unit>>()
    val requestEnableLocationService = MutableLiveData<Event<Unit>>()

    /** Whether the device screen opens the scan by itself while no gimbal is connected. */
    val autoConnectEnabled = MutableLiveData<Boolean>().apply {
        value = Utils.getMMKV().decodeBool("key_auto_connect_gimbal", false)
    }

    @JvmField
    val productUUID = MutableLiveData<String>()
    /** 0 not activated, 1 activation asked for by the user. */
    @JvmField
    val activeState = MutableLiveData<Int>()
    /** The gimbal's answer to an activation: 0 failed. */
    @JvmField
    val activeResult = MutableLiveData<Int>()
    @JvmField
    val productSN = MutableLiveData<String>()

    /** The device of the last connect call, for reconnect and cancelReconnect. */
    private var lastDevice: BleDevice? = null
    private val mainHandler = Handler(Looper.getMainLooper())

    init {
        EasyBLE.getInstance().addScanListener(this)
    }

    override fun onCleared() {
        EasyBLE.getInstance().removeScanListener(this)
        super.onCleared()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        EasyBLE.getInstance().stopScan()
    }

    private fun granted(permission: String) =
        ContextCompat.checkSelfPermission(getContext(), permission) == PackageManager.PERMISSION_GRANTED

    private fun isLocationServiceOn(): Boolean {
        val lm = getContext().getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return false
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER) || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    }

    fun startScan() {
        if (!EasyBLE.getInstance().isBluetoothOn()) {
            requestEnableBluetooth.value = Event(Unit)
            return
        }
        if (!granted(Manifest.permission.ACCESS_FINE_LOCATION)) {
            requestLocationPermission.value = Event(Unit)
            return
        }
        if (Build.VERSION.SDK_INT >= 31) {
            if (!granted(Manifest.permission.BLUETOOTH_SCAN)) {
                requestBluetoothScanPermission.value = Event(Unit)
                return
            }
            if (!granted(Manifest.permission.BLUETOOTH_CONNECT)) {
                requestBluetoothConnectPermission.value = Event(Unit)
                return
            }
        } else if (!isLocationServiceOn()) {
            requestEnableLocationService.value = Event(Unit)
            return
        }
        resultList.value = emptyList()
        EasyBLE.getInstance().stopScan()
        EasyBLE.getInstance().startScan()
    }

    override fun onScanStart() {
        scanning.postValue(true)
    }

    override fun onScanStop() {
        scanning.postValue(false)
        if (resultList.value.isNullOrEmpty()) {
            noDeviceFount.postValue(Event(Unit))
        }
    }

    override fun onScanResult(device: Device, isConnectedBySys: Boolean) {
        // Only gimbals: the SDK's device creator makes a BleDevice for the names it searches for.
        if (device !is BleDevice) {
            return
        }
        // Read and set on the main thread: a list read while an earlier post is pending would drop that device.
        mainHandler.post {
            val list = resultList.value ?: emptyList()
            if (list.none { it.address == device.address }) {
                resultList.value = list + device
            }
        }
    }

    override fun onScanError(errorCode: Int, errorMsg: String?) {
        scanning.postValue(false)
        when (errorCode) {
            ScanListener.ERROR_LACK_LOCATION_PERMISSION -> requestLocationPermission.postValue(Event(Unit))
            ScanListener.ERROR_LOCATION_SERVICE_CLOSED -> requestEnableLocationService.postValue(Event(Unit))
        }
    }

    fun connect(device: BleDevice) {
        EasyBLE.getInstance().stopScan()
        lastDevice = device
        connecting.value = true
        if (!BleManager.connect(device, false)) {
            connecting.value = false
            connectSuccess.value = false
        }
    }

    fun reconnect() {
        lastDevice?.let { connect(it) }
    }

    fun cancelReconnect() {
        lastDevice?.let { EasyBLE.getInstance().releaseConnection(it) }
        connecting.value = false
    }

    @RunOn(ThreadMode.MAIN)
    override fun onConnectionStateChanged(device: Device) {
        super.onConnectionStateChanged(device)
        if (device.address != lastDevice?.address) {
            return
        }
        when (device.connectionState) {
            ConnectionState.SERVICE_DISCOVERED -> {
                connecting.value = false
                deviceName.value = device.name
                connectSuccess.value = true
                readParamsWhenConnectSuccess()
            }
            ConnectionState.DISCONNECTED, ConnectionState.RELEASED -> {
                if (connecting.value == true) {
                    connecting.value = false
                    connectSuccess.value = false
                }
            }
            else -> {}
        }
    }

    @RunOn(ThreadMode.MAIN)
    override fun onConnectTimeout(device: Device, type: Int) {
        super.onConnectTimeout(device, type)
        connecting.postValue(false)
        connectSuccess.postValue(false)
    }

    private fun get(requestId: Int, destAddress: Int?, resend: Boolean) {
        val device = GimbalModule.instance.activeDevice ?: return
        val builder = Gimbal.instance.getRequesterProvider(device).generalRequestBuilder
        builder.addRequest(GetRequest(requestId))
        destAddress?.let { builder.setDestAddress(it) }
        builder.setResendWhenTimeout(resend)
        builder.buildAndExecGet()
    }

    /** Asks the gimbal whether it is activated (reply 120). */
    fun getActiveState() = get(120, null, false)

    fun getProductUUID() = get(118, null, false)

    fun getProductSN() = get(121, 9, false)

    /** As getActiveState, sent again when the reply times out (used right after a connection). */
    fun getActiveState_2() = get(120, null, true)

    fun getProductUUID_2() = get(118, null, true)

    fun getProductSN_2() = get(121, 9, true)

    fun setActiveState(state: Int) {
        activeState.value = state
    }

    /**
     * Activates the connected gimbal: the product UUID and serial number go encrypted to the
     * activation server, and its answer goes to the gimbal (119). When the identity is unknown, or
     * the encryption or the server fails, the user is asked again (activeState 0).
     */
    fun setAvtive(context: Context) {
        val uuid = productUUID.value
        val sn = productSN.value
        val device = GimbalModule.instance.activeDevice
        if (uuid.isNullOrEmpty() || sn.isNullOrEmpty() || device == null) {
            getProductUUID()
            getProductSN()
            activeState.value = 0
            return
        }
        val encrypt = try {
            AesUtils.encrypt("$uuid,$sn", AesKey.VALUE, AesKey.VECTOR_KEY)
        } catch (e: Exception) {
            null
        }
        if (encrypt == null) {
            ToastUtils.showShort(context.getString(R.string.active_failed))
            activeState.value = 0
            return
        }
        DeviceRequestHelper.getInstance().getActive(encrypt, AesUtils.getMd5RandomKey(uuid))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                val result = response.result
                if (response.code == 200 && result != null) {
                    val builder = Gimbal.instance.getRequesterProvider(device).generalRequestBuilder
                    builder.addRequest(SetRequest(119, result.toString()))
                    builder.buildAndExecSet()
                } else {
                    ToastUtils.showShort(context.getString(R.string.active_failed))
                    activeState.value = 0
                }
            }, {
                ToastUtils.showShort(context.getString(R.string.active_failed))
                activeState.value = 0
            })
    }
}
