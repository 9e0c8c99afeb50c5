/*
 * Runs a firmware upgrade over the AK command protocol. doStart copies the firmware stream into a
 * cache file and checks its two-byte header. It then extracts the data to send and computes a
 * layered SHA-256, and startUpgrade sends the 0x10 download request. Device replies go from
 * onDataReceive through an AkSplitter into SplitCallback, which drives the state machine: a
 * successful 0x10 reply splits the data into blocks and sends block 0, each 0x11 acknowledgement
 * sends the next block, and the last acknowledgement leads to 0x13 and a finishing phase. Timeout
 * runnables on the shared handler resend or fail each phase, while onDataWrite links write results
 * for the block in flight to the acknowledgement timer.
 */
package com.telnevia.lib.gimbal.ota

import android.content.Context
import cn.wandersnail.commons.util.MathUtils
import cn.wandersnail.commons.util.StringUtils
import com.telnevia.lib.gimbal.entity.Firmware
import com.telnevia.lib.gimbal.parse.AkSplitter
import com.telnevia.lib.gimbal.parse.Cmd
import com.telnevia.lib.gimbal.parse.Splitter
import com.telnevia.lib.gimbal.request.AkCmdWriter
import com.telnevia.lib.gimbal.transport.GimbalDevice
import com.telnevia.lib.gimbal.util.ErrorUtils
import com.telnevia.lib.gimbal.util.GimbalUtils
import java.io.File
import java.io.FileOutputStream
import java.io.RandomAccessFile

/**
 * 发送固件文件法更新器，专用于AK协议
 */
class AkSendFileUpdater(context: Context, device: GimbalDevice, firmware: Firmware) : BaseSendFileUpdater(context, device, firmware) {
    companion object {
        /**
         * Retry limit for the start request and the all-complete request, counted by
         * checkTimeoutTimes; reaching it fails the upgrade.
         */
        private const val TIMEOUT_TIMES = 5
    }
    /**
     * Turns raw received bytes into Cmd objects for SplitCallback, which init attaches as its
     * callback.
     */
    private val splitter = AkSplitter(gimbal, gimbal.executorService)
    /**
     * Complete 0x11 commands indexed by block id, each wrapping a two-byte sequence number and one
     * slice of firmwareData; filled by splitToBlocks.
     */
    private val blocks = arrayListOf<ByteArray>()
    /**
     * Fallback command target taken from the firmware type alone; init may replace the working
     * target with the cell's address, and a 0x10 reply may replace it again.
     */
    private val defaultTarget = if (firmware.type == Firmware.Type.REMOTE) 8 else 4
    private var target = defaultTarget
    /**
     * Set from blocks.size after splitting; sendBlock refuses any id at or above it.
     */
    private var totalBlocks = 0
    /**
     * Id of the block in flight; it is also part of the write tag, so onDataWrite and the timeout
     * runnables resend or confirm this block.
     */
    private var currentBlockId = 0
    /**
     * Consecutive start or all-complete timeouts; cleared by reset and by a successful 0x10 reply.
     */
    private var timeoutTimes = 0
    /**
     * Counts 0x13 replies with unlisted error codes; compared against a limit of 4 in
     * checkErrorTimes.
     */
    private var errorTimes = 0
    /**
     * Added to currentBlockId + 1 when progress is reported; reset returns it to 0.
     */
    private var sentBlocks = 0
    /**
     * Cleared when the device's 0x10 reply asks only for the firmware part, so that splitToBlocks
     * drops the first fileHeaderLen bytes.
     */
    private var needFileHeader = true
    /**
     * Size of the header at the front of firmwareData; it stays 0 for 1.0 files that are not
     * gimbal firmware, so nothing is stripped for them.
     */
    private var fileHeaderLen = 0
    /**
     * Single digest produced by calcSHA256 and returned to the device when it sends a 0x4E query.
     */
    private var sha256: ByteArray = ByteArray(32)
    /**
     * Cache copy of the firmware; deleted before each new copy and on release.
     */
    private var tempFile: File? = null
    /**
     * Labels segments A to Z in the log; segments past the 26th are labelled by their index
     * number.
     */
    private val letters = charArrayOf('A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I',
        'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z')
    /**
     * Data to send, with the header included for 2.0/3.0 files and 1.0 gimbal files; sendStart
     * counts its pages, and it is cleared once split into blocks.
     */
    private var firmwareData: ByteArray = byteArrayOf()
    private val akCmdWriter = AkCmdWriter()
    /**
     * When true, a successful 0x13 waits for a 0x3A completion push; otherwise it waits for the
     * device to query the SHA-256. init or setWaitSuccessPushCmdRequired can override this
     * type-based default.
     */
    private var needWaitSuccessCmdPush = firmware.type == Firmware.Type.GIMBAL ||
            firmware.type == Firmware.Type.USB_HUB ||
            firmware.type == Firmware.Type.DUAL_CHIP_GIMBAL
    //是否需要发送产品代号,支持产品代号时，需要手机APP发送固件下载请求时，带上产品代号
    private var productCodeSendRequired = false

    // mtu值对应的有效负载/块大小
    // 可使用mtu大小的包大小的设备兼容逻辑
    private var useMtuBlockSize = 128
    //可使用mtu大小作为包大小的设备兼容逻辑
    private var useMtuAsPackageSize = false
    /**
     * Overrides both the type-based default and any value taken from the firmware cell in init.
     */
    override fun setWaitSuccessPushCmdRequired(required: Boolean) {
        needWaitSuccessCmdPush = required
    }
    /**
     * Replaces the working target; blocks built afterwards by splitToBlocks carry this value.
     */
    override fun setTarget(target: Int) {
        this.target = target
    }

