/*
 * Runs an over-the-air update in which the device fetches the firmware itself from a download URL,
 * driven by a chain of request responses rather than by sending firmware data. doStart checks the
 * URL and either waits for a connection or queries request 35, whose answer triggers sending the
 * URL as request 37. The acknowledgement of 37 moves to waiting for Wi-Fi configuration, and a
 * Wi-Fi state response (18) with state 1 schedules the start command (86). After that, responses
 * 75, 74 and 76 report progress, errors and the final result. `state`, `process`, `timeoutTimes`
 * and `hasConfiguredWifi` are shared across these steps, and each step arms a handler timeout that
 * its own response removes.
 */
package com.telnevia.lib.gimbal.ota

import android.content.Context

import cn.wandersnail.commons.util.StringUtils

import com.telnevia.lib.gimbal.data.KeyboardWifiState
import com.telnevia.lib.gimbal.entity.Firmware
import com.telnevia.lib.gimbal.event.ResponseEvent
import com.telnevia.lib.gimbal.request.GetRequest
import com.telnevia.lib.gimbal.request.SetRequest
import com.telnevia.lib.gimbal.transport.GimbalDevice

class BeforeAkSendUrlUpdater(
    context: Context,
    device: GimbalDevice,
    firmware: Firmware
) : BaseSendUrlUpdater(context, device, firmware) {
    /**
     * Last progress value reported by response 75; cleared in doStart and set to 100 when the
     * result response completes the update.
     */
    private var process = 0
    private val bluetoothFirmwareVersionRespTimeoutRunnable = Runnable {
        // Timeout handling receives the method that sent the unanswered request, so each runnable
        // is tied to its own step.
        handleRespTimeoutRunnable(
            "蓝牙板版本号应答超时",
            this::queryBluetoothFirmwareVersion
        )
    }
    private val downloadUrlRespTimeoutRunnable = Runnable {
        handleRespTimeoutRunnable(
            "下载链接应答超时",
            this::sendDownloadUrl
        )
    }

    override fun doStart() {
        hasConfiguredWifi = false
        // An empty URL fails at once, before any state is reset or onStart is posted.
        if (downloadUrl.isEmpty()) {
            onFail(getFailTypeString(context, FAIL_TYPE_INVALID_URL))
            return
        }
        process = 0
        reset()
        // When not connected, the chain resumes later from onDataChannelOpen instead of here.
        if (device.gimbalConnectionState != GimbalDevice.STATE_CONNECTED) {
            waitingForConnection(gimbal.connectionMap[device.id])
        } else {
            queryBluetoothFirmwareVersion()
        }
        postToMain { callback?.onStart() }
    }

    private fun queryBluetoothFirmwareVersion() {
        logd("查询蓝牙板版本号")
        state = STATE_PREPARING
        handler!!.postDelayed(
            bluetoothFirmwareVersionRespTimeoutRunnable,
            requestTimeoutMillis.toLong()
        )
        val generalRequestBuilder = communicator.generalRequestBuilder
        generalRequestBuilder.addRequest(GetRequest(35))
        generalRequestBuilder.buildAndExecGet()
    }

    private fun sendDownloadUrl() {
        logd("发送下载链接：$downloadUrl")
        handler!!.postDelayed(downloadUrlRespTimeoutRunnable, requestTimeoutMillis.toLong())
        val generalRequestBuilder = communicator.generalRequestBuilder
        generalRequestBuilder.addRequest(SetRequest(37, downloadUrl))
        generalRequestBuilder.buildAndExecSet()
    }

    override fun updateProgressToComplete() {
        updateProgress()
    }

    override fun onDataChannelOpen() {
        // A connection opening while waiting starts the chain; one opening in the middle of an
        // update is treated as unrecoverable.
        if (state == STATE_WAITING_FOR_CONNECTION){
            queryBluetoothFirmwareVersion()
        } else if (isUpdating) {
            onFail("连接断开，并且在不支持继续的状态")
        }
    }


    override fun onDataReceive(data: ByteArray) {

    }

    override fun onDataWrite(success: Boolean, tag: String, data: ByteArray) {
        if (success && state == STATE_WAITING_FOR_CONFIGURE_WIFI) {
            if (StringUtils.toHex(data).startsWith("A5 5A 04 05")) {//配置网络指令
                hasConfiguredWifi = true
                handler!!.removeCallbacks(wifiConnectTimeoutRunnable)
                // Removing before posting restarts the 20000 ms window on every matching write
                // instead of stacking timers.
                handler!!.postDelayed(wifiConnectTimeoutRunnable, 20000)
            }
        }
    }

    override fun onResponse(event: ResponseEvent) {
        // Failed responses are ignored entirely, so only the armed timeouts end a stalled step.
        if (event.result) {
            when (event.requestId) {
                35 -> {
                    logi("应答：蓝牙板版本号：${event.data}")
                    // The state check makes a late or duplicate reply harmless once the updater
                    // has moved past preparing.
                    if (state == STATE_PREPARING) {
                        timeoutTimes = 0
                        handler!!.removeCallbacks(bluetoothFirmwareVersionRespTimeoutRunnable)
                        sendDownloadUrl()
                    }
                }

                37 -> {
                    logi("应答：收到下载链接")
                    if (state == STATE_PREPARING) {
                        timeoutTimes = 0
                        handler!!.removeCallbacks(downloadUrlRespTimeoutRunnable)

                        // Leaving STATE_PREPARING here means a repeated acknowledgement of 37
                        // cannot raise the Wi-Fi prompt twice.
                        state = STATE_WAITING_FOR_CONFIGURE_WIFI
                        // Callbacks that do not implement SendUrlUpdater.Callback are not
                        // prompted, and the updater just waits in this state.
                        if (callback is SendUrlUpdater.Callback) {
                            postToMain {
                                (callback as SendUrlUpdater.Callback).onConfigureWifiRequired()
                            }
                        }
                    }
                }

                74 -> {
                    if (state == STATE_START || state == STATE_PROGRESS_OR_ERROR) {
                        timeoutTimes = 0
                        onFail("错误码=${event.data}")
                    }
                }

                75 -> {
                    if (state == STATE_START || state == STATE_PROGRESS_OR_ERROR) {
                        state = STATE_PROGRESS_OR_ERROR
                        handler!!.removeCallbacks(progressOrErrorRespTimeoutRunnable)
                        // Each progress report restarts a 60000 ms watchdog, shorter than the
                        // 120000 ms allowed before the first report.
                        handler!!.postDelayed(progressOrErrorRespTimeoutRunnable, 60000)
                        timeoutTimes = 0

                        process = event.data as Int
                        updateProgress()
                    }
                }

                76 -> {
                    if (STATE_COMPLETED != state && STATE_ABORTED != state) {
                        val result = event.data as Int
                        // Failure needs both conditions: with process 100 and result 0 the update
                        // still completes, while process 40 and result 1 also completes.
                        if (process < 100 && result != 1) {
                            onFail("结果码=$result")
                        } else {
                            process = 100
                            onCompleted()
                        }
                    }
                }
                18 -> {
                    // The response only counts after a configure-network write was seen and when
                    // respType is 0, and the flag is consumed so one write yields one decision.
                    if (state == STATE_WAITING_FOR_CONFIGURE_WIFI && hasConfiguredWifi && event.respType == 0) {
                        hasConfiguredWifi = false
                        handler!!.removeCallbacks(wifiConnectTimeoutRunnable)
                        val networkInfo = event.data as KeyboardWifiState
                        if (networkInfo.state == 1) {
                            // The start command is sent 2000 ms after the Wi-Fi report rather than
                            // immediately.
                            handler!!.postDelayed({
                                // 开始升级
                                logd("发送开始升级指令")
                                state = STATE_START
                                handler!!.postDelayed(
                                    progressOrErrorRespTimeoutRunnable,
                                    120000
                                )
                                val generalRequestBuilder = communicator.generalRequestBuilder
                                generalRequestBuilder.addRequest(SetRequest(86, typeValue))
                                generalRequestBuilder.buildAndExecSet()
                            }, 2000)
                        } else {
                            onFail("WiFi连接失败")
                        }
                    }
                }
            }
        }
    }

    /**
     * Value sent with request 86: 2 for GIMBAL firmware, 0 for every other type.
     */
    private val typeValue: Int
        get() {
            var type = 0
            when (firmware.type) {
                Firmware.Type.GIMBAL -> type = 2
                else -> {}
            }
            return type
        }

    /**
     * Reports `process` out of a fixed total of 100 through the base class onProgress wrapper.
     */
    private fun updateProgress() {
        onProgress({ callback?.onProgress(process, 100) })
    }
}
