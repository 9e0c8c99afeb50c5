/*
 * Runs a firmware update over a gimbal connection. doStart reads the firmware file into 1024-byte
 * pages grouped per board. A state machine then walks through restart, size metadata,
 * block-by-block page sending, page checks, board switching and an optional SHA-256 check. It is
 * driven by parse (device replies reassembled by the splitter), onDataWrite (write results) and
 * timeout runnables posted on handler. Each outgoing step sets state and posts a timeout, the
 * matching reply removes it and triggers the next step, and replies arriving in another state are
 * ignored. currentMcuIndex, currentPageIndex and currentBlockIndex are shared by all steps, and
 * onDataChannelOpen resumes from the current state after reconnection.
 */
package com.telnevia.lib.gimbal.ota

import android.content.Context
import cn.wandersnail.commons.util.MathUtils
import cn.wandersnail.commons.util.StringUtils
import com.telnevia.lib.gimbal.entity.Firmware
import com.telnevia.lib.gimbal.entity.UpdateModes
import com.telnevia.lib.gimbal.event.ResponseEvent
import com.telnevia.lib.gimbal.parse.BeforeAkSplitter
import com.telnevia.lib.gimbal.parse.Splitter
import com.telnevia.lib.gimbal.request.GetRequest
import com.telnevia.lib.gimbal.transport.GimbalDevice
import com.telnevia.lib.gimbal.util.GimbalUtils
import java.io.InputStream