    /**
     * Deletes the cache copy and stops the splitter before base cleanup, so no replies are parsed
     * after release.
     */
    override fun release() {
        tempFile?.delete()
        splitter.destroy()
        super.release()
    }

    /**
     * Clears per-run progress and sets needFileHeader back to true, so a restart sends the full
     * file unless the device's reply says otherwise.
     */
    override fun reset() {
        super.reset()
        currentBlockId = 0
        timeoutTimes = 0
        sentBlocks = 0
        needFileHeader = true
        fileHeaderLen = 0
    }

    /**
     * All device replies enter here; the results come back through SplitCallback.onSuccess.
     */
    override fun onDataReceive(data: ByteArray) {
        splitter.split(data)
    }

    /**
     * Returns 128 unless the firmware cell enabled useMtuAsPackageSize; for example, a cell with
     * useMtuBlockSize 240 gives 240.
     */
    override fun getDefaultBlockSize(): Int {
        // 可使用mtu大小作为包大小时，默认情况下先发128字节
        return if (useMtuAsPackageSize)  {
            useMtuBlockSize
        } else {
            128
        }
    }

    /**
     * Counts one more timeout and says whether a retry is allowed: with a limit of 5, calls 1–4
     * return true and the fifth call fails the upgrade and returns false.
     */
    private fun checkTimeoutTimes(): Boolean {
        timeoutTimes++
        if (timeoutTimes >= TIMEOUT_TIMES) {
            onFail(BaseUpdater.getFailTypeString(context, FAIL_TYPE_NO_RESPONSE_TIMES_LIMIT))
        }
        return timeoutTimes < TIMEOUT_TIMES
    }

    /**
     * Same scheme with a limit of 4: the first three errors allow a retry, and the fourth fails
     * the upgrade.
     */
    private fun checkErrorTimes(): Boolean {
        errorTimes++
        if (errorTimes >= 4) {
            onFail(BaseUpdater.getFailTypeString(context, FAIL_TYPE_NO_RESPONSE_TIMES_LIMIT))
        }
        return errorTimes < 4
    }

    /**
     * Logs the timeout, then runs the retry function only while the timeout limit has not been
     * reached.
     */
    private fun handleRespTimeoutRunnable(log: String, func: () -> Unit) {
        loge(log)
        if (checkTimeoutTimes()) {
            func()
        }
    }

    /**
     * Armed in STATE_FINISHING; fails the upgrade if neither a 0x3A push nor a 0x84 progress push
     * restarts or cancels it in time.
     */
    private val successRespTimeoutRunnable = Runnable {
        onFail(BaseUpdater.getFailTypeString(context, FAIL_TYPE_UPDATE_COMPLETE_RESP_TIMEOUT))
    }

    /**
     * If the device does not send a 0x4E query within 2 s after a successful 0x13, the upgrade
     * counts as complete.
     */
    private val waitingForQuerySha256TimeoutRunnable = Runnable {
        logd("时间到，设备未查询SHA256")
        onCompleted()
    }

    /**
     * After the SHA-256 is sent, no 0x4F error within 3 s counts as success.
     */
    private val waitingForSha256VerifyTimeoutRunnable = Runnable {
        logd("时间到，未收到SHA256检验错误")
        onCompleted()
    }

    /**
     * Resends the 0x10 request until checkTimeoutTimes stops it.
     */
    private val startRespTimeoutRunnable = Runnable {
        handleRespTimeoutRunnable("开始应答超时", this::sendStart)
    }

    /**
     * No write result arrived for the current block, so it is written again; sendBlock's same-id
     * counter is the only limit on this.
     */
    private val blockSendResultTimeoutRunnable = Runnable {
        loge("块发送结果回调超时")
        sendBlock(currentBlockId)
    }

    /**
     * The write succeeded but no 0x11 acknowledgement came; the try block keeps a bad index in the
     * hex log from stopping the resend.
     */
    private val blockRespTimeoutRunnable = Runnable {
        loge("块应答超时，重发当前块")
        resendCount++
        try {
            logd("发送源数据：${StringUtils.toHex(blocks[currentBlockId])}")
        } catch (e: Exception) {
        }
        sendBlock(currentBlockId)
    }

    /**
     * Resends 0x13 until the timeout limit is reached.
     */
    private val allCompleteRespTimeoutRunnable = Runnable {
        handleRespTimeoutRunnable("全部固件发送结束应答超时", this::sendAllComplete)
    }

    /**
     * Accepts only the three known header version bytes and requires the type byte to equal
     * firmware.type.value; on a mismatch it calls onFail itself and returns false.
     */
    private fun isFirmwareValid(version: Int, type: Int): Boolean {
        when (version) {
            0xF1 -> {
                logd("固件信息头版本：2.0")
            }
            0xF2 -> {
                logd("固件信息头版本：3.0")
            }
            0xFE -> {
                logd("固件信息头版本：1.0")
            }
            else -> {
                // Pads to two hex digits for the message; for example, version 5 becomes "5" and
                // is shown as "05".
                val hexVersion = version.toString(16)
                onFail(BaseUpdater.getFailTypeString(context, FAIL_TYPE_INCONSISTENT_TYPE_AND_FIRMWARE) + ", 固件信息头：" + (if (hexVersion.length < 2) "0" else "") + hexVersion)
                return false
            }
        }
        if (type == firmware.type.value) {
            logd("固件类型：" + firmware.type.descriptionCn)
        } else {
            onFail(BaseUpdater.getFailTypeString(context, FAIL_TYPE_INCONSISTENT_TYPE_AND_FIRMWARE) + ", 固件包类型：" + type + "，目标类型：" + firmware.type)
            return false
        }
        return true
    }

