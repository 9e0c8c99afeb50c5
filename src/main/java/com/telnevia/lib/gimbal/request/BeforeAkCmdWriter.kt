/*
 * Builds gimbal command frames and either queues them as request tasks or writes them straight to
 * the device. Each frame has two sync bytes, an address, a command id, a length byte, the data and
 * a two-byte CRC. The public set and get overloads turn a hex prefix string and an optional data
 * id into a frame through generateDateContent and generateWholeCmd. They then pass it through
 * requestSet or requestGet to doRequest, which enqueues a RequestTask1 on the shared Gimbal
 * instance. writeNoResponse, writeNoResponseSingleTime and controlJoystick skip that queue and
 * write through availableCommunicatorHolder.
 */
package com.telnevia.lib.gimbal.request

import cn.wandersnail.commons.util.MathUtils
import com.telnevia.lib.gimbal.Gimbal
import com.telnevia.lib.gimbal.transport.GimbalDevice
import com.telnevia.lib.gimbal.util.GimbalUtils

class BeforeAkCmdWriter {
    /**
     * Shared singleton that supplies the request processor, the executor used for repeated sends
     * and the communicator holder used for direct writes.
     */
    private val gimbal = Gimbal.instance
    private fun doRequest(
        isResendWhenTimeout: Boolean,
        priority: Int,
        isSet: Boolean,
        device: GimbalDevice?,
        tag: String?,
        reqTag: String,
        reqTagGet: String?,
        requestId: Int,
        subId: Int,
        target: ByteArray?,
        value: ByteArray,
        valueGet: ByteArray?,
    ) {
        // A request is dropped without any error when the device is null or its connection state
        // is anything other than 2, so callers get no task and no callback.
        if (device != null && device.gimbalConnectionState == 2) {
            val task = RequestTask1(reqTag, device, isSet, priority)
            task.taskTag = tag
            task.requestId = requestId
            task.subId = subId
            task.target = target
            task.value = value
            task.valueGet = valueGet
            // Get requests pass null here, so their query tag is stored as an empty string.
            task.reqTagGet = reqTagGet ?: ""
            task.isResendWhenTimeout = isResendWhenTimeout
            gimbal.requestProcessor.enqueue(task)
        }
    }

    /**
     * A set task carries the set frame in value, a paired query frame in valueGet with its own tag
     * reqTagGet, and the raw data bytes in target.
     */
    fun requestSet(
        isResendWhenTimeout: Boolean,
        priority: Int,
        device: GimbalDevice?,
        tag: String?,
        reqTag: String,
        reqTagGet: String,
        requestId: Int,
        subId: Int,
        target: ByteArray,
        value: ByteArray,
        valueGet: ByteArray
    ) {
        doRequest(
            isResendWhenTimeout,
            priority,
            true,
            device,
            tag,
            reqTag,
            reqTagGet,
            requestId,
            subId,
            target,
            value,
            valueGet
        )
    }

    /**
     * Every get overload and both set overloads go through here, so those tasks are queued with
     * isSet false and no target, query tag or query frame.
     */
    fun requestGet(
        isResendWhenTimeout: Boolean,
        priority: Int,
        device: GimbalDevice?,
        tag: String?,
        reqTag: String,
        requestId: Int,
        subId: Int,
        value: ByteArray
    ) {
        doRequest(
            isResendWhenTimeout,
            priority,
            false,
            device,
            tag,
            reqTag,
            null,
            requestId,
            subId,
            null,
            value,
            null
        )
    }

    /**
     * Prepends the data id's low byte to the values; for example dataId 3 with values 0x10, 0x20
     * gives [0x03, 0x10, 0x20], and a null id with no values gives an empty array.
     */
    fun generateDateContent(dataId: Int?, vararg dataValue: Byte): ByteArray {
        return ByteArray(dataValue.size + (if (dataId == null) 0 else 1)).apply {
            if (dataId != null) {
                this[0] = dataId.toByte()
            }
            if (dataValue.isNotEmpty()) {
                dataValue.copyInto(this, if (dataId == null) 0 else 1, 0, dataValue.size)
            }
        }
    }

