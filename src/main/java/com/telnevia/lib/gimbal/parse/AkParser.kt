/*
 * Turns raw byte streams from a gimbal device into parsed commands and response events. Incoming
 * bytes are grouped by channel into an AkSplitter. Each complete Cmd is parsed on the executor,
 * and parse routes it by cmdId and cmdType either to a cell parser from CellParserProvider or
 * straight to notifyResponseEvent. A reply is paired with the request processor's current task
 * when the request tag matches. Keyboard and key-function reports are also turned into clicks,
 * long presses, joystick directions and start/stop signals. Stop signals come from two places: the
 * AutoStopTimer ends joystick and shooting bursts after 300 ms of silence, while parse ends zoom,
 * focus and parameter adjustment after 400 ms, checked when the next frame arrives.
 */
package com.telnevia.lib.gimbal.parse

import android.util.Log
import cn.wandersnail.commons.util.StringUtils
import com.telnevia.lib.gimbal.Gimbal
import com.telnevia.lib.gimbal.data.DeviceInfo
import com.telnevia.lib.gimbal.data.GimbalParam
import com.telnevia.lib.gimbal.data.KeyClick
import com.telnevia.lib.gimbal.data.KeyFunction
import com.telnevia.lib.gimbal.data.KeyState
import com.telnevia.lib.gimbal.data.TimelapsePhotography
import com.telnevia.lib.gimbal.entity.Firmware
import com.telnevia.lib.gimbal.entity.FirmwareVersion
import com.telnevia.lib.gimbal.event.ResponseEvent
import com.telnevia.lib.gimbal.parse.cellparser.CameraBleInfoParser
import com.telnevia.lib.gimbal.parse.cellparser.CameraModeParser
import com.telnevia.lib.gimbal.parse.cellparser.CellParserProvider
import com.telnevia.lib.gimbal.parse.cellparser.CustomMotorStrengthParser
import com.telnevia.lib.gimbal.parse.cellparser.DeviceDetailInfoParser
import com.telnevia.lib.gimbal.parse.cellparser.DialWheelCtrlParser
import com.telnevia.lib.gimbal.parse.cellparser.FirmwareUpdateStateParser
import com.telnevia.lib.gimbal.parse.cellparser.FirmwareVersionParser
import com.telnevia.lib.gimbal.parse.cellparser.GimbalStateParser
import com.telnevia.lib.gimbal.parse.cellparser.ImageTransmissionStatusParser
import com.telnevia.lib.gimbal.parse.cellparser.InceptionModeParser
import com.telnevia.lib.gimbal.parse.cellparser.KeyboardFirmwareVersionParser
import com.telnevia.lib.gimbal.parse.cellparser.KeyboardSupportCameraIdsParser
import com.telnevia.lib.gimbal.parse.cellparser.KeyboardWifiStateParser
import com.telnevia.lib.gimbal.parse.cellparser.MarkABCParser
import com.telnevia.lib.gimbal.parse.cellparser.PanoramicShootingParser
import com.telnevia.lib.gimbal.parse.cellparser.ProductInfoParser
import com.telnevia.lib.gimbal.parse.cellparser.RollerSettingParser
import com.telnevia.lib.gimbal.parse.cellparser.ShootingSceneNotifyParser
import com.telnevia.lib.gimbal.parse.cellparser.ShotVerticalHorizontalParser
import com.telnevia.lib.gimbal.parse.cellparser.SysParamsChangeNotifyParser
import com.telnevia.lib.gimbal.parse.cellparser.TimelapsePhotographyParser
import com.telnevia.lib.gimbal.parse.cellparser.TimelapsePhotographyPath2Parser
import com.telnevia.lib.gimbal.parse.cellparser.TimelapsePhotographyVariablePushParser
import com.telnevia.lib.gimbal.parse.cellparser.TrackingTargetPointsParser
import com.telnevia.lib.gimbal.parse.cellparser.UsbCameraConnectionStateParser
import com.telnevia.lib.gimbal.parse.cellparser.UsbCtrlCameraParser
import com.telnevia.lib.gimbal.parse.cellparser.UserParamsChangeNotifyParser
import com.telnevia.lib.gimbal.parse.cellparser.WifiBluetoothOnOffParser
import com.telnevia.lib.gimbal.parse.cellparser.WifiInfoParser
import com.telnevia.lib.gimbal.protocol.AkProtocol
import com.telnevia.lib.gimbal.request.AkCmdWriter
import com.telnevia.lib.gimbal.request.RequestTask
import com.telnevia.lib.gimbal.transport.GimbalDevice
import com.telnevia.lib.gimbal.util.GimbalUtils
import kotlin.math.abs

/**
 * Ak架构解析器
 *
 */