    /**
     * Any exception while copying, reading or parsing is reported as a file-verify failure
     * carrying the exception's message.
     */
    override fun doStart() {
        try {
            reset()
            state = STATE_PREPARING
            val stream = openFirmwareInputStream()
            if (stream == null) {
                onFail(BaseUpdater.getFailTypeString(context, FAIL_TYPE_FIRMWARE_FILE_VERIFY_ERROR), "固件文件不存在")
            } else {
                // Removes the previous run's copy so that repeated starts do not leave cache files
                // behind.
                tempFile?.delete()
                tempFile = File(context.cacheDir, StringUtils.randomUuid())
                // Copies in 1 KB chunks; both use blocks close their stream even when a read or
                // write throws.
                stream.use { i ->
                    FileOutputStream(tempFile!!).use { o ->
                        val bytes = ByteArray(1024)
                        var len = i.read(bytes)
                        while (len != -1) {
                            o.write(bytes, 0, len)
                            len = i.read(bytes)
                        }
                    }
                }

                //长度至少为一个块加上2字节的固件标识
                if (tempFile!!.length() < blockSize + 2) {
                    onFail(BaseUpdater.getFailTypeString(context, FAIL_TYPE_FIRMWARE_FILE_VERIFY_ERROR), "固件==null或长度<块大小+固件标识")
                    return
                }

                // Random access is needed because the extractors seek back to offset 0 and then
                // skip over segment data.
                val accessFile = RandomAccessFile(tempFile!!, "r")
                try {
                    val bytes = ByteArray(2)
                    // The first byte is the type and the second is the version; after this read
                    // the file pointer sits at offset 2, which the 1.0 path relies on.
                    accessFile.read(bytes)
                    val version = bytes[1].toInt() and 0xFF
                    val type = bytes[0].toInt() and 0xFF
                    if (!isFirmwareValid(version, type)) {
                        return
                    }
                    // The 2.0/3.0 extractor returns null after it has already reported the
                    // failure, so the method just returns.
                    firmwareData = when (version) {
                        //3.0
                        0xF2 -> {
                            extractFirmwareInfoVersionF1F2(accessFile, true) ?: return
                        }
                        //2.0
                        0xF1 -> {
                            extractFirmwareInfoVersionF1F2(accessFile, false) ?: return
                        }
                        //1.0
                        0xFE -> {
                            extractFirmwareInfoVersionFE(accessFile)
                        }
                        else -> {
                            throw Exception("未知的固件信息头")
                        }
                    }
                } finally {
                    accessFile.close()
                }
                // Reached only after extraction succeeded and firmwareData is filled.
                startUpgrade()
            }
        } catch (e: Exception) {
            onFail(BaseUpdater.getFailTypeString(context, FAIL_TYPE_FIRMWARE_FILE_VERIFY_ERROR), e.message ?: "")
        }
    }

    /**
     * Splits firmwareData into blockSize slices and wraps each one as a 0x11 command. For example,
     * 1000 bytes with blockSize 128 gives 7 full blocks plus one of 104 bytes, 8 blocks in all,
     * numbered 0–7. Empty data returns at once and leaves blocks unchanged.
     */
    private fun splitToBlocks() {
        if (firmwareData.isEmpty()) {
            return
        }
        blocks.clear()
        // Drops the header when the device asked for the firmware part only.
        if (!needFileHeader && fileHeaderLen > 0) {  // 不需要文件头
            firmwareData = firmwareData.copyOfRange(fileHeaderLen, firmwareData.size)
        }
        // This local count shadows the field; the field is set from blocks.size at the end.
        var totalBlocks = firmwareData.size / blockSize
        if (firmwareData.size % blockSize != 0) {
            totalBlocks += 1
        }
        for (i in 0 until totalBlocks) {
            val sequenceNumber = MathUtils.numberToBytes(false, i, 2)
            var end = blockSize * i + blockSize
            if (end > firmwareData.size) {
                end = firmwareData.size
            }
            val blockData = sequenceNumber + firmwareData.copyOfRange(blockSize * i, end)
            // target is read at split time, so a target taken from the 0x10 reply applies to every
            // block.
            val cmd = akCmdWriter.generateWholeCmd(target, 1, 0x11, 0x00, *blockData)
            blocks.add(cmd)
        }
        this.totalBlocks = blocks.size
        logd("包大小：$packageSize，块大小：$blockSize，总块数：${this.totalBlocks}")
    }

    /**
     * Acts only in STATE_PREPARING. When the device is not connected, the state stays PREPARING,
     * so onDataChannelOpen later calls sendStart. onStart is posted in both branches.
     */
    private fun startUpgrade() {
        if (state == STATE_PREPARING) {
            if (device.gimbalConnectionState != GimbalDevice.STATE_CONNECTED) {
                logw("设备未连接，尝试连接")
                handleConnectWhenStart(gimbal.connectionMap[device.id])
            } else {
                sendStart()
            }
            postToMain {
                callback?.onStart()
            }
        }
    }