    /**
     * The result is always 7 + data.size bytes; with no data it is 7 bytes, the CRC is computed
     * over bytes 2..4, and it is written to bytes 5 and 6.
     */
    fun generateWholeCmd(sync1: Byte, sync2: Byte, address: Byte, cmdId: Byte, vararg data: Byte): ByteArray {
        return ByteArray(7 + data.size).apply {
            this[0] = sync1
            this[1] = sync2
            this[2] = address
            this[3] = cmdId
            // The length is kept in one byte, so data longer than 255 bytes wraps (256 bytes is
            // stored as 0).
            this[4] = data.size.toByte()
            //数据内容
            if (data.isNotEmpty()) {
                data.copyInto(this, 5, 0, data.size)
            }
            //CRC
            val bytes = MathUtils.numberToBytes(
                false,
                if (sync1 == 0xA5.toByte() && sync2 == 0x5A.toByte()) {
                    // The CRC covers address, command id, length and data but not the two sync
                    // bytes; the pair 0xA5 0x5A selects the XModem variant, and any other pair
                    // selects the 0xFFFF variant.
                    MathUtils.calcCRC_CCITT_XModem(copyOfRange(2, 5 + data.size))
                } else {
                    MathUtils.calcCRC_CCITT_0xFFFF(copyOfRange(2, 5 + data.size))
                }, 2
            )
            // The two CRC bytes are placed in the order returned by MathUtils.numberToBytes with
            // its first argument false.
            this[5 + data.size] = bytes[0]
            this[6 + data.size] = bytes[1]
        }
    }

    /**
     * 生成包含16进制前缀命令的完整命令
     */
    fun generateWholeCmd(prefixCmd: String, vararg data: Byte): ByteArray {
        // The prefix string must yield at least four bytes, which become sync1, sync2, address and
        // command id in that order.
        val cmdPrefix = GimbalUtils.getCmdPrefix(prefixCmd, 4)
        return generateWholeCmd(cmdPrefix[0], cmdPrefix[1], cmdPrefix[2], cmdPrefix[3], *data)
    }

    /**
     * 设置参数
     * @param prefixCmd 命令前缀
     * @param dataId 如果是同时使用单独的get和set传输时，代表要指定的id
     * @param dataValue 数据值
     */
    fun setParameter(
        isResendWhenTimeout: Boolean,
        priority: Int,
        device: GimbalDevice?,
        tag: String?,
        requestId: Int,
        subId: Int,
        prefixCmd: String,
        dataId: Int,
        vararg dataValue: Byte
    ) {
        // The set frame carries the id plus the values, while the query frame carries only the id
        // under the query prefix, so its length byte is 1.
        val contentValue = generateDateContent(dataId, *dataValue)
        val contentGet = generateDateContent(dataId)
        requestSet(
            isResendWhenTimeout,
            priority,
            device,
            tag,
            GimbalUtils.getRequestTag(prefixCmd, dataId),
            GimbalUtils.getRequestTag(GimbalUtils.getQueryCmdPrefix(prefixCmd), dataId),
            requestId,
            subId,
            dataValue,
            generateWholeCmd(prefixCmd, *contentValue),
            generateWholeCmd(GimbalUtils.getQueryCmdPrefix(prefixCmd), *contentGet)
        )
    }

    /**
     * Same as the overload above, but subId is fixed at 0.
     */
    fun setParameter(
        isResendWhenTimeout: Boolean,
        priority: Int,
        device: GimbalDevice?,
        tag: String?,
        requestId: Int,
        prefixCmd: String,
        dataId: Int,
        vararg dataValue: Byte
    ) {
        val contentValue = generateDateContent(dataId, *dataValue)
        val contentGet = generateDateContent(dataId)
        requestSet(
            isResendWhenTimeout,
            priority,
            device,
            tag,
            GimbalUtils.getRequestTag(prefixCmd, dataId),
            GimbalUtils.getRequestTag(GimbalUtils.getQueryCmdPrefix(prefixCmd), dataId),
            requestId,
            0,
            dataValue,
            generateWholeCmd(prefixCmd, *contentValue),
            generateWholeCmd(GimbalUtils.getQueryCmdPrefix(prefixCmd), *contentGet)
        )
    }

