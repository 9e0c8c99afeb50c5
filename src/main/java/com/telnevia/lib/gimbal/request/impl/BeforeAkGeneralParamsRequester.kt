/*
 * Turns numbered get and set requests into command frames for one gimbal device, choosing the
 * command prefix and parameter id from the request id and the device's protocolType. requestGet
 * and requestSet both refuse to run unless the device exists and its gimbalConnectionState is 2.
 * After that check, each dispatches through a when on requestId, and most branches hand the frame
 * to the shared beforeAkCmdWriter. Wrong value types and unknown ids go to the base-class
 * handlers, with the flag false in requestGet and true in requestSet. Sets that expect no reply
 * then post their own success event through handleNoResponseRequest.
 */
package com.telnevia.lib.gimbal.request.impl

import android.content.Context

import cn.wandersnail.commons.util.MathUtils

import com.telnevia.lib.gimbal.Gimbal
import com.telnevia.lib.gimbal.data.CameraMode
import com.telnevia.lib.gimbal.data.JoystickSetting
import com.telnevia.lib.gimbal.entity.Firmware
import com.telnevia.lib.gimbal.event.ResponseEvent
import com.telnevia.lib.gimbal.request.BeforeAkCmdWriter
import com.telnevia.lib.gimbal.request.GeneralParamsRequesterBuilder
import com.telnevia.lib.gimbal.transport.Communicator
import com.telnevia.lib.gimbal.transport.GimbalDevice
import com.telnevia.lib.gimbal.util.GimbalUtils

/**
 * The context, device and builder pass straight to BaseGeneralParamsRequester. The handle*Request
 * helpers and getUserParamId used below come from that base class. Because device is nullable,
 * neither request method touches it before the connection check.
 */