internal class AkParser(gimbal: Gimbal, device: GimbalDevice) : Parser(gimbal, device) {
    // 上次推遥杆的时间
    private var lastJoyActionTime = 0L
    // 连续选择
    private var continuousSelection = false
    // 最后一次通知摇杆位置时间
    private var lastNotifyDirectionTime = 0L
    // 上一次按键状态
    private var keyState: KeyState? = null
    // 开始推摇杆的时间
    private var startPushJoyTime = 0L
    // 上一次zoom状态的时间
    private var lastZoomTime = 0L
    // 上一次zoom1的时间
    private var lastZoomTime1 = 0L
    // 上一次调焦时间
    private var lastFollowFocusTime = 0L
    // 上一次连拍时间
    private var lastContinuousShootingTime = 0L
    // 拍录按钮
    private val recKeyCache = KeyCache(0)
    // 切屏按钮
    private val switchScreenKeyCache = KeyCache(4)
    // 控制按钮
    private val controlKeyCache = KeyCache(3)
    // 模式按钮
    private val modeKeyCache = KeyCache(2)
    // 旋钮按钮
    private val knobKeyCache = KeyCache(1)
    // 存放拆分器的Map
    private val splitters = mutableMapOf<String, AkSplitter>()
    // 单元解析提供者
    private val cellParserProvider = CellParserProvider()
    // 命令字写入器
    private val akCmdWriter = AkCmdWriter()
    // 是否单击松开了
    private var singlePressUp = true
    // 自动停止用到的定时器
    private val autoStopTimer = AutoStopTimer(0L, 100L) {
        // Continuous shooting has no explicit end report, so silence ends it: when no
        // CONTINUOUS_SHOOTING key event has arrived for over 300 ms, the flag is cleared and a
        // KeyFunction with data {0, 0} is sent as the stop signal. Example: last event at t=1000
        // and a tick at t=1350 gives 350 > 300, so shooting stops.
        if (state.isContinuousShooting && System.currentTimeMillis() - lastContinuousShootingTime > 300) {
            state.isContinuousShooting = false
            unregisterUser("ContinuousShooting")
            gimbal.logger.log(Log.DEBUG, "停止连拍")
            notifyResponseEvent(null, ResponseEvent(device, 89, 0, KeyFunction(KeyFunction.CONTINUOUS_SHOOTING, byteArrayOf(0, 0))))
        }
        // The same 300 ms silence rule ends a joystick push. It goes through onJoyIdle, so a
        // timed-out push resets state and notifies exactly as an explicit (0, 0) report does.
        if (state.isJoystickPushing && System.currentTimeMillis() - lastJoyActionTime > 300) {
            onJoyIdle()
        }
    }

    init {
        // Init blocks run after the property initializers declared above them, so the caches,
        // splitter map and timer already exist when initialize() is called.
        initialize()
    }

    override fun release() {
        super.release()
        // Each channel's splitter is destroyed only after the base release has run.
        splitters.values.forEach { it.destroy() }
    }

    override fun onReceive(channel: String, data: ByteArray) {
        // The lock serializes splitter lookup and splitting, so one channel's bytes reach its
        // splitter in call order and two threads cannot create two splitters for the same channel.
        synchronized(this) {
            // One splitter per channel name, created on that channel's first data; partial frames
            // stay with their own channel, so bytes from different channels are never joined.
            val splitter = splitters.getOrPut(channel) {
                AkSplitter(gimbal, executor).apply {
                    callback = object : Splitter.SplitterCallback<Cmd> {
                        override fun onSuccess(cmd: Cmd) {
                            // Parsing and publishing move off the receiving thread onto the
                            // executor; within one task parse runs before the publisher sees the
                            // command.
                            executor.execute {
                                parse(cmd)
                                gimbal.publisher.onDataParsed(cmd)
                            }
                        }

                        override fun onError(error: String) {
                            // Splitter errors are only logged; no event is sent and no task is
                            // failed.
                            gimbal.logger.log(Log.ERROR, error)
                        }
                    }
                }
            }
            splitter.split(data)
        }
    }

    /**
     * 空闲状态
     */
    private fun onJoyIdle() {
        // Resets every piece of joystick tracking: the start time returns to 0, so the next push
        // starts its 2 s continuous-selection count again. The latch is re-armed so the next push
        // can fire a single direction event.
        state.isJoystickPushing = false
        continuousSelection = false
        singlePressUp = true
        startPushJoyTime = 0
        autoStopTimer.unregisterUser("JoystickAction")
        // The idle notification is a JOYSTICK_ACTION KeyFunction with data {0, 0}.
        notifyResponseEvent(null, ResponseEvent(device, 89, 0, KeyFunction(KeyFunction.JOYSTICK_ACTION, byteArrayOf(0, 0))))
    }

