/*
 * Runs a Nordic DFU firmware update over BLE. When the device is already in OTA mode, the DFU
 * service starts at once. Otherwise the updater drops the connection, scans until the derived DFU
 * address appears, and then starts the service. The inner listener turns progress and log events
 * from the service into the updater callback's states. handleUpdateOver stops scanning and the
 * service whenever the update ends. Options only take effect if they are set before start. release
 * unregisters the listeners.
 */
package com.telnevia.lib.gimbal.ble.ota

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import cn.wandersnail.ble.Device
import cn.wandersnail.ble.EasyBLE
import cn.wandersnail.ble.callback.ScanListener
import com.telnevia.lib.gimbal.ble.R
import com.telnevia.lib.gimbal.entity.Firmware
import com.telnevia.lib.gimbal.transport.GimbalDevice
import java.util.Locale
import no.nordicsemi.android.dfu.DfuLogListener
import no.nordicsemi.android.dfu.DfuProgressListener
import no.nordicsemi.android.dfu.DfuServiceController
import no.nordicsemi.android.dfu.DfuServiceInitiator
import no.nordicsemi.android.dfu.DfuServiceListenerHelper

class DfuUpdaterImpl : BaseBleUpdater, DfuUpdater {
    /**
     * These options are nullable so that startDfu overrides the library defaults only for options
     * that were actually set.
     */
    private var keepBond: Boolean? = null
    private var forceDfu: Boolean? = null
    private var packetReceiptNotificationsEnabled: Boolean? = null
    private var controller: DfuServiceController? = null
    private val dfuAddress: String
    private val mainHandler: Handler
    /**
     * True only from doStart's scan until the DFU device is found or the update ends. It gates
     * both rescans and scan results.
     */
    private var waitingEnableDfu = false
    private val dfuListener = DfuListener()
    /**
     * Name handed to the DFU service. It comes from the device itself in OTA mode and from the
     * scan result otherwise.
     */
    private var dfuName: String? = null
    private var numberOfPackets: Int? = null

    inner class DfuListener : DfuProgressListener, DfuLogListener {
        override fun onLogEvent(deviceAddress: String?, level: Int, message: String?) {
            if (null != message && message.isNotEmpty()) {
                logd(message)
            }
        }

        override fun onDeviceConnecting(deviceAddress: String) {
            callback?.onConnectionStateChange(GimbalDevice.STATE_CONNECTING)
        }

        override fun onDeviceConnected(deviceAddress: String) {
            callback?.onConnectionStateChange(GimbalDevice.STATE_CONNECTED)
        }

        override fun onDeviceDisconnecting(deviceAddress: String?) {
            logd(context.getString(R.string.gimbal_sdk_disconnecting))
        }

        override fun onDeviceDisconnected(deviceAddress: String) {
            callback?.onConnectionStateChange(GimbalDevice.STATE_DISCONNECTED)
        }

        override fun onDfuProcessStarting(deviceAddress: String) {
            logd(context.getString(R.string.gimbal_sdk_dfu_starting))
        }

        override fun onEnablingDfuMode(deviceAddress: String) {
            logd(context.getString(R.string.gimbal_sdk_enabling_dfu_mode))
        }

        override fun onProgressChanged(
            deviceAddress: String,
            percent: Int,
            speed: Float,
            avgSpeed: Float,
            currentPart: Int,
            partsTotal: Int
        ) {
            // Percent is always reported against a fixed total of 100.
            onProgress { callback?.onProgress(percent, 100) }
        }

        override fun onFirmwareValidating(deviceAddress: String) {
            logd(context.getString(R.string.gimbal_sdk_firmware_validating))
        }

        override fun onDfuCompleted(deviceAddress: String) {
            callback?.onProgress(100, 100)
            onCompleted()
            handleUpdateOver()
        }

        override fun onDfuAborted(deviceAddress: String) {
            // Cleanup runs first. cancel is called only if the update still counts as running.
            handleUpdateOver()
            if (isUpdating) {
                cancel()
            }
        }

        override fun onError(deviceAddress: String, error: Int, errorType: Int, message: String?) {
            handleUpdateOver()
            if (isUpdating) {
                onFail("error=$error，errorType=$errorType，msg=$message")
            }
        }

        override fun onDfuProcessStarted(deviceAddress: String) {
        }
    }

    constructor(context: Context, device: GimbalDevice, firmware: Firmware) : super(
        context,
        device,
        firmware
    ) {
        // Outside OTA mode, the bootloader is sought at the address with its last byte plus one,
        // wrapping at 0xff. Example: AA:BB:CC:DD:EE:FF gives head "AA:BB:CC:DD:EE:", 0xFF + 1 =
        // 0x100, masked to 0x00, so the result is AA:BB:CC:DD:EE:00.
        dfuAddress = if (bleDevice.otaMode) {
            bleDevice.address!!
        } else {
            val head = bleDevice.address!!.substring(0, 15)
            val hexStr = bleDevice.address!!.substring(15)
            val hex = hexStr.toInt(16)
            val last = String.format(Locale.US, "%02X", hex + 1 and 0xff)
            "$head$last"
        }
        mainHandler = Handler(Looper.getMainLooper())
        if (bleDevice.otaMode) {
            dfuName = bleDevice.name
        }
        // The listeners stay registered from construction until release.
        DfuServiceListenerHelper.registerProgressListener(context, dfuListener)
        DfuServiceListenerHelper.registerLogListener(context, dfuListener)
    }

