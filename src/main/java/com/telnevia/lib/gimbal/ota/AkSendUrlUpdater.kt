/*
 * Drives a firmware update in which the gimbal downloads the image itself from a URL over WiFi,
 * run as a state machine on top of BaseSendUrlUpdater. Incoming bytes go from onDataReceive into
 * AkSplitter, and its SplitCallback dispatches each parsed Cmd by id. Each reply is accepted only
 * in the matching state; it cancels that step's timeout runnable on handler and triggers the next
 * send. The order is: query WiFi support (65), wait for the WiFi password reply and connection
 * push, send start (16), send the URL (66), then follow progress (67 or 132) until completion (58)
 * or a timeout.
 */
package com.telnevia.lib.gimbal.ota

import android.bluetooth.BluetoothGatt
import android.content.Context

import cn.wandersnail.commons.util.StringUtils

import com.telnevia.lib.gimbal.entity.Firmware
import com.telnevia.lib.gimbal.parse.AkSplitter
import com.telnevia.lib.gimbal.parse.Cmd
import com.telnevia.lib.gimbal.parse.Splitter
import com.telnevia.lib.gimbal.request.AkCmdWriter
import com.telnevia.lib.gimbal.request.GetRequest
import com.telnevia.lib.gimbal.request.SetRequest
import com.telnevia.lib.gimbal.transport.CommunicatorHolder
import com.telnevia.lib.gimbal.transport.GimbalDevice
import com.telnevia.lib.gimbal.util.GimbalUtils

