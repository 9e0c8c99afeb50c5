/*
 * Pushes a firmware image to a gimbal over a BLE upgrade service with a command characteristic and
 * a data characteristic. The path is: enable notifications on the command characteristic, ask for
 * a larger MTU, read the version characteristic, send the file size, send a download request,
 * stream the file in blocks, then send a checksum for verification. The class receives results
 * from the EasyBLE observer callbacks and posts each one to `handler`, so `state`, `offset`,
 * `crc32` and `writeFailCount` change on that thread only. Each outgoing write arms
 * `timeoutRunnable`, and a write confirmation or a command notification disarms it.
 */
package com.telnevia.lib.gimbal.ble.ota

import android.bluetooth.BluetoothGatt
import android.content.Context
import cn.wandersnail.ble.Connection
import cn.wandersnail.ble.ConnectionState
import cn.wandersnail.ble.Device
import cn.wandersnail.ble.EasyBLE
import cn.wandersnail.ble.EventObserver
import cn.wandersnail.ble.Request
import cn.wandersnail.ble.RequestBuilderFactory
import cn.wandersnail.ble.callback.ReadCharacteristicCallback
import cn.wandersnail.commons.observer.Observe
import com.telnevia.lib.gimbal.Gimbal
import com.telnevia.lib.gimbal.ble.BleDataWriter
import com.telnevia.lib.gimbal.ble.BleDevice
import com.telnevia.lib.gimbal.ble.BleManager
import com.telnevia.lib.gimbal.ble.R
import com.telnevia.lib.gimbal.entity.Firmware
import com.telnevia.lib.gimbal.transport.GimbalDevice
import java.util.UUID

