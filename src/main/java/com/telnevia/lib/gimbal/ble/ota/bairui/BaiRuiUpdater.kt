/*
 * Runs a firmware update over BLE by handing the device from its EasyBLE connection to a
 * BleBaseAdapter session. doStart checks the current link (or skips the check in OTA mode),
 * releases it, and startOta reads the whole firmware into memory, marks the state as started and
 * calls startOTA with BrOtaCallback. That callback relays connection, GATT and progress events to
 * the updater's callback, mostly posted to the main thread. Success, failure and cancel release
 * the adapter, while release() destroys it and clears the reference.
 */
package com.telnevia.lib.gimbal.ble.ota.bairui

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.content.Context
import cn.wandersnail.ble.EasyBLE
import com.telnevia.lib.gimbal.ble.R
import com.telnevia.lib.gimbal.ble.ota.BaseBleUpdater
import com.telnevia.lib.gimbal.ble.ota.OtaIncludeOriginDataCallback
import com.telnevia.lib.gimbal.entity.Firmware
import com.telnevia.lib.gimbal.transport.GimbalDevice
import java.io.IOException
import java.util.UUID

class BaiRuiUpdater(context: Context, device: GimbalDevice, firmware: Firmware) :
    BaseBleUpdater(context, device, firmware) {
    private val brOtaCallback = BrOtaCallback()
    private var bleBaseAdapter: BleBaseAdapter? = null
    override fun onDataReceive(data: ByteArray) {
    }

    override fun updateProgressToComplete() {
    }

    override fun doStart() {
        // In OTA mode the connection is released without checking for the OTA service, and the
        // device's own address is used.
        if (bleDevice.otaMode) {
            EasyBLE.getInstance().releaseConnection(bleDevice)
            startOta(bleDevice.address)
        } else {
            val connection = EasyBLE.getInstance().getConnection(bleDevice)
            if (null == connection) {
                onFail(context.getString(R.string.dev_disconnected))
                return
            }
            // 检查是否存在OTA服务UUID
            if (null == connection.getService(UUID.fromString("0000ff10-0000-1000-8000-00805f9b34fb"))) {
                onFail(context.getString(R.string.no_ota_service_found))
                return
            }
            logd(context.getString(R.string.app_disconnect_switch_to_bairui_connection))
            // The EasyBLE connection is released before startOta, which works only from the device
            // address.
            connection.release()
            startOta(connection.device.address)
        }
    }

    private fun startOta(address: String) {
        // Any instance returned without a context is destroyed before a new one is obtained with
        // the context.
        bleBaseAdapter = BleBaseAdapter.sharedInstance(null)
        if (null != bleBaseAdapter) {
            bleBaseAdapter!!.destroy()
        }
        bleBaseAdapter = BleBaseAdapter.sharedInstance(context)
        val adapter = EasyBLE.getInstance().bluetoothAdapter
        val bluetoothDevice = adapter?.getRemoteDevice(address)
        if (null != bluetoothDevice) {
            val device = MyBluetoothDevice(bluetoothDevice)
            device.deviceType = MyBluetoothDevice.DEVICE_TYPE_BLE
            val firmwareData: ByteArray
            try {
                @Suppress("BlockingMethodInNonBlockingContext")
                firmwareData =
                    context.contentResolver.openInputStream(firmware.uri)?.use { it.readBytes() }
                        ?: ByteArray(0)
            } catch (e: IOException) {
                onFail(getFailTypeString(context, FAIL_TYPE_FIRMWARE_FILE_VERIFY_ERROR), context.getString(R.string.firmware_not_exists))
                return
            }
            //失败时获取到的是空的数组
            if (firmwareData.isEmpty()) {
                onFail(context.getString(R.string.firmware_data_extraction_error))
                return
            }
            state = STATE_START
            postToMain {
                callback?.onStart()
            }
            bleBaseAdapter!!.startOTA(device, firmwareData, brOtaCallback)
            // The timeout is posted after startOTA is called; it fires after 20000 ms unless an
            // onOTAProgress call removes it first.
            handler?.postDelayed(timeoutCallback, 20000)
        } else {
            onFail(context.getString(R.string.bt_adapter_null))
        }
    }

    private val timeoutCallback = Runnable {
        onFail(context.getString(R.string.ota_timeout_and_exit))
    }

    private fun handleUpdateOver() {
        // Exceptions from release are swallowed so that the success, failure and cancel paths
        // carry on.
        try {
            bleBaseAdapter?.release()
        } catch (e: Exception) {
        }
    }

    inner class BrOtaCallback : BluetoothIBridgeOTA.Callback {
        override fun onConnect() {
            postToMain {
                callback?.onConnectionStateChange(GimbalDevice.STATE_CONNECTED)
            }
        }

        override fun onServiceDiscover() {
            logd(context.getString(R.string.successfully_discovered_ota_service))
        }

        override fun onCharacteristicChanged(
            gatt: BluetoothGatt?,
            characteristic: BluetoothGattCharacteristic?
        ) {
            // Raw GATT events are forwarded only when the callback is an
            // OtaIncludeOriginDataCallback; otherwise they are dropped.
            if (callback is OtaIncludeOriginDataCallback) {
                (callback as OtaIncludeOriginDataCallback).onCharacteristicChanged(
                    gatt,
                    characteristic
                )
            }
        }

        /**
         * Progress is forced to 100 of 100 before completion is reported.
         */
        override fun onOTASuccess() {
            postToMain {
                callback?.onProgress(100, 100)
            }
            onCompleted()
            handleUpdateOver()
        }

        override fun onCharacteristicWrite(
            gatt: BluetoothGatt?,
            characteristic: BluetoothGattCharacteristic?,
            status: Int
        ) {
            if (callback is OtaIncludeOriginDataCallback) {
                (callback as OtaIncludeOriginDataCallback).onCharacteristicWrite(
                    gatt,
                    characteristic,
                    status
                )
            }
        }

        override fun onOTAProgress(progress: Int) {
            // Progress is reported as a value out of 100, for example 42 is shown as 42/100.
            handler?.removeCallbacks(timeoutCallback)
            onProgress { callback?.onProgress(progress, 100) }
        }

        override fun onDisconnect() {
            postToMain {
                callback?.onConnectionStateChange(GimbalDevice.STATE_DISCONNECTED)
            }
        }

        override fun onOTAFail(code: Int) {
            // The adapter is released on every failure, but onFail runs only while isUpdating is
            // still true.
            handleUpdateOver()
            if (isUpdating) {
                onFail("errorCode=$code")
            }
        }
    }

    override fun cancel() {
        super.cancel()
        handleUpdateOver()
    }

    override fun release() {
        // Unlike handleUpdateOver, which only releases the adapter, this destroys it and clears
        // the field.
        bleBaseAdapter?.destroy()
        bleBaseAdapter = null
        super.release()
    }
}
