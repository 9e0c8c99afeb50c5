package com.telnevia.lib.gimbal.request.impl

import android.content.Context

import cn.wandersnail.commons.util.MathUtils

import com.telnevia.lib.gimbal.data.BleSetting
import com.telnevia.lib.gimbal.data.CameraBleInfo
import com.telnevia.lib.gimbal.data.DigitalCameraCtrl
import com.telnevia.lib.gimbal.data.InceptionMode
import com.telnevia.lib.gimbal.data.PanoramicShooting
import com.telnevia.lib.gimbal.data.TimelapsePhotographyPath2
import com.telnevia.lib.gimbal.data.MarkABC
import com.telnevia.lib.gimbal.data.RollerSetting
import com.telnevia.lib.gimbal.protocol.AkProtocol
import com.telnevia.lib.gimbal.request.AkCmdWriter
import com.telnevia.lib.gimbal.request.GeneralParamsRequesterBuilder
import com.telnevia.lib.gimbal.request.TaskParams
import com.telnevia.lib.gimbal.transport.Communicator
import com.telnevia.lib.gimbal.transport.GimbalDevice

/**
 * Requester for AK protocol devices (protocolType 2), and for requests built without a device.
 * Each requestId maps to one AK command: user parameters go through 0x20 with the user param id as
 * the first data byte, a few gimbal values through 0x1F with a parameter id, and the rest through
 * their own command with the value as data. Ids without a mapping are reported through
 * handleNotSupportRequest, and nothing is written for them.
 */