    /**
     * 提取固件信息，版本2.0及3.0可用
     * 获取CRC校验码并与APP计算的CRC比较，相等则继续，不等则停止
     * 获取当前有效的固件及其起始页的标记，把文件头暂存待后续发送给设备。
     * [isFire2] true是3.0
     * 返回的数据里面包含了文件头
     */
    private fun extractFirmwareInfoVersionF1F2(accessFile: RandomAccessFile, isFire2: Boolean): ByteArray? {
        // Starts with the header and then gets the data of each selected segment appended; it
        // becomes the returned array.
        val metaBytes = arrayListOf<Byte>()//文件头及需要发送的固件数据
        //1字节类型，1字节版本
        //2字节CRC
        //1字节固件总数
        val crcBytes = ByteArray(2)
        // Bytes 2–3, after the type and version, hold the stored CRC, which is masked to 16 bits.
        accessFile.read(crcBytes)
        val crc = GimbalUtils.bytesToInt(false, crcBytes[0], crcBytes[1]) and 0xFFFF

        // One byte, giving 0–255 segments.
        val firmwareCount = accessFile.read()

        // 5 fixed bytes (type, version, CRC, count), 2 page-count bytes per segment, and for 3.0
        // another 10 product-code bytes per segment. For example, 3 segments give 41 bytes in 3.0
        // and 11 bytes in 2.0.
        val headLen = firmwareCount * 2 + 5 + (if (isFire2) firmwareCount * 10 else 0)
        val headData = ByteArray(headLen)
        //回到开头读取完整的文件头
        accessFile.seek(0L)
        // Re-read from offset 0 so that the stored header copy keeps the type, version and CRC.
        accessFile.read(headData)
        metaBytes.addAll(headData.asIterable())

        logd("固件数：$firmwareCount, CRC：$crc(0x${StringUtils.toHex(crc)})")

        //此处的crc是4~末尾的计算结果
        accessFile.seek(4L)
        // The CRC covers everything from offset 4 to the end of the file, and the whole of that
        // range is loaded into memory.
        val dataA = ByteArray((accessFile.length() - 4).toInt())
        accessFile.read(dataA)
        val appCrc = MathUtils.calcCRC_CCITT_XModem(dataA)
        if (crc != appCrc) {
            onFail(BaseUpdater.getFailTypeString(context, FAIL_TYPE_FIRMWARE_FILE_VERIFY_ERROR), "固件CRC检验失败！APP计算的CRC：$appCrc")
            return null
        } else {
            logi("CRC比对通过！")
        }

        // 3.0 files carry product codes, so from here on the 0x10 request must also carry the
        // code.
        if (isFire2) {
            productCodeSendRequired = true
            //读取设备的代号，和固件中产品代号的列表进行对比，相同才可升级
            if (device.properties.productCode.isEmpty()) {
                onFail("此产品未适配该固件包的升级方式")
                return null
            }
            var index = 0
            val strBytes = arrayListOf<Byte>()
            val lastPos = headLen - 1
            // Walks the code area 10 bytes per segment and skips zero bytes. A string is cut only
            // when a tenth byte is non-zero or at the last byte, so zero-padded groups run into
            // the next group's text. For example, one segment holding "AB12" plus six zeros is
            // collected at the last byte as "AB12".
            for (i in headLen - firmwareCount * 10 until headLen) {
                index++
                if (headData[i].toInt() != 0 || i == lastPos) {
                    if (headData[i].toInt() != 0) {
                        strBytes.add(headData[i])
                    }
                    if (index % 10 == 0 || i == lastPos) { //每10个字节的代号要单独的拆出来
                        val codeStr = String(strBytes.toByteArray())
                        strBytes.clear()
                        // The per-type cell's product code wins; the device-wide code is the
                        // fallback, the same rule sendStart uses.
                        val targetFirmware =
                            device.properties.firmwareProperty.cells[firmware.type.value]?.productCode ?: ""
                        val matchProductCode = if (targetFirmware.isNotEmpty()) {
                            targetFirmware
                        } else {
                            device.properties.productCode
                        }

                        if (firmwareCount > 1) {
                            logd("固件【$i】中提取的产品代号：${codeStr}目标产品代号:$matchProductCode")
                        } else {
                            logd("固件中提取的产品代号：${codeStr}目标产品代号:$matchProductCode")
                        }
                        //如果固件中的代号列表中不包含产品代号，则不允许继续升级。
                        if (!codeStr.contains(matchProductCode)) {
                            onFail(BaseUpdater.getFailTypeString(context, FAIL_TYPE_FIRMWARE_DOES_NOT_MATCH_THE_PRODUCT))
                            return null
                        }
                    }
                }
            }
            logi("产品与固件比对通过！")
        }

        // Marks where segment data starts; splitToBlocks strips this many bytes when the device
        // wants the firmware part only.
        fileHeaderLen = metaBytes.size

        // Positions the file right after the header so segments are read in order.
        accessFile.seek(fileHeaderLen.toLong())
        var needUpdateLogStr = "需要升级的固件："
        // Segment i has its page count at header bytes 5+2i and 6+2i; a segment not marked for
        // update gets zero pages there and its data is skipped.
        for (i in 0 until firmwareCount) {
            val pos = i * 2
            val index = 5 + pos
            val s = handleMetaAndData(
                false,
                accessFile,
                metaBytes,
                firmware.isNeedUpdate(i),
                index + 0,
                index + 1
            )
            needUpdateLogStr += "[" + (if (i < letters.size) letters[i].toString() else i.toString()) + ":" + s + "页] "
        }
        logd(needUpdateLogStr)
        accessFile.close()
        val array = metaBytes.toByteArray()
        // The digest covers only the segment data after the header.
        calcSHA256(array.copyOfRange(fileHeaderLen, array.size))
        return array
    }