    override fun setForceDfu(enable: Boolean) {
        forceDfu = enable
    }

    override fun setKeepBond(enable: Boolean) {
        keepBond = enable
    }

    override fun setPacketsReceiptNotificationsEnabled(enable: Boolean) {
        packetReceiptNotificationsEnabled = enable
    }

    override fun setPacketsReceiptNotificationsValue(number: Int) {
        numberOfPackets = number
    }

    override fun onDataReceive(data: ByteArray) {
    }

    private val scanListener: ScanListener = object : ScanListener {
        override fun onScanStart() {
        }

        override fun onScanStop() {
            // While the updater is still waiting, a new scan starts one second after each stop, so
            // a timed-out scan does not end the search.
            if (waitingEnableDfu) {
                mainHandler.postDelayed(
                    { EasyBLE.getInstance().startScan() },
                    1000
                )
            }
        }

        override fun onScanResult(device: Device, isConnectedBySys: Boolean) {
            // On the first match the listener removes itself and scanning stops before the DFU
            // service is started.
            if (waitingEnableDfu && dfuAddress == device.address) {
                waitingEnableDfu = false
                dfuName = device.name
                EasyBLE.getInstance().removeScanListener(this)
                EasyBLE.getInstance().stopScan()
                startDfu()
            }
        }

        override fun onScanError(errorCode: Int, errorMsg: String) {
        }
    }

    private fun startDfu() {
        // The normal connection is released so that the DFU service can connect to the device on
        // its own.
        EasyBLE.getInstance().releaseConnection(bleDevice)
        state = STATE_START
        mainHandler.post { callback?.onStart() }
        val dfuInit = DfuServiceInitiator(dfuAddress)
        // Any option left null keeps the DFU library's default.
        if (null != keepBond) {
            dfuInit.setKeepBond(keepBond!!)
        }
        if (null != forceDfu) {
            dfuInit.setForceDfu(forceDfu!!)
        }
        if (null != packetReceiptNotificationsEnabled) {
            dfuInit.setPacketsReceiptNotificationsEnabled(packetReceiptNotificationsEnabled!!)
        }
        if (null != numberOfPackets) {
            dfuInit.setPacketsReceiptNotificationsValue(numberOfPackets!!)
        }
        DfuServiceInitiator.createDfuNotificationChannel(context)
        dfuInit.setDisableNotification(true)
        dfuInit.setDeviceName(dfuName)
        // The firmware is passed as a zip package by its URI.
        dfuInit.setZip(firmware.uri)
        // The controller is kept so that cancel can abort the running service.
        controller = dfuInit.start(
            context,
            DfuService::class.java
        )
    }

    /**
     * 取消升级
     */
    override fun cancel() {
        super.cancel()
        // With a running service, abort leads to the aborted callback, which does the cleanup.
        if (null != controller) {
            controller!!.abort()
        }
        // With no controller yet, for example while still scanning, the cleanup runs here
        // directly.
        if (null == controller) {
            handleUpdateOver()
        }
    }

    override fun release() {
        super.release()
        DfuServiceListenerHelper.unregisterProgressListener(context, dfuListener)
        DfuServiceListenerHelper.unregisterLogListener(context, dfuListener)
    }

    override fun doStart() {
        // In OTA mode the device is already the DFU target, so no scan is needed.
        if (bleDevice.otaMode) {
            startDfu()
        } else {
            //释放连接
            EasyBLE.getInstance().releaseConnection(bleDevice)
            //启动扫描，开始搜索设备
            waitingEnableDfu = true
            EasyBLE.getInstance().addScanListener(scanListener)
            EasyBLE.getInstance().startScan()
            // If the callback supports it, the user is asked on the main thread to put the device
            // into OTA mode.
            if (callback is OtaModeRequiredCallback) {
                mainHandler.post { (callback as OtaModeRequiredCallback).onOtaModeRequired() }
            }
        }
    }

    override fun updateProgressToComplete() {
    }

    /**
     * Shared end-of-update cleanup for completion, abort, error and cancel. It clears the wait
     * flag, detaches the scan listener and stops the DFU service.
     */
    private fun handleUpdateOver() {
        waitingEnableDfu = false
        EasyBLE.getInstance().removeScanListener(scanListener)
        context.stopService(
            Intent(
                context,
                DfuService::class.java
            )
        )
    }
}
