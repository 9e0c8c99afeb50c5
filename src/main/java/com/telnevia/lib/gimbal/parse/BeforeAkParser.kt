/*
 * Turns framed byte replies and reports from a gimbal and its keyboard under the older protocol
 * into ResponseEvents. Bytes arrive per channel in onReceive, a per-channel BeforeAkSplitter cuts
 * them into whole commands, and each command is parsed on the executor. parse reads the first four
 * bytes as a hex prefix and picks a handler. Request replies are checked against the request
 * processor's current RequestTask1 through isMatch, which maps a request tag to the tag its reply
 * carries; they then update the cache and notify with that task. Unsolicited reports are notified
 * with a null task. Key state, record-key timing and the zoom flag are kept across calls.
 */
package com.telnevia.lib.gimbal.parse

import android.util.Log
import cn.wandersnail.commons.util.StringUtils
import com.telnevia.lib.gimbal.Gimbal
import com.telnevia.lib.gimbal.data.CameraMode
import com.telnevia.lib.gimbal.data.GimbalParam
import com.telnevia.lib.gimbal.data.GimbalState
import com.telnevia.lib.gimbal.data.JoystickSetting
import com.telnevia.lib.gimbal.data.KeyClick
import com.telnevia.lib.gimbal.data.KeyState
import com.telnevia.lib.gimbal.data.KeyboardWifiState
import com.telnevia.lib.gimbal.data.TimelapsePhotography
import com.telnevia.lib.gimbal.entity.Firmware
import com.telnevia.lib.gimbal.entity.FirmwareVersion
import com.telnevia.lib.gimbal.event.ResponseEvent
import com.telnevia.lib.gimbal.parse.cellparser.DeviceDetailInfoParser
import com.telnevia.lib.gimbal.request.RequestTask1
import com.telnevia.lib.gimbal.transport.GimbalDevice
import com.telnevia.lib.gimbal.util.GimbalUtils
import java.util.Arrays

/**
 * AK0305及以前协议的解析
 */