class EletUpdater(context: Context, device: GimbalDevice, firmware: Firmware) :
    BaseBleUpdater(context, device, firmware),
    EventObserver {
    /**
     * `isSupported` and `readVersionOrAbility` are reached through the class itself and do not
     * need an instance.
     */
    companion object {
        val UUID_UPGRADE_SERVICE: UUID = UUID.fromString("9e5d1e47-5c13-43a0-8635-82ad38a1386f")
        private val UUID_UPGRADE_COMMAND = UUID.fromString("e3dd50bf-f7a7-4e99-838e-570a086c666b")
        private val UUID_UPGRADE_DATA = UUID.fromString("92e86c7a-d961-4091-b74f-2409e72efe36")
        val UUID_UPGRADE_VER_OR_ABILITY: UUID = UUID.fromString("347f7608-2e2d-47eb-913b-75d4edc4de3b")

        private const val STATUS_OK = 0

        private const val CMD_PREPARE_DOWNLOAD = 0x01
        private const val CMD_DOWNLOAD = 0x02
        private const val CMD_VERIFY = 0x03

        private const val STATE_DOWNLOAD = 1500

        private const val DEFAULT_BLOCK_SIZE = 20

        private const val REQUEST_TAG_READ_ABILITY = "BleOtaElet_READ_BT_ABILITY"
        private const val REQUEST_TAG_CHANGE_MTU = "BleOtaElet_CHANGE_MTU"
        private const val REQUEST_TAG_WRITE_CMD = "BleOtaElet_WRITE_CMD"
        private const val REQUEST_TAG_WRITE_BLOCK = "BleOtaElet_WRITE_BLOCK"
        private const val REQUEST_TAG_TOGGLE_NOTIFICATION = "BleOtaElet_TOGGLE_NOTIFICATION"

        /**
         * Queues a read of the version characteristic, with the same tag that the updater's own
         * read uses. When `connection` is null, nothing is sent and `callback` is never called.
         */
        fun readVersionOrAbility(connection: Connection?, callback: ReadCharacteristicCallback) {
            val builder = RequestBuilderFactory().getReadCharacteristicBuilder(
                    UUID_UPGRADE_SERVICE, UUID_UPGRADE_VER_OR_ABILITY
            )
            builder.setTag(REQUEST_TAG_READ_ABILITY)
            builder.setCallback(callback)
            connection?.execute(builder.build())
        }

        /**
         * Returns true only when the upgrade service exists and has all three characteristics,
         * command, data and version, so a device that only partly exposes the service counts as
         * unsupported.
         */
        fun isSupported(connection: Connection?): Boolean {
            return if (connection != null) {
                val service = connection.getService(UUID_UPGRADE_SERVICE)
                service != null && service.getCharacteristic(
                        UUID_UPGRADE_COMMAND
                ) != null && service.getCharacteristic(
                        UUID_UPGRADE_DATA
                ) != null && service.getCharacteristic(
                        UUID_UPGRADE_VER_OR_ABILITY
                ) != null
            } else false
        }
    }

    /**
     * Armed before every command or block write and removed when the write is confirmed or the
     * device notifies, so a request that gets no answer within `requestTimeoutMillis` ends the
     * update.
     */
    private val timeoutRunnable = Runnable { onFail(getFailTypeString(context, FAIL_TYPE_NO_RESPONSE_TIMES_LIMIT)) }
    /**
     * Created when the device accepts the download request and fed with each block as it is sent.
     * Its value is what `CMD_VERIFY` carries.
     */
    private var crc32: CRC32? = null
    private var totalBlocks = 0
    private var currentBlock = 0
    /**
     * Index into `dataBytes` of the next byte to send. Once it reaches the array size, the block
     * phase ends.
     */
    private var offset = 0
    /**
     * Starts at 20 and becomes the negotiated MTU minus 3 once the MTU change succeeds.
     */
    private var blockSize = DEFAULT_BLOCK_SIZE
    /**
     * One counter shared by failed notification, command and block writes. A successful write sets
     * it back to 0.
     */
    private var writeFailCount = 0
    /**
     * Holds the whole firmware file in memory for the transfer, and `cancel` empties it.
     */
    private var dataBytes: ByteArray = ByteArray(0)

    /**
     * Left empty because upgrade replies arrive through `onCharacteristicChanged` on the command
     * characteristic.
     */
    override fun onDataReceive(data: ByteArray) {}

    override fun doStart() {
        // Registered before anything else, so connection and request events for this update are
        // caught. `release` removes it.
        EasyBLE.getInstance().registerObserver(this)

        try {
            val input = openFirmwareInputStream()
            if (input == null) {
                onFail(getFailTypeString(context, FAIL_TYPE_FIRMWARE_FILE_VERIFY_ERROR), context.getString(R.string.firmware_not_exists))
                return
            }
            // Reads the whole image into memory; a read error is caught below and reported as a
            // file verify failure.
            input.use {
                dataBytes = it.readBytes()
            }

            // The file is loaded in both cases, but the handshake only starts when no update is in
            // progress.
            if (!isUpdating) {
                reset()
                val connection = EasyBLE.getInstance().getConnection(bleDevice)
                // If already connected, notifications are enabled at once. Otherwise the handshake
                // waits for the connect to reach `SERVICE_DISCOVERED` in
                // `onConnectionStateChanged`.
                if (connection != null && bleDevice.isConnected) {
                    val builder = RequestBuilderFactory().getSetNotificationBuilder(
                            UUID_UPGRADE_SERVICE, UUID_UPGRADE_COMMAND, true
                    )
                    builder.setTag(REQUEST_TAG_TOGGLE_NOTIFICATION)
                    connection.execute(builder.build())
                } else {
                    BleManager.connect(bleDevice, true)
                }
            }
        } catch (e: Exception) {
            onFail(getFailTypeString(context, FAIL_TYPE_FIRMWARE_FILE_VERIFY_ERROR), e.message ?: "")
        }
    }

    override fun release() {
        EasyBLE.getInstance().unregisterObserver(this)
        super.release()
    }

    /**
     * Moves to `STATE_START` and reads the version characteristic. The read result in
     * `onCharacteristicRead` is what advances the upgrade. It runs after the MTU callback, and
     * also after an MTU failure, in which case the default 20-byte blocks stay in use.
     */
    private fun readVersion() {
        state = STATE_START
        // Switches off the device's normal notification through `BleManager` before the upgrade
        // exchange begins.
        BleManager.toggleNormalNotification(bleDevice, false)
        logd(context.getString(R.string.gimbal_sdk_reading_version))

        val builder = RequestBuilderFactory().getReadCharacteristicBuilder(
                UUID_UPGRADE_SERVICE, UUID_UPGRADE_VER_OR_ABILITY
        )
        builder.setTag(REQUEST_TAG_READ_ABILITY)
        val connection = EasyBLE.getInstance().getConnection(bleDevice)
        connection?.execute(builder.build())
        postToMain { callback?.onStart() }
    }

    override fun updateProgressToComplete() {
        postToMain { callback?.onProgress(totalBlocks, totalBlocks) }
    }

    @Observe
    override fun onConnectionStateChanged(device: Device) {
        // Events for other devices, or those arriving before the base class is initialized, are
        // dropped. The rest run on `handler` so they do not race with the transfer steps.
        if (device == this.device && isInitialized) {
            handler!!.post {
                // This only begins the handshake while idle, so a reconnect in the middle of an
                // update does not restart it.
                if (device.connectionState == ConnectionState.SERVICE_DISCOVERED) {
                    if (state == STATE_IDLE) {
                        val connection = EasyBLE.getInstance().getConnection(device)
                        val builder = RequestBuilderFactory().getSetNotificationBuilder(
                                UUID_UPGRADE_SERVICE, UUID_UPGRADE_COMMAND, true
                        )
                        builder.setTag(REQUEST_TAG_TOGGLE_NOTIFICATION)
                        connection?.execute(builder.build())
                    }
                } else if (device.connectionState == ConnectionState.DISCONNECTED &&
                    (state == STATE_VERIFY || state == STATE_SEND_BLOCK || state == STATE_SEND_META || state == STATE_DOWNLOAD)
                ) {
                    onFail(context.getString(R.string.bluetooth_disconnected))
                }
            }
        }
    }

    @Observe
    override fun onMtuChanged(request: Request, mtu: Int) {
        // Only MTU results for this updater's own request are handled; MTU changes tagged by other
        // code are ignored.
        if (request.device == device && isInitialized && request.tag == REQUEST_TAG_CHANGE_MTU) {
            if (mtu != 20 || mtu != 23) {
                // 3 bytes of the MTU are taken by the ATT header
                blockSize = mtu - 3
                logd(context.getString(R.string.mtu_change_success_pattern, mtu, blockSize))
                // `packageSize` is kept equal to the new block size, and `onNotificationChanged`
                // uses it when choosing the next MTU to request.
                packageSize = blockSize
            }
            // The 200 ms delay separates the MTU exchange from the version read that follows.
            handler!!.postDelayed({ readVersion() }, 200)
        }
    }

    @Observe
    override fun onNotificationChanged(request: Request, isEnabled: Boolean) {
        if (request.device == device && isInitialized) {
            handler!!.post {
                // Notification changes only matter while idle. A confirmation carrying a tag other
                // than this updater's turns the normal notification off again.
                if (state == STATE_IDLE && isEnabled) {
                    if (request.tag == REQUEST_TAG_TOGGLE_NOTIFICATION) {
                        logd(context.getString(R.string.notification_enabled))
                        val connection = EasyBLE.getInstance().getConnection(request.device)
                        if (connection != null) {
                            // High connection priority shortens the connection interval, which
                            // speeds up the many block writes that follow.
                            connection.gatt?.requestConnectionPriority(BluetoothGatt.CONNECTION_PRIORITY_HIGH)
                            // With `packageSize` still at 20, a payload of 128 is asked for, so
                            // the request is 131. If 131 is granted, `onMtuChanged` sets
                            // `blockSize` to 128.
                            val mtu = if (packageSize == DEFAULT_BLOCK_SIZE) {
                                128
                            } else {
                                packageSize
                            }
                            val mtuBuilder = RequestBuilderFactory().getChangeMtuBuilder(mtu + 3)
                            mtuBuilder.setTag(REQUEST_TAG_CHANGE_MTU)
                            connection.execute(mtuBuilder.build())
                            logd(context.getString(R.string.try_change_mtu_pattern, mtu + 3))
                        }
                    } else {
                        BleManager.toggleNormalNotification(bleDevice, false)
                    }
                }
            }
        }
    }

    @Observe
    override fun onCharacteristicRead(request: Request, value: ByteArray) {
        if (request.device == device && isInitialized) {
            handler!!.post {
                if (request.tag == REQUEST_TAG_READ_ABILITY && state == STATE_START) {
                    // The version bytes are decoded as UTF-8 and only logged. No check is made
                    // against them before the size is sent.
                    val version = String(value, Charsets.UTF_8)
                    logd(context.getString(R.string.gimbal_sdk_version_pattern, version))
                    state = STATE_SEND_META
                    handler!!.postDelayed({
                        logd(context.getString(R.string.gimbal_sdk_send_file_size_pattern, dataBytes.size))
                        // The file size goes out as a 4-byte little-endian value after
                        // `CMD_PREPARE_DOWNLOAD`.
                        sendCmd(CMD_PREPARE_DOWNLOAD, dataBytes.size)
                    }, 200L)
                }
            }
        }
    }

    @Observe
    override fun onRequestFailed(request: Request, failType: Int, gattStatus: Int, value: Any?) {
        // Failures after completion or abort are ignored. While idle, only MTU and notification
        // failures are handled, because no commands or blocks are in flight before the version
        // read.
        if (request.device == device && isInitialized && state != STATE_COMPLETED && state != STATE_ABORTED &&
            (state != STATE_IDLE || request.tag == REQUEST_TAG_CHANGE_MTU || request.tag == REQUEST_TAG_TOGGLE_NOTIFICATION)) {
            handler!!.post {
                when (request.tag) {
                    REQUEST_TAG_CHANGE_MTU -> {
                        logw(context.getString(R.string.mtu_modify_fail_use_default))
                        // An MTU failure is not fatal. The update continues with the current
                        // `blockSize`.
                        readVersion()
                    }
                    REQUEST_TAG_READ_ABILITY -> {
                        // A device that cannot serve the version read is treated as not supporting
                        // this upgrade.
                        onFail(getFailTypeString(context, FAIL_TYPE_UNSUPPORTED_UPDATE))
                    }
                    REQUEST_TAG_TOGGLE_NOTIFICATION -> {
                        if (state == STATE_IDLE && checkWriteFailCount()) {
                            logw(context.getString(R.string.notification_enable_failed))
                            val connection = EasyBLE.getInstance().getConnection(request.device)
                            val builder = RequestBuilderFactory().getSetNotificationBuilder(
                                    UUID_UPGRADE_SERVICE, UUID_UPGRADE_COMMAND, true
                            )
                            builder.setTag(REQUEST_TAG_TOGGLE_NOTIFICATION)
                            connection?.execute(builder.build())
                        }
                    }
                    REQUEST_TAG_WRITE_CMD -> {
                        if (checkWriteFailCount()) {
                            // The payload reported with the failed request is sent again after 200
                            // ms. Because the counter allows five retries, the sixth consecutive
                            // failure ends the update.
                            handler!!.postDelayed({
                                logw(context.getString(R.string.command_send_fail_resend))
                                sendCmd(value as ByteArray)
                            }, 200L)
                        }
                    }
                    REQUEST_TAG_WRITE_BLOCK -> {
                        if (checkWriteFailCount()) {
                            handler!!.postDelayed({
                                logw(context.getString(R.string.block_send_fail_resend_pattern))
                                sendBlock(value as ByteArray)
                            }, 200L)
                        }
                    }
                }
            }
        }
    }

    @Observe
    override fun onCharacteristicWrite(request: Request, value: ByteArray) {
        if (request.device == device && isInitialized) {
            handler!!.post {
                if (state == STATE_SEND_META || state == STATE_SEND_BLOCK || state == STATE_VERIFY) {
                    when (request.tag) {
                        REQUEST_TAG_WRITE_CMD -> {
                            writeFailCount = 0
                            handler!!.removeCallbacks(timeoutRunnable)
                        }
                        REQUEST_TAG_WRITE_BLOCK -> {
                            handler!!.removeCallbacks(timeoutRunnable)
                            writeFailCount = 0
                            // After the last block, `offset` equals the file size, so the next
                            // step is the checksum command. Each other confirmation pulls the next
                            // block, which keeps one block in flight at a time.
                            if (dataBytes.size <= offset) {
                                logd(context.getString(R.string.send_crc_verification_value_pattern, crc32!!.value))
                                state = STATE_VERIFY
                                sendCmd(CMD_VERIFY, crc32!!.value)
                            } else {
                                sendBlock()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Counts one failure and returns whether a retry is still allowed. On the sixth consecutive
     * failure it ends the update and returns false.
     */
    private fun checkWriteFailCount(): Boolean {
        writeFailCount++
        return if (writeFailCount > 5) {
            onFail(getFailTypeString(context, FAIL_TYPE_NO_RESPONSE_TIMES_LIMIT))
            false
        } else true
    }

    override fun onCharacteristicChanged(
            device: Device,
            service: UUID,
            characteristic: UUID,
            value: ByteArray
    ) {
        if (this.device == device && isInitialized) {
            handler!!.post {
                if (service == UUID_UPGRADE_SERVICE && characteristic == UUID_UPGRADE_COMMAND) {
                    try {
                        // An empty notification throws here, and the catch below reports it as a
                        // response format error.
                        val status = value[0]
                        handler!!.removeCallbacks(timeoutRunnable)
                        if (status.toInt() == STATUS_OK) {
                            // A status of 0 moves the exchange forward by one step: size accepted,
                            // then download accepted, then checksum passed. Which step applies
                            // depends on `state`.
                            when (state) {
                                STATE_SEND_META -> {
                                    logi(context.getString(R.string.gimbal_sdk_resp_receive_file_size))
                                    state = STATE_DOWNLOAD
                                    handler!!.postDelayed({
                                        logd(context.getString(R.string.send_download_firmware_req))
                                        // This command is only the single command byte, because
                                        // `null` takes the `else` branch of `sendCmd`.
                                        sendCmd(CMD_DOWNLOAD, null)
                                    }, 200L)
                                }
                                STATE_DOWNLOAD -> {
                                    logi(context.getString(R.string.resp_receive_download_firmware_req))
                                    state = STATE_SEND_BLOCK
                                    crc32 = CRC32()
                                    offset = 0
                                    // This is ceiling division. With 1000 bytes and 128-byte
                                    // blocks, 1000 / 128 = 7 with a remainder of 104, so there are
                                    // 8 blocks.
                                    totalBlocks = dataBytes.size / blockSize + if (dataBytes.size % blockSize == 0) 0 else 1
                                    handler!!.postDelayed({ sendBlock() }, 300L)
                                }
                                STATE_VERIFY -> {
                                    logi(context.getString(R.string.resp_crc_pass_update_success))
                                    onCompleted()
                                }
                            }
                        } else {
                            // Any nonzero status in any state fails the update, and the status
                            // byte is included in the message.
                            onFail(context.getString(R.string.err_code) + "=" + status.toInt())
                        }
                    } catch (e: Exception) {
                        onFail(context.getString(R.string.dev_resp_data_format_err))
                    }
                }
            }
        }
    }

    override fun cancel() {
        // Clearing `dataBytes` frees the image. It also means a late write confirmation would see
        // `offset` past the size.
        super.cancel()
        dataBytes = ByteArray(0)
    }

    // Command byte followed by the value in little-endian order
    private fun sendCmd(cmdId: Int, number: Number?) {
        // For example, command 0x01 with the Int 0x00012345 produces the bytes 01 45 23 01 00.
        when (number) {
            is Short -> {
                sendCmd(byteArrayOf(cmdId.toByte(), (number.toInt() and 0xFF).toByte(), ((number.toInt() shr 8) and 0xFF).toByte()))
            }
            is Int -> {
                sendCmd(byteArrayOf(cmdId.toByte(), (number and 0xFF).toByte(), ((number shr 8) and 0xFF).toByte(),
                        ((number shr 16) and 0xFF).toByte(), ((number shr 24) and 0xFF).toByte()))
            }
            else -> {
                sendCmd(byteArrayOf(cmdId.toByte()))
            }
        }
    }

    private fun sendCmd(data: ByteArray) {
        // The timeout is armed before the write is queued. Both calls run on `handler`, so its
        // removal in the write callback cannot happen first.
        handler!!.postDelayed(timeoutRunnable, requestTimeoutMillis.toLong())
        (Gimbal.getInstance().availableCommunicatorHolder?.communicator?.dataWriter() as?
                BleDataWriter)?.write(REQUEST_TAG_WRITE_CMD,
                device as BleDevice, UUID_UPGRADE_SERVICE,
                UUID_UPGRADE_COMMAND, *data.copyOf())
    }

    private fun sendBlock() {
        try {
            val length = dataBytes.size
            var size = blockSize

            // Every block except the last is full size. For 300 bytes with 128-byte blocks, the
            // offsets 0 and 128 send blocks 0 and 1. Offset 256 leaves 44 bytes, which go out as
            // the last block, reported with index `totalBlocks`.
            if (length - offset > size) {
                currentBlock = offset / size
            } else {
                currentBlock = totalBlocks
                size = dataBytes.size - offset
            }
            logd(context.getString(R.string.send_block_pattern))
            val block = dataBytes.copyOfRange(offset, offset + size)
            // The checksum is updated as each block is cut, so once the last block is sent it
            // covers the whole file in order.
            crc32!!.update(block, size)
            offset += size
            sendBlock(block)
            // Progress is reported after the block is queued, not when it is confirmed.
            onProgress({ callback?.onProgress(currentBlock, totalBlocks) })
        } catch (t: Throwable) {
            onFail(t.message.toString())
        }
    }

    /**
     * Sends one block's bytes to the data characteristic. This is also the path used by retries,
     * which pass the failed payload directly without changing `offset` or `crc32`.
     */
    private fun sendBlock(data: ByteArray) {
        handler!!.postDelayed(timeoutRunnable, requestTimeoutMillis.toLong())
        (Gimbal.getInstance().availableCommunicatorHolder?.communicator?.dataWriter() as?
                BleDataWriter)?.write(REQUEST_TAG_WRITE_BLOCK,
                device as BleDevice, UUID_UPGRADE_SERVICE,
                UUID_UPGRADE_DATA, *data.copyOf())
    }
}