internal class BeforeAkGeneralParamsRequester(
    context: Context,
    device: GimbalDevice?,
    builder: GeneralParamsRequesterBuilder
) : BaseGeneralParamsRequester(context, device, builder) {

    /**
     * One writer serves every branch of both methods except the get for request 19, which writes
     * through the communicator holder itself. The resend flag, priority, device and tag are passed
     * on each call, not kept in this field.
     */
    private val beforeAkCmdWriter = BeforeAkCmdWriter()

    @Suppress("CascadeIf")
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
        // A null device and any state other than 2 are both treated as a lost connection. The
        // false flag marks a get, as in every other handler call in this method.
        if (device == null || device.gimbalConnectionState != 2) {
            handleConnectionLostRequest(tag, requestId, false)
            return
        }
        when (requestId) {
            // With protocolType 1 the whole group uses one command, and getUserParamId maps the
            // request id to the parameter. Otherwise only 1 to 3 and 8 to 15 have an entry in the
            // table below, so 4 to 7, 27, 52, 81 and 96 to 98 are reported as not supported. For
            // example, id 10 with protocolType 0 queries "A5 5A 00 06" with parameter 113.
            1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 27, 52, 81, 96, 97, 98 -> {
                if (device.properties.protocolType == 1) {
                    beforeAkCmdWriter.getParameter(
                        isResendWhenTimeout, priority, device, tag,
                        requestId, "A5 5A 02 0E", getUserParamId(requestId)
                    )
                } else {
                    // 非Plus协议按命令和参数地址逐个查询
                    val cmd: String
                    val paramId: Int
                    // The third byte of the prefix is not in id order. Ids 1, 2 and 3 read
                    // parameter 27 under 02, 01 and 00. The pairs 8/9, 10/11 and 12/13 read
                    // 113/114 under 02, 00 and 01. Ids 14 and 15 read 116 under 02 and 00.
                    when (requestId) {
                        1 -> {
                            cmd = "A5 5A 02 06"
                            paramId = 27
                        }
                        2 -> {
                            cmd = "A5 5A 01 06"
                            paramId = 27
                        }
                        3 -> {
                            cmd = "A5 5A 00 06"
                            paramId = 27
                        }
                        8 -> {
                            cmd = "A5 5A 02 06"
                            paramId = 113
                        }
                        9 -> {
                            cmd = "A5 5A 02 06"
                            paramId = 114
                        }
                        10 -> {
                            cmd = "A5 5A 00 06"
                            paramId = 113
                        }
                        11 -> {
                            cmd = "A5 5A 00 06"
                            paramId = 114
                        }
                        12 -> {
                            cmd = "A5 5A 01 06"
                            paramId = 113
                        }
                        13 -> {
                            cmd = "A5 5A 01 06"
                            paramId = 114
                        }
                        14 -> {
                            cmd = "A5 5A 02 06"
                            paramId = 116
                        }
                        15 -> {
                            cmd = "A5 5A 00 06"
                            paramId = 116
                        }
                        else -> {
                            // The return skips the shared getParameter call below. cmd and paramId
                            // are assigned only in the listed branches, and this exit is what lets
                            // them be read there.
                            handleNotSupportRequest(tag, requestId, false)
                            return
                        }
                    }
                    beforeAkCmdWriter.getParameter(
                        isResendWhenTimeout, priority, device, tag,
                        requestId, cmd, paramId
                    )
                }
            }
            // The same query is sent by request 58 and by the first query of request 21: "A5 5A 03
            // 47" with parameter 0.
            16 -> {
                beforeAkCmdWriter.getParameter(
                    isResendWhenTimeout, priority, device, tag,
                    requestId, "A5 5A 03 47", 0
                )
            }
            // Requests 17 and 80 use the getParameter form that takes only a command prefix and no
            // parameter id.
            17 -> {
                beforeAkCmdWriter.getParameter(
                    isResendWhenTimeout, priority, device, tag,
                    requestId, "A5 5A 00 12"
                )
            }
            // Here 0xFF fills the parameter-id position of the query.
            18 -> {
                beforeAkCmdWriter.getParameter(
                    isResendWhenTimeout, priority, device, tag,
                    requestId, "A5 5A 04 01", 0xFF
                )
            }
            // Request 19 skips getParameter and writes one hand-built frame through
            // availableCommunicatorHolder. The frame is tagged with getRequestTag on the prefix
            // and null, not with the caller's tag. tag, requestId, priority and
            // isResendWhenTimeout are not used, and a null holder means nothing is sent.
            19 -> {
                if (value is Number) {
                    // For the two model strings checked here, the payload is a single byte made
                    // from 0xFF and the value is ignored, though it must still be a Number to
                    // reach this point. Other models send the two bytes from
                    // numberTo2BytesBigEndian.
                    var sendData = if (device.properties.model == "G6" || device.properties.model == "iG6") {
                        MathUtils.numberToBytes(false, 0xFFL, 1)
                    } else {
                        value.numberTo2BytesBigEndian()
                    }
                    // The payload is wrapped into data content first, with null in the parameter
                    // slot, and only then into the whole command. Both calls return a new array
                    // that is assigned back to sendData.
                    sendData = beforeAkCmdWriter.generateDateContent(null, *sendData)
                    sendData = beforeAkCmdWriter.generateWholeCmd("A5 5A 04 03", *sendData)
                    Gimbal.instance.availableCommunicatorHolder?.write(
                        GimbalUtils.getRequestTag("A5 5A 04 03", null),
                        device,
                        *sendData
                    )
                } else {
                    handleIllegalArgumentRequest(tag, requestId, false)
                }
            }
            // Request 20 queries parameter 127 with the 00 prefix, whatever the protocolType.
            20 -> {
                beforeAkCmdWriter.getParameter(
                    isResendWhenTimeout, priority, device, tag,
                    requestId, "A5 5A 00 06", 127
                )
            }
            21 -> {
                // The extra camera-type query goes out only when the firmware flag is set and the
                // cached keyboardSupportCameraType is still null.
                val keyboardInfo = Gimbal.instance.getRealCache(device)
                if (device.properties.firmwareProperty.isKeyboardMultiFirmware) {
                    // 小键盘要先获取支持的相机
                    if (keyboardInfo.keyboardSupportCameraType == null) {
                        beforeAkCmdWriter.getParameter(
                            isResendWhenTimeout, priority, device, tag,
                            requestId, "A5 5A 03 47", 0
                        )
                    }
                }
                // This query is always sent, after the optional one above and with the same tag
                // and requestId. In that case one request produces two queries.
                beforeAkCmdWriter.getParameter(
                    isResendWhenTimeout, priority, device, tag, requestId,
                    "55 AA 01 10",
                    0x1F
                )
            }
            // Requests 25 and 26 read parameters 102 and 7, under prefixes 02 and 00.
            25 -> {
                beforeAkCmdWriter.getParameter(
                    isResendWhenTimeout, priority, device, tag,
                    requestId, "A5 5A 02 06", 102
                )
            }
            26 -> {
                beforeAkCmdWriter.getParameter(
                    isResendWhenTimeout, priority, device, tag,
                    requestId, "A5 5A 00 06", 7
                )
            }
            // The get for 28 runs only for protocolType 0. The set for 28 has the same rule and
            // writes parameter 7, while this query reads parameter 6.
            28 -> {
                if (device.properties.protocolType == 0) {
                    beforeAkCmdWriter.getParameter(
                        isResendWhenTimeout, priority, device, tag,
                        requestId, "A5 5A 00 40", 6
                    )
                } else {
                    handleNotSupportRequest(tag, requestId, false)
                }
            }
            // Only the prefix depends on the protocol: 02 for protocolType 1, 00 for anything
            // else, with parameter 0 in both cases.
            29 -> {
                if (device.properties.protocolType == 1) {
                    beforeAkCmdWriter.getParameter(
                        isResendWhenTimeout, priority, device, tag,
                        requestId, "A5 5A 02 70",
                        0
                    )
                } else {
                    beforeAkCmdWriter.getParameter(
                        isResendWhenTimeout, priority, device, tag,
                        requestId, "A5 5A 00 70",
                        0
                    )
                }
            }
            // Requests 30 to 34 always use "A5 5A 02 70", with parameters 1, 2, 3, 5 and 6,
            // whatever the protocolType. Requests 31, 33 and 34 send exactly the same frames as
            // 69, 71 and 73.
            30 -> {
                beforeAkCmdWriter.getParameter(
                    isResendWhenTimeout, priority, device, tag,
                    requestId, "A5 5A 02 70",
                    1
                )
            }
            31 -> {
                beforeAkCmdWriter.getParameter(
                    isResendWhenTimeout, priority, device, tag,
                    requestId, "A5 5A 02 70",
                    2
                )
            }
            32 -> {
                beforeAkCmdWriter.getParameter(
                    isResendWhenTimeout, priority, device, tag,
                    requestId, "A5 5A 02 70",
                    3
                )
            }
            33 -> {
                beforeAkCmdWriter.getParameter(
                    isResendWhenTimeout, priority, device, tag,
                    requestId, "A5 5A 02 70",
                    5
                )
            }
            34 -> {
                beforeAkCmdWriter.getParameter(
                    isResendWhenTimeout, priority, device, tag,
                    requestId, "A5 5A 02 70",
                    6
                )
            }
            // Request 35 queries the "A5 5A 10 00" command with parameter 0. The sets for 37, 86
            // and 87 use other commands with the same 10 third byte.
            35 -> {
                beforeAkCmdWriter.getParameter(
                    isResendWhenTimeout, priority, device, tag,
                    requestId, "A5 5A 10 00", 0
                )
            }
            58 -> {
                beforeAkCmdWriter.getParameter(
                    isResendWhenTimeout, priority, device, tag,
                    requestId, "A5 5A 03 47", 0
                )
            }
            // Request 61 uses the prefix that the protocolType 1 group uses, with the fixed
            // parameter 18 and no protocol check. The set for 61 pairs it with "A5 5A 02 0D".
            61 -> {
                beforeAkCmdWriter.getParameter(
                    isResendWhenTimeout, priority, device, tag,
                    requestId, "A5 5A 02 0E", 18
                )
            }
            // Requests 68 to 73 come in pairs. The even id uses "A5 5A 00 70" and the odd id uses
            // "A5 5A 02 70", with parameters 2, 5 and 6 for the three pairs. For example, 70 reads
            // 00 70 parameter 5 and 71 reads 02 70 parameter 5.
            68 -> {
                beforeAkCmdWriter.getParameter(
                    isResendWhenTimeout, priority, device, tag,
                    requestId, "A5 5A 00 70",
                    2
                )
            }
            69 -> {
                beforeAkCmdWriter.getParameter(
                    isResendWhenTimeout, priority, device, tag,
                    requestId, "A5 5A 02 70",
                    2
                )
            }
            70 -> {
                beforeAkCmdWriter.getParameter(
                    isResendWhenTimeout, priority, device, tag,
                    requestId, "A5 5A 00 70",
                    5
                )
            }
            71 -> {
                beforeAkCmdWriter.getParameter(
                    isResendWhenTimeout, priority, device, tag,
                    requestId, "A5 5A 02 70",
                    5
                )
            }
            72 -> {
                beforeAkCmdWriter.getParameter(
                    isResendWhenTimeout, priority, device, tag,
                    requestId, "A5 5A 00 70",
                    6
                )
            }
            73 -> {
                beforeAkCmdWriter.getParameter(
                    isResendWhenTimeout, priority, device, tag,
                    requestId, "A5 5A 02 70",
                    6
                )
            }
            80 -> {
                beforeAkCmdWriter.getParameter(
                    isResendWhenTimeout, priority, device, tag,
                    requestId, "A5 5A 03 55"
                )
            }
            else -> {
                // Ids with no branch, such as 22 to 24, are reported as not supported.
                handleNotSupportRequest(tag, requestId, false)
            }
        }
    }

    /**
     * Each set id is checked against the value type it needs, then turned into frames. Frames that
     * expect a reply go through setParameter, set or requestSet. The rest go through
     * writeNoResponse, and several of those branches then report success themselves.
     */
    @Suppress("CascadeIf")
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
        // The check matches requestGet, but the true flag marks the failure as belonging to a set.
        if (device == null || device.gimbalConnectionState != 2) {
            handleConnectionLostRequest(tag, requestId, true)
            return
        }
        when (requestId) {
            // This is the get group without 52, which has its own branch below. With protocolType
            // 1, a single "A5 5A 02 0D" set carries the mapped id and the two value bytes.
            1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 27, 81, 96, 97, 98 -> {
                if (device.properties.protocolType == 1) {
                    if (value is Number) {
                        beforeAkCmdWriter.setParameter(
                            isResendWhenTimeout, priority, device, tag,
                            requestId, "A5 5A 02 0D", getUserParamId(requestId),
                            *value.numberTo2BytesBigEndian()
                        )
                    } else {
                        handleIllegalArgumentRequest(tag, requestId, true)
                    }
                } else {
                    // Without protocolType 1, the table reuses the get table's third byte and
                    // parameter id with an 08 command, and adds a saveCmd with the same third byte
                    // and 05. For example, id 12 sets "A5 5A 01 08" parameter 113 and then sends
                    // "A5 5A 01 05".
                    if (value is Number) {
                        val data = value.numberTo2BytesBigEndian()
                        val hitBandCmd: String
                        val hitBandParamId: Int
                        val saveCmd: String
                        when (requestId) {
                            1 -> {
                                hitBandCmd = "A5 5A 02 08"
                                hitBandParamId = 27
                                saveCmd = "A5 5A 02 05"
                            }
                            2 -> {
                                hitBandCmd = "A5 5A 01 08"
                                hitBandParamId = 27
                                saveCmd = "A5 5A 01 05"
                            }
                            3 -> {
                                hitBandCmd = "A5 5A 00 08"
                                hitBandParamId = 27
                                saveCmd = "A5 5A 00 05"
                            }
                            8 -> {
                                hitBandCmd = "A5 5A 02 08"
                                hitBandParamId = 113
                                saveCmd = "A5 5A 02 05"
                            }
                            9 -> {
                                hitBandCmd = "A5 5A 02 08"
                                hitBandParamId = 114
                                saveCmd = "A5 5A 02 05"
                            }
                            10 -> {
                                hitBandCmd = "A5 5A 00 08"
                                hitBandParamId = 113
                                saveCmd = "A5 5A 00 05"
                            }
                            11 -> {
                                hitBandCmd = "A5 5A 00 08"
                                hitBandParamId = 114
                                saveCmd = "A5 5A 00 05"
                            }
                            12 -> {
                                hitBandCmd = "A5 5A 01 08"
                                hitBandParamId = 113
                                saveCmd = "A5 5A 01 05"
                            }
                            13 -> {
                                hitBandCmd = "A5 5A 01 08"
                                hitBandParamId = 114
                                saveCmd = "A5 5A 01 05"
                            }
                            14 -> {
                                hitBandCmd = "A5 5A 02 08"
                                hitBandParamId = 116
                                saveCmd = "A5 5A 02 05"
                            }
                            15 -> {
                                hitBandCmd = "A5 5A 00 08"
                                hitBandParamId = 116
                                saveCmd = "A5 5A 00 05"
                            }
                            else -> {
                                // As in requestGet, the return keeps the unassigned commands from
                                // being used. Ids 4 to 7, 27, 81 and 96 to 98 are not supported on
                                // this path.
                                handleNotSupportRequest(tag, requestId, true)
                                return
                            }
                        }
                        // A 0 byte sits between the parameter id and the two value bytes. The
                        // protocolType 1 path has no such byte.
                        beforeAkCmdWriter.setParameter(
                            isResendWhenTimeout, priority, device, tag, requestId, hitBandCmd,
                            hitBandParamId, 0, data[0], data[1]
                        )
                        // The saveCmd frame is queued right after the set call, not after its
                        // reply, with no parameter id and no payload. Its three possible values
                        // are the same three commands that request 84 sends.
                        beforeAkCmdWriter.writeNoResponse(
                            noResponseCmdSendTimes,
                            device,
                            saveCmd,
                            null
                        )
                    } else {
                        handleIllegalArgumentRequest(tag, requestId, true)
                    }
                }
            }
            28 -> {
                if (device.properties.protocolType == 0) {
                    // The four fields are each truncated to one byte, in this order: pitchReverse,
                    // courseReverse, pitchSpeed, courseSpeed.
                    if (value is JoystickSetting) {
                        val data = byteArrayOf(
                            value.pitchReverse.toByte(), value.courseReverse.toByte(),
                            value.pitchSpeed.toByte(), value.courseSpeed.toByte()
                        )
                        // The set frame carries parameter 7 and the four bytes. The query frame
                        // uses getQueryCmdPrefix of the same command with parameter 6 and no data,
                        // which is the parameter the get for 28 reads.
                        val setCmd = beforeAkCmdWriter.generateWholeCmd(
                            "A5 5A 00 40",
                            *beforeAkCmdWriter.generateDateContent(7, *data)
                        )
                        val queryCmd = beforeAkCmdWriter.generateWholeCmd(
                            GimbalUtils.getQueryCmdPrefix("A5 5A 00 40"),
                            *beforeAkCmdWriter.generateDateContent(6)
                        )
                        // Both frames, and tags built from the prefix with 7 and with 6, go to
                        // requestSet together with the raw data and 0.
                        beforeAkCmdWriter.requestSet(
                            isResendWhenTimeout, priority, device, tag,
                            GimbalUtils.getRequestTag("A5 5A 00 40", 7),
                            GimbalUtils.getRequestTag("A5 5A 00 40", 6),
                            requestId, 0, data, setCmd, queryCmd
                        )
                    } else {
                        handleIllegalArgumentRequest(tag, requestId, true)
                    }
                } else {
                    handleNotSupportRequest(tag, requestId, true)
                }
            }
            37 -> {
                // Kotlin's toByteArray encodes the string as UTF-8, and the bytes follow parameter
                // 0.
                if (value is String) {
                    beforeAkCmdWriter.set(
                        isResendWhenTimeout, priority, device, tag,
                        requestId, "A5 5A 10 01", 0,
                        *value.toByteArray()
                    )
                } else {
                    handleIllegalArgumentRequest(tag, requestId, true)
                }
            }
            // Request 38 ignores the value and takes no type check. It sends "55 AA 05 02" with 15
            // as the parameter id.
            38 -> {
                beforeAkCmdWriter.set(
                    isResendWhenTimeout, priority, device, tag,
                    requestId, "55 AA 05 02", 15
                )
            }
            49 -> {
                // The model and mode are each truncated to a byte and written once through
                // writeNoResponseSingleTime. Success is then reported at once, because no reply is
                // awaited.
                if (value is CameraMode) {
                    beforeAkCmdWriter.writeNoResponseSingleTime(
                        device, "A5 5A 06 02", null, value.model.toByte(), value.mode.toByte()
                    )
                    handleNoResponseRequest(tag, requestId)
                } else {
                    handleIllegalArgumentRequest(tag, requestId, true)
                }
            }
            // Request 52 can be set only with protocolType 1. It uses the same command and
            // getUserParamId mapping as the group path, but through writeNoResponse.
            52 -> {
                if (device.properties.protocolType == 1) {
                    if (value is Number) {
                        beforeAkCmdWriter.writeNoResponse(
                            noResponseCmdSendTimes, device, "A5 5A 02 0D", getUserParamId(requestId),
                            *value.numberTo2BytesBigEndian()
                        )
                    } else {
                        handleIllegalArgumentRequest(tag, requestId, true)
                    }
                } else {
                    handleNotSupportRequest(tag, requestId, true)
                }
            }
            54 -> {
                if (value is Number) {
                    var realValue: Number = value
                    // With no gimbal firmware, version is 0. That is below 0x402, so the swap
                    // below applies.
                    val fw = device.getFirmwareVersion(Firmware.Type.GIMBAL)
                    val version = fw?.versionCode() ?: 0
                    // Every device except one with that model string and version 0x402 or later
                    // gets the swap. For example, version 0x401 with value 2 sends 3, while
                    // version 0x402 on that model sends 2.
                    if (device.properties.model != "G6 Plus" || version < 0x402) {
                        // 老版本固件该字段的取值与APP相反，需对调2和3
                        if (value == 0x03) {
                            realValue = 0x02
                        } else if (value == 0x02) {
                            realValue = 0x03
                        }
                    }
                    // The value goes in the 0x04 position under prefix 02 or 00, depending on the
                    // protocol. toByte truncates, so 300 would be sent as 44.
                    if (device.properties.protocolType == 1) {
                        beforeAkCmdWriter.writeNoResponse(
                            noResponseCmdSendTimes, device, "A5 5A 02 40", 0x04,
                            realValue.toByte()
                        )
                    } else {
                        beforeAkCmdWriter.writeNoResponse(
                            noResponseCmdSendTimes, device, "A5 5A 00 40", 0x04,
                            realValue.toByte()
                        )
                    }
                    handleNoResponseRequest(tag, requestId)
                } else {
                    handleIllegalArgumentRequest(tag, requestId, true)
                }
            }
            // Request 55 matches 54 but uses position 0x05 and no swap.
            55 -> {
                if (value is Number) {
                    if (device.properties.protocolType == 1) {
                        beforeAkCmdWriter.writeNoResponse(
                            noResponseCmdSendTimes, device, "A5 5A 02 40", 0x05,
                            value.toByte()
                        )
                    } else {
                        beforeAkCmdWriter.writeNoResponse(
                            noResponseCmdSendTimes, device, "A5 5A 00 40", 0x05,
                            value.toByte()
                        )
                    }
                    handleNoResponseRequest(tag, requestId)
                } else {
                    handleIllegalArgumentRequest(tag, requestId, true)
                }
            }
            // With protocolType 1 this is a single frame with no data. Otherwise three 43 frames
            // go out in the order 00, 02, 01, each carrying the bytes -75 and 98.
            56 -> {
                if (device.properties.protocolType == 1) {
                    beforeAkCmdWriter.writeNoResponse(
                        noResponseCmdSendTimes, device, "A5 5A 02 0F", null
                    )
                } else {
                    beforeAkCmdWriter.writeNoResponse(
                        noResponseCmdSendTimes, device, "A5 5A 00 43", null, (-75).toByte(), 98
                    )
                    beforeAkCmdWriter.writeNoResponse(
                        noResponseCmdSendTimes, device, "A5 5A 02 43", null, (-75).toByte(), 98
                    )
                    beforeAkCmdWriter.writeNoResponse(
                        noResponseCmdSendTimes, device, "A5 5A 01 43", null, (-75).toByte(), 98
                    )
                }
            }
            // The array is passed on unchanged as the payload, with no parameter id.
            59 -> {
                if (value is ByteArray) {
                    beforeAkCmdWriter.writeNoResponse(
                        noResponseCmdSendTimes, device, "A5 5A 04 04", null,
                        *value
                    )
                    handleNoResponseRequest(tag, requestId)
                } else {
                    handleIllegalArgumentRequest(tag, requestId, true)
                }
            }
            // The string goes out as its UTF-8 bytes, with no parameter id.
            60 -> {
                if (value is String) {
                    beforeAkCmdWriter.writeNoResponse(
                        noResponseCmdSendTimes, device, "A5 5A 04 05", null,
                        *value.toByteArray()
                    )
                    handleNoResponseRequest(tag, requestId)
                } else {
                    handleIllegalArgumentRequest(tag, requestId, true)
                }
            }
            // This set pairs with the get for 61: "A5 5A 02 0D" with parameter 18, whatever the
            // protocolType.
            61 -> {
                if (value is Number) {
                    beforeAkCmdWriter.setParameter(
                        isResendWhenTimeout, priority, device, tag,
                        requestId, "A5 5A 02 0D", 18,
                        *value.numberTo2BytesBigEndian()
                    )
                } else {
                    handleIllegalArgumentRequest(tag, requestId, true)
                }
            }
            // Request 84 ignores the value and sends the three saveCmd commands in the order 00,
            // 01, 02.
            84 -> {
                beforeAkCmdWriter.writeNoResponse(
                    noResponseCmdSendTimes, device, "A5 5A 00 05", null
                )
                beforeAkCmdWriter.writeNoResponse(
                    noResponseCmdSendTimes, device, "A5 5A 01 05", null
                )
                beforeAkCmdWriter.writeNoResponse(
                    noResponseCmdSendTimes, device, "A5 5A 02 05", null
                )
            }
            // Request 85 ignores the value and sends "55 AA 05 04" with 15 in the parameter-id
            // position, then reports success.
            85 -> {
                beforeAkCmdWriter.writeNoResponse(
                    noResponseCmdSendTimes, device, "55 AA 05 04",
                    15
                )
                handleNoResponseRequest(tag, requestId)
            }
            // The value is truncated to a byte, so 257 becomes 1. Request 87 sends the same frame
            // with a fixed 0x01.
            86 -> {
                if (value is Number) {
                    beforeAkCmdWriter.writeNoResponse(
                        noResponseCmdSendTimes, device, "A5 5A 10 02", null,
                        value.toByte()
                    )
                    handleNoResponseRequest(tag, requestId)
                } else {
                    handleIllegalArgumentRequest(tag, requestId, true)
                }
            }
            87 -> {
                beforeAkCmdWriter.writeNoResponse(
                    noResponseCmdSendTimes, device, "A5 5A 10 02", null, 0x01
                )
                handleNoResponseRequest(tag, requestId)
            }
            else -> {
                // Ids with no branch here, such as 16 to 26 and 29 to 36, are reported as not
                // supported.
                handleNotSupportRequest(tag, requestId, true)
            }
        }
    }

    /**
     * 不需要响应的设置，手动通知响应
     * @param tag String?
     * @param reqRespId Int
     */
    private fun handleNoResponseRequest(tag: String?, reqRespId: Int) {
        // When device is null the call does nothing. Otherwise the event carries the device, the
        // caller's tag and id, plus the fixed values 1 and true, and is published through
        // Gimbal.instance.internalObservable.
        device?.run {
            val event = ResponseEvent(
                this, tag, reqRespId,
                1, true
            )
            event.description = "不需要响应的设置"
            Gimbal.instance.internalObservable.notifyResponse(
                event
            )
        }
    }
}