    /**
     * 提取固件信息，版本1.0可用
     * 不获取CRC校验码，只获取当前有效的固件的标记
     * 把有效的固件全部拷贝出来发送给设备
     */
    private fun extractFirmwareInfoVersionFE(accessFile: RandomAccessFile): ByteArray {
        val array: ByteArray
        //云台固件的文件头长度固定为8字节
        if (firmware.type == Firmware.Type.GIMBAL) {
            // The gimbal header is 8 bytes: type, version, then three page-count pairs at offsets
            // 2–7 for segments A, B and C.
            fileHeaderLen = 8
            val metaBytes = arrayListOf<Byte>()
            val data = ByteArray(8)
            accessFile.read(data)
            metaBytes.addAll(data.asIterable())
            // For 1.0 files each selected segment is appended in full, with 0xFF padding; for
            // example, A = 3 pages and C = 2 pages with B skipped give 8 + 3072 + 2048 bytes.
            val aPage = handleMetaAndData(
                true,
                accessFile,
                metaBytes,
                firmware.isNeedUpdate(0),
                2,
                3
            )
            val bPage = handleMetaAndData(
                true,
                accessFile,
                metaBytes,
                firmware.isNeedUpdate(1),
                4,
                5
            )
            val cPage = handleMetaAndData(
                true,
                accessFile,
                metaBytes,
                firmware.isNeedUpdate(2),
                6,
                7
            )
            logd(
                "需要升级的板：" + (if (firmware.isNeedUpdate(0)) "[A:${aPage}页] " else "") +
                        (if (firmware.isNeedUpdate(1)) "[B:${bPage}页] " else "") +
                        if (firmware.isNeedUpdate(2)) "[C:${cPage}页]" else ""
            )
            array = metaBytes.toByteArray()
        } else {
            // For other types, everything after the 2-byte prefix is rounded up to a multiple of
            // 1024. For example, a 2500-byte file leaves 2498 bytes, which round up to 3072.
            val totalLen =
                ((1024L * ((accessFile.length() - 2) / 1024 + (if ((accessFile.length() - 2) % 1024 != 0L) 1 else 0))).toInt())
            val dataTemp = ByteArray(totalLen)
            val len = accessFile.read(dataTemp)
            // Fills the rest of the buffer with 0xFF; in the example, 574 bytes.
            if (len < totalLen) {
                for (i in len until totalLen) {
                    dataTemp[i] = 0xFF.toByte()
                }
            }
            calcSHA256(dataTemp)
            array = dataTemp
        }
        accessFile.close()
        return array
    }

    /**
     * Builds a three-level digest: one hash per 1024-byte page, one hash per group of up to ten
     * page hashes joined together, and a final hash over the group hashes joined together. For
     * example, 25 pages give groups of 10, 10 and 5, so the final hash is over three 32-byte
     * values.
     */
    private fun calcSHA256(data: ByteArray) {
        //计算各页哈希值
        val pageSha256s = arrayListOf<ByteArray>()
        for (i in data.indices step 1024) {
            var end = i + 1024
            if (end > data.size) {
                end = data.size
            }
            val pageSha256 = GimbalUtils.calcSHA256(data.copyOfRange(i, end))
            pageSha256s.add(pageSha256)
        }
        //计算汇总值
        val totalSha256s = arrayListOf<ByteArray>()//总的SHA256
        val bytes = arrayListOf<Byte>()
        for (i in pageSha256s.indices) {
            val sha256 = pageSha256s[i]
            // At each tenth page after the first, the previous ten hashes are hashed as one group
            // before the current page is added.
            if (i > 0 && i % 10 == 0) {
                val totalSha = GimbalUtils.calcSHA256(bytes.toByteArray())
                totalSha256s.add(totalSha)
                bytes.clear()
            }
            bytes.addAll(sha256.asIterable())
            // The last page closes whatever partial group remains.
            if (i == pageSha256s.size - 1) {
                val totalSha = GimbalUtils.calcSHA256(bytes.toByteArray())
                totalSha256s.add(totalSha)
            }
        }
        //单一的值
        bytes.clear()
        for (sha256 in totalSha256s) {
            bytes.addAll(sha256.asIterable())
        }
        val hash = GimbalUtils.calcSHA256(bytes.toByteArray())
        sha256 = hash
    }

    /**
     * @param isFire1 是1.0版本的固件
     *
     * 判断当前固件有效
     * [indexL] [indexH] 字节顺序：小端
     * return 本段返回当前段固件的页数
     */
    private fun handleMetaAndData(
        isFire1: Boolean,
        accessFile: RandomAccessFile,
        byteList: ArrayList<Byte>,
        needUpdate: Boolean,
        indexL: Int,
        indexH: Int
    ): Int {
        //每一段固件，以一对字节来获取页数
        var l = byteList[indexL]
        var h = byteList[indexH]
        val bytes = byteArrayOf(l, h)
        // The page count comes from the header pair already copied into byteList; each page is
        // 1024 bytes.
        val page = GimbalUtils.bytesToInt(false, *bytes)
        if (needUpdate) {
            //更新的部分，拷贝1024*N字节数据，如果有部分数据只有800字节，那么需要补足0xFF，拼到metaBytes内
            val size = 1024 * page
            // Prefilled with -1 (0xFF) so that a short read leaves padding; for example, 2 pages
            // give a 2048-byte buffer.
            val data = ByteArray(size) { -1 }
            val len = accessFile.read(data)
            // For 2.0/3.0 a short read is trimmed to the bytes actually read; a read of -1 at end
            // of file keeps the full padded buffer.
            val array = if (len > 0 && len < size && !isFire1) {
                //有超过0字节，小于要读的字节数，就需要截取减少APP数据的发送
                data.copyOfRange(0, len)
            } else {
                //1.0的数据会有拼接上一段固件数据的问题，所以这里不进行数据的限制
                data
            }
            byteList.addAll(array.asIterable())
        } else {
            //不需要更新的部分，修改页数为00，更新的指针跳过当前的，metaBytes加上00页数的标记
            l = 0
            h = 0
            // Zeroing the copied count tells the device that this segment has 0 pages, while the
            // file pointer skips its data.
            byteList[indexL] = l
            byteList[indexH] = h
            //跳过此部分数据
            accessFile.seek(accessFile.filePointer + 1024 * page)
        }
        // Returns the original page count even for a skipped segment; it is used only for logging.
        return page
    }