internal class AkGeneralParamsRequester(
    context: Context,
    device: GimbalDevice?,
    builder: GeneralParamsRequesterBuilder
) : BaseGeneralParamsRequester(context, device, builder) {

    private val akCmdWriter = AkCmdWriter()

    /**
     * One AK command: its id, the board it goes to, and the parameter id that 0x20 and 0x1F carry
     * in their first data byte (-1 for commands that have none).
     */
    private class AkCmd(val cmdId: Int, val target: Int, val paramId: Int = -1)

    override fun requestGet(
        tag: String?,
        requestId: Int,
        destAddress: Int,
        communicatorClass: Class<out Communicator>?,
        value: Any,
        isResendWhenTimeout: Boolean,
        priority: Int,
        noResponseCmdSendTimes: Int
    ) {
        // Only connection state 2 lets a request through; otherwise it is reported as connection
        // lost and nothing is sent.
        if (device == null || device.gimbalConnectionState != 2) {
            handleConnectionLostRequest(tag, requestId, false)
            return
        }
        val cmd = getAkCmd(requestId)
        if (cmd == null) {
            handleNotSupportRequest(tag, requestId, false)
            return
        }
        val params = TaskParams(tag, device, requestId, cmd.paramId, priority, isResendWhenTimeout)
        params.communicatorClass = communicatorClass
        val target = getTarget(cmd, destAddress)
        if (cmd.paramId != -1) {
            akCmdWriter.getParams(params, target, cmd.cmdId, cmd.paramId)
        } else {
            // A get carries a selector only when the caller gave one, e.g. the firmware type of 67.
            akCmdWriter.getParams(params, target, cmd.cmdId, *valueToBytes(value) ?: ByteArray(0))
        }
    }

    override fun requestSet(
        tag: String?,
        requestId: Int,
        destAddress: Int,
        communicatorClass: Class<out Communicator>?,
        value: Any,
        isResendWhenTimeout: Boolean,
        priority: Int,
        noResponseCmdSendTimes: Int,
        responseRequired: Boolean
    ) {
        if (device == null || device.gimbalConnectionState != 2) {
            handleConnectionLostRequest(tag, requestId, true)
            return
        }
        val cmd = getAkCmd(requestId)
        if (cmd == null) {
            handleNotSupportRequest(tag, requestId, true)
            return
        }
        // User and gimbal parameters are 2-byte little-endian numbers, as are the phone-attitude
        // angles of 0x73 (course, roll, pitch in tenths of a degree, then the mode byte); other
        // commands take the value as it converts to bytes.
        val data = if (cmd.paramId != -1) {
            (value as? Number)?.numberTo2BytesBigEndian()
        } else if (cmd.cmdId == AkProtocol.CmdId.ROTATE_RELATIVE_ANGLE && value is IntArray && value.size == 4) {
            byteArrayOf(*value[0].numberTo2BytesBigEndian(), *value[1].numberTo2BytesBigEndian(),
                *value[2].numberTo2BytesBigEndian(), value[3].toByte())
        } else {
            valueToBytes(value)
        }
        if (data == null) {
            handleIllegalArgumentRequest(tag, requestId, true)
            return
        }
        val target = getTarget(cmd, destAddress)
        if (!responseRequired) {
            // Sent the configured number of times, with no task and no response event.
            val payload = if (cmd.paramId != -1) byteArrayOf(cmd.paramId.toByte(), *data) else data
            repeat(noResponseCmdSendTimes.coerceAtLeast(1)) {
                akCmdWriter.setNoResponse(communicatorClass, device, target, cmd.cmdId, *payload)
            }
            return
        }
        val params = TaskParams(tag, device, requestId, cmd.paramId, priority, isResendWhenTimeout)
        params.communicatorClass = communicatorClass
        if (cmd.cmdId == 0x20) {
            // The value is cached once the gimbal confirms the set.
            params.cacheMap["userParam#${cmd.paramId}"] = (value as Number).toInt()
        }
        if (cmd.paramId != -1) {
            akCmdWriter.setParams(params, target, cmd.cmdId, cmd.paramId, *data)
        } else {
            akCmdWriter.setParams(params, target, cmd.cmdId, *data)
        }
    }

    /**
     * The request's own destination wins, then the address the device properties give for the
     * command, then the command's default board.
     */
    private fun getTarget(cmd: AkCmd, destAddress: Int): Int {
        if (destAddress != -1) return destAddress
        val address = device?.properties?.commTargetAddressArray?.get(cmd.cmdId, -1) ?: -1
        return if (address != -1) address else cmd.target
    }

    /**
     * Numbers go as one byte, arrays element by element, text as UTF-8, and a null value or a
     * bare Any() as no data. The data types the parsers read back go in the same layout:
     * InceptionMode [type, speed, rotationMode], MarkABC [target, type, duration LE16],
     * BleSetting [type, connecting], PanoramicShooting [type, course angle, pitch angle, course and
     * pitch photo counts (LE16 each), waiting], TimelapsePhotographyPath2 [type, 0, three LE16 values]
     * (the preset screens' byte-array layout [sub, index, dwell, move, back]), RollerSetting [target,
     * damping, sensitivity, smoothness, linkage, speaker, light, abcMarkSubdivision],
     * DigitalCameraCtrl [type, value] and CameraBleInfo [name (25 bytes), mac (6), state]. Other
     * types cannot be sent and give null.
     */
    private fun valueToBytes(value: Any?): ByteArray? {
        return when (value) {
            null -> ByteArray(0)
            is ByteArray -> value
            is IntArray -> ByteArray(value.size) { value[it].toByte() }
            is Boolean -> byteArrayOf(if (value) 1 else 0)
            is Number -> byteArrayOf(value.toByte())
            is String -> value.toByteArray(Charsets.UTF_8)
            is InceptionMode -> byteArrayOf(value.type.toByte(), value.speed.toByte(), value.rotationMode.toByte())
            is MarkABC -> byteArrayOf(value.target.toByte(), value.type.toByte(), *MathUtils.numberToBytes(false, value.duration, 2))
            is BleSetting -> byteArrayOf(value.type.toByte(), if (value.connecting) 1 else 0)
            is PanoramicShooting -> byteArrayOf(value.type.toByte(), *MathUtils.numberToBytes(false, value.courseAngle, 2),
                *MathUtils.numberToBytes(false, value.pitchAngle, 2), *MathUtils.numberToBytes(false, value.coursePhotoCount, 2),
                *MathUtils.numberToBytes(false, value.pitchPhotoCount, 2), value.waitingDuration.toByte())
            is TimelapsePhotographyPath2 -> byteArrayOf(value.type.toByte(), 0, *MathUtils.numberToBytes(false, value.value1, 2),
                *MathUtils.numberToBytes(false, value.value2, 2), *MathUtils.numberToBytes(false, value.value3, 2))
            is RollerSetting -> byteArrayOf(value.target.toByte(), value.damping.toByte(), value.sensitivity.toByte(),
                value.smoothness.toByte(), value.linkage.toByte(), value.speaker.toByte(), value.light.toByte(),
                value.abcMarkSubdivision.toByte())
            is DigitalCameraCtrl -> byteArrayOf(value.type.toByte(), value.value.toByte())
            is CameraBleInfo -> byteArrayOf(*(value.name ?: "").toByteArray().copyOf(25),
                *(value.mac ?: ByteArray(6)).copyOf(6), value.state.toByte())
            else -> if (value.javaClass == Any::class.java) ByteArray(0) else null
        }
    }

    /**
     * 请求ID与AK命令的对应关系
     */
    private fun getAkCmd(requestId: Int): AkCmd? {
        val userParamId = getUserParamId(requestId)
        if (userParamId != -1) {
            return AkCmd(0x20, 0, userParamId)
        }
        return when (requestId) {
            20 -> AkCmd(0x1F, 0, 0x7F) // 云台固件版本
            25 -> AkCmd(0x1F, 0, 102) // 安装方式
            26 -> AkCmd(0x1F, 0, 7) // 电压
            16, 58 -> AkCmd(0x1B, 4)
            17, 50 -> AkCmd(0x21, 4) // 设备信息
            18 -> AkCmd(0x04, 4) // 遥控器WIFI状态
            19 -> AkCmd(0x0B, 4)
            21 -> AkCmd(0x0F, 4) // 键盘固件版本
            35 -> AkCmd(0x19, 6) // 蓝牙固件版本
            37 -> AkCmd(0x42, 4)
            39 -> AkCmd(0x15, 4)
            41 -> AkCmd(0x17, 4)
            43 -> AkCmd(0x3E, 0) // 自定义电机力度
            49 -> AkCmd(0x18, 4) // 摄像头模式
            51 -> AkCmd(0x40, 4) // 旋钮控制类型
            54 -> AkCmd(0x32, 0)
            55 -> AkCmd(0x33, 0)
            56 -> AkCmd(0x31, 0)
            57 -> AkCmd(0x14, 4) // 当前摄像头
            59 -> AkCmd(0x0C, 4) // WIFI SSID
            60 -> AkCmd(0x0D, 4) // WIFI密码
            61 -> AkCmd(0x30, 0) // 拍摄场景
            62 -> AkCmd(0x38, 0)
            63 -> AkCmd(0x39, 0)
            64, 109 -> AkCmd(0x3F, 0)
            65 -> AkCmd(0x41, 4)
            66 -> AkCmd(0x08, 4)
            67 -> AkCmd(0x26, 0) // 按固件类型读取版本
            80 -> AkCmd(0x47, 0) // 设备详细信息
            90 -> AkCmd(0x51, 0)
            91 -> AkCmd(0x57, 0)
            92 -> AkCmd(0x58, 0)
            95 -> AkCmd(0x5D, 0)
            103 -> AkCmd(0x73, 0)
            110 -> AkCmd(0x86, 0)
            111 -> AkCmd(0x85, 0)
            112 -> AkCmd(0x89, 0)
            113 -> AkCmd(0x52, 0)
            114 -> AkCmd(0x53, 0)
            115 -> AkCmd(0x54, 0)
            116 -> AkCmd(0x28, 0)
            117 -> AkCmd(0x82, 0)
            118 -> AkCmd(0x7B, 0)
            119 -> AkCmd(0x7D, 0)
            120 -> AkCmd(0x7E, 0)
            121 -> AkCmd(0x6A, 0) // 序列号
            124 -> AkCmd(0x81, 0)
            125 -> AkCmd(0x98, 0)
            129 -> AkCmd(0x95, 0)
            131, 136 -> AkCmd(0x9F, 0) // WIFI信息
            134 -> AkCmd(0xA0, 0) // 产品信息
            137 -> AkCmd(0x70, 0)
            138 -> AkCmd(0x68, 0)
            140 -> AkCmd(0x7C, 0)
            144 -> AkCmd(0xA6, 0)
            146 -> AkCmd(0x34, 0)
            147 -> AkCmd(0x9B, 0)
            148 -> AkCmd(0x9C, 0)
            150 -> AkCmd(0x76, 0)
            else -> null
        }
    }
}