class BeforeAkSendFileUpdater(
    context: Context,
    device: GimbalDevice,
    firmware: Firmware
) : BaseSendFileUpdater(context, device, firmware) {
    /**
     * Reassembles raw incoming bytes into whole commands; the callback set in init hands each one
     * to parse.
     */
    private val splitter: BeforeAkSplitter = BeforeAkSplitter(gimbal, gimbal.executorService)
    /**
     * Final digest built by doWriteSuccessPage from all page hashes and sent in pieces by
     * sendSha256.
     */
    private var sha256: ByteArray? = null
    /**
     * One inner list per board in file order, each holding 1024-byte pages; currentMcuIndex
     * indexes this outer list.
     */
    private val dataList: ArrayList<ArrayList<ByteArray>> = ArrayList()
    /**
     * The 8-byte gimbal file header; bytes 2-7 hold three 2-byte page counts, and sendMetaData
     * resends the whole header unchanged.
     */
    private val meta: ByteArray = ByteArray(8)
    /**
     * The current page cut into 16-byte blocks by sendPage; currentBlockIndex indexes it.
     */
    private val tempPage: ArrayList<ByteArray> = ArrayList()

    //当前固件页码
    private var currentPageIndex = 0

    //命令重发计数
    private var cmdResendCount = 0

    //当前芯片索引，使用dataList的数组位置，而不是直接用芯片的值
    private var currentMcuIndex = 0
    /**
     * Block index of the last write; when it equals currentBlockIndex, sendBlock is resending the
     * same block.
     */
    private var lastBlockIndex = 0
    private var currentBlockIndex = 0
    /**
     * Last switch target acknowledged in target mode; a reply naming the same target is ignored as
     * a duplicate.
     */
    private var lastMcu = 0

    //同一块重发次数计数
    private var resendSameBlockCount = 0

    //是否需要sha256校验
    private var needSha256: Boolean? = null
    /**
     * Set in doStart from the firmware type; false selects the single-list path that sends its
     * size with sendFirmwareSizeToKeyboard.
     */
    private var isGimbal = false
    /**
     * Fixed at construction by useNew; false stops doSendSwitchMcu from sending anything, and for
     * gimbal firmware it drops the page number from the page check.
     */
    private val isUseNew: Boolean

    //是否支持发送或升级过程中切板必须带目标参数及重发能力
    private var isGimbalSupportSendingAndUpgradingSwitchMcuWithTarget = false

    /**
     * Start reply timeout: with target support the start command is retried through
     * checkCmdResendTimes; without it the flow moves on to sendMetaData as if the reply had
     * arrived.
     */
    private val startRespTimeoutRunnable: Runnable = Runnable {
        loge("云台重启成功指令应答超时")
        if (isGimbalSupportSendingAndUpgradingSwitchMcuWithTarget) {
            if (checkCmdResendTimes("云台不应答云台重启成功指令")) {
                sendStartCmd()
            }
        } else {
            sendMetaData()
        }
    }
    /**
     * Size reply timeout: with target support the gimbal or non-gimbal size command is resent
     * within the retry limit; without it data sending begins directly.
     */
    private val metaRespTimeoutRunnable: Runnable = Runnable {
        loge("固件大小应答超时")
        if (isGimbalSupportSendingAndUpgradingSwitchMcuWithTarget) {
            if (checkCmdResendTimes("云台不应答固件大小")) {
                if (isGimbal) {
                    sendMetaData()
                } else {
                    sendFirmwareSizeToKeyboard()
                }
            }
        } else {
            doAfterSendMeta()
        }
    }
    /**
     * Runs 1000 ms after a block write that got no write result; sendBlock then sends the same
     * block again and counts the repeat.
     */
    private val blockSendResultTimeoutRunnable = Runnable {
        loge("块发送结果回调超时")
        sendBlock()
    }

    private val sha256VerifyRespTimeoutRunnable = Runnable {
        loge("SHA256校验应答超时")
        if (checkCmdResendTimes("SHA256校验应答超时达到次数限制")) {
            sendSha256()
        }
    }

    /**
     * With target support the switch command is retried within the limit; without it the board is
     * taken as switched and page 0 is sent.
     */
    private val switchMcuRespTimeoutRunnable = Runnable {
        loge("切换芯片指令应答超时")
        resendCount++
        if (isGimbalSupportSendingAndUpgradingSwitchMcuWithTarget) {
            if (checkCmdResendTimes("切换芯片指令应答超时达到次数限制")) {
                doSendSwitchMcu()
            }
        } else {
            sendPage(0)
        }
    }

    /**
     * Posted 2000 ms after the size reply, so data sending starts only after that pause.
     */
    private val waitingSendDataRunnable = Runnable {
        doAfterSendMeta()
    }

    /**
     * 页校验应答超时，重发当前整页
     */
    private val checkPageRespTimeoutRunnable = Runnable {
        loge("页校验请求应答超时，重发当前页")
        resendCount++
        sendPage(currentPageIndex)
    }

    /**
     * Posted only after the last page is confirmed and no SHA check is needed; an explicit upgrade
     * success reply cancels it through removeCallbacksAndMessages.
     */
    private val upgradeResultTimeoutRunnable = Runnable {
        loge("升级结果应答超时，但最后一页已应答写入成功，仍然判定为升级成功")
        onCompleted()
    }

    init {
        splitter.callback = (object : Splitter.SplitterCallback<ByteArray> {
            override fun onSuccess(cmd: ByteArray) {
                parse(cmd)
            }

            override fun onError(error: String) {
                loge(error)
            }
        })
        // Pause between packets and the 10 s timeout used by every reply timeout posted here; both
        // are fields of the base updater.
        packageWriteDelayMillis = 50
        requestTimeoutMillis = 10000
        isUseNew = useNew(device)
    }

    override fun release() {
        super.release()
        // The splitter is destroyed after the base release, so no further replies reach parse.
        splitter.destroy()
    }

    override fun reset() {
        super.reset()
        currentPageIndex = 0
        cmdResendCount = 0
        currentMcuIndex = 0
        lastBlockIndex = 0
        currentBlockIndex = 0
        resendSameBlockCount = 0
        // dataList is emptied so doStart can fill it again from the file; without this, pages
        // would be appended after the previous run's boards.
        dataList.clear()
    }

    private fun useNew(device: GimbalDevice): Boolean {
        // Only the listed model strings count as old; any other model, including an unknown one,
        // is treated as new.
        return device.properties.model !in listOf("SPG", "SPG C", "SPG Live", "SPG Plus", "Vimble C", "G360", "G5GS", "G5", "MG", "WG2")
    }

    private fun checkCmdResendTimes(error: String): Boolean {
        // Shared counter for start, size, switch and SHA retries: the first four calls allow a
        // resend and the fifth fails the update with error. Only reset() and a start reply set it
        // back to 0.
        cmdResendCount++
        if (cmdResendCount > 4) {
            onFail(error)
            return false
        }
        return true
    }

    private fun doAfterSendMeta() {
        // Gimbal: when board 0 is not selected, currentMcuIndex moves to 1 and a board switch is
        // requested; non-gimbal firmware always starts at page 0 of its single list.
        if (isGimbal) {
            if (firmware.isNeedUpdate(0)) {
                sendPage(0)
            } else {
                currentMcuIndex++
                doSendSwitchMcu()
            }
        } else {
            sendPage(0)
        }
    }

    override fun doStart() {
        if (isUpdating()) {
            return
        }
        var inputStream: InputStream? = null
        try {
            reset()
            inputStream = openFirmwareInputStream()
            if (inputStream == null) {
                onFail(getFailTypeString(context, FAIL_TYPE_FIRMWARE_FILE_VERIFY_ERROR), "固件文件不存在")
                return
            }
            // Only an idle, aborted or completed updater goes on; in any other state nothing is
            // sent.
            if (state == STATE_IDLE || STATE_ABORTED == state || state == STATE_COMPLETED) {
                blockSize = BLOCK_SIZE
                isGimbal = firmware.type == Firmware.Type.GIMBAL
                var firstPageSize = 0
                var secondPageSize = 0
                var thirdPageSize = 0
                //云台固件头部8字节，含3个板的页数
                if (isGimbal) {
                    // The header is read before the pages so the remaining bytes start at page 0;
                    // non-gimbal files have no header and all three counts stay 0.
                    inputStream.read(meta)
                    firstPageSize = GimbalUtils.bytesToInt(false, meta[2], meta[3])
                    secondPageSize = GimbalUtils.bytesToInt(false, meta[4], meta[5])
                    thirdPageSize = GimbalUtils.bytesToInt(false, meta[6], meta[7])
                }
                var bytes = ByteArray(1024)
                var read: Int = inputStream.read(bytes)
                var i = 0
                var list: ArrayList<ByteArray>? = null
                // Each read fills one page, and a new board list starts at page indices 0,
                // firstPageSize and firstPageSize+secondPageSize. Example: counts 3, 2, 4 start
                // lists at i = 0, 3 and 5, holding 3, 2 and 4 pages. With all counts 0 only i = 0
                // starts a list, so every page lands in one list. Boundaries that coincide start
                // only one list.
                while (read != -1) {
                    if (i == 0 || i == firstPageSize || i == firstPageSize + secondPageSize) {
                        list = ArrayList()
                        dataList.add(list)
                    }
                    // A short read is padded with 0xFF up to 1024 bytes, so every page yields
                    // exactly 64 full blocks.
                    if (read < bytes.size) {
                        for (j in read until bytes.size) {
                            bytes[j] = 0xff.toByte()
                        }
                    }
                    list?.add(bytes)
                    bytes = ByteArray(1024)
                    read = inputStream.read(bytes)
                    i++
                }
                inputStream.close()

                // Without a live connection handleConnectWhenStart takes over, and
                // onDataChannelOpen later continues according to the state it finds.
                val connection = gimbal.connectionMap[device.id]
                val needConnect = connection == null || device.gimbalConnectionState != GimbalDevice.STATE_CONNECTED
                if (isGimbal) {
                    logd(
                        "需要升级的板：" + (if (firmware.isNeedUpdate(0)) "[A:${firstPageSize}页] " else "") +
                                (if (firmware.isNeedUpdate(1)) "[B:${secondPageSize}页] " else "") +
                                (if (firmware.isNeedUpdate(2)) "[C:${thirdPageSize}页]" else "")
                    )
                    if (needConnect) {
                        handleConnectWhenStart(connection)
                    } else {
                        // Cached update modes settle target mode at once; without them,
                        // STATE_PREPARING and a request 80 read defer sendStartCmd to onResponse.
                        val cache = gimbal.getRealCache(device)
                        if (cache.updateModes != null) {
                            isGimbalSupportSendingAndUpgradingSwitchMcuWithTarget = cache.updateModes!!.isSendingAndUpdatingSwitchMcuWithTargetSupported(UpdateModes.GIMBAL)
                            logd("查询到切板是否需要带目标及重发：${if (isGimbalSupportSendingAndUpgradingSwitchMcuWithTarget) "需要" else "不需要"}")
                            sendStartCmd()
                        } else {
                            state = STATE_PREPARING
                            postToMain { callback?.onStart() }
                            logd("查询切板是否需要带目标及重发")
                            readDeviceDetailInfo()
                        }
                    }
                } else {
                    if (needConnect) {
                        handleConnectWhenStart(connection)
                    } else {
                        sendFirmwareSizeToKeyboard()
                    }
                }
            }
        } catch (e: Throwable) {
            // Any error while reading the file or starting is reported as a firmware file verify
            // failure.
            onFail(getFailTypeString(context, FAIL_TYPE_FIRMWARE_FILE_VERIFY_ERROR), e.message ?: "")
        } finally {
            inputStream?.close()
        }
    }

    override fun onDataReceive(data: ByteArray) {
        splitter.split(data)
    }

    private fun parse(data: ByteArray) {
        gimbal.logger.log(3, "收到数据：${StringUtils.toHex(data)}")
        // Replies that arrive before initialization, and frames shorter than the 4-byte command
        // head, are dropped.
        if (!isInitialized || data.size < 4) {
            return
        }
        //解析命令指令前4位（不是数据包全部，是代表唯一指令的前4位）
        try {
            // The command key is the hex text of the first four bytes, matched against the case
            // strings below; data[4] and later carry per-reply fields. An unknown key does
            // nothing, and an index error on a short frame is caught below and logged.
            when (val cmd = StringUtils.toHex(byteArrayOf(data[0], data[1], data[2], data[3])).trim { it.code <= 32 }) {
                //云台重启成功指令应答，55 AA 00 AA表示切板支持带目标
                "55 AA 00 00", "55 AA 00 AA" -> {
                    // The 00 AA variant turns target mode on for the rest of this run;
                    // cmdResendCount is reset by either variant, even when the state does not
                    // match.
                    if (cmd == "55 AA 00 AA") {
                        isGimbalSupportSendingAndUpgradingSwitchMcuWithTarget = true
                    }
                    cmdResendCount = 0
                    if (STATE_START == state) {
                        logi("应答：云台重启成功指令，${if (isGimbalSupportSendingAndUpgradingSwitchMcuWithTarget) "切板带目标(新底层)" else "旧底层"}")
                        handler!!.removeCallbacks(startRespTimeoutRunnable)
                        sendMetaData()
                    } else {
                        logi("应答：云台重启成功指令。已处理，忽略")
                    }
                }
                "55 AA 01 13" -> {
                    // Acted on only while the size reply is pending: the device rejects this
                    // update type.
                    if (STATE_SEND_META == state) {
                        onFail(getFailTypeString(context, FAIL_TYPE_UNSUPPORTED_UPDATE))
                    }
                }
                //应答 - 写入成功 - 单片机写完一页了
                "55 AA 00 03" -> {
                    // Here the page number sits at data[6], unlike the 01 14 reply, which carries
                    // it at data[5].
                    var index = data[6].toInt() and 0xff
                    if (STATE_PAGE_CHECKOUT == state) {
                        logi("应答：第${index}页写入成功")
                        handler!!.removeCallbacks(checkPageRespTimeoutRunnable)
                        // An out-of-range or older page is handled as if the page before the
                        // current one succeeded, so doWriteSuccessPage resends the current page.
                        // Example: currentPageIndex 5 and reply page 3 give index 4, so page 5
                        // goes out again; with currentPageIndex 0 the index is -1 and page 0 is
                        // resent.
                        if (!checkPageValidity(index) || index < currentPageIndex) {
                            index = currentPageIndex - 1
                            logw("应答写入成功的页不存在或小于当前页，重发当前页")
                        }
                        doWriteSuccessPage(index)
                    } else {
                        logi("应答：第${index}页写入成功，状态不符，忽略")
                    }
                }
                //固件大小应答
                "55 AA 01 05" -> {
                    if (STATE_SEND_META == state) {
                        logi("应答：固件大小")
                        handler!!.removeCallbacks(metaRespTimeoutRunnable)
                        // After the size reply the flow waits 2 s in STATE_WAITING_SEND_DATA
                        // before doAfterSendMeta.
                        state = STATE_WAITING_SEND_DATA
                        handler!!.postDelayed(waitingSendDataRunnable, 2000)
                    } else {
                        logi("应答：固件大小。已处理，忽略")
                    }
                }
                //请求重发当前页
                "55 AA 01 04", "55 AA 01 15" -> {
                    // Resends the current page whatever the state, since no state check is made.
                    handler!!.removeCallbacks(checkPageRespTimeoutRunnable)
                    logw("应答：请求重发当前页")
                    resendCount++
                    sendPage(currentPageIndex)
                }
                //请求发送指定页
                "55 AA 01 06" -> {
                    // The requested page number is at data[5], so shorter frames are ignored.
                    if (data.size < 6) {
                        return
                    }
                    handler!!.removeCallbacks(checkPageRespTimeoutRunnable)
                    val index: Int = data[5].toInt() and 0xff
                    if (STATE_PAGE_CHECKOUT == state || STATE_SEND_BLOCK == state) {
                        logw("应答：请求发送第${index}页")
                        // A page outside the current board's list ends that board and moves on to
                        // the next one through a switch command.
                        if (checkPageValidity(index)) {
                            resendCount++
                            sendPage(index)
                        } else {
                            loge("请求发送的页码不存在")
                            //页码超出范围时切换到下一个芯片
                            currentMcuIndex++
                            doSendSwitchMcu()
                        }
                    } else {
                        logw("应答：请求发送第${index}页，状态不符，忽略")
                    }
                }
                //请求重发切换单片机
                "55 AA 01 07" -> {
                    logw("应答：请求重发切换芯片")
                    // Resends the switch for the unchanged currentMcuIndex.
                    handler!!.removeCallbacks(switchMcuRespTimeoutRunnable)
                    doSendSwitchMcu()
                }
                //页写入成功，最后一页的应答可带是否需要sha256校验
                "55 AA 01 14" -> {
                    val index = data[5].toInt() and 0xff
                    // A length byte of at least 6 means data[6] carries the SHA flag. It is taken
                    // only from the reply for the last page of the first list; otherwise
                    // needSha256 keeps its value.
                    if (data[4] >= 0x06) {
                        val pageCount = dataList[0].size == index + 1
                        if (pageCount) {
                            needSha256 = (data[6].toInt() == 1)
                        }
                    }
                    if (STATE_PAGE_CHECKOUT == state) {
                        logi("应答：第${index}页写入成功${if (needSha256 == null) "" else if (needSha256 == true) "，需要sha256校验" else "，不需要sha256校验"}")
                        handler!!.removeCallbacks(checkPageRespTimeoutRunnable)
                        // Same fallback as the 00 03 reply: a stale or invalid page number makes
                        // the current page go out again.
                        val finalIndex = if (index < currentPageIndex || !checkPageValidity(index)) {
                            logw("应答写入成功的页不存在或小于当前页，重发当前页")
                            currentPageIndex - 1
                        } else {
                            index
                        }
                        doWriteSuccessPage(finalIndex)
                    } else {
                        logi("应答：第${index}页写入成功，状态不符，忽略")
                    }
                }
                //SHA256数据校验
                "55 AA 04 02" -> {
                    // data[5] == 1 means the device accepted the digest; any other value fails
                    // with a SHA verify error.
                    val b = data[5]
                    handler!!.removeCallbacks(sha256VerifyRespTimeoutRunnable)
                    if (STATE_VERIFY == state) {
                        if (b.toInt() == 1) {
                            logi("应答：SHA校验成功")
                            onCompleted()
                        } else {
                            onFail(getFailTypeString(context, FAIL_TYPE_SHA_VERIFY_ERROR))
                        }
                    } else {
                        logi("应答：SHA校验结果，code = ${b.toInt()}，状态不符，忽略")
                    }
                }
                //切换芯片应答
                "55 AA 00 08" -> {
                    if (STATE_SWITCH_MCU == state && currentMcuIndex < data.size) {
                        handler!!.removeCallbacks(switchMcuRespTimeoutRunnable)
                        if (isGimbalSupportSendingAndUpgradingSwitchMcuWithTarget) {
                            // The acknowledged target is at data[6]: 0x42 and 0x43 map back to
                            // list index 1 and 2 and anything else to 0, the reverse of the
                            // mapping in doSendSwitchMcu.
                            val mcuIndex = data[6].toInt() and 0xff
                            if (lastMcu != mcuIndex) {
                                lastMcu = mcuIndex
                                logi("应答：切换芯片成功。目标：0x${mcuIndex.toString(16)}")
                                currentMcuIndex = run {
                                    when (mcuIndex) {
                                        0x42 -> 1
                                        0x43 -> 2
                                        else -> 0
                                    }
                                }
                                // Unselected boards are skipped: an unselected board 1 moves on to
                                // board 2, and an unselected board 2 ends the update at once
                                // because it is the last.
                                if (currentMcuIndex == 1 && !firmware.isNeedUpdate(1)) {
                                    currentMcuIndex++
                                    doSendSwitchMcu()
                                } else if (currentMcuIndex == 2 && !firmware.isNeedUpdate(2)) {
                                    onCompleted()
                                } else {
                                    sendPage(0)
                                }
                            } else {
                                logi("应答：切换芯片成功。目标：0x${mcuIndex.toString(16)}。已处理，忽略")
                            }
                        } else {
                            logi("应答：切换芯片成功")
                            // Without target support the reply names no target that is used, so
                            // page 0 of currentMcuIndex is sent.
                            sendPage(0)
                        }
                    } else {
                        logi("应答：切换芯片成功。已处理，忽略")
                    }
                }
                //升级成功应答
                "55 AA 01 03", "55 AA 01 08", "55 AA 01 16" -> {
                    logi("应答：升级成功")
                    // A success reply cancels every timeout and delayed write pending on handler,
                    // then completes unless already aborted or completed.
                    handler!!.removeCallbacksAndMessages(null)
                    if (STATE_ABORTED != state && STATE_COMPLETED != state) {
                        onCompleted()
                    }
                }
            }
        } catch (e: Exception) {
            loge("解析异常: $e, 数据：${StringUtils.toHex(data)}")
        }
    }

    /**
     * Nothing is written before initialization; the prefix string doubles as the write tag.
     */
    private fun sendCmd(prefixCmd: String, vararg data: Byte) {
        if (isInitialized) {
            gimbal.availableCommunicatorHolder?.write(prefixCmd, device, *generateCmd(prefixCmd, *data))
        }
    }

    /**
     * 通过命令前缀生成最终要发送的命令
     */
    private fun generateCmd(prefixCmd: String, vararg data: Byte): ByteArray {
        // Frame layout: 4 prefix bytes, 1 length byte, the data and 2 CRC bytes, so the size is
        // data.size + 7. The CRC covers index 2 up to the CRC, skipping the first two prefix
        // bytes. Example: 2 data bytes give a 9-byte frame whose CRC covers indices 2-6 and sits
        // at 7-8.
        val temp = ByteArray(data.size + 7)
        val prefixBytes: ByteArray = GimbalUtils.getCmdPrefix(prefixCmd, 4)
        System.arraycopy(prefixBytes, 0, temp, 0, prefixBytes.size)
        temp[4] = data.size.toByte()
        if (data.isNotEmpty()) {
            System.arraycopy(data, 0, temp, 5, data.size)
        }
        //取2位crc
        val bytes = MathUtils.numberToBytes(false, calcCrc(temp.copyOfRange(2, temp.size - 2)), 2)
        temp[temp.size - 2] = bytes[0]
        temp[temp.size - 1] = bytes[1]
        return temp
    }

    /**
     * 发送4次
     */
    private fun sendRepeatable(requestId: String, vararg data: Byte) {
        // Four copies are written 0, 60, 120 and 180 ms apart through handler; data must already
        // be a full frame, since no framing is added here.
        for (i in 0 until 4) {
            handler!!.postDelayed({
                gimbal.availableCommunicatorHolder?.write(requestId, device, *data)
            }, (i * 60).toLong())
        }
    }

    /**
     * 发送云台开始升级指令
     */
    private fun sendStartCmd() {
        //非新底层并且没全部勾选
        if (!isGimbalSupportSendingAndUpgradingSwitchMcuWithTarget) {
            // Without target mode, a partial board selection is replaced by all boards before the
            // start command goes out.
            if (!firmware.isNeedUpdate(0) || !firmware.isNeedUpdate(1) || !firmware.isNeedUpdate(2)) {
                logd("老底层切板不带目标，不适合升级任意板，改为升级所有板")
                firmware.setToUpdateAll()
            }
        }
        logd("发送重启云台指令")
        state = STATE_START
        // Any earlier start timeout is removed before a new one is posted, so repeated calls from
        // retries or reconnection leave a single timeout.
        handler!!.removeCallbacks(startRespTimeoutRunnable)
        handler!!.postDelayed(startRespTimeoutRunnable, requestTimeoutMillis.toLong())
        val cmd = generateCmd("55 AA 01 02")
        sendRepeatable("55 AA 01 02", *cmd)
        postToMain { callback?.onStart() }
    }

    /**
     * 发送固件大小
     */
    private fun sendMetaData() {
        logd("发送固件大小")
        state = STATE_SEND_META
        //8个字节存放3个固件大小
        val head = GimbalUtils.getCmdPrefix("55 AA 00 22", 4)
        // 18-byte frame: prefix at 0-3, length byte 10 at 4, bytes 5-7 left 0, the 8 header bytes
        // at 8-15, and a CRC over indices 2-15 stored at 16-17.
        val temp = ByteArray(2 + 2 + 6 + meta.size)
        System.arraycopy(head, 0, temp, 0, head.size)
        temp[4] = 10
        System.arraycopy(meta, 0, temp, 8, meta.size)
        //取2位crc
        val bytes: ByteArray = MathUtils.numberToBytes(false, calcCrc(temp.copyOfRange(2, 16)), 2)
        temp[16] = bytes[0]
        temp[17] = bytes[1]
        handler!!.postDelayed(metaRespTimeoutRunnable, requestTimeoutMillis.toLong())
        sendRepeatable("55 AA 00 22", *temp)
    }

    private fun sendFirmwareSizeToKeyboard() {
        logd("发送固件大小：${dataList[0].size}页")
        state = STATE_SEND_META
        handler!!.postDelayed(metaRespTimeoutRunnable, requestTimeoutMillis.toLong())
        // The page count of the single list goes out as one byte, so counts above 255 wrap; it is
        // followed by the fixed byte 0x64.
        val cmd = generateCmd("55 AA 01 12", dataList[0].size.toByte(), 0x64.toByte())
        sendRepeatable("55 AA 01 12", *cmd)
        postToMain { callback?.onStart() }
    }

    /**
     * 发送切换芯片指令
     */
    private fun doSendSwitchMcu() {
        state = STATE_SWITCH_MCU
        // The timeout is posted even when isUseNew is false and nothing is sent; the timeout
        // handler then decides what follows.
        handler!!.postDelayed(switchMcuRespTimeoutRunnable, requestTimeoutMillis.toLong())
        //这类切换指令，只用在新底层
        if (isUseNew) {
            logd("发送切换芯片指令")
            // List index 1 and 2 map to targets 0x42 and 0x43, and any other index maps to 1. 00
            // 0A is the target-mode command and 00 07 the older one.
            val index = if (currentMcuIndex == 1) 0x42 else if (currentMcuIndex == 2) 0x43 else 1
            if (isGimbalSupportSendingAndUpgradingSwitchMcuWithTarget) {
                sendCmd("55 AA 00 0A", index.toByte())
            } else {
                sendCmd("55 AA 00 07", index.toByte())
            }
        }
    }

    private fun doWriteSuccessPage(successPage: Int) {
        // The same-page send counter restarts because this page went through.
        this.resendSameDataTimes = 0
        //写入成功的页号是当前芯片的最后一页
        if (successPage == dataList[currentMcuIndex].size - 1) {
            //当前芯片索引没到最后一个
            if (currentMcuIndex < dataList.size - 1) {
                // More boards remain: the next list is selected and a switch is requested, and the
                // switch reply then sends its page 0.
                currentMcuIndex++
                doSendSwitchMcu()
            } else {
                // needSha256 is true only when the last-page reply of the first list said so.
                if (needSha256 == true) {
                    // First level: one SHA-256 per page, for selected boards only, in board and
                    // page order.
                    val firstSha256List = ArrayList<ByteArray>()
                    for ((index: Int, pageList: ArrayList<ByteArray>) in dataList.withIndex()) {
                        if ((index == 0 && firmware.isNeedUpdate(0))
                            || (index == 1 && firmware.isNeedUpdate(1))
                            || (index == 2 && firmware.isNeedUpdate(2))
                        ) {
                            for (page in pageList) {
                                val sha256 = GimbalUtils.calcSHA256(page)
                                logd("1页sha256：${StringUtils.toHex(sha256)}")
                                firstSha256List.add(sha256)
                            }
                        }
                    }

                    // Second level: page hashes are concatenated in groups of ten and each group
                    // is hashed, with the last group possibly shorter. Example: 25 page hashes
                    // form groups 0-9, 10-19 and 20-24, giving three second-level hashes.
                    val secondSha256List = ArrayList<ByteArray>()
                    var total = ArrayList<Byte>()
                    for ((index: Int, bytes: ByteArray) in firstSha256List.withIndex()) {
                        //每10页计算一个sha256
                        if (index > 0 && index % 10 == 0) {
                            val sha256 = GimbalUtils.calcSHA256(total.toByteArray())
                            logd("10页sha256：${StringUtils.toHex(sha256)}")
                            secondSha256List.add(sha256)
                            total.clear()
                        }
                        total.addAll(bytes.asIterable())
                        if (index == firstSha256List.size - 1) {
                            val sha256 = GimbalUtils.calcSHA256(total.toByteArray())
                            logd("最后10页(可能不足)sha256：${StringUtils.toHex(sha256)}")
                            secondSha256List.add(sha256)
                        }
                    }

                    // The final digest hashes all second-level hashes concatenated; with three
                    // groups of 32-byte hashes that input is 96 bytes.
                    total.clear()
                    for (bytes: ByteArray in secondSha256List) {
                        total.addAll(bytes.asIterable())
                    }
                    this.sha256 = GimbalUtils.calcSHA256(total.toByteArray())
                    logd("最终sha256：${StringUtils.toHex(sha256!!)}")
                    sendSha256()
                } else {
                    //等待升级结果应答，超时也判定为升级成功
                    handler!!.postDelayed(upgradeResultTimeoutRunnable, requestTimeoutMillis.toLong())
                }
            }
        } else {
            // Any earlier page moves the flow on to successPage + 1.
            currentPageIndex = successPage + 1
            sendPage(currentPageIndex)
        }
    }

    /**
     * 发送sha256
     * 将数据分3段发送，每段最多12字节，前加一字节数据序号，从0开始
     */
    private fun sendSha256() {
        // The digest goes out in three frames of at most 12 bytes each, led by sequence bytes 0, 1
        // and 2; for a 32-byte digest the chunks are 12, 12 and 8 bytes. One timeout covers all
        // three frames.
        state = STATE_VERIFY
        var start = 0
        for (i in 0..2) {
            val temp = ByteArray(if (sha256!!.size - start >= 12) 12 + 1 else sha256!!.size - start + 1)
            temp[0] = i.toByte()
            System.arraycopy(sha256!!, start, temp, 1, temp.size - 1)
            logd("发送SHA256，序号：$i")
            sendCmd("55 AA 04 01", *temp)
            start += temp.size - 1
        }
        handler!!.postDelayed(sha256VerifyRespTimeoutRunnable, requestTimeoutMillis.toLong())
    }

    /**
     * 发送当前页校验
     */
    private fun sendCheckoutPage() {
        logd("发送第${currentMcuIndex}个固件第${currentPageIndex}页校验")
        state = STATE_PAGE_CHECKOUT
        // CRC over the whole 1024-byte page, written as two bytes.
        val page = dataList[currentMcuIndex][currentPageIndex]
        val check = calcCrc(page)
        val bytes: ByteArray = MathUtils.numberToBytes(false, check, 2)
        // Old gimbal boards (isUseNew false) get only the CRC; every other case appends the page
        // number as one byte, so page numbers above 255 wrap.
        if (!isUseNew && isGimbal) {
            //老板卡
            doCheckoutPage(bytes[0], bytes[1])
        } else {
            //其它情况带上页码
            doCheckoutPage(bytes[0], bytes[1], currentPageIndex.toByte())
        }
    }

    /**
     * 发送页校验命令 55 AA 01 03，并等待应答
     */
    private fun doCheckoutPage(vararg data: Byte) {
        // The timeout is posted before sending, so a lost reply resends the whole page.
        handler!!.postDelayed(checkPageRespTimeoutRunnable, requestTimeoutMillis.toLong())
        sendCmd("55 AA 01 03", *data)
    }

    private fun checkPageValidity(page: Int): Boolean {
        // The range check uses the current board's list only.
        return page in 0..<dataList[currentMcuIndex].size
    }

    private fun sendPage(page: Int) {
        // Repeating the same page N: at the 15th send the update fails when N > 0, while page 0
        // jumps to page 1 instead. Any other page resets the counter.
        if (page == currentPageIndex) {
            resendSameDataTimes++
            if (resendSameDataTimes >= 15) {
                //为了避免卡在某一页上一直重复发，达到次数直接失败返回
                if (page != 0) {
                    onFail("第${currentMcuIndex}个固件第${currentPageIndex}页无法通过校验")
                } else {
                    //第0页改为发送下一页
                    sendPage(page + 1)
                }
                return
            }
        } else {
            resendSameDataTimes = 0
        }
        currentPageIndex = page
        tempPage.clear()
        // Cuts the page into 64 blocks of 16 bytes and resets both block indexes to 0, so the
        // first sendBlock already counts as one send of block 0.
        for (i in 0 until 1024 step BLOCK_SIZE) {
            //一个page size = 1024 = 64block size
            tempPage.add(dataList[currentMcuIndex][currentPageIndex].copyOfRange(i, (i + 16)))
        }
        currentBlockIndex = 0
        lastBlockIndex = 0
        logd("发送第${currentMcuIndex}个固件第${currentPageIndex}页")
        sendBlock()
    }

    /**
     * 发送 1块 数据
     */
    private fun sendBlock() {
        // Without a connection nothing is sent and no timeout is posted; onDataChannelOpen calls
        // sendBlock again later.
        if (device.gimbalConnectionState != GimbalDevice.STATE_CONNECTED) {
            return
        }
        if (state == STATE_ABORTED) {
            onFail(getFailTypeString(context, FAIL_TYPE_CANCELED))
            return
        }

        // A block index equal to the last one sent marks a resend, and the 30th in a row fails the
        // update; a new index resets the count.
        if (lastBlockIndex == currentBlockIndex) {
            if (++resendSameBlockCount >= 30) {
                onFail("第${currentMcuIndex}个固件第${currentPageIndex}页第${currentBlockIndex}块无法发送成功")
                return
            }
        } else {
            resendSameBlockCount = 0
        }
        // An index past the last block means the page was already fully sent.
        if ((currentBlockIndex) >= tempPage.size) {
            onFail(getFailTypeString(context, FAIL_TYPE_NO_MORE_DATA))
            return
        }
        state = STATE_SEND_BLOCK
        // 20-byte block frame: B5 5B, the block index, 16 data bytes, and a 1-byte sum of bytes
        // 0-18 that drops overflow. Example: a byte sum of 0x1F3 gives checksum 0xF3.
        val data = ByteArray(20)
        data[0] = 0xb5.toByte()
        data[1] = 0x5b.toByte()
        data[2] = currentBlockIndex.toByte()
        System.arraycopy(tempPage[currentBlockIndex], 0, data, 3, 16)
        var checksum: Byte = 0
        for (i in 0..18) {
            checksum = (checksum + data[i]).toByte()
        }
        data[19] = checksum
        gimbal.availableCommunicatorHolder?.write(REQUEST_ID_SEND_BLOCK, device, *data)
        lastBlockIndex = currentBlockIndex
        // The write result in onDataWrite cancels this 1 s timeout.
        handler!!.postDelayed(blockSendResultTimeoutRunnable, 1000)
    }

    private fun updateProgress(complete: Boolean) {
        if (callback != null) {
            var totalBlocks = 0
            // Blocks done = full pages of the current board times blocks per page, plus the
            // current block, plus every block of earlier lists. Example: lists of 3, 2 and 4
            // pages, board 1, page 1, block 10 with 16-byte blocks give 64 + 10 + 192 = 266 of
            // 576. Lists of unselected boards also count toward the total.
            var sendBlocks = currentPageIndex * (1024 / blockSize) + currentBlockIndex
            for ((index, tempList: ArrayList<ByteArray>) in dataList.withIndex()) {
                val blocks = tempList.size * (1024 / blockSize)
                if (index < currentMcuIndex) {
                    sendBlocks += blocks
                }
                totalBlocks += blocks
            }
            onProgress({
                callback!!.onProgress(
                    if (complete) totalBlocks else sendBlocks,
                    totalBlocks
                )
            }, complete)
        }
    }

    override fun updateProgressToComplete() {
        updateProgress(true)
    }

    override fun onResponse(event: ResponseEvent) {
        // Only the request 80 reply while preparing is used, and its data is an UpdateModes. A
        // failed read still goes on to sendStartCmd, with target mode left off.
        if (state == STATE_PREPARING && event.requestId == 80) {
            if (event.result) {
                isGimbalSupportSendingAndUpgradingSwitchMcuWithTarget = (event.data as UpdateModes).isSendingAndUpdatingSwitchMcuWithTargetSupported(UpdateModes.GIMBAL)
                logd("查询到切板是否需要带目标及重发：${if (isGimbalSupportSendingAndUpgradingSwitchMcuWithTarget) "需要" else "不需要"}")
            } else {
                logw("查询切板是否需要带目标及重发失败，当作不需要")
            }
            sendStartCmd()
        }
    }

    override fun onDataWrite(success: Boolean, tag: String, data: ByteArray) {
        if (success) {
            // Only block writes in STATE_SEND_BLOCK advance the flow: a success moves on to the
            // next block, or to the page check after the 64th.
            if (REQUEST_ID_SEND_BLOCK == tag && STATE_SEND_BLOCK == state) {
                handler!!.removeCallbacks(blockSendResultTimeoutRunnable)
                gimbal.logger.log(3, "第${currentMcuIndex}个固件第${currentPageIndex}页第${data[2].toInt() and 0xff}块发送成功")
                ++currentBlockIndex
                updateProgress(false)
                if ((currentBlockIndex) >= tempPage.size) {
                    sendCheckoutPage()
                } else {
                    sendBlock()
                }
            }
        } else {
            // A failed block write is retried after 200 ms; sendBlock sees the same index and
            // counts the retry toward the limit of 30.
            if (REQUEST_ID_SEND_BLOCK == tag && STATE_SEND_BLOCK == state) {
                handler!!.removeCallbacks(blockSendResultTimeoutRunnable)
                gimbal.logger.log(3, "第${currentMcuIndex}个固件第${currentPageIndex}页第${data[2].toInt() and 0xff}块发送失败")
                handler!!.postDelayed({ sendBlock() }, 200)
            }
        }
    }

    override fun onDataChannelOpen() {
        // After reconnection the step matching the current state is repeated. Idle starts the
        // query or size step, preparing repeats the query, and the start and size steps resend.
        // Page check and waiting resend the whole current page, and block send or switch resume
        // through sendBlock. Any other state fails the update if it is still running.
        when (state) {
            STATE_IDLE -> {
                if (isGimbal) {
                    state = STATE_PREPARING
                    logd("查询切板是否需要带目标及重发")
                    readDeviceDetailInfo()
                } else {
                    sendFirmwareSizeToKeyboard()
                }
            }

            STATE_PREPARING -> {
                logd("查询切板是否需要带目标及重发")
                readDeviceDetailInfo()
            }

            STATE_START -> {
                sendStartCmd()
            }

            STATE_SEND_META -> {
                if (isGimbal) {
                    sendMetaData()
                } else {
                    sendFirmwareSizeToKeyboard()
                }
            }

            STATE_PAGE_CHECKOUT, STATE_WAITING_SEND_DATA -> {
                sendPage(currentPageIndex)
            }

            STATE_SEND_BLOCK, STATE_SWITCH_MCU -> {
                sendBlock()
            }

            else -> {
                if (isUpdating()) {
                    onFail("连接断开，并且在不支持继续的状态")
                }
            }
        }
    }

    private fun readDeviceDetailInfo() {
        // Queries request 80 through the general builder; the answer comes back in onResponse.
        val builder = communicator.generalRequestBuilder
        builder.addRequest(GetRequest(80))
        builder.buildAndExecGet()
    }

    override fun getDefaultBlockSize(): Int {
        return BLOCK_SIZE
    }

    companion object {
        private const val BLOCK_SIZE = 16
        private const val REQUEST_ID_SEND_BLOCK = "SEND_BLOCK"

        /**
         * Two-byte check value used for command frames, the size frame and page checks; callers
         * write it out as two bytes.
         */
        private fun calcCrc(needCrc: ByteArray): Int {
            return MathUtils.calcCRC_CCITT_0xFFFF(needCrc)
        }
    }
}