    private fun parse(cmd: Cmd) {
        // These three release checks run on every frame, before the destination filter, so any
        // incoming traffic can close them. When the matching key event was last seen over 400 ms
        // ago, a zero-data KeyFunction is sent once and the time is reset to 0 so it does not
        // repeat. Example: ZOOM stamped at t=5000 and the next frame at t=5500 gives 500 > 400, so
        // a ZOOM {0, 0} event is sent.
        if (lastZoomTime != 0L) {
            if (System.currentTimeMillis() - lastZoomTime > 400) {
                lastZoomTime = 0L
                notifyResponseEvent(null, ResponseEvent(device, 89, 0, KeyFunction(KeyFunction.ADJUST_PARAM, byteArrayOf(0, 0))))
            }
        }
        if (lastZoomTime1 != 0L) {
            if (System.currentTimeMillis() - lastZoomTime1 > 400) {
                lastZoomTime1 = 0L
                notifyResponseEvent(null, ResponseEvent(device, 89, 0, KeyFunction(KeyFunction.ZOOM, byteArrayOf(0, 0))))
            }
        }
        if (lastFollowFocusTime != 0L) {
            if (System.currentTimeMillis() - lastFollowFocusTime > 400) {
                lastFollowFocusTime = 0L
                notifyResponseEvent(null, ResponseEvent(device, 89, 0, KeyFunction(KeyFunction.FOLLOW_FOCUS, byteArrayOf(0, 0))))
            }
        }

        // Only frames whose dest is 3, or whose dest byte is 0xFF, go on to be parsed; every other
        // frame is dropped here, after the release checks above.
        if (cmd.dest.toInt() != 3 && (cmd.dest.toInt() and 0xFF) != 0xFF) {
            return
        }
        // For 0x20 and 0x1F of any type, 0x81 of type 3 and 0x98 of type 4, the first data byte,
        // read unsigned, is the sub-ID; otherwise, or when data is empty, it is -1. Example: cmdId
        // 0x20 with data [0x0A, …] gives subId 10. The sub-ID joins the request tag and later
        // decides whether type-4 data drops its first byte.
        val subId = if ((cmd.cmdId == 0x20 || cmd.cmdId == 0x1F || (cmd.cmdId == 0x81 && cmd.cmdType == 0x3) || (cmd.cmdId == 0x98 && cmd.cmdType == 0x4)) && cmd.data.isNotEmpty()) {
            cmd.data[0].toInt() and 0xFF
        } else {
            -1
        }

        val currentTask = gimbal.requestProcessor.currentTask
        val task = currentTask.run {
            // The current request counts as the reply's owner only when its reqTag equals the tag
            // built from this frame's cmdId, subId and cmdType; otherwise task is null and the
            // frame is treated as unsolicited. A few branches below still pass the unfiltered
            // currentTask.
            if (this != null && GimbalUtils.getRequestTag(cmd.cmdId, subId, cmd.cmdType) == reqTag) this else null
        }

        try {
            when (cmd.cmdId) {
                // 0x15 and MARK_ABC are handled before the type dispatch, whatever their cmdType.
                0x15 -> { // 暂不支持
                    // 0x15 only forwards the raw frame as requestId 39, then returns before the
                    // type dispatch.
                    notifyResponseEvent(null, ResponseEvent(device, 39, 0).setRaw(cmd.originCmd))
                    return
                }

                AkProtocol.CmdId.MARK_ABC -> { //标记任意角度
                    MarkABCParser(gimbal, device, cache).parse(currentTask, cmd)
                    return
                }
            }
            // A cmdType other than 0, 1, 3 or 4 matches no branch, and the frame has no effect
            // beyond the release checks above.
            when (cmd.cmdType) {
                0x0 -> { // 主动上报
                    // Many reports here read data[0] or data[1] without a length check. A short
                    // payload throws, and the catch at the end handles the exception.
                    when (cmd.cmdId) {
                        0x04 -> cellParserProvider.getCellParser(KeyboardWifiStateParser::class.java, gimbal, device, cache).parse(task, cmd.data, cmd.originCmd) //键盘wifi状态上报
                        0x16 -> parseKeyboardState(cmd.data, cmd.originCmd) // 云台上报键盘状态
                        0x18 -> cellParserProvider.getCellParser(CameraModeParser::class.java, gimbal, device, cache).parse(task, cmd)//摄像头模式上报
                        0x1E -> cellParserProvider.getCellParser(GimbalStateParser::class.java, gimbal, device, cache).parse(null, cmd.data, cmd.originCmd) // 云台状态上报
                        0x24 -> cellParserProvider.getCellParser(TimelapsePhotographyVariablePushParser::class.java, gimbal, device, cache).parse(currentTask, cmd.data, cmd.originCmd) // 延时摄影变量推送
                        // Unsolicited reports carry a null tag and a true success flag; the
                        // requestId number alone tells listeners which report arrived.
                        0x28 -> notifyResponseEvent(null, ResponseEvent(device, null, 116, 0, true, cmd.data[0]).setRaw(cmd.originCmd))
                        0x3C -> notifyResponseEvent(null, ResponseEvent(device, null, 45, 0, true, cmd.data[0]).setRaw(cmd.originCmd))
                        0x40 -> parseKnobControlType(task, cmd.data, cmd.originCmd) // 旋钮控制类型上报
                        0x49 -> cellParserProvider.getCellParser(UsbCameraConnectionStateParser::class.java, gimbal, device, cache).parse(null, cmd.data, cmd.originCmd) //相机连接状态上报
                        // Both bytes are widened as signed values, so a byte 0xFF arrives as -1 in
                        // the IntArray.
                        0x4F -> notifyResponseEvent(null, ResponseEvent(device, null, 88, 0, true, intArrayOf(cmd.data[0].toInt(), cmd.data[1].toInt())).setRaw(cmd.originCmd))
                        0x50 -> parseKeyFunctionEvent(cmd.data, cmd.originCmd) //云台上报按键功能事件
                        0x5A -> notifyResponseEvent(null, ResponseEvent(device, null, 94, 0, true, cmd.data[0]).setRaw(cmd.originCmd))
                        0x5D -> notifyResponseEvent(null, ResponseEvent(device, null, 95, 0, true, intArrayOf(cmd.data[0].toInt(), cmd.data[1].toInt())).setRaw(cmd.originCmd))
                        // 0x61, 0x62 and 0x77 send data[0] as an Int, while the other single-byte
                        // reports send the raw Byte; listeners must match the type used here.
                        0x61 -> notifyResponseEvent(null, ResponseEvent(device, null, 99, 0, true, cmd.data[0].toInt()).setRaw(cmd.originCmd))
                        0x62 -> notifyResponseEvent(null, ResponseEvent(device, null, 100, 0, true, cmd.data[0].toInt()).setRaw(cmd.originCmd))
                        0x65 -> notifyResponseEvent(null, ResponseEvent(device, null, 149, 0, true, cmd.data[0]).setRaw(cmd.originCmd))
                        0x70 -> cellParserProvider.getCellParser(WifiBluetoothOnOffParser::class.java, gimbal, device, cache).parse(task, cmd.data, cmd.originCmd)
                        0x77 -> notifyResponseEvent(null, ResponseEvent(device, null, 105, 0, true, cmd.data[0].toInt()).setRaw(cmd.originCmd))
                        0x7A -> notifyResponseEvent(null, ResponseEvent(device, null, 108, 0, true, cmd.data[0]).setRaw(cmd.originCmd))
                        0x82 -> notifyResponseEvent(null, ResponseEvent(device, null, 117, 0, true, cmd.data[0]).setRaw(cmd.originCmd))
                        0x89 -> cellParserProvider.getCellParser(UsbCtrlCameraParser::class.java, gimbal, device, cache).parse(null, cmd.data, cmd.originCmd)
                        0x98 -> notifyResponseEvent(null, ResponseEvent(device, null, 125, 0, true, cmd.data[0]).setRaw(cmd.originCmd))
                        0x9B -> { // BLE与相机连接信息
                            cellParserProvider.getCellParser(CameraBleInfoParser::class.java, gimbal, device, cache).parse(task, cmd.data, cmd.originCmd)
                        }

                        0x9C -> notifyResponseEvent(null, ResponseEvent(device, null, 148, 0, true, cmd.data[0]).setRaw(cmd.originCmd))
                        0x9E -> { // 收到图传链路上报信息
                            cellParserProvider.getCellParser(ImageTransmissionStatusParser::class.java, gimbal, device, cache).parse(null, cmd.data, cmd.originCmd)
                        }

                        0xA1 -> { // 识别算法的点位信息
                            cellParserProvider.getCellParser(TrackingTargetPointsParser::class.java, gimbal, device, cache).parse(null, cmd.data, cmd.originCmd)
                        }

                        0xA2 -> { // 固件升级状态上报
                            cellParserProvider.getCellParser(FirmwareUpdateStateParser::class.java, gimbal, device, cache).parse(task, cmd.data, cmd.originCmd)
                        }

                        0xA4 -> {
                            notifyResponseEvent(null, ResponseEvent(device, null, 143, 0, true, cmd.data[0]).setRaw(cmd.originCmd))
                        }
                    }
                }

                0x1 -> { // 控制命令
                    when (cmd.cmdId) {
                        0x72 -> { //控制指令上报
                            // The event is sent first, then a reply with value 0 for the same
                            // cmdId is written back to the device through akCmdWriter.
                            notifyResponseEvent(null, ResponseEvent(device, 102, 1, cmd.data[0]).setRaw(cmd.originCmd))
                            akCmdWriter.respSet(null, device, 4, cmd.cmdId, 0.toByte()) // 回复给云台
                        }
                    }
                }

                0x3 -> { // 数据回传
                    // Type 3 with a matched task is the answer to our own request. Without a
                    // match, the same command IDs are read as change notifications in the else
                    // branch below.
                    if (task != null) { // 成功
                        when {
                            // Parameter reads 77, 78 and 79 carry the sub-ID in the first byte and
                            // the value in the bytes up to cmd.len. Example: [subId, b1, b2] gives
                            // GimbalParam(subId, value of b1 b2).
                            task.requestId == 77 ||
                                    task.requestId == 79 ||
                                    task.requestId == 78 -> {
                                val data = cmd.data.copyOfRange(1, cmd.len)
                                val res = bytesToInt(*data.copyOf())
                                notifyResponseEvent(task, getResponseEvent(task, GimbalParam(subId, res)).setRaw(cmd.originCmd))
                            }
                            cmd.cmdId == 0x20 || cmd.cmdId == 0x81 -> { //设置参数返回
                                // Success is whether the echoed first byte equals the sub-ID, and
                                // the sub-ID is attached to the event.
                                notifyResponseEvent(task, ResponseEvent(device, task.taskTag, task.requestId, 1, (cmd.data[0].toInt() and 0xFF) == subId).setRaw(cmd.originCmd).setSubId(subId))
                            }
                            cmd.cmdId == 0x28 || cmd.cmdId == 0x52 || cmd.cmdId == 0x53
                                    || cmd.cmdId == 0x7A || cmd.cmdId == 0x7D -> {
                                // These IDs send the first reply byte as the event's value.
                                notifyResponseEvent(task, getResponseEvent(task, cmd.data[0]).setRaw(cmd.originCmd))
                            }
                            //以下返回值统一：返回值是 0则说明成功，非0 则失败
                            cmd.cmdId == 0x38 || cmd.cmdId == 0x57 || cmd.cmdId == 0x58
                                    || cmd.cmdId == 0x68 || cmd.cmdId == 0x82 || cmd.cmdId == 0x98
                                    || cmd.cmdId == 0xA1 || cmd.cmdId == 0xA6 -> {
                                // The byte is read signed, and only exactly 0 counts as success.
                                notifyResponseEvent(task, ResponseEvent(device, task.taskTag, task.requestId, 1, cmd.data[0].toInt() == 0).setRaw(cmd.originCmd))
                            }
                            cmd.cmdId == 0x54 -> {
                                cellParserProvider.getCellParser(InceptionModeParser::class.java, gimbal, device, cache).parse(task, cmd.data, cmd.originCmd)
                            }
                            cmd.cmdId == 0x5D -> {
                                // 0x5D keeps its status in the second byte, not the first.
                                notifyResponseEvent(task, ResponseEvent(device, task.taskTag, task.requestId, 1, cmd.data[1].toInt() == 0).setRaw(cmd.originCmd))
                            }
                            cmd.cmdId == 0x70 -> {
                                cellParserProvider.getCellParser(WifiBluetoothOnOffParser::class.java, gimbal, device, cache).parse(task, cmd.data, cmd.originCmd)
                            }
                            cmd.cmdId == 0x85 || cmd.cmdId == 0x86 -> {
                                // The echoed sub-command goes out as an Int, the type the scene screens match.
                                notifyResponseEvent(task, ResponseEvent(device, task.taskTag, task.requestId, 1, cmd.data[0].toInt() == 0, cmd.data[1].toInt()).setRaw(cmd.originCmd))
                            }
                            cmd.cmdId == 0x89 -> {
                                // Success comes from the first byte, and both bytes are also sent
                                // as signed ints.
                                notifyResponseEvent(task, ResponseEvent(device, task.taskTag, task.requestId, 1, cmd.data[0].toInt() == 0, intArrayOf(cmd.data[0].toInt(), cmd.data[1].toInt())).setRaw(cmd.originCmd))
                            }
                            cmd.cmdId == 0x9F -> {
                                notifyResponseEvent(task, ResponseEvent(device, task.taskTag, task.requestId, 1, cmd.data[0].toInt() == 0, cmd.data[0]).setRaw(cmd.originCmd))
                            }
                            else -> {
                                // Any other matched reply only confirms the request, with no
                                // payload.
                                notifyResponseEvent(task, getResponseEvent(task).setRaw(cmd.originCmd)) // 其它设置，仅仅返回事件
                            }
                        }
                        // Runs after the event has been sent, for every matched reply branch, so
                        // values the task stored in cacheMap reach the cache only after the reply
                        // succeeds.
                        updateCache(task)
                    } else {
                        // Unmatched type-3 frames are change notifications; command IDs not listed
                        // here are dropped.
                        when (cmd.cmdId) {
                            0x1F -> cellParserProvider.getCellParser(SysParamsChangeNotifyParser::class.java, gimbal, device, cache).parse(null, cmd)
                            0x20 -> cellParserProvider.getCellParser(UserParamsChangeNotifyParser::class.java, gimbal, device, cache).parse(null, cmd)
                            0x30 -> cellParserProvider.getCellParser(ShootingSceneNotifyParser::class.java, gimbal, device, cache).parse(null, cmd)
                            0x7C -> cellParserProvider.getCellParser(ShotVerticalHorizontalParser::class.java, gimbal, device, cache).parse(null, cmd)
                            0x81 -> cellParserProvider.getCellParser(RollerSettingParser::class.java, gimbal, device, cache).parse(null, cmd)
                            // 0x52 and 0x53 become requestIds 113 and 114, sent only when data
                            // holds at least one byte.
                            0x52 -> respSetSimpleNumberDataNoTask(113, cmd)
                            0x53 -> respSetSimpleNumberDataNoTask(114, cmd)
                            0x54 -> cellParserProvider.getCellParser(InceptionModeParser::class.java, gimbal, device, cache).parse(null, cmd.data, cmd.originCmd)
                        }
                    }
                }

                0x4 -> { // 数据上报
                    // When a sub-ID exists, its byte is removed so data holds only the value.
                    // Example: cmdId 0x1F, type 4, data [0x7F, a, b] gives data [a, b] with subId
                    // 0x7F.
                    val data = if (subId == -1) cmd.data else cmd.data.copyOfRange(1, cmd.len)
                    val res = bytesToInt(*data.copyOf())
                    // Every type-4 frame first stores the whole payload, converted to one int,
                    // under its cmdId and sub-ID. This happens whatever the payload's real layout
                    // and whether or not a task matched.
                    cache.updateCache(cmd.cmdId, subId, res)
                    when (cmd.cmdId) {
                        0x4 -> cellParserProvider.getCellParser(KeyboardWifiStateParser::class.java, gimbal, device, cache).parse(task, data, cmd.originCmd) // 键盘上报适配wifi连接状态
                        0xB -> notifyResponseEvent(null, ResponseEvent(device, "", 19, 2, true, data).setRaw(cmd.originCmd))
                        0xF -> cellParserProvider.getCellParser(KeyboardFirmwareVersionParser::class.java, gimbal, device, cache).parse(task, data, cmd.originCmd) //主动上报键盘的版本
                        0x14 -> { // 收到来自键盘发送过来的当前摄像头ID
                            // The camera ID comes from the first two bytes and is cached even when
                            // no task matched; only a matched request gets an event.
                            val cameraId = bytesToInt(data[0], data[1])
                            cache.currentCamera = cameraId
                            if (task != null) { // 选择相机
                                notifyResponseEvent(task, getResponseEvent(task, cameraId).setRaw(cmd.originCmd))
                            }
                        }

                        0x17 -> cellParserProvider.getCellParser(KeyboardSupportCameraIdsParser::class.java, gimbal, device, cache).parse(task, data, cmd.originCmd) // 收到来自键盘发送过来的当前支持摄像头列表
                        0x18 -> cellParserProvider.getCellParser(CameraModeParser::class.java, gimbal, device, cache).parse(task, data, cmd.originCmd) // 摄像头模式
                        0x21 -> parseDeviceInfo(task, data, cmd.originCmd) // 设备唯一码，包括了固件版本、云台名字
                        0x23, 0x25 -> cellParserProvider.getCellParser(TimelapsePhotographyParser::class.java, gimbal, device, cache).parse(task, cmd) //延时摄影上报
                        0x26 -> cellParserProvider.getCellParser(FirmwareVersionParser::class.java, gimbal, device, cache).parse(task, data, cmd.originCmd)
                        0x28, 0x7E, 0x82, 0xA4 -> {
                            // These IDs answer only a matched request; unsolicited frames are
                            // cached above and otherwise dropped.
                            if (task != null) {
                                notifyResponseEvent(task, getResponseEvent(task, cmd.data[0].toInt()).setRaw(cmd.originCmd))
                            }
                        }

                        0x3E -> cellParserProvider.getCellParser(CustomMotorStrengthParser::class.java, gimbal, device, cache).parse(task, data, cmd.originCmd)
                        0x40 -> parseKnobControlType(task, data, cmd.originCmd)
                        0x47 -> cellParserProvider.getCellParser(DeviceDetailInfoParser::class.java, gimbal, device, cache).parse(task, data, cmd.originCmd)
                        0x51 -> parseTimelapsePhotographyPathCurrentAngle(task, data, cmd.originCmd)
                        0x6A, 0x7B -> { // 序列号
                            if (task != null) {
                                // Kotlin's String(ByteArray) decodes as UTF-8. The serial is
                                // cached and sent only for a matched request, so an unsolicited
                                // serial report is not stored in cache.sn.
                                val sn = String(data)
                                cache.sn = sn
                                notifyResponseEvent(task, getResponseEvent(task, data).setRaw(cmd.originCmd))
                            }
                        }

                        // 0x7C and 0x9C hand the whole Cmd and the unfiltered current task to
                        // their parsers.
                        0x7C -> cellParserProvider.getCellParser(ShotVerticalHorizontalParser::class.java, gimbal, device, cache).parse(currentTask, cmd)
                        0x81 -> cellParserProvider.getCellParser(RollerSettingParser::class.java, gimbal, device, cache).parse(task, cmd)
                        0x85 -> cellParserProvider.getCellParser(PanoramicShootingParser::class.java, gimbal, device, cache).parse(task, data, cmd.originCmd)
                        0x86 -> cellParserProvider.getCellParser(TimelapsePhotographyPath2Parser::class.java, gimbal, device, cache).parse(task, data, cmd.originCmd)
                        // The dial-wheel parser gets the full cmd.data, sub-ID byte included, not
                        // the trimmed data.
                        0x98 -> cellParserProvider.getCellParser(DialWheelCtrlParser::class.java, gimbal, device, cache).parse(task, cmd.data, cmd.originCmd) // 拨轮控制
                        0x9C -> cellParserProvider.getCellParser(CameraBleInfoParser::class.java, gimbal, device, cache).parse(currentTask, cmd)
                        0x9F -> cellParserProvider.getCellParser(WifiInfoParser::class.java, gimbal, device, cache).parse(task, cmd.data, cmd.originCmd) // WiFi信息
                        0xA0 -> cellParserProvider.getCellParser(ProductInfoParser::class.java, gimbal, device, cache).parse(task, cmd.data, cmd.originCmd)
                        else -> {
                            // Fallback for all other type-4 IDs, used only when a task matched.
                            // Parameter reads are stored with setSysParam and answered only when a
                            // sub-ID exists. requestId 16 is answered from the cached
                            // keyboardSupportCameraType, and gets no event while that is null.
                            if (task != null) {
                                if (task.requestId == 77 ||
                                        task.requestId == 79 ||
                                        task.requestId == 78
                                ) {
                                    if (subId != -1) { // 带参数ID
                                        cache.setSysParam(task.requestId, subId, res)
                                        notifyResponseEvent(task, getResponseEvent(task, GimbalParam(subId, res)).setRaw(cmd.originCmd))
                                    }
                                } else if (task.requestId == 16) {
                                    if (cache.keyboardSupportCameraType != null) {
                                        notifyResponseEvent(task, getResponseEvent(task, cache.keyboardSupportCameraType).setRaw(cmd.originCmd))
                                    }
                                } else {
                                    notifyResponseEvent(task, getResponseEvent(task, when (cmd.cmdId) {
                                        // Version replies are wrapped in FirmwareVersion: cmdId
                                        // 0x19 gives the Bluetooth version, and 0x1F with sub-ID
                                        // 0x7F gives the gimbal version. Every other value is sent
                                        // as the plain int.
                                        0x19 -> FirmwareVersion(Firmware.Type.BLUETOOTH, res) // 获取蓝牙版本
                                        0x1F -> {
                                            when (subId) {
                                                0x7F -> FirmwareVersion(Firmware.Type.GIMBAL, res) // 获取云台固件版本
                                                else -> res
                                            }
                                        }
                                        else -> res
                                    }).setRaw(cmd.originCmd).setSubId(subId)) // 其它数据回传，不需要解析，只需要添加缓存即可
                                }
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Any exception while parsing is logged together with the whole frame in hex.
            val msg = "解析异常: $e, 数据：${StringUtils.toHex(cmd.originCmd)}"
            gimbal.logger.log(Log.ERROR, msg)
            // Only a matched task gets a failure event. It uses kind 1 for set requests and 2
            // otherwise, and its error wraps both the message and the cause. Unsolicited frames
            // that throw are only logged.
            task?.run {
                val event = ResponseEvent(device, taskTag, requestId, if (isSet) 1 else 2, false)
                event.error = Throwable(msg, e)
                notifyResponseEvent(null, event)
            }
        }
    }

    /**
     * 无任务时回传单字节数值
     */
    private fun respSetSimpleNumberDataNoTask(reqId: Int, cmd: Cmd) {
        // An empty payload sends nothing; otherwise the first byte goes out with no task as a
        // kind-2 event.
        if (cmd.data.isNotEmpty()) {
            notifyResponseEvent(null, ResponseEvent(device, null, reqId, 2, true, cmd.data[0]).setRaw(cmd.originCmd))
        }
    }

    /**
     * 延时摄影模式的当前角度
     */
    private fun parseTimelapsePhotographyPathCurrentAngle(task: RequestTask?, data: ByteArray, raw: ByteArray) {
        // Needs at least four bytes: the start angle in the first two and the end angle in the
        // next two.
        val angleStart = bytesToInt(data[0], data[1])
        val angleEnd = bytesToInt(data[2], data[3])
        val photography = TimelapsePhotography(angleStart, angleEnd)
        // The angles reach listeners only through a matched task; without one they are parsed and
        // dropped.
        task?.run {
            notifyResponseEvent(this, getResponseEvent(this, photography).setRaw(raw))
        }
    }

    /**
     * 解析按键功能事件
     */
    private fun parseKeyFunctionEvent(data: ByteArray, raw: ByteArray) {
        // The key ID is read unsigned, so IDs from 128 to 255 keep their value.
        val keyId = data[0].toInt() and 0xFF
        val matchRes: Int
        when (keyId) {
            KeyFunction.JOYSTICK_ACTION -> { //遥杆摇动事件
                // Every joystick event refreshes the time the timer's 300 ms check compares
                // against; the timer is registered once per push, on its first event.
                lastJoyActionTime = System.currentTimeMillis()
                if (!state.isJoystickPushing) {
                    state.isJoystickPushing = true
                    autoStopTimer.registerUser("JoystickAction")
                }
                // Without a session or config the event is dropped silently, although the push
                // state above has already been updated.
                val session = gimbal.availableCommunicatorHolder ?: return
                val config = session.config ?: return
                // The minimum gap between direction events is threshold[0] until the push has
                // lasted over 2000 ms, then threshold[1]. The switch takes effect on the following
                // event. Example: a push starting at t=0 sets continuous mode at t=2100 but still
                // uses [0]; the event at t=2200 uses [1].
                val period = if (continuousSelection) {
                    config.joystickSelectionEventThreshold[1]
                } else {
                    if (startPushJoyTime == 0L) {
                        startPushJoyTime = System.currentTimeMillis()
                    }
                    if (System.currentTimeMillis() - startPushJoyTime > 2000) {
                        continuousSelection = true
                    }
                    config.joystickSelectionEventThreshold[0]
                }
                // The axes are signed bytes, from -128 to 127; (0, 0) means the stick is at rest.
                val x = data[1].toInt()
                val y = data[2].toInt()
                if (x == 0 && y == 0) { // 空闲
                    onJoyIdle()
                    return
                }
                val absX = abs(x)
                val absY = abs(y)
                // The test is AND, so the latch re-arms only when both axes are within ±50.
                // Example: x=80, y=10 keeps the latch as it is, because absX is over 50.
                if (absX <= 50 && absY <= 50) {
                    singlePressUp = true
                    continuousSelection = false
                }
                // A direction event needs both the period elapsed and one axis beyond 50. When
                // either condition fails, the code falls through to the generic notification at
                // the end with the raw x and y.
                if (System.currentTimeMillis() - lastNotifyDirectionTime >= period && (absX > 50 || absY > 50)) {
                    if (!continuousSelection) {
                        // In single mode only one direction event fires per push, until the stick
                        // comes back within 50 on both axes.
                        if (!singlePressUp) return
                        singlePressUp = false
                    }
                    lastNotifyDirectionTime = System.currentTimeMillis()
                    // The larger axis wins, and ties go to y: x > 0 gives 4, x < 0 gives 3, y > 0
                    // gives 1, and anything else gives 2. Example: x=60, y=-90 gives 2; x=70, y=70
                    // gives 1.
                    matchRes = if (absX > absY) if (x > 0) 4 else 3
                    else if (y > 0) 1 else 2
                    notifyResponseEvent(null, ResponseEvent(device, 89, 0, KeyFunction(KeyFunction.DIRECTION_ACTION, byteArrayOf(matchRes.toByte(), 0))))
                    return
                }
            }

            KeyFunction.ADJUST_PARAM -> {
                // These three keys only stamp their time and fall through to the generic
                // notification; their release event comes from the 400 ms checks in parse.
                lastZoomTime = System.currentTimeMillis()
            }

            KeyFunction.FOLLOW_FOCUS -> {
                lastFollowFocusTime = System.currentTimeMillis()
            }

            KeyFunction.ZOOM -> {
                lastZoomTime1 = System.currentTimeMillis()
            }

            KeyFunction.CONTINUOUS_SHOOTING -> { //连拍
                // Only the first event of a burst sends the start signal {1, 0}. Later events only
                // refresh the time, and the return skips the generic notification.
                lastContinuousShootingTime = System.currentTimeMillis()
                if (!state.isContinuousShooting) {
                    state.isContinuousShooting = true
                    autoStopTimer.registerUser("ContinuousShooting")
                    gimbal.logger.log(Log.DEBUG, "开始连拍")
                    notifyResponseEvent(null, ResponseEvent(device, 89, 0, KeyFunction(keyId, byteArrayOf(1, 0))).setRaw(raw))
                }
                return
            }

        }
        // The generic event sends the key ID and bytes 1 and 2 unchanged, so data must hold at
        // least three bytes.
        notifyResponseEvent(null, ResponseEvent(device, 89, 0, KeyFunction(keyId, byteArrayOf(data[1], data[2]))).setRaw(raw))
    }

    /**
     * 解析旋钮控制类型
     */
    private fun parseKnobControlType(task: RequestTask?, data: ByteArray, raw: ByteArray) {
        // The knob type is cached before any event. A matched request gets its reply; otherwise an
        // unsolicited event with requestId 51 is sent.
        cache.knobControlType = data[0].toInt()
        task?.run {
            notifyResponseEvent(this, getResponseEvent(this, data[0].toInt()).setRaw(raw))
        } ?: kotlin.run {
            notifyResponseEvent(null, ResponseEvent(device, 51, 0, data[0].toInt()).setRaw(raw))
        }
    }

    /**
     * 解析设备信息：固件版本、名称
     */
    private fun parseDeviceInfo(task: RequestTask?, data: ByteArray, raw: ByteArray) {
        // Layout: bytes 2–3 hold the version, bytes 4–9 are decoded as UTF-8 text for the address,
        // and bytes 14 to the end hold the name. Bytes 0–1 and 10–13 are not read. A payload under
        // 14 bytes throws and is handled by parse's catch.
        val version = bytesToInt(data[2], data[3])
        // The cache is updated whether or not a task matched; only the event needs a task.
        cache.setFirmwareVersion(FirmwareVersion(Firmware.Type.GIMBAL, version))
        val macAddress = String(data.copyOfRange(4, 10))
        val gimbalName = String(data.copyOfRange(14, data.size))
        cache.deviceName = gimbalName
        cache.deviceInfo = DeviceInfo(gimbalName, version, macAddress)
        task?.run {
            notifyResponseEvent(this, getResponseEvent(this, cache.deviceInfo).setRaw(raw))
        }
    }

    /**
     * 解析键盘数据
     * @param data  键盘状态数据
     */
    private fun parseKeyboardState(data: ByteArray, raw: ByteArray) {
        // Devices whose series is 7 skip keyboard-state parsing entirely, so no key, zoom or state
        // events come from this report.
        if (7 == device.properties.series) {
            return
        }
        val newState = KeyState()

        // Each key bit is active-low: a cleared bit means pressed. Example: data[0]=0xDF clears
        // only bit 0x20, so only the record key reads as pressed.
        newState.isRecKeyPressed =
            (data[0].toInt() and 0b00100000) == 0 // 0压下，1松开
        newState.isSwitchScreenKeyPressed =
            (data[0].toInt() and 0b00000010) == 0 // 0压下，1松开
        newState.isModeKeyPressed =
            (data[0].toInt() and 0b00000010) == 0 // 0压下，1松开
        newState.isControlKeyPressed =
            (data[0].toInt() and 0b00010000) == 0 // 0压下，1松开
        newState.isKnobKeyPressed =
            (data[0].toInt() and 0b01000000) == 0 // 0压下，1松开
        // The four values come from byte pairs 2–3, 4–5, 6–7 and 8–9. Byte 1 is not read, and a
        // payload under 10 bytes throws.
        newState.joystickPitchValue =
            bytesToInt(data[2], data[3])
        newState.joystickCourseValue =
            bytesToInt(data[4], data[5])
        newState.knobSpeed = bytesToInt(data[6], data[7])
        newState.joystickAngle = bytesToInt(data[8], data[9])

        // 通知事件
        performKeyPressEvent(recKeyCache, newState.isRecKeyPressed)
        // Each key is tracked through its own KeyCache, so click and long-press timing is kept
        // separately per key.
        performKeyPressEvent(switchScreenKeyCache, newState.isSwitchScreenKeyPressed)
        performKeyPressEvent(modeKeyCache, newState.isModeKeyPressed)
        performKeyPressEvent(controlKeyCache, newState.isControlKeyPressed)
        performKeyPressEvent(knobKeyCache, newState.isKnobKeyPressed)
        // Zoom starts at 1. A nonzero knob speed decides alone. Otherwise bit 0x04 set with 0x08
        // clear gives 2, and with 0x08 also set the pitch sign and user parameter 10 decide. If
        // 0x04 is clear, zoom stays 1.
        var zoom = 1
        if (newState.knobSpeed != 0) { // 正数是放大，负数是缩小
            zoom = if (newState.knobSpeed > 0) 1 else 2
        } else {
            if ((data[0].toInt() and 0b00000100) != 0) {
                if ((data[0].toInt() and 0b00001000) != 0) {
                    // A result of 0 comes from bit 0x02 being set, parameter 10 missing, zero
                    // pitch, or a negative pitch with a negative parameter. Example: knobSpeed 0,
                    // data[0]=0x0C, parameter 10 = 0 and pitch +300 give 1; with parameter 10 = 2
                    // the same pitch gives 2.
                    zoom = if ((data[0].toInt() and 0b00000010) == 0 && cache.getUserParam(10) != null) { // 根据这个参数定义翻转
                        if (newState.joystickPitchValue > 0 && cache.getUserParam(10) == 0) {
                            1 // 放大
                        } else if (newState.joystickPitchValue < 0 && cache.getUserParam(10)!! > 0) {
                            1 // 放大
                        } else if (newState.joystickPitchValue < 0 && cache.getUserParam(10) == 0) {
                            2 // 缩小
                        } else if (newState.joystickPitchValue > 0) {
                            if (cache.getUserParam(10)!! > 0) 2 else 0
                        } else 0
                    } else 0 // 不处理
                } else {
                    zoom = 2
                }
            }
        }
        handleZoom(zoom, newState.knobSpeed)
        // The comparison uses KeyState's equals; keyState starts null, so the first report always
        // notifies.
        if (newState != keyState) { // 按键、摇杆变化时通知
            notifyResponseEvent(null, ResponseEvent(device, 44, 0, newState).setRaw(raw))
            keyState = newState
        }
    }

    private fun performKeyPressEvent(keyCache: KeyCache, press: Boolean) {
        // The first pressed report only stamps the time. A later pressed report more than 1500 ms
        // after it sends one long-press event. Because the check runs only when a report arrives,
        // the long press fires on the first report past 1500 ms.
        if (press) {
            if (keyCache.lastPressTime == 0L) {
                keyCache.lastPressTime = System.currentTimeMillis()
            } else if (!keyCache.longPressed && System.currentTimeMillis() - keyCache.lastPressTime > 1500) {
                keyCache.longPressed = true
                notifyResponseEvent(null, ResponseEvent(device, 47, 0, KeyClick(type = keyCache.type, true))) // 长按
            }
        } else {
            // A release after a press sends a click only if no long press was sent. Both fields
            // are then reset, so a release without a prior press does nothing. Example: reports at
            // t=0, 1000 and 1600, then a release, give one long press and no click.
            if (keyCache.lastPressTime > 0) {
                if (!keyCache.longPressed) {
                    notifyResponseEvent(null, ResponseEvent(device, 47, 0, KeyClick(type = keyCache.type))) // 单击松开
                }
            }
            keyCache.longPressed = false
            keyCache.lastPressTime = 0L
        }
    }

    private fun bytesToInt(vararg src: Byte): Int {
        // Every multi-byte value in this class goes through this helper with the same false flag,
        // so all fields are converted the same way.
        return GimbalUtils.bytesToInt(
            false,
            *src
        )
    }

    private fun updateCache(task: RequestTask) {
        // Applies the values a task stored for the cache once its reply succeeded. A "userParam#N"
        // key with a numeric N becomes user parameter N, and other keys are skipped by
        // toIntOrNull.
        task.cacheMap.forEach {
            if (it.key.startsWith("userParam#")) {
                it.key.replace("userParam#", "").toIntOrNull()?.let { paramId ->
                    gimbal.logger.log(Log.DEBUG, "更新用户参数缓存：paramId = $paramId, value = ${it.value}")
                    // The stored value must be an Int; any other type fails the cast, and parse's
                    // catch handles the exception.
                    cache.setUserParam(paramId, it.value as Int)
                }
            } else {
                try {
                    // Any other key is matched against the field names declared on cache's own
                    // runtime class and written by reflection. Keys with no matching field, and
                    // values the field rejects, are ignored without a log.
                    cache.javaClass.declaredFields.forEach { field ->
                        field.isAccessible = true
                        if (it.key == field.name) {
                            try {
                                gimbal.logger.log(Log.DEBUG, "更新缓存：${field.name} = ${it.value}")
                                field.set(cache, it.value)
                            } catch (ignored: Exception) {
                            }
                        }
                    }
                } catch (ignored: Exception) {
                }
            }
        }
    }
}