    /**
     * 发送1.0及2.0的头信息开始升级
     * 需要发送产品代号时，请求带上产品代号，并在等待应答期间每100ms重复发送
     */
    private fun sendStart() {
        // The state is set before the write loop, because the loop keeps repeating only while the
        // state is START; the timeout is re-armed on every call.
        state = STATE_START
        handler!!.removeCallbacks(startRespTimeoutRunnable)
        handler!!.postDelayed(startRespTimeoutRunnable, requestTimeoutMillis.toLong())
        // Counts firmwareData in 1024-byte pages, rounded up; for example, 5041 bytes give 5
        // pages.
        val pageSize = MathUtils.numberToBytes(
            false,
            (firmwareData.size / 1024) + (if (firmwareData.size % 1024 == 0) 0 else 1),
            2
        )
        val sendData = if (productCodeSendRequired) {
            //发送0x10的时候，携带上产品代号
            val productCodeData = ByteArray(12)
                .apply {
                    pageSize.copyInto(this, 0, 0, 2)
                    val productCode =
                        device.properties.firmwareProperty.cells[firmware.type.value]?.productCode ?: ""
                    val matchProductCode = if (productCode.isNotEmpty()) {
                        productCode
                    } else {
                        device.properties.productCode
                    }
                    val productCodeByte = matchProductCode.toByteArray()
                    productCodeByte.copyInto(this, 2, 0, productCodeByte.size)
                }
            akCmdWriter.generateWholeCmd(target, 1, 0x10, 0x00, firmware.type.value.toByte(), *productCodeData)
        } else {
            akCmdWriter.generateWholeCmd(target, 1, 0x10, 0x00, firmware.type.value.toByte(), pageSize[0], pageSize[1])
        }
        // The do-while writes once when no product code is needed; otherwise it repeats every 100
        // ms until a reply or failure moves the state away from START.
        gimbal.executorService.execute {
            do {
                gimbal.availableCommunicatorHolder?.write(
                    GimbalUtils.getRequestTag(
                        0x10, -1, 1
                    ),
                    device,
                    *sendData
                )
                logd("发送固件下载请求指令")
                Thread.sleep(100)
            } while (state == STATE_START && productCodeSendRequired)
        }
    }

    /**
     * 发送0x13，结束全部文件
     * 启动等待结束应答的超时逻辑
     */
    private fun sendAllComplete() {
        // The state must be set first, because SplitCallback accepts a 0x13 reply only in this
        // state.
        state = STATE_SEND_ALL_COMPLETE
        //超时最低设置为5s
        handler!!.postDelayed(
            allCompleteRespTimeoutRunnable,
            (if (requestTimeoutMillis <= 5000) 5000 else requestTimeoutMillis).toLong()
        )
        val data = akCmdWriter.generateWholeCmd(target, 1, 0x13, 0x00)
        gimbal.availableCommunicatorHolder?.write(GimbalUtils.getRequestTag(0x13, -1, 1), device, *data)
    }

    /**
     * 发送0x11，发送块
     */
    private fun sendBlock(blockId: Int) {
        // Returns without failing and keeps the state, so onDataChannelOpen can resend
        // currentBlockId after reconnection.
        if (device.gimbalConnectionState != GimbalDevice.STATE_CONNECTED) {
            logw("设备未连接，取消发送第${blockId}块")
            return
        }
        //未初始化或数据块id超过总块数，则无法继续发送
        if (!isInitialized || blockId >= totalBlocks) {
            onFail("升级已取消或固件为空或没有固件数据可发了")
            return
        }
        // Consecutive calls for the same id count as resends, and the 15th in a row fails the
        // upgrade; moving to a new id resets the count.
        if (blockId == currentBlockId) {
            resendSameDataTimes++
            if (resendSameDataTimes >= 15) {
                onFail("第${blockId}块连续重发次数超时限制")
                return
            }
        } else {
            resendSameDataTimes = 0
        }
        // Drops any pending write-result timer so a single write never has two timers.
        handler!!.removeCallbacks(blockSendResultTimeoutRunnable)
        state = STATE_SEND_BLOCK
        // Updated before the write, because the write tag is built from currentBlockId.
        currentBlockId = blockId
        logv("发送第${blockId}块")
        val holder = gimbal.availableCommunicatorHolder
        holder?.write(getSendBlockRequestId(), device, *blocks[blockId])
        handler!!.postDelayed(blockSendResultTimeoutRunnable, requestTimeoutMillis.toLong())
    }

    /**
     * Produces tags like "SendBlock_7"; results for an older block no longer match once
     * currentBlockId has moved on.
     */
    private fun getSendBlockRequestId(): String = "SendBlock_$currentBlockId"

