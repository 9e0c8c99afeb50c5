/*
 * Builds framed gimbal commands and sends them in one of two ways. Get and set calls that take
 * TaskParams wrap the frame in a RequestTask for the shared request processor queue. The push,
 * response, no-response and joystick calls write straight through a communicator holder. Every
 * sender builds its bytes with generateWholeCmd and passes msgId 0. The command types used are 0
 * for push, 1 for set, 2 for get, 3 for respSet and 4 for respGet, and writeNoQueue passes the
 * caller's type through.
 */
package com.telnevia.lib.gimbal.request

import cn.wandersnail.commons.util.MathUtils
import com.telnevia.lib.gimbal.Gimbal
import com.telnevia.lib.gimbal.transport.Communicator
import com.telnevia.lib.gimbal.transport.GimbalDevice
import com.telnevia.lib.gimbal.util.GimbalUtils

class AkCmdWriter {
    /**
     * Used only for communicator holder lookups; enqueueTask reads Gimbal.instance again on its
     * own.
     */
    private val gimbal = Gimbal.instance
    
    /**
     * The finished frame travels in the task's value; isSet is true for type-1 frames and false
     * for type-2 frames.
     */
    private fun enqueueTask(params: TaskParams, isSet: Boolean, reqTag: String, value: ByteArray) {
        val task = RequestTask(params, reqTag, isSet)
        task.value = value
        Gimbal.instance.requestProcessor.enqueue(task)
    }

    /**
     * Frame layout: header A5 5A 03, target, (cmdType << 13 | cmdId), msgId, data length, data,
     * then a CRC-CCITT (XModem) over everything after the first two header bytes.
     */
    fun generateWholeCmd(target: Int, cmdType: Int, cmdId: Int, msgId: Int, vararg data: Byte): ByteArray {
        val len = data.size
        // There are 11 framing bytes: 3 header, 1 target, 2 type/id, 1 msgId, 2 length and 2 CRC.
        // With 3 data bytes the frame is 14 bytes.
        val command = ByteArray(11 + len)
        byteArrayOf(0xA5.toByte(), 0x5A, 0x03, target.toByte()).copyInto(command, 0, 0, 4)
        // cmdType takes the top 3 bits and cmdId the low 13, so cmdId must stay within 0..8191 or
        // it overlaps the type bits. For example, type 2 with id 5 gives 0x4005.
        MathUtils.numberToBytes(false, (cmdType shl 13) or cmdId, 2).copyInto(command, 4, 0, 2)
        command[6] = msgId.toByte()
        // The length field counts only the data bytes; an empty payload writes 0 and skips the
        // copy below.
        MathUtils.numberToBytes(false, data.size, 2).copyInto(command, 7, 0, 2)
        if (data.isNotEmpty()) {
            data.copyInto(command, 9, 0, data.size)
        }
        // The CRC covers index 2 through the last data byte, so it includes the third header byte
        // but skips A5 5A. Its two bytes fill the final slots.
        command    [9 + len] = MathUtils.numberToBytes(false, MathUtils.calcCRC_CCITT_XModem(command.copyOfRange(2, 9 + len)), 2)[0]
        command[9 + len + 1] = MathUtils.numberToBytes(false, MathUtils.calcCRC_CCITT_XModem(command.copyOfRange(2, 9 + len)), 2)[1]
        return command
    }

    fun generateWholeCmd(
        target: Int,
        cmdType: Int,
        cmdId: Int,
        msgId: Int,
        paramId: Int,
        vararg data: Byte
    ): ByteArray {
        // paramId becomes the first data byte, so the length field counts it. For example, paramId
        // 7 with 2 data bytes gives length 3.
        val param = ByteArray(1 + data.size)
        param[0] = paramId.toByte()
        data.copyInto(param, 1, 0, data.size)
        return generateWholeCmd(target, cmdType, cmdId, msgId, *param.copyOf())
    }

    fun getParams(taskParams: TaskParams, target: Int, cmdId: Int, vararg data: Byte) {
        // A paramId of -1 marks a tag for requests that carry no parameter id; 2 is the get type,
        // in both the tag and the frame.
        val reqTag = GimbalUtils.getRequestTag(cmdId, -1, 2)
        val command = generateWholeCmd(target, 2, cmdId, 0, *data.copyOf())
        enqueueTask(taskParams, false, reqTag, command)
    }

    fun getParams(taskParams: TaskParams, target: Int, cmdId: Int, paramId: Int, vararg data: Byte) {
        // Here paramId goes into both the tag and the payload's first byte.
        val reqTag = GimbalUtils.getRequestTag(cmdId, paramId, 2)
        val command = generateWholeCmd(target, 2, cmdId, 0, paramId, *data.copyOf())
        enqueueTask(taskParams, false, reqTag, command)
    }

    fun setParams(
        taskParams: TaskParams,
        target: Int,
        cmdId: Int,
        paramId: Int,
        vararg data: Byte
    ) {
        // Type 1 is used in the tag and the frame, and the task is enqueued with isSet true.
        val reqTag = GimbalUtils.getRequestTag(cmdId, paramId, 1)
        val command = generateWholeCmd(target, 1, cmdId, 0, paramId, *data.copyOf())
        enqueueTask(taskParams, true, reqTag, command)
    }