class AkSendUrlUpdater(
    context: Context,
    device: GimbalDevice,
    firmware: Firmware
) : BaseSendUrlUpdater(context, device, firmware) {
    /**
     * Reassembles raw notifications into Cmd frames; its callback is set in init and it is
     * destroyed in release.
     */
    private val splitter = AkSplitter(gimbal, gimbal.executorService)
    //总步骤数
    private var totalStep = 1
    /**
     * Frames the start and URL commands, which are written directly through a communicator holder
     * rather than through the request builder.
     */
    private val akCmdWriter = AkCmdWriter()

    /**
     * Branches ignore replies that arrive outside their state, so late or repeated frames after a
     * retry or failure do not move the flow forward.
     */
    private inner class SplitCallback : Splitter.SplitterCallback<Cmd> {
        override fun onSuccess(cmd: Cmd) {
            // An exception while reading cmd.data, such as a frame shorter than the indexes used,
            // is caught and logged with the frame in hex; state and timers are left as they were.
            try {
                val succeed = "成功"
                when (cmd.cmdId) {
                    4 -> {
                        // Only the id 4 push that follows a successful 13 reply counts;
                        // hasConfiguredWifi is cleared so a repeated push is not handled twice.
                        if (state == STATE_PREPARING && hasConfiguredWifi && cmd.cmdType == 0) {
                            //WiFi配置完成
                            hasConfiguredWifi = false
                            handler!!.removeCallbacks(wifiConnectTimeoutRunnable)
                            if (cmd.data[0].toInt() == 1) {
                                //WiFi连接成功，发送开始升级命令
                                logi("应答：WiFi连接成功")
                                // Start is sent two seconds after the connection report rather
                                // than at once.
                                handler!!.postDelayed({ sendStart() }, 2000)
                            } else {
                                onFail("WiFi连接失败")
                            }
                        }
                    }
                    16 -> {
                        logi("应答：开始升级，code=${cmd.data[0]}")
                        if (STATE_START == state) {
                            handler!!.removeCallbacks(startRespTimeoutRunnable)
                            // Byte 0 equal to 0 means accepted; otherwise sendStart is repeated
                            // while checkTimeoutTimes allows, sharing the retry counter with the
                            // timeout path.
                            if (cmd.data[0].toInt() == 0) {
                                timeoutTimes = 0
                                sendDownloadUrl()
                            } else {
                                //如失败，判断是否可以重发
                                if (checkTimeoutTimes()) {
                                    sendStart()
                                }
                            }
                        }
                    }
                    66 -> {
                        logi("应答：下载链接，code=${cmd.data[0]}")
                        if (STATE_SEND_DOWNLOAD_URL == state) {
                            handler!!.removeCallbacks(downloadUrlRespTimeoutRunnable)
                            if (cmd.data[0].toInt() == 0) {
                                // Each successful step resets the shared retry counter.
                                timeoutTimes = 0
                                state = STATE_PROGRESS_OR_ERROR
                                // The first wait after the URL is accepted is four request
                                // timeouts long, longer than a normal reply wait.
                                handler!!.postDelayed(
                                    progressOrErrorRespTimeoutRunnable,
                                    requestTimeoutMillis.toLong() * 4
                                )
                            } else {
                                if (checkTimeoutTimes()) {
                                    sendDownloadUrl()
                                }
                            }
                        }
                    }
                    67 -> {
                        if (STATE_PROGRESS_OR_ERROR == state) {
                            handler!!.removeCallbacks(progressOrErrorRespTimeoutRunnable)
                            // Frame layout as read here: byte 0 is the current step, byte 1 the
                            // step count, byte 2 the status (0 is success), and bytes 3 and 4 the
                            // progress, combined by GimbalUtils.bytesToInt.
                            val progress = GimbalUtils.bytesToInt(
                                false,
                                cmd.data[3],
                                cmd.data[4]
                            )
                            val step = cmd.data[0].toInt()
                            totalStep = cmd.data[1].toInt()
                            if (cmd.data[2].toInt() == 0) {
                                timeoutTimes = 0
                                // Progress runs over all steps. For example, with totalStep = 3,
                                // step = 2 and progress = 40, this reports 140 of 300.
                                val total = totalStep * 100
                                val current = (step - 1) * 100 + progress
                                onProgress({
                                    callback?.onProgress(current, total)
                                })
                                // Until the last step reaches 100, each report rearms a 30 second
                                // watchdog; with totalStep = 2, a report of step 2 and progress
                                // 100 switches to finishing instead.
                                if (progress < 100 || step < totalStep) {
                                    handler!!.postDelayed(
                                        progressOrErrorRespTimeoutRunnable,
                                        30000
                                    )
                                } else {
                                    logd("正在等待完成...")
                                    state = STATE_FINISHING
                                    postToMain { callback?.onFinishing() }
                                    // While finishing, only the 58 message cancels this runnable;
                                    // otherwise the update fails with a completion response
                                    // timeout.
                                    handler!!.postDelayed(successRespTimeoutRunnable, finishingTimeoutMillis.toLong())
                                }
                            } else {
                                //如失败，提示错误信息
                                onFail(progress, "错误码=${cmd.data[1]}")
                            }
                        }
                    }
                    58 -> {
                        logi("应答：升级完成")
                        handler!!.removeCallbacks(successRespTimeoutRunnable)
                        // Completion is reported once and not after an abort, even if 58 arrives
                        // more than once.
                        if (STATE_COMPLETED != state && STATE_ABORTED != state) {
                            onCompleted()
                        }
                    }
                    // Pushes are handled in any state; byte 2 is a percentage out of 100, and byte
                    // 1 equal to 17 reports the update as AI_MODULE instead of firmware.type.
                    132 -> {
                        //设备推送的升级进度
                        if (cmd.data.size >= 3) {
                            handler!!.removeCallbacks(progressOrErrorRespTimeoutRunnable)
                            logi("设备推送：升级进度=${cmd.data[2]}")
                            val type = if (cmd.data[1].toInt() == 17) Firmware.Type.AI_MODULE else firmware.type
                            handler!!.postDelayed(progressOrErrorRespTimeoutRunnable, 30000)
                            onProgress({
                                callback?.onProgress(cmd.data[2].toInt(), 100)
                            })
                            onDeviceUpdatingProgress(type, cmd.data[2].toInt())
                            // Reaching 100 moves to finishing, and the block below swaps the
                            // progress watchdog for the completion timeout.
                            if (cmd.data[2] >= 100) {
                                state = STATE_FINISHING
                            }
                        } else {
                            logi("设备推送：升级进度")
                        }
                        if (state == STATE_FINISHING) {
                            handler!!.removeCallbacks(progressOrErrorRespTimeoutRunnable)
                            postToMain { callback?.onFinishing() }
                            handler!!.postDelayed(successRespTimeoutRunnable, finishingTimeoutMillis.toLong())
                            handler!!.removeCallbacks(successRespTimeoutRunnable)
                            handler!!.postDelayed(successRespTimeoutRunnable, finishingTimeoutMillis.toLong())
                        }
                    }
                    12 -> {
                        if (STATE_PREPARING == state) {
                            // A byte 0 other than 0 means failure; this reply is only logged and
                            // does not change state.
                            val isModeChangeFail = cmd.data[0].toInt() != 0
                            logi("应答：设置WiFi名称${if (isModeChangeFail) "失败" else succeed}")
                        }
                    }
                    13 -> {
                        if (STATE_PREPARING == state && cmd.data[0].toInt() == 0) {
                            val isModeChangeFail = cmd.data[0].toInt() != 0
                            logi("应答：设置WiFi密码${if (isModeChangeFail) "失败" else succeed}")
                            logd("等待WiFi连接状态推送...")
                            // Marks that the next id 4 push carries the WiFi connection result,
                            // and 20 seconds are allowed for it.
                            hasConfiguredWifi = true
                            handler!!.removeCallbacks(wifiConnectTimeoutRunnable)
                            handler!!.postDelayed(wifiConnectTimeoutRunnable, 20000)
                        }
                    }
                    65 -> {
                        if (STATE_PREPARING == state) {
                            //判断是否支持WiFi升级
                            val isSupport = cmd.data[0].toInt() == 0
                            logi("应答：是否支持WIFI升级，${if (isSupport) "支持" else "不支持"}")
                            handler!!.removeCallbacks(isSupportUpgradeRespTimeoutRunnable)
                            if (isSupport) {
                                //如支持，请求配置WiFi
                                val builder = communicator.generalRequestBuilder
                                // Sends set request 66; the app is then asked for WiFi settings
                                // only if the callback implements SendUrlUpdater.Callback, and the
                                // flow waits for the 12 and 13 replies.
                                builder.addRequest(SetRequest(66))
                                builder.buildAndExecSet()
                                if (callback is SendUrlUpdater.Callback) {
                                    postToMain {
                                        (callback as SendUrlUpdater.Callback).onConfigureWifiRequired()
                                    }
                                }
                            } else {
                                //如不支持，提示错误信息
                                onFail(getFailTypeString(context, FAIL_TYPE_UNSUPPORTED_WIFI_UPDATE))
                            }
                        }
                    }
                    else -> {}
                }
            } catch (e: Exception) {
                loge("解析异常: " + e.message + ", 数据：" + StringUtils.toHex(cmd.originCmd))
            }
        }

        // Splitter errors are only logged and do not fail the update.
        override fun onError(error: String) {
            loge(error)
        }
    }

    init {
        // Set before any data can arrive, since onDataReceive hands every byte to the splitter.
        splitter.callback = SplitCallback()
    }

    override fun release() {
        super.release()
        // The splitter is torn down after the base class releases its own resources.
        splitter.destroy()
    }

    /**
     * 开始升级
     */
    override fun doStart() {
        // An empty URL fails at once, before reset and before onStart is posted.
        if (downloadUrl.isEmpty()) {
            onFail(getFailTypeString(context, FAIL_TYPE_INVALID_URL))
            return
        }
        // hasConfiguredWifi is cleared along with reset so a WiFi push from an earlier run cannot
        // be taken as this run's.
        reset()
        hasConfiguredWifi = false
        logd("固件类型：${firmware.type.descriptionCn}")
        postToMain { if (callback != null) callback?.onStart() }
        // When Bluetooth is not connected, the flow continues from onDataChannelOpen once the
        // channel opens in STATE_WAITING_FOR_CONNECTION.
        if (device.gimbalConnectionState != BluetoothGatt.STATE_CONNECTED) {
            val connection = gimbal.connectionMap[device.id]
            waitingForConnection(connection)
        } else {
            queryIsSupportWifiUpgrade()
        }
    }

    override fun onDataReceive(data: ByteArray) {
        splitter.split(data)
    }

    /**
     * 查询是否支持WIFI升级
     */
    private fun queryIsSupportWifiUpgrade() {
        logd("查询是否支持WIFI升级")
        // State is set before the request goes out so the 65 reply is accepted; the timeout
        // runnable re-enters this method to retry.
        state = STATE_PREPARING
        handler!!.postDelayed(isSupportUpgradeRespTimeoutRunnable, requestTimeoutMillis.toLong())
        val builder = communicator.generalRequestBuilder
        builder.addRequest(GetRequest(65, firmware.type))
        builder.buildAndExecGet()
    }

    /**
     * 发送开始命令
     */
    private fun sendStart() {
        logd("发送开始升级指令")
        // State and timeout are set before the write, so even a fast reply finds STATE_START.
        state = STATE_START
        handler!!.postDelayed(startRespTimeoutRunnable, requestTimeoutMillis.toLong())
        // 开始
        val startCmd = akCmdWriter.generateWholeCmd(
            6,
            1,
            16,
            0, firmware.type.value.toByte(), 0, 0
        )
        val holder: CommunicatorHolder? = gimbal.availableCommunicatorHolder
        // With no available holder nothing is written, and the start timeout then drives the
        // retry.
        if (holder != null) {
            holder.write(
                GimbalUtils.getRequestTag(16, -1, 1),
                device, *startCmd
            )
        }
    }

    /**
     * 发送下载链接
     */
    private fun sendDownloadUrl() {
        logd("发送下载链接：$downloadUrl")
        state = STATE_SEND_DOWNLOAD_URL
        handler!!.postDelayed(downloadUrlRespTimeoutRunnable, requestTimeoutMillis.toLong())
        // The URL is sent as UTF-8 bytes (Kotlin's default for toByteArray) after a leading 0
        // byte.
        val url = downloadUrl.toByteArray()
        val cmd = akCmdWriter.generateWholeCmd(
            6,
            1,
            66,
            0, *url
        )
        val holder = gimbal.availableCommunicatorHolder
        // Tagged with 66 and 2, where start uses 16 and 1; a null holder leaves the retry to the
        // timeout.
        holder?.write(
            GimbalUtils.getRequestTag(66, -1, 2), device, *cmd
        )
    }

    /**
     * Each timeout passes its own send method as the retry action, and that method re-arms the
     * same timeout.
     */
    private val isSupportUpgradeRespTimeoutRunnable = Runnable {
        handleRespTimeoutRunnable("是否支持wifi升级应答超时") { queryIsSupportWifiUpgrade() }
    }

    private val startRespTimeoutRunnable = Runnable {
        handleRespTimeoutRunnable("开始应答超时") { sendStart() }
    }

    private val downloadUrlRespTimeoutRunnable = Runnable {
        handleRespTimeoutRunnable("下载链接应答超时") { sendDownloadUrl() }
    }

    override fun updateProgressToComplete() {
        // Reports a full bar in the step scale used by the 67 reply, for example 300 of 300 after
        // a three-step update.
        postToMain { callback?.onProgress(totalStep * 100, totalStep * 100) } //结束
    }

    /**
     * Armed when finishing starts and removed only by the 58 message.
     */
    private val successRespTimeoutRunnable = Runnable { onFail(getFailTypeString(context, FAIL_TYPE_UPDATE_COMPLETE_RESP_TIMEOUT)) }

    /**
     * Called on the current thread, unlike the progress callbacks, which go through onProgress or
     * postToMain.
     */
    private fun onDeviceUpdatingProgress(tye: Firmware.Type, progress: Int) {
        callback?.onDeviceUpdating(tye, progress)
    }

    override fun onDataChannelOpen() {
        // A reconnect while waiting starts the flow; any other reconnect during an update fails
        // it, because this flow has no resume path.
        if (state == STATE_WAITING_FOR_CONNECTION) {
            queryIsSupportWifiUpgrade()
        } else if (isUpdating) {
            onFail("连接断开，并且在不支持继续的状态")
        }
    }
}