    /**
     * 更新进度值
     */
    private fun updateProgress() {
        // Reports the in-flight block as done; for example, block 4 with sentBlocks 0 reports 5 of
        // totalBlocks.
        onProgress {
            callback?.onProgress(sentBlocks + currentBlockId + 1, totalBlocks)
        }
    }

    override fun updateProgressToComplete() {
        postToMain {
            callback?.onProgress(totalBlocks, totalBlocks)
        }
    }

    /**
     * Calls the callback directly on the calling thread, unlike the other callbacks, which go
     * through postToMain.
     */
    private fun onDeviceUpdatingProgress(tye: Firmware.Type, progress: Int) {
        callback?.onDeviceUpdating(tye, progress)
    }

    /**
     * Acts only on the tag of the current block while in STATE_SEND_BLOCK. On success it replaces
     * the write-result timer with the acknowledgement timer; on failure it writes the block again
     * after 200 ms.
     */
    override fun onDataWrite(success: Boolean, tag: String, data: ByteArray) {
        if (success) {
            if (getSendBlockRequestId() == tag && STATE_SEND_BLOCK == state) {
                handler!!.removeCallbacks(blockSendResultTimeoutRunnable)
                logv("第${currentBlockId}块发送成功")
                handler!!.postDelayed(blockRespTimeoutRunnable, requestTimeoutMillis.toLong())
                updateProgress()
            }
        } else {
            if (getSendBlockRequestId() == tag && STATE_SEND_BLOCK == state) {
                handler!!.removeCallbacks(blockSendResultTimeoutRunnable)
                loge("第${currentBlockId}块发送失败")
                handler!!.postDelayed({
                    resendCount++
                    sendBlock(currentBlockId) //如果发送失败的话，稍等一下重新发送
                }, 200L)
            }
        }
    }

    /**
     * On reconnection, resumes from the start request or from the current block; any other state
     * during an update cannot be resumed and fails.
     */
    override fun onDataChannelOpen() {
        when (state) {
            STATE_START, STATE_PREPARING -> sendStart()
            STATE_SEND_BLOCK, STATE_PREPARING_SEND_BLOCK -> sendBlock(currentBlockId)
            else -> if (isUpdating) {
                onFail("连接断开，并且在不支持继续的状态")
            }
        }
    }