    fun writeNoQueue(
        communicatorClass: Class<out Communicator>?,
        device: GimbalDevice?,
        target: Int,
        cmdType: Int,
        cmdId: Int,
        vararg data: Byte
    ) {
        // The direct writers skip the queue entirely; a null device sends nothing.
        if (device == null) return
        // A null class selects whichever holder Gimbal reports as available; otherwise the holder
        // registered for that class is used.
        val holder = if (communicatorClass == null) {
            gimbal.availableCommunicatorHolder
        } else {
            gimbal.getCommunicatorHolder(communicatorClass)
        }
        // If no holder is found, nothing is written and no error is raised.
        holder?.run {
            // The caller's cmdType is used for both the tag and the frame type.
            val reqTag = GimbalUtils.getRequestTag(cmdId, -1, cmdType)
            val command = generateWholeCmd(target, cmdType, cmdId, 0, *data.copyOf())
            write(reqTag, device, *command.copyOf())
        }
    }

    fun setParams(
        taskParams: TaskParams,
        target: Int,
        cmdId: Int,
        vararg data: Byte
    ) {
        // This is the set variant without a paramId, so the tag gets -1 and the payload goes in
        // unprefixed.
        val reqTag = GimbalUtils.getRequestTag(cmdId, -1, 1)
        val command = generateWholeCmd(target, 1, cmdId, 0, *data.copyOf())
        enqueueTask(taskParams, true, reqTag, command)
    }

    fun setNoResponse(
        communicatorClass: Class<out Communicator>?,
        device: GimbalDevice?,
        target: Int,
        cmdId: Int,
        vararg data: Byte
    ) {
        if (device == null) return
        val holder = if (communicatorClass == null) {
            gimbal.availableCommunicatorHolder
        } else {
            gimbal.getCommunicatorHolder(communicatorClass)
        }
        holder?.run {
            // Type 1 is written directly, with no queued task.
            val reqTag = GimbalUtils.getRequestTag(cmdId, -1, 1)
            val command = generateWholeCmd(target, 1, cmdId, 0, *data.copyOf())
            write(reqTag, device, *command.copyOf())
        }
    }

    fun push(
        communicatorClass: Class<out Communicator>?,
        device: GimbalDevice?,
        target: Int,
        cmdId: Int,
        vararg data: Byte
    ) {
        if (device == null) return
        val holder = if (communicatorClass == null) {
            gimbal.availableCommunicatorHolder
        } else {
            gimbal.getCommunicatorHolder(communicatorClass)
        }
        holder?.run {
            // Type 0 is used for unsolicited pushes.
            val reqTag = GimbalUtils.getRequestTag(cmdId, -1, 0)
            val command = generateWholeCmd(target, 0, cmdId, 0, *data.copyOf())
            write(reqTag, device, *command.copyOf())
        }
    }

    fun respGet(
        communicatorClass: Class<out Communicator>?,
        device: GimbalDevice?,
        target: Int,
        cmdId: Int,
        vararg data: Byte
    ) {
        if (device == null) return
        val holder = if (communicatorClass == null) {
            gimbal.availableCommunicatorHolder
        } else {
            gimbal.getCommunicatorHolder(communicatorClass)
        }
        holder?.run {
            // Type 4 is used, in the tag and the frame.
            val reqTag = GimbalUtils.getRequestTag(cmdId, -1, 4)
            val command = generateWholeCmd(target, 4, cmdId, 0, *data.copyOf())
            write(reqTag, device, *command.copyOf())
        }
    }

    fun respSet(
        communicatorClass: Class<out Communicator>?,
        device: GimbalDevice?,
        target: Int,
        cmdId: Int,
        vararg data: Byte
    ) {
        if (device == null) return
        val holder = if (communicatorClass == null) {
            gimbal.availableCommunicatorHolder
        } else {
            gimbal.getCommunicatorHolder(communicatorClass)
        }
        holder?.run {
            // Type 3 is used, in the tag and the frame.
            val reqTag = GimbalUtils.getRequestTag(cmdId, -1, 3)
            val command = generateWholeCmd(target, 3, cmdId, 0, *data.copyOf())
            write(reqTag, device, *command.copyOf())
        }
    }

    fun controlJoystick(
        communicatorClass: Class<out Communicator>?,
        device: GimbalDevice?,
        enableRoll: Boolean,
        course: Int,
        pitch: Int
    ) {
        if (device == null) return
        // The pitch sign is flipped when the device's joystick property isPitchSameAsVb2 is true.
        val actualPitch = if (device.properties.joystickControlProperty.isPitchSameAsVb2) {
            -pitch
        } else {
            pitch
        }
        // Each value is cut to 2 bytes, so inputs outside the 16-bit range wrap.
        val yawBytes = MathUtils.numberToBytes(false, course, 2)
        val pitchBytes = MathUtils.numberToBytes(false, actualPitch, 2)
        // The 5-byte payload is a roll flag, then course in the yaw slot, then pitch.
        val data = byteArrayOf(
            if (enableRoll) 1 else 0,
            yawBytes[0],
            yawBytes[1],
            pitchBytes[0],
            pitchBytes[1]
        )
        val holder = if (communicatorClass == null) {
            gimbal.availableCommunicatorHolder
        } else {
            gimbal.getCommunicatorHolder(communicatorClass)
        }
        holder?.run {
            // The frame uses fixed cmdId 14, type 0 and target 0, whatever device is passed.
            val reqTag = GimbalUtils.getRequestTag(14, -1, 0)
            val command = generateWholeCmd(0, 0, 14, 0, *data.copyOf())
            write(reqTag, device, *command.copyOf())
        }
    }
}