    /**
     * Builds the same set frame as setParameter but queues it through requestGet, so there is no
     * paired query frame and the task is not marked as a set.
     */
    fun set(
        isResendWhenTimeout: Boolean,
        priority: Int,
        device: GimbalDevice?,
        tag: String?,
        requestId: Int,
        subId: Int,
        prefixCmd: String,
        dataId: Int,
        vararg dataValue: Byte
    ) {
        requestGet(
            isResendWhenTimeout,
            priority,
            device,
            tag,
            GimbalUtils.getRequestTag(prefixCmd, dataId),
            requestId,
            subId,
            generateWholeCmd(prefixCmd, *generateDateContent(dataId, *dataValue))
        )
    }

    fun set(
        isResendWhenTimeout: Boolean,
        priority: Int,
        device: GimbalDevice?,
        tag: String?,
        requestId: Int,
        prefixCmd: String,
        dataId: Int,
        vararg dataValue: Byte
    ) {
        requestGet(
            isResendWhenTimeout,
            priority,
            device,
            tag,
            GimbalUtils.getRequestTag(prefixCmd, dataId),
            requestId,
            0,
            generateWholeCmd(prefixCmd, *generateDateContent(dataId, *dataValue))
        )
    }

    /**
     * The frame's data is only the id byte, and its tag is built from the prefix and that id.
     */
    fun getParameter(
        isResendWhenTimeout: Boolean,
        priority: Int,
        device: GimbalDevice?,
        tag: String?,
        requestId: Int,
        subId: Int,
        prefixCmd: String,
        dataId: Int
    ) {
        requestGet(
            isResendWhenTimeout,
            priority,
            device,
            tag,
            GimbalUtils.getRequestTag(prefixCmd, dataId),
            requestId,
            subId,
            generateWholeCmd(prefixCmd, *generateDateContent(dataId))
        )
    }

    fun getParameter(
        isResendWhenTimeout: Boolean,
        priority: Int,
        device: GimbalDevice?,
        tag: String?,
        requestId: Int,
        prefixCmd: String,
        dataId: Int
    ) {
        requestGet(
            isResendWhenTimeout,
            priority,
            device,
            tag,
            GimbalUtils.getRequestTag(prefixCmd, dataId),
            requestId,
            0,
            generateWholeCmd(prefixCmd, *generateDateContent(dataId))
        )
    }

    /**
     * With no data id the frame has empty data, so it is exactly 7 bytes, and the tag is built
     * with a null id.
     */
    fun getParameter(
        isResendWhenTimeout: Boolean,
        priority: Int,
        device: GimbalDevice?,
        tag: String?,
        requestId: Int,
        subId: Int,
        prefixCmd: String
    ) {
        requestGet(
            isResendWhenTimeout,
            priority,
            device,
            tag,
            GimbalUtils.getRequestTag(prefixCmd, null),
            requestId,
            subId,
            generateWholeCmd(prefixCmd)
        )
    }

    fun getParameter(
        isResendWhenTimeout: Boolean,
        priority: Int,
        device: GimbalDevice?,
        tag: String?,
        requestId: Int,
        prefixCmd: String
    ) {
        requestGet(
            isResendWhenTimeout,
            priority,
            device,
            tag,
            GimbalUtils.getRequestTag(prefixCmd, null),
            requestId,
            0,
            generateWholeCmd(prefixCmd)
        )
    }

    /**
     * The raw bytes become the frame data without any id byte, and the tag is built with a null id
     * whatever the data holds.
     */
    fun getParameter(
        isResendWhenTimeout: Boolean,
        priority: Int,
        device: GimbalDevice?,
        tag: String?,
        requestId: Int,
        subId: Int,
        prefixCmd: String,
        vararg dataValue: Byte
    ) {
        requestGet(
            isResendWhenTimeout,
            priority,
            device,
            tag,
            GimbalUtils.getRequestTag(prefixCmd, null),
            requestId,
            subId,
            generateWholeCmd(prefixCmd, *dataValue)
        )
    }

    fun getParameter(
        isResendWhenTimeout: Boolean,
        priority: Int,
        device: GimbalDevice?,
        tag: String?,
        requestId: Int,
        prefixCmd: String,
        vararg dataValue: Byte
    ) {
        requestGet(
            isResendWhenTimeout,
            priority,
            device,
            tag,
            GimbalUtils.getRequestTag(prefixCmd, null),
            requestId,
            0,
            generateWholeCmd(prefixCmd, *dataValue)
        )
    }