internal class BeforeAkParser(
    gimbal: Gimbal,
    device: GimbalDevice,
) : Parser(gimbal, device) {
    /**
     * Last key state that was notified; parseKeyBoardState sends event 44 only when a new state
     * differs from it, and since it starts null the first report always notifies.
     */
    private var keyState: KeyState? = null
    /**
     * Time in milliseconds when the record key was first seen pressed in the current press; 0
     * means no press is in progress.
     */
    private var recBtnLastPressTime = 0L
    /**
     * Set once the long-press event has been sent for the current press, so it fires only once and
     * the click on release is suppressed.
     */
    private var recBtnLongPress = false
    /**
     * One splitter per channel name, so partial frames from different channels are assembled
     * separately.
     */
    private val splitters = HashMap<String, BeforeAkSplitter>()
    /**
     * Holds the result of the last handleZoom call from parseGimbalAndKeyBoardState; while true,
     * later combined reports skip handleZoom until parseCameraZoom clears it.
     */
    private var handledNoneZoom = false
    
    init {
        // Runs the base class setup once, when the parser is built.
        initialize()
    }
    
    /**
     * Base release runs first, then every channel splitter is destroyed.
     */
    override fun release() {
        super.release()
        splitters.values.forEach { 
            it.destroy() 
        }
    }
    
    /**
     * Looks up the splitter for this channel and creates one on first use.
     */
    override fun onReceive(channel: String, data: ByteArray) {
        var splitter = splitters[channel]
        if (splitter == null) {
            // Creating the splitter and wiring its callback happen under a lock on this parser.
            synchronized(this) {
                splitter = BeforeAkSplitter(gimbal, executor)
                splitters[channel] = splitter!!
                // Each complete command is handed to parse on the executor, off the receiving
                // thread; split errors are only logged.
                splitter!!.callback = object : Splitter.SplitterCallback<ByteArray> {
                    override fun onSuccess(cmd: ByteArray) {
                        executor.execute { 
                            parse(cmd)
                        }
                    }
                    
                    override fun onError(error: String) {
                        gimbal.logger.log(Log.ERROR, error)
                    }
                }
            }
        }
        // Feeds the raw chunk; complete commands come back through the callback set above.
        splitter!!.split(data)
    }
    
    /**
     * Handles the reply that gives the keyboard's supported camera type and caches it for
     * parseKeyboardFirmwareVersion.
     */
    private fun parseKeyboardSupportCameraType(prefix: String, data: ByteArray) {
        val task = gimbal.requestProcessor.currentTask
        if (task is RequestTask1) {
            if (task.reqTag.isMatch(prefix)) {
                // Byte 4 holds the payload length and the payload starts at byte 5; for example
                // byte 4 = 1 and byte 5 = 2 gives value 2.
                val value = GimbalUtils.bytesToInt(false, *data.copyOfRange(5, 5 + data[4]))
                cache.keyboardSupportCameraType = value
                // Only values 1 to 3 map to a firmware type, through Firmware.parseType(2 +
                // value), so value 2 asks for type 4; request 58 is answered with that type's
                // value.
                if (value == 1 || value == 2 || value == 3) {
                    cache.keyboardFirmwareType = Firmware.parseType(2 + value)
                    if (cache.keyboardFirmwareType != null && task.requestId == 58) {
                        notifyResponseEvent(
                            task, getResponseEvent(task, cache.keyboardFirmwareType!!.value).setRaw(
                                data
                            )
                        )
                    }
                }
                // Request 16 gets the raw value whether or not it mapped to a firmware type.
                if (task.requestId == 16) {
                    notifyResponseEvent(task, getResponseEvent(task, value).setRaw(data))
                }
            }
        }
    }
    
    /**
     * Handles the keyboard firmware version reply and records it in the cache under a type chosen
     * from the cached camera type.
     */
    private fun parseKeyboardFirmwareVersion(prefix: String, data: ByteArray) {
        val task = gimbal.requestProcessor.currentTask
        if (task is RequestTask1) {
            if (task.reqTag.isMatch(prefix)) {
                // Same layout as the camera type reply: length in byte 4, value from byte 5 on.
                val value = GimbalUtils.bytesToInt(false, *data.copyOfRange(5, 5 + data[4]))
                // 多光键盘
                val type = if (device.properties.firmwareProperty.isKeyboardMultiFirmware
                    && cache.keyboardSupportCameraType != null
                ) {
                    // Depends on an earlier camera type reply; if none is cached, or the keyboard
                    // is not multi-firmware, the version is stored as KEYBOARD.
                    when (cache.keyboardSupportCameraType!!) {
                        1 -> Firmware.Type.SONY
                        2 -> Firmware.Type.PANASONIC
                        3 -> Firmware.Type.CANON
                        else -> Firmware.Type.KEYBOARD
                    }
                } else {
                    Firmware.Type.KEYBOARD
                }
                val version = FirmwareVersion(type, value)
                cache.setFirmwareVersion(version)
                notifyResponseEvent(task, getResponseEvent(task, version).setRaw(data))
            }
        }
    }
    
    /**
     * Acknowledgement with no payload; byte 5 is used as the sub id when matching the task.
     */
    private fun parseKeyBoardStopSendData(prefix: String, data: ByteArray) {
        val task = gimbal.requestProcessor.currentTask
        if (task is RequestTask1) {
            if (task.reqTag.isMatch(prefix, data[5].toInt())) {
                notifyResponseEvent(task, getResponseEvent(task, null).setRaw(data))
            }
        }
    }
    
    /**
     * Only sub byte 0x01 completes the task; a matching reply with another sub value leaves the
     * task waiting.
     */
    private fun parseFirmwareDownloadUrl(prefix: String, data: ByteArray) {
        val task = gimbal.requestProcessor.currentTask
        val sub = data[5]
        if (task is RequestTask1) {
            if (task.reqTag.isMatch(prefix, sub.toInt()) && sub == 0x01.toByte()) {
                notifyResponseEvent(task, getResponseEvent(task, null).setRaw(data))
            }
        }
    }
    
    /**
     * Handles the Bluetooth firmware version reply; like the download reply, only sub byte 0x01
     * counts.
     */
    private fun parseBluetoothFirmwareVersion(prefix: String, data: ByteArray) {
        val task = gimbal.requestProcessor.currentTask
        val sub = data[5]
        if (task is RequestTask1) {
            if (task.reqTag.isMatch(prefix, sub.toInt()) && sub == 0x01.toByte()) {
                // Version comes from bytes 6 and 7 and is cached before the task is answered.
                val value = GimbalUtils.bytesToInt(false, data[6], data[7])
                val version = FirmwareVersion(Firmware.Type.BLUETOOTH, value)
                cache.setFirmwareVersion(version)
                notifyResponseEvent(task, getResponseEvent(task, version).setRaw(data))
            }
        }
    }
    
    /**
     * The payload is byte 5 passed as a Byte, not converted to Int.
     */
    private fun parseIsSupportWifiUpgrade(prefix: String, data: ByteArray) {
        val task = gimbal.requestProcessor.currentTask
        if (task is RequestTask1) {
            if (task.reqTag.isMatch(prefix)) {
                notifyResponseEvent(task, getResponseEvent(task, data[5]).setRaw(data))
            }
        }
    }
    
    /**
     * Clears the flag so the next combined gimbal and keyboard report calls handleZoom again.
     */
    private fun parseCameraZoom() {
        handledNoneZoom = false
    }
    
    // 解析键盘wifi状态
    private fun parseWifiState(prefix: String, data: ByteArray) {
        // A matching current task gets the reply; otherwise the same state goes out as unsolicited
        // event 18.
        val task = gimbal.requestProcessor.currentTask as? RequestTask1
        if (task != null && task.reqTag.isMatch(prefix)) {
            // State is built from byte 5 and the bytes from 6 up to, but not including, the last
            // two.
            val state = KeyboardWifiState(data[5].toInt(), 0, data.copyOfRange(6, data.size - 2))
            notifyResponseEvent(task, getResponseEvent(task, state).setRaw(data))
        } else {
            notifyResponseEvent(
                null, ResponseEvent(
                    device, 18, 0,
                    KeyboardWifiState(data[5].toInt(), 0, data.copyOfRange(6, data.size - 2))
                ).setRaw(data)
            )
        }
    }
    
    /**
     * Handles time-lapse replies, with byte 5 as both the sub id for matching and the sub command
     * code.
     */
    private fun parseTimelapsePhotography(prefix: String, data: ByteArray) {
        val task = gimbal.requestProcessor.currentTask
        var code = data[5].toInt()
        if (task is RequestTask1) {
            if (task.reqTag.isMatch(prefix, code)) {
                // For protocol type 0 the code is reduced below 10 by repeated subtraction, so 25
                // becomes 5; codes already below 10, including negative ones from bytes above
                // 0x7F, are left as they are.
                if (device.properties.protocolType == 0) {
                    while (code >= 10) {
                        code -= 10
                    }
                    // Codes 0 and 2 take one byte, codes 5 and 6 take two bytes from 6 and 7, and
                    // any other code answers 0.
                    var value: Short = 0
                    when (code) {
                        0 -> value = data[6].toShort()
                        2 -> value = data[6].toShort()
                        5 -> {
                            value = GimbalUtils.bytesToShort(true, data[6], data[7])
                        }
                        6 -> {
                            value = GimbalUtils.bytesToShort(true, data[6], data[7])
                        }
                    }
                    notifyResponseEvent(task, getResponseEvent(task, value.toInt()).setRaw(data))
                } else {
                    // Other protocol types store the values in the cache, with the first pair of
                    // fields from bytes 6 and 7 and the second pair from bytes 8 and 9.
                    when (code) {
                        0 -> {
                            // Code 0 caches and returns a single state byte.
                            cache.timelapsePhotographyState = data[6].toInt()
                            notifyResponseEvent(
                                task,
                                getResponseEvent(task, data[6].toInt()).setRaw(data)
                            )
                        }
                        
                        1 -> {
                            cache.timelapsePhotographyPitchTotalPoints =
                                GimbalUtils.bytesToInt(false, data[6], data[7])
                            cache.timelapsePhotographyCourseTotalPoints =
                                GimbalUtils.bytesToInt(false, data[8], data[9])
                        }
                        
                        2 -> {
                            cache.timelapsePhotographyPitchCurrentPoint =
                                GimbalUtils.bytesToInt(false, data[6], data[7])
                            cache.timelapsePhotographyCourseCurrentPoint =
                                GimbalUtils.bytesToInt(false, data[8], data[9])
                        }
                        
                        3 -> {
                            cache.timelapsePhotographyPitchCurrentAngle =
                                GimbalUtils.bytesToInt(false, data[6], data[7])
                            cache.timelapsePhotographyCourseCurrentAngle =
                                GimbalUtils.bytesToInt(false, data[8], data[9])
                        }
                        
                        5 -> {
                            cache.timelapsePhotographyPitchAngleRange =
                                GimbalUtils.bytesToInt(false, data[6], data[7])
                            cache.timelapsePhotographyCourseAngleRange =
                                GimbalUtils.bytesToInt(false, data[8], data[9])
                        }
                        
                        6 -> {
                            cache.timelapsePhotographyPitchPhysicsAngle =
                                GimbalUtils.bytesToInt(false, data[6], data[7])
                            cache.timelapsePhotographyCoursePhysicsAngle =
                                GimbalUtils.bytesToInt(false, data[8], data[9])
                        }
                    }
                    // Every code except 0 is answered with a TimelapsePhotography built from bytes
                    // 8 and 9 first and bytes 6 and 7 second, the reverse of the order in which
                    // they are cached. This includes codes with no cache branch, such as 4.
                    if (code != 0) {
                        notifyResponseEvent(
                            task,
                            getResponseEvent(
                                task, TimelapsePhotography(
                                    GimbalUtils.bytesToShort(false, data[8], data[9]).toInt(),
                                    GimbalUtils.bytesToShort(false, data[6], data[7]).toInt()
                                )
                            ).setRaw(data)
                        )
                    }
                }
            }
        }
    }
    
    /**
     * Handles the joystick setting reply; byte 5 is the sub id for matching.
     */
    private fun parseJoystickIfReverseAndSpeed(prefix: String, data: ByteArray) {
        val task = gimbal.requestProcessor.currentTask
        if (task is RequestTask1) {
            if (task.reqTag.isMatch(prefix, data[5].toInt())) {
                // Bytes 6 to 9 are cached as user params 10 to 13 on every matching reply, whether
                // it answers a set or a get.
                cache.setUserParam(10, data[6].toInt())
                cache.setUserParam(11, data[7].toInt())
                cache.setUserParam(12, data[8].toInt())
                cache.setUserParam(13, data[9].toInt())
                // A set completes only when the four echoed bytes equal task.target; a different
                // echo sends nothing, so the task stays pending.
                if (task.isSet) {
                    if (Arrays.equals(
                            task.target, byteArrayOf(
                                data[6],
                                data[7],
                                data[8],
                                data[9]
                            )
                        )
                    ) {
                        notifyResponseEvent(task, getResponseEvent(task, null).setRaw(data))
                    }
                } else {
                    // For a get, the JoystickSetting arguments take bytes 7, 9, 6 and 8 in that
                    // order.
                    notifyResponseEvent(
                        task,
                        getResponseEvent(
                            task, JoystickSetting(
                                data[7].toInt(),
                                data[9].toInt(),
                                data[6].toInt(),
                                data[8].toInt()
                            )
                        ).setRaw(data)
                    )
                }
            }
        }
    }
    
    // 单个设置字符串类型参数，命令里没有dataId
    private fun parseSingleStringParamNoDataId(prefix: String, data: ByteArray) {
        // The caller passes only the payload, without the 5-byte header or the 2 trailing bytes,
        // so the whole array is the string value.
        val task = gimbal.requestProcessor.currentTask
        if (task is RequestTask1) {
            if (task.reqTag.isMatch(prefix)) {
                // Decoded as UTF-8 and trimmed before it is cached and returned.
                val value = data.toString(Charsets.UTF_8).trim()
                cache.updateCache(task.requestId, value)
                notifyResponseEvent(task, getResponseEvent(task, value).setRaw(data))
            }
        }
    }
    
    /**
     * Handles replies to the older get and set form: the value is in bytes 5 and 6, and there is
     * no sub id in the tag match.
     */
    private fun parseOldGet(prefix: String, data: ByteArray) {
        val task = gimbal.requestProcessor.currentTask
        if (task is RequestTask1) {
            if (task.reqTag.isMatch(prefix)) {
                // The value is cached under the request id before set and get are told apart, so
                // set echoes also update the cache.
                val value = GimbalUtils.bytesToInt(false, data[5], data[6])
                cache.updateCache(task.requestId, value)
                // A 10-byte frame carries its own sub id in byte 7, masked to 0 to 255; any other
                // length falls back to the task's sub id.
                val subId = if (data.size == 10) {
                    data[7].toInt().and(0xFF)
                } else {
                    task.subId
                }
                if (task.isSet) {
                    // A set is confirmed only when the target equals a zero byte followed by the
                    // two echoed value bytes.
                    if (Arrays.equals(task.target, byteArrayOf(0, data[5], data[6]))) {
                        // Requests 77, 78 and 79 confirm with a GimbalParam carrying the sub id
                        // and 0; other sets confirm with no payload.
                        if (task.requestId == 77
                            || task.requestId == 79
                            || task.requestId == 78
                        ) {
                            notifyResponseEvent(
                                task, getResponseEvent(
                                    task, GimbalParam(subId, 0)
                                ).setRaw(data)
                            )
                        } else {
                            notifyResponseEvent(task, getResponseEvent(task, null).setRaw(data))
                        }
                    }
                } else {
                    when (task.requestId) {
                        77, 78, 79 -> {
                            // Gets for 77, 78 and 79 are also stored per sub id as system params.
                            cache.setSysParam(task.requestId, subId, value)
                            notifyResponseEvent(
                                task,
                                getResponseEvent(task, GimbalParam(subId, value)).setRaw(data)
                            )
                        }
                        
                        20 -> {
                            // Request 20 wraps the value as a GIMBAL firmware version.
                            val version = FirmwareVersion(Firmware.Type.GIMBAL, value)
                            notifyResponseEvent(task, getResponseEvent(task, version).setRaw(data))
                        }
                        
                        else -> {
                            notifyResponseEvent(task, getResponseEvent(task, value).setRaw(data))
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Decodes the key bitmask in byte 0, where a key counts as pressed when its bit is clear.
     */
    private fun parseKeyBoardState(data: ByteArray, checkZoom: Boolean, raw: ByteArray) {
        val state = KeyState()
        val series = device.properties.series
        var recKeyPressed: Boolean
        // Series 6 swaps the bits: mode is 0x20 and record is 0x02, while other series use 0x02
        // for mode and 0x20 for record.
        if (6 == series) {
            state.isModeKeyPressed = data[0].toInt().and(0x20) == 0
            recKeyPressed = data[0].toInt().and(2) == 0
        } else {
            state.isModeKeyPressed = data[0].toInt().and(2) == 0
            recKeyPressed = data[0].toInt().and(0x20) == 0
        }
        state.isRecKeyPressed = recKeyPressed
        state.isControlKeyPressed = data[0].toInt().and(0x10) == 0
        // Depends on KeyState equality, so repeated identical reports send nothing.
        if (keyState != state) {
            // 键盘按键状态改变才通知
            notifyResponseEvent(
                null,
                ResponseEvent(device, 44, 0, state).setRaw(raw)
            )
            keyState = state
        }
        
        // Click and long-press detection for the record key is skipped for model SPG2.
        if ("SPG2" != device.properties.model) {
            if (recKeyPressed) {
                // The first pressed report starts the timer; a later pressed report more than 1500
                // ms after it fires the long press once. With reports every 200 ms, a hold
                // starting at 0 fires at the 1600 ms report, since checks happen only when reports
                // arrive.
                if (recBtnLastPressTime == 0L) {
                    recBtnLastPressTime = System.currentTimeMillis()
                } else if (!recBtnLongPress && System.currentTimeMillis() - recBtnLastPressTime > 1500) {
                    // 录像键长按
                    recBtnLongPress = true
                    notifyResponseEvent(
                        null, ResponseEvent(device, 47, 0,
                            KeyClick(0, true)).setRaw(raw)
                    )
                }
            } else {
                // On release, a click is sent only if a press was recorded and no long press was
                // already sent.
                if (recBtnLastPressTime > 0 && !recBtnLongPress) {
                    // 录像键单击
                    notifyResponseEvent(
                        null, ResponseEvent(device, 47, 0,
                            KeyClick(0, false)).setRaw(raw)
                    )
                }
                // Both fields are reset on every released report so the next press starts fresh.
                recBtnLongPress = false
                recBtnLastPressTime = 0
            }
        }
        // 变焦
        if (checkZoom) {
            // Starts at 2. Bit 0x04 clear gives 1. Bit 0x04 set with 0x08 clear keeps 2. Both bits
            // set give 0 for series 5, model SPG2 or bit 0x02 set; otherwise the value comes from
            // the signed value in bytes 3 and 4 together with user param 10.
            var zoom = 2
            if (data[0].toInt().and(4) != 0) {
                if (data[0].toInt().and(8) != 0) {
                    if (5 == device.properties.series
                        || "SPG2" == device.properties.model
                        || data[0].toInt().and(2) != 0
                    ) {
                        zoom = 0
                    } else {
                        val value = GimbalUtils.bytesToShort(false, data[3], data[4])
                        // Worked cases with value v and param p: v=120, p=0 gives 1; v=-50, p=3
                        // gives 1; v=-50, p=0 gives 2; v=120, p=-1 gives 0; v=120, p=3 gives 2;
                        // v=0, or v<0 with p<0, gives 0. A missing param gives 0.
                        zoom =
                            if (cache.getUserParam(10) != null) {
                                if (value > 0 && cache.getUserParam(10) == 0) {
                                    1
                                } else if (value < 0 && cache.getUserParam(10)!! > 0) {
                                    1
                                } else if (value < 0 && cache.getUserParam(10) == 0) {
                                    2
                                } else if (value > 0 && cache.getUserParam(10)!! <= 0) {
                                    0
                                } else if (value > 0) {
                                    2
                                } else {
                                    0
                                }
                            } else {
                                0
                            }
                    }
                }
            } else {
                zoom = 1
            }
            // This path runs only for payloads shorter than 7 bytes; longer payloads take their
            // zoom input from bytes 5 and 6 below.
            if (data.size < 7) {
                handleZoom(zoom, -1)
            }
        }
        // Byte 5's high nibble equal to 0x1 marks key data; its low nibble and byte 6 go to
        // handleZoom. The 5-byte slice from parseGimbalAndKeyBoardState never reaches this branch.
        if (data.size >= 7) {
            val hasMode = data[5].toInt().and(0x0f).toByte()
            val hasKey = data[5].toInt().and(0xf0) == 0x10
            if (hasKey) {
                handleZoom(hasMode.toInt(), data[6].toInt())
            }
        }
    }
    
    /**
     * Payloads shorter than 7 bytes are ignored.
     */
    private fun parseGimbalState(data: ByteArray, raw: ByteArray) {
        if (data.size >= 7) {
            // The low nibble of byte 0 is the mode, and values above 3 are passed to
            // convertFollowMode as -1.
            val hasMode = (data[0].toInt() and 0x0f).toByte()
            // Bit 7 sets hasKey, bit 3 sets hasHandleTo and bit 4 sets hasShot, each as 0 or 1.
            val hasKey = data[0].toInt() shr 7 and 1
            val hasHandleTo = data[0].toInt() shr 3 and 1
            val hasShot = data[0].toInt() shr 4 and 1
            val mode =
                GimbalUtils.convertFollowMode(
                    device,
                    if (hasMode > 3) -1 else hasMode.toInt()
                )
            var power = -1
            // Power is byte 7 as 0 to 255 when present and -1 otherwise.
            if (data.size > 7) {
                power = data[7].toInt().and(0xFF)
            }
            // Angles are two-byte integers in hundredths, so 4500 becomes 45.0; they are read in
            // the order course, pitch, roll but passed as roll, pitch, course.
            val course =
                GimbalUtils.bytesToInt(false, data[1], data[2]).toFloat() / 100
            val pitch =
                GimbalUtils.bytesToInt(false, data[3], data[4]).toFloat() / 100
            val roll =
                GimbalUtils.bytesToInt(false, data[5], data[6]).toFloat() / 100
            val state = GimbalState(mode, roll, pitch, course, power, hasKey, 0, hasHandleTo, hasShot)
            // Byte 13 exists only in longer payloads; the 8-byte slice from the combined report
            // never sets handleLevel.
            if (data.size > 13) {
                state.handleLevel = data[13].toInt().and(0xFF)
            }
            // Notifies event 48 and caches the state only when it differs from the cached one.
            if (state != cache.gimbalState) {
                // 状态改变才回调
                notifyResponseEvent(null, ResponseEvent(device, 48, 0, state).setRaw(raw))
                cache.gimbalState = state
            }
        }
    }
    
    /**
     * The combined frame carries the gimbal state in bytes 10 to 17 and the key state in bytes 5
     * to 9; zoom is not checked for keys here but handled below.
     */
    private fun parseGimbalAndKeyBoardState(data: ByteArray) {
        // 解析云台状态
        parseGimbalState(data.copyOfRange(10, 18), data)
        // 解析键盘状态
        parseKeyBoardState(data.copyOfRange(5, 10), false, data)
        // Uses the low nibble of raw byte 6 and raw byte 7; once handleZoom returns true, later
        // frames skip it until the 03 49 prefix arrives.
        if (!handledNoneZoom) {
            handledNoneZoom = handleZoom((data[6].toInt() and 0xf), data[7].toInt())
        }
    }
    
    /**
     * Handles the 03 0E replies: byte 5 is the sub id and bytes 7 and 8 are the value, read before
     * any task check.
     */
    private fun parseGet(prefix: String, data: ByteArray) {
        val value = GimbalUtils.bytesToShort(false, data[7], data[8])
        val task = gimbal.requestProcessor.currentTask
        if (task is RequestTask1) {
            if (task.reqTag.isMatch(prefix, data[5].toInt())) {
                cache.updateCache(task.requestId, value.toInt())
                if (task.isSet) {
                    // A set is confirmed only when the target equals the two echoed bytes; a get
                    // returns the value as a Short.
                    if (Arrays.equals(task.target, byteArrayOf(data[7], data[8]))) {
                        notifyResponseEvent(task, getResponseEvent(task, null).setRaw(data))
                    }
                } else {
                    notifyResponseEvent(task, getResponseEvent(task, value).setRaw(data))
                }
            }
        }
    }
    
    /**
     * Maps the request tag this receiver holds onto the tag its reply carries, then compares it
     * with the tag built from the reply prefix and sub id.
     */
    private fun String.isMatch(prefix: String, subId: Int? = null): Boolean {
        fun String.getFormatTagWithSubId(id: Int? = null) =
            GimbalUtils.getRequestTag(this, id)
        // Exact tags are matched with their sub id, and others by their first four hex bytes. For
        // example a tag built from 00 40 with sub id 7 expects a 03 40 reply with sub id 6.
        return when {
            // 带subId符合的命令
            "A5 5A 00 40".getFormatTagWithSubId(7) == this
                    || "A5 5A 00 40".getFormatTagWithSubId(6) == this -> {
                "A5 5A 03 40".getFormatTagWithSubId(6)
            }
            
            // The first 11 characters are exactly four space-separated hex bytes, so replaceRange
            // swaps only the prefix and keeps the rest of the tag.
            startsWith("A5 5A 02 0D")
                    || startsWith("A5 5A 02 0E") -> {
                replaceRange(0, 11, "A5 5A 03 0E")
            }
            
            startsWith("A5 5A 00 06")
                    || startsWith("A5 5A 00 08")
                    || startsWith("A5 5A 02 08")
                    || startsWith("A5 5A 01 08")
                    || startsWith("A5 5A 00 06")
                    || startsWith("A5 5A 02 06")
                    || startsWith("A5 5A 01 06") -> {
                "A5 5A 03 06".getFormatTagWithSubId()
            }
            
            "A5 5A 03 47".getFormatTagWithSubId(0) == this -> {
                "A5 5A 03 48".getFormatTagWithSubId()
            }
            
            "55 AA 01 10".getFormatTagWithSubId(31) == this -> {
                "A5 5A 01 11".getFormatTagWithSubId()
            }
            
            "A5 5A 00 12".getFormatTagWithSubId() == this -> {
                "A5 5A 03 12".getFormatTagWithSubId()
            }
            
            // Protocol type 0 rebuilds the expected tag with the reply's sub id; other protocols
            // keep everything after the first 11 characters of the request tag.
            startsWith("A5 5A 02 70")
                    || startsWith("A5 5A 00 70") -> {
                if (device.properties.protocolType == 0) {
                    "A5 5A 03 70".getFormatTagWithSubId(subId)
                } else {
                    "A5 5A 03 70" + substring(11)
                }
            }
            
            "A5 5A 04 01".getFormatTagWithSubId(255) == this -> {
                "A5 5A 04 02".getFormatTagWithSubId()
            }
            
            "A5 5A 04 03" == this -> {
                "A5 5A 04 04".getFormatTagWithSubId()
            }
            
            "55 AA 05 02".getFormatTagWithSubId(15) == this -> {
                "55 AA 05 03".getFormatTagWithSubId(subId)
            }
            
            "A5 5A 10 01".getFormatTagWithSubId(0) == this -> {
                "A5 5A 10 01".getFormatTagWithSubId(subId)
            }
            
            "A5 5A 10 00".getFormatTagWithSubId(0) == this -> {
                "A5 5A 10 00".getFormatTagWithSubId(subId)
            }
            
            "A5 5A 03 55".getFormatTagWithSubId() == this -> {
                "A5 5A 03 56".getFormatTagWithSubId()
            }
            
            else -> {
                // Tags with no mapping must equal the reply tag as they are.
                this
            }
        } == GimbalUtils.getRequestTag(prefix, subId)
    }
    
    /**
     * The first four bytes, as trimmed hex text, choose the handler; frames with prefixes not
     * listed are dropped with nothing sent.
     */
    private fun parse(data: ByteArray) {
        // Any exception, such as an index past the end of a short frame, is logged with a hex dump
        // so one bad frame does not stop later ones.
        try {
            when (StringUtils.toHex(
                byteArrayOf(
                    data[0],
                    data[1],
                    data[2],
                    data[3]
                )
            ).trim()) {
                "A5 5A 03 0E" -> {
                    parseGet("A5 5A 03 0E", data)
                }
                
                "A5 5A 00 10" -> {
                    // The payload is taken between the 5-byte header and the 2 trailing bytes, and
                    // zoom is checked for standalone key reports.
                    parseKeyBoardState(data.copyOfRange(5, data.size - 2), true, data)
                }
                
                "A5 5A 03 10" -> {
                    parseGimbalState(data.copyOfRange(5, data.size - 2), data)
                }
                
                "A5 5A 03 99" -> {
                    // The whole frame is passed because the combined parser slices it by absolute
                    // offsets.
                    parseGimbalAndKeyBoardState(data)
                }
                
                "A5 5A 03 06" -> {
                    parseOldGet("A5 5A 03 06", data)
                }
                
                "A5 5A 05 01" -> {
                    // Byte 5 is the key id: 0x1f, 0x3f and 0x4f send event 47 key clicks, 0x2f
                    // sends event 39, and other ids are ignored.
                    val keyId = data[5]
                    
                    when (keyId) {
                        0x1f.toByte() -> {
                            // 单击录像键
                            notifyResponseEvent(
                                null, ResponseEvent(
                                    device, 47, 0,
                                    KeyClick(0, false)
                                ).setRaw(data)
                            )
                        }
                        
                        0x3f.toByte() -> {
                            // 录像键长按
                            notifyResponseEvent(
                                null, ResponseEvent(
                                    device, 47, 0,
                                    KeyClick(0, true)
                                ).setRaw(data)
                            )
                        }
                        
                        0x4f.toByte() -> {
                            notifyResponseEvent(
                                null, ResponseEvent(
                                    device,
                                    47,
                                    0, KeyClick(4, false)
                                ).setRaw(data)
                            )
                        }
                        
                        0x2f.toByte() -> {
                            notifyResponseEvent(
                                null,
                                ResponseEvent(device, 39, 0)
                                    .setRaw(data)
                            )
                        }
                    }
                }
                
                "A5 5A 06 01" -> {
                    // Camera type and mode are cached before event 49 is sent.
                    cache.cameraType = data[5].toInt()
                    cache.cameraMode = data[6].toInt()
                    notifyResponseEvent(
                        null,
                        ResponseEvent(device, 49, 0, CameraMode(data[5].toInt(), data[6].toInt()))
                            .setRaw(data)
                    )
                }
                
                "A5 5A 03 49" -> {
                    // Only resets the zoom flag; nothing is notified.
                    parseCameraZoom()
                }
                
                "A5 5A 03 48" -> {
                    parseKeyboardSupportCameraType("A5 5A 03 48", data)
                }
                
                "A5 5A 03 56" -> {
                    parseDeviceDetailInfo("A5 5A 03 56", data)
                }
                
                "A5 5A 03 45" -> {
                    notifyResponseEvent(
                        null, ResponseEvent(
                            device, 47, 0,
                            KeyClick(4, false)
                        ).setRaw(data)
                    )
                }
                
                "A5 5A 03 46" -> {
                    notifyResponseEvent(
                        null, ResponseEvent(
                            device, 47, 0,
                            KeyClick(1, false)
                        ).setRaw(data)
                    )
                }
                
                "A5 5A 03 70" -> {
                    parseTimelapsePhotography("A5 5A 03 70", data)
                }
                
                "A5 5A 03 40" -> {
                    parseJoystickIfReverseAndSpeed("A5 5A 03 40", data)
                }
                
                "A5 5A 03 12" -> {
                    // The payload is sliced here, so the string parser sees no header or trailing
                    // bytes.
                    parseSingleStringParamNoDataId("A5 5A 03 12", data.copyOfRange(5, data.size - 2))
                }
                
                "A5 5A 01 11" -> {
                    parseKeyboardFirmwareVersion("A5 5A 01 11", data)
                }
                
                "A5 5A 04 02" -> {
                    parseWifiState("A5 5A 04 02", data)
                }
                
                "55 AA 05 03" -> {
                    // 键盘停止发送协议的回应
                    parseKeyBoardStopSendData("55 AA 05 03", data)
                }
                
                "A5 5A 04 04" -> {
                    // Forwards the payload slice as event 19 through the longer ResponseEvent
                    // constructor, with no task.
                    notifyResponseEvent(
                        null, ResponseEvent(
                            device, null, 19, 2, true,
                            data.copyOfRange(5, data.size - 2)
                        ).setRaw(
                            data
                        )
                    )
                }
                
                "A5 5A 04 06" -> {
                    // Event 36 is sent only when byte 5 is zero.
                    if (data[5] == 0.toByte()) {
                        notifyResponseEvent(null, ResponseEvent(device, 36, 0).setRaw(data))
                    }
                }
                
                "A5 5A 10 00" -> {
                    parseBluetoothFirmwareVersion("A5 5A 10 00", data)
                }
                
                "A5 5A 10 01" -> {
                    parseFirmwareDownloadUrl("A5 5A 10 01", data)
                }
                "A5 5A 11 04" -> {
                    parseIsSupportWifiUpgrade("A5 5A 11 04", data)
                }
                
                "A5 5A 11 02" -> {
                    // Byte 5 is forwarded as event 76; the next two prefixes do the same for
                    // events 75 and 74.
                    notifyResponseEvent(
                        null,
                        ResponseEvent(device, 76, 0, data[5])
                            .setRaw(data)
                    )
                }
                
                "A5 5A 11 03" -> {
                    notifyResponseEvent(
                        null,
                        ResponseEvent(device, 75, 0, data[5])
                            .setRaw(data)
                    )
                }
                
                "A5 5A 11 01" -> {
                    notifyResponseEvent(
                        null,
                        ResponseEvent(device, 74, 0, data[5])
                            .setRaw(data)
                    )
                }
            }
        } catch (e: Exception) {
            // Logs the error together with the full frame in hex.
            gimbal.logger.log(Log.ERROR, "解析异常: $e, 数据：${StringUtils.toHex(data)}", e)
        }
    }
    
    /**
     * 获取设备详细信息
     */
    private fun parseDeviceDetailInfo(prefix: String, data: ByteArray) {
        // Builds a new DeviceDetailInfoParser on each call and passes it the payload slice and the
        // whole frame.
        val task = gimbal.requestProcessor.currentTask
        // A matching current task is passed so the detail parser can answer it; otherwise null is
        // passed and the data is handled as an unsolicited report.
        if (task is RequestTask1 && task.reqTag.isMatch(prefix)) {
            DeviceDetailInfoParser(
                gimbal, device, cache
            ).parse(task, data.copyOfRange(5, data.size - 2), data)
        } else {
            DeviceDetailInfoParser(
                gimbal, device, cache
            ).parse(null, data.copyOfRange(5, data.size - 2), data)
        }
    }
}