    private inner class SplitCallback : Splitter.SplitterCallback<Cmd> {
        override fun onSuccess(cmd: Cmd) {
            // Only destinations 3 and 0xFF are handled; every other command is logged and dropped.
            if (cmd.dest.toInt() == 3 || (cmd.dest.toInt() and 0xFF) == 0xFF) {
                // A malformed reply, such as one too short for the indexes read, is logged here
                // rather than failing the upgrade.
                try {
                    when (cmd.cmdId) {
                        0x10 -> { //开始应答
                            val code = cmd.data[0]
                            // Accepted only in STATE_START; a repeated 0x10 reply after the state
                            // has moved on is ignored.
                            if (STATE_START == state) {
                                handler!!.removeCallbacks(startRespTimeoutRunnable)
                                if (code.toInt() == 0) { //成功
                                    state = STATE_PREPARING_SEND_BLOCK
                                    // Optional bytes: a value of 1 in the first means the firmware
                                    // part only, and the second then names the target, where 0xFF
                                    // keeps the current target.
                                    if (cmd.data.size >= 3) {
                                        val packageSize = cmd.data[1].toInt() and 0xFF//为1表示只发送实际固件部分
                                        val targetAddr = cmd.data[2].toInt() and 0xFF//设备目标地址
                                        if (packageSize == 0x01) {
                                            //不需要发送文件头部分
                                            useMtuBlockSize = 128
                                            needFileHeader = false
                                            if (targetAddr == 0xFF) {
                                                logi("应答：固件下载请求，实际固件部分 + 默认目标")
                                            } else {
                                                target = targetAddr
                                                logi("应答：固件下载请求，实际固件部分 + 目标($target)")
                                            }
                                        } else {
                                            logi("应答：固件下载请求，完整文件 + 默认目标")
                                        }
                                    } else {
                                        logi("应答：固件下载请求，完整文件 + 默认目标")
                                    }
                                    timeoutTimes = 0
                                    // Splitting happens here so that the final target and header
                                    // choice are used; the blocks keep their own copies, so
                                    // firmwareData can be cleared afterwards.
                                    splitToBlocks()
                                    firmwareData = byteArrayOf()

                                    // The first block goes out after 1 s, and only if no failure
                                    // or other transition has changed the state.
                                    handler!!.postDelayed({
                                        if (state == STATE_PREPARING_SEND_BLOCK) {
                                            sendBlock(0)
                                        }
                                    }, 1000)
                                } else {
                                    val errorMessage = ErrorUtils.getErrorMessage(0x01, code.toInt())
                                    onFail(
                                        code.toInt(),
                                        errorMessage.ifEmpty { "错误码=" + code.toInt() })
                                }
                            }
                        }
                        // Not checked against the state: the acknowledged id picks the next block,
                        // so with 8 blocks an ack for 3 sends 4 and an ack for 7 sends 0x13.
                        0x11 -> { //块接收应答
                            handler!!.removeCallbacks(blockRespTimeoutRunnable)
                            val blockId = GimbalUtils.bytesToInt(false, cmd.data[0], cmd.data[1])
                            logi("应答：成功接收第${blockId}块")
                            if (blockId >= blocks.size - 1) {
                                sendAllComplete()
                            } else {
                                sendBlock(blockId + 1)
                            }
                        }
                        0x13 -> { //结束
                            logi("应答：全部文件结束，code=${cmd.data[0]}")
                            // Only a reply to the 0x13 that was sent is processed; a stray reply
                            // is logged and nothing more.
                            if (STATE_SEND_ALL_COMPLETE == state) {
                                handler!!.removeCallbacks(allCompleteRespTimeoutRunnable)
                                when (cmd.data[0]) {
                                    0x00.toByte() -> { //成功
                                        if (needWaitSuccessCmdPush) {
                                            logd("正在等待完成...")
                                            state = STATE_FINISHING
                                            postToMain { callback?.onFinishing() }
                                            handler!!.postDelayed(
                                                successRespTimeoutRunnable,
                                                finishingTimeoutMillis.toLong()
                                            )
                                        } else {
                                            logd("正在等待设备查询SHA256...")
                                            state = STATE_WAITING_FOR_QUERY_SHA256
                                            handler!!.postDelayed(
                                                waitingForQuerySha256TimeoutRunnable,
                                                2000L
                                            )
                                        }
                                    }
                                    0x04.toByte() -> { //升级步骤错误
                                        onFail("升级步骤错误")
                                    }
                                    0x08.toByte() -> { //固件错误不能重发
                                        onFail("固件错误")
                                    }
                                    else -> { //其他错误，重试直到超过错误次数
                                        // Error codes not listed above retry 0x13; once the limit
                                        // is reached, checkErrorTimes has already failed the
                                        // upgrade, and the counter is cleared for any later run.
                                        if (checkErrorTimes()) {
                                            sendAllComplete()
                                        } else {
                                            errorTimes = 0
                                        }
                                    }
                                }
                            }
                        }
                        // Accepted in any state; a push arriving after completion or abort is
                        // ignored.
                        0x3A -> { //升级服务完成推送
                            logi("设备推送：升级完成广播")
                            handler!!.removeCallbacks(successRespTimeoutRunnable)
                            if (STATE_COMPLETED != state && STATE_ABORTED != state) {
                                onCompleted()
                            }
                        }
                        0x84 -> { //升级进度
                            if (cmd.data.size >= 3) {
                                logi("设备推送：升级进度=" + cmd.data[2])
                                // The second data byte selects the reported type, and unknown
                                // values fall back to this updater's firmware type.
                                val type = when (cmd.data[1].toInt()) {
                                    0x00 -> Firmware.Type.GIMBAL
                                    0x01 -> Firmware.Type.USB_HUB
                                    0x02 -> Firmware.Type.REMOTE
                                    0x03 -> Firmware.Type.MULTIFUNCTION_KNOB
                                    else -> firmware.type
                                }
                                onDeviceUpdatingProgress(type, cmd.data[2].toInt())
                            } else {
                                logi("设备推送：升级进度")
                            }
                            // Each progress push restarts the finishing timeout, so a slow device
                            // stays alive as long as it keeps reporting.
                            if (state == STATE_FINISHING) {
                                handler!!.removeCallbacks(successRespTimeoutRunnable)
                                handler!!.postDelayed(
                                    successRespTimeoutRunnable,
                                    finishingTimeoutMillis.toLong()
                                )
                            }
                        }
                        // Answered in any state; 78 is the decimal form of 0x4E. The verify wait
                        // starts only when the query came in STATE_WAITING_FOR_QUERY_SHA256.
                        0x4E -> { //设备查询SHA256
                            logi("设备查询SHA256")
                            logd("发送SHA256：${StringUtils.toHex(sha256)}")
                            handler!!.removeCallbacks(waitingForQuerySha256TimeoutRunnable)
                            akCmdWriter.respGet(null, device, target, 78, *sha256)
                            if (state == STATE_WAITING_FOR_QUERY_SHA256) {
                                state = STATE_WAITING_FOR_SHA256_VERIFY
                                handler!!.postDelayed(
                                    waitingForSha256VerifyTimeoutRunnable,
                                    3000L
                                )
                            }
                        }
                        // The first data byte selects the error table for ErrorUtils, and the
                        // second is the code passed to onFail.
                        0x4F -> { //SHA256检验错误
                            val target = cmd.data[0]
                            val code = cmd.data[1]
                            val msg = ErrorUtils.getErrorMessage(target.toInt(), code.toInt())
                            onFail(code.toInt(), msg.ifEmpty { "错误码=" + cmd.data[1].toInt() })
                        }
                    }
                } catch (e: Exception) {
                    loge("解析异常: ${e.message}, 数据：${StringUtils.toHex(cmd.originCmd)}")
                }
            } else {
                logw("目标不是app，忽略：${StringUtils.toHex(cmd.originCmd)}")
            }
        }

        override fun onError(error: String) {
            loge(error)
        }
    }

    /**
     * Runs after the property initializers, so cell values replace the type-based target, wait
     * flag and MTU options, and the request timeout becomes 2000 ms.
     */
    init {
        splitter.callback = SplitCallback()
        requestTimeoutMillis = 2000
        val firmwareCell = device.properties.firmwareProperty.cells[firmware.type.value]
        firmwareCell?.let { cell ->
            cell.updateCmdTargetAddress?.let { target = it }
            cell.needWaitSuccessCmdPush?.let { needWaitSuccessCmdPush = it }
            cell.useMtuAsPackageSize?.let { useMtuAsPackageSize = it }
            cell.useMtuBlockSize?.let { useMtuBlockSize = it }
        }
    }
}