    /**
     * 不回复的命令，发送多次时在线程池中每隔200ms发送一次，断开连接则停止
     */
    fun writeNoResponse(
        sendTimes: Int,
        device: GimbalDevice?,
        prefixCmd: String,
        dataId: Int?,
        vararg originalDataValue: Byte
    ) {
        // A null device sends nothing.
        if (device == null) return
        // A sendTimes of 1, 0 or any negative value still sends exactly once, on the calling
        // thread.
        if (sendTimes <= 1) {
            writeNoResponseSingleTime(device, prefixCmd, dataId, *originalDataValue)
        } else {
            // Repeated sends run on the shared executor, so this call returns at once. The
            // connection state is checked before each send. For sendTimes 3 on a device that stays
            // connected, frames go out at about 0, 200 and 400 ms.
            gimbal.executorService.execute {
                for (i in 0 until sendTimes) {
                    if (device.gimbalConnectionState == 2) {
                        writeNoResponseSingleTime(device, prefixCmd, dataId, *originalDataValue)
                    } else {
                        break
                    }
                    // The pause also follows the last send, so the worker stays busy for about 200
                    // ms after it.
                    Thread.sleep(200)
                }
            }
        }
    }

    /**
     * 不回复的命令，只发送一次
     */
    fun writeNoResponseSingleTime(
        device: GimbalDevice?,
        prefixCmd: String,
        dataId: Int?,
        vararg originalDataValue: Byte
    ) {
        if (device == null) return
        // Nothing is written when the communicator holder is null. Unlike doRequest, this path
        // does not check the connection state.
        gimbal.availableCommunicatorHolder?.write(
            GimbalUtils.getRequestTag(prefixCmd, dataId),
            device,
            *generateWholeCmd(prefixCmd, *generateDateContent(dataId, *originalDataValue))
        )
    }

    /**
     * 旧的摇杆控制（老代码适合老协议）
     * @param enableRoll 是否使用roll轴
     * @param course 水平（使能roll轴后，正为右滚转移动镜头，负为左滚转移动镜头，0停止滚转）
     * @param pitch 俯仰（使能roll轴后，俯仰固定为0）
     */
    fun controlJoystick(
        device: GimbalDevice?,
        enableRoll: Boolean,
        course: Int,
        pitch: Int
    ) {
        if (device == null) return
        // Command id 17 is used only when roll is off and the protocol type is nonzero; otherwise
        // 16 is used.
        val cmdId = if (!enableRoll && device.properties.protocolType != 0) {
            17
        } else {
            16
        }
        val data = ByteArray(5)
        if (enableRoll) {
            // In roll mode only the sign of course matters and only byte 0 is set; bytes 1 to 4
            // stay zero, so pitch and the size of course are ignored.
            if (course == 0) { //停止
                data[0] = 0xFF.toByte()
            } else if (course > 0) { //右转
                data[0] = 0xF7.toByte()
            } else { //左转
                data[0] = 0xFB.toByte()
            }
        } else {
            data[0] = 0xFF.toByte()
            // Pitch is sent negated when isPitchSameAsVb2 is set; for example pitch 10 is sent as
            // -10.
            val pitchValue = if (device.properties.joystickControlProperty.isPitchSameAsVb2) {
                -pitch
            } else {
                pitch
            }
            // Course and pitch are each packed into two bytes, so values outside the 16-bit range
            // wrap.
            val bytesYaw = MathUtils.numberToBytes(false, course, 2)
            val bytesPitch = MathUtils.numberToBytes(false, pitchValue, 2)
            data[1] = bytesYaw[0]
            data[2] = bytesYaw[1]
            data[3] = bytesPitch[0]
            data[4] = bytesPitch[1]
        }
        // The frame always uses sync bytes 0xA5 0x5A and address 0, so its CRC is XModem, and
        // every joystick write uses the fixed tag "CONTROL_JOYSTICK".
        gimbal.availableCommunicatorHolder?.write(
            "CONTROL_JOYSTICK",
            device,
            *generateWholeCmd(0xA5.toByte(), 0x5A.toByte(), 0, cmdId.toByte(), *data)
        )
    }
}
