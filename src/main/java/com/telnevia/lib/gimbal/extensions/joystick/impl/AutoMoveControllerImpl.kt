/*
 * Drives a gimbal through a list of target angles, one axis move at a time, paced by responses
 * from the shared Gimbal event bus. start or startWithoutReset posts doStart, which checks
 * preconditions, may send a reset, registers this observer and requests the install method under
 * an 8 second preparation timeout. onResponse collects the install method, follow mode and axis
 * readiness, and once checkReadyAndStart sees all of them, next pops the queue and
 * setTargetAngleToGimbal writes the angle. Later state responses trigger throttled reads of the
 * active axis, and a read within one degree of the target reports arrival and may advance the
 * queue. handleStop clears per-run state, unregisters and may schedule a delayed reset.
 */
package com.telnevia.lib.gimbal.extensions.joystick.impl

import cn.wandersnail.commons.observer.Observe
import cn.wandersnail.commons.poster.RunOn
import cn.wandersnail.commons.poster.ThreadMode

import com.telnevia.lib.gimbal.Gimbal
import com.telnevia.lib.gimbal.data.GimbalParam
import com.telnevia.lib.gimbal.data.GimbalState
import com.telnevia.lib.gimbal.data.KeyState
import com.telnevia.lib.gimbal.data.TargetAngle
import com.telnevia.lib.gimbal.entity.Axis
import com.telnevia.lib.gimbal.event.GimbalEventObserver
import com.telnevia.lib.gimbal.event.ResponseEvent
import com.telnevia.lib.gimbal.extensions.joystick.AutoMoveController
import com.telnevia.lib.gimbal.request.GetRequest
import com.telnevia.lib.gimbal.request.SetRequest
import com.telnevia.lib.gimbal.request.SysParamGetRequest
import com.telnevia.lib.gimbal.request.SysParamSetRequest
import com.telnevia.lib.gimbal.transport.GimbalDevice

import java.util.concurrent.ConcurrentLinkedQueue
import kotlin.math.abs

/**
 * Receives gimbal events only during a run: it registers on the shared Gimbal instance in doStart
 * and unregisters in handleStop, so responses between runs never reach onResponse.
 */
class AutoMoveControllerImpl(device: GimbalDevice) : BaseController(device), AutoMoveController,
    GimbalEventObserver {
    private var onMoveCallback: AutoMoveController.Callback? = null
    private var running = false
    /**
     * The caller's track as given; it is only read to fill angleQueue once the install method is
     * known, so a restart replays the same track.
     */
    private var targetAngles = ArrayList<TargetAngle>()
    /**
     * Targets of the current run in device coordinates; next takes from the head, and calling next
     * on an empty queue ends the run with onFinish.
     */
    private val angleQueue = ConcurrentLinkedQueue<TargetAngle>()
    /**
     * -1 until a state response shows follow mode 1; it is only ever set to 1, and a later state
     * with another value cancels the run.
     */
    private var followMode = -1
    /**
     * -1 until the response to request id 25 supplies an Int; values 0 and 1 select how pitch
     * targets and pitch readiness are computed.
     */
    private var installMethod = -1
    /**
     * Shared by install-method reads and angle writes; zeroed on success and by resetState, and
     * the third consecutive failure stops the run with an error.
     */
    private var reqFailCount = 0
    private var resetWhenOver = true

    //是否正在准备中
    private var preparing = false
    /**
     * Posted 8 seconds after doStart and removed when preparation completes or the run stops; the
     * preparing check keeps a late firing from stopping a run that is already moving.
     */
    private val prepareTimeoutRunnable = Runnable {
        //初始化超时
        if (preparing) {
            handleStop()
            onMoveCallback?.onError(7, "初始化失败，读取必须参数超时")
        }
    }

    /**
     * Scheduled 500 ms after handleStop when resetWhenOver is true; doStart removes it, so a quick
     * restart is not followed by a stale reset.
     */
    private val resetRunnable = Runnable {
        reset()
    }

    //当前正在执行的目标角度
    private var activeAngle: TargetAngle? = null
    /**
     * Set when a read during preparation shows the axis near its home value, or both at once by
     * startWithoutReset.
     */
    private var isCourseReady = false
    private var isPitchReady = false
    /**
     * Stall detection: consecutive identical raw readings are counted, and the time of the first
     * repeat is kept.
     */
    private var lastAngle: Int? = null
    private var sameAngleStartTime = 0L
    private var sameAngleCount = 0

    //当前支持行进下的角度控制
    private var support = false

    //是否为无需复位的启动
    private var startWithoutReset = false
    /**
     * Time of the last axis read sent from a state response, limiting those reads to one per 300
     * ms.
     */
    private var lastQueryTime = 0L

    override fun setCallback(callback: AutoMoveController.Callback?) {
        onMoveCallback = callback
    }

    override fun isRunning(): Boolean {
        return running
    }

    /**
     * Ignored while running, so an active run's track cannot change; the list is copied, so later
     * edits to the caller's list have no effect.
     */
    override fun setTrackPoints(targetAngles: List<TargetAngle>) {
        if (!running) {
            this.targetAngles.clear()
            this.targetAngles.addAll(targetAngles)
        }
    }

    /**
     * 开始轨迹运行
     */
    override fun start() {
        // Clearing the flag makes doStart send a reset and wait for both axes to read near home.
        startWithoutReset = false
        doStart()
    }

    private fun doStart() {
        // All checks run inside the posted block, so failures arrive through onError rather than
        // as exceptions, and a call during a run passes the checks but does nothing.
        mainHandler.post {
            if (targetAngles.isEmpty()) {
                onMoveCallback?.onError(7, "未设置需移动到的角度")
                return@post
            }
            // A connection state other than 2 is rejected with error code 0, and protocol type 0
            // with code 4.
            if (device.gimbalConnectionState != 2) {
                onMoveCallback?.onError(0, "设备未连接")
                return@post
            }
            if (device.properties.protocolType == 0) {
                onMoveCallback?.onError(4, "该云台不支持")
                return@post
            }
            if (!running) {
                mainHandler.removeCallbacks(resetRunnable)
                // Clearing per-run state before the flags are set keeps values from a previous run
                // from letting checkReadyAndStart pass early.
                resetState()
                // Both axes count as ready at once, so preparation waits only for the install
                // method and follow mode.
                if (startWithoutReset) {
                    isCourseReady = true
                    isPitchReady = true
                } else {
                    reset()
                }
                running = true
                // Registering before the install-method request is sent ensures its response is
                // observed.
                Gimbal.getInstance().registerObserver(this)
                preparing = true
                //读取安装方式
                val builder = communicator.generalRequestBuilder
                builder.addRequest(GetRequest(25))
                builder.buildAndExecGet()
                mainHandler.postDelayed(prepareTimeoutRunnable, 8000L)
            }
        }
    }

    /**
     * 这个函数的作用：开启此方法使用轨迹运行时，模块不再复位云台，其他不变，等同于start
     */
    override fun startWithoutReset() {
        // The flag is set before doStart posts its block, which reads it later.
        startWithoutReset = true
        doStart()
    }

    /**
     * Leaves running, targetAngles, the callback, resetWhenOver, startWithoutReset, lastQueryTime
     * and sameAngleStartTime unchanged.
     */
    private fun resetState() {
        followMode = -1
        installMethod = -1
        angleQueue.clear()
        reqFailCount = 0
        preparing = false
        activeAngle = null
        isCourseReady = false
        isPitchReady = false
        lastAngle = null
        sameAngleCount = 0
        support = false
    }

    override fun next() {
        // Called by checkReadyAndStart to begin, by handleArrived for targets without needWait,
        // and by the caller after onArrive for a needWait target; being posted, it runs after the
        // current response handling ends.
        mainHandler.post {
            //准备中或未运行中禁止进入
            if (running && !preparing) {
                if (angleQueue.isNotEmpty()) {
                    activeAngle = angleQueue.remove()
                    setTargetAngleToGimbal()
                } else {
                    // Stopping first means running is already false when onFinish is delivered.
                    handleStop()
                    onMoveCallback?.onFinish()
                }
            }
        }
    }

    override fun stop() {
        mainHandler.post {
            handleStop()
        }
    }

    /**
     * Runs synchronously and calls no callback itself; each caller adds onError, onCancel or
     * onFinish after it, while stop posts it.
     */
    private fun handleStop() {
        running = false
        resetState()
        Gimbal.getInstance().unregisterObserver(this)
        mainHandler.removeCallbacks(prepareTimeoutRunnable)
        if (resetWhenOver) {
            mainHandler.postDelayed(resetRunnable, 500L)
        }
    }

    /**
     * Sends SetRequest id 55 with value 2 and setNoResponseCmdSendTimes(2); no response to it is
     * examined here.
     */
    private fun reset() {
        val builder = communicator.generalRequestBuilder
        builder.addRequest(SetRequest(55, 2))
        builder.setNoResponseCmdSendTimes(2)
        builder.buildAndExecSet()
    }

    override fun setResetWhenOver(reset: Boolean) {
        resetWhenOver = reset
    }

    @Observe
    @RunOn(ThreadMode.MAIN)
    override fun onResponse(event: ResponseEvent) {
        // The observer sits on the shared Gimbal instance, so responses from other devices are
        // filtered here.
        if (device != event.device) return
        when (event.requestId) {
            // Id 48 responses carry GimbalState; they capture follow mode, cancel on its change
            // and, at most once per 300 ms, send an axis read.
            48 -> {
                if (running) {
                    val param = event.data as GimbalState
                    if (followMode == -1 && param.followMode == 1) {
                        followMode = param.followMode
                        if (preparing) {
                            checkReadyAndStart()
                        }
                    }
                    // If follow mode was never 1 it stays -1 and nothing cancels here; preparation
                    // then ends through the timeout.
                    if (followMode != -1 && param.followMode != 1) {
                        handleStop()
                        onMoveCallback?.onCancel()
                    } else {
                        if (System.currentTimeMillis() - lastQueryTime >= 300) {
                            lastQueryTime = System.currentTimeMillis()
                            val requester = communicator.sysParamRequestBuilder
                            // With a target active only its axis is read; during preparation
                            // course is read until ready, then pitch, one read per trigger, and
                            // with startWithoutReset nothing is read until a target is active.
                            if (activeAngle != null) {
                                if (activeAngle!!.axis == Axis.COURSE) {
                                    val getRequest =
                                        SysParamGetRequest(
                                            79,
                                            COURSE_PARAM_ID
                                        )
                                    requester.setRequest(getRequest)
                                    requester.buildAndExecute()
                                } else if (activeAngle!!.axis == Axis.PITCH) {
                                    val getRequest =
                                        SysParamGetRequest(
                                            79,
                                            PITCH_PARAM_ID
                                        )
                                    requester.setRequest(getRequest)
                                    requester.buildAndExecute()
                                }
                            } else if (preparing && !startWithoutReset) {
                                if (!isCourseReady) {
                                    val getRequest =
                                        SysParamGetRequest(
                                            79,
                                            COURSE_PARAM_ID
                                        )
                                    requester.setRequest(getRequest)
                                    requester.buildAndExecute()
                                } else if (!isPitchReady) {
                                    val getRequest =
                                        SysParamGetRequest(
                                            79,
                                            PITCH_PARAM_ID
                                        )
                                    requester.setRequest(getRequest)
                                    requester.buildAndExecute()
                                }
                            }
                        }
                    }
                }
            }
            // Id 79 responses carry GimbalParam for either axis; reads and writes both arrive here
            // and are told apart by respType.
            79 -> {
                val param = event.data as GimbalParam
                if (!running) return
                if (param.paramId != COURSE_PARAM_ID && param.paramId != PITCH_PARAM_ID) {
                    return
                }
                // respType 1 is handled as a write outcome: success zeroes reqFailCount, failure
                // resends the same target, and the third consecutive failure stops with error code
                // 2.
                if (event.respType == 1) {
                    if (activeAngle != null) {
                        if (event.result) {
                            reqFailCount = 0
                        } else {
                            reqFailCount++
                            //设置活动绝对角
                            if (reqFailCount < 3) {
                                setTargetAngleToGimbal()
                            } else {
                                handleStop()
                                onMoveCallback?.onError(
                                    2,
                                    "目标角度设置失败次数达到限制"
                                )
                            }
                        }
                    }
                } else {
                    if (event.result) {
                        //初始化过程
                        if (preparing && !startWithoutReset) {
                            if (param.paramId == COURSE_PARAM_ID) {
                                //当前水平活动
                                if (abs(param.value) <= 50) isCourseReady = true
                            } else {
                                //当前俯仰活动
                                if (installMethod == 0 && abs(param.value) <= 50
                                    || installMethod == 1 && 18000 - abs(param.value) <= 50
                                ) {
                                    isPitchReady = true
                                }
                            }
                            // Checked after every read, so the run starts as soon as the last
                            // condition holds.
                            checkReadyAndStart()
                        } else {
                            if (activeAngle != null) {
                                // Reads of the axis that is not currently targeted are ignored.
                                if (param.paramId != COURSE_PARAM_ID || activeAngle!!.axis != Axis.COURSE) {
                                    if (param.paramId != PITCH_PARAM_ID || activeAngle!!.axis != Axis.PITCH) {
                                        return
                                    }
                                }
                                // Target 30 and read 2950 give 29.5, a difference of 0.5 below 1,
                                // so the target counts as reached.
                                val angle = param.value / 100f
                                if (abs(angle - activeAngle!!.angle) < 1) {
                                    //小于1度，表示相等
                                    handleArrived()
                                }
                                // Once a read of the active axis reaches 800 (8 degrees) in
                                // magnitude, support stays true for the rest of the run and stall
                                // detection stops.
                                if (abs(param.value) >= 800) {
                                    support = true
                                }
                                //角度持续不变超过2.5秒，判定为不支持
                                if (!support) {
                                    // The first repeated value sets the count to 1 and stores the
                                    // time; the run fails with code 4 only after more than five
                                    // consecutive repeats spanning over 2500 ms, and any changed
                                    // value resets the count.
                                    if (lastAngle != null && lastAngle == param.value) {
                                        sameAngleCount++
                                        if (sameAngleCount == 1) {
                                            sameAngleStartTime = System.currentTimeMillis()
                                        }
                                        if (sameAngleCount > 5 && System.currentTimeMillis() - sameAngleStartTime > 2500) {
                                            handleStop()
                                            onMoveCallback?.onError(
                                                4,
                                                "该云台貌似不支持"
                                            )
                                        }
                                    } else {
                                        sameAngleCount = 0
                                    }
                                    lastAngle = param.value
                                }
                            }
                        }
                    }
                }
            }
            25 -> {
                //俯仰角根据安装方式进行处理
                if (installMethod == -1 && preparing) {
                    if (event.result) {
                        reqFailCount = 0
                        installMethod = event.data as Int
                        // Fills the queue in track order; course targets pass through unchanged.
                        for (angle in targetAngles) {
                            if (angle.axis == Axis.PITCH) {
                                if (installMethod == 0) {
                                    //正装，取反
                                    angleQueue.add(TargetAngle(angle.axis, -angle.angle, angle.needWait))
                                } else {
                                    //倒装，按正负偏移180度，0度取180
                                    var angle1 = if (angle.angle == 0) 180 else angle.angle - abs(angle.angle) / angle.angle * 180
                                    angleQueue.add(TargetAngle(angle.axis, angle1, angle.needWait))
                                }
                            } else {
                                angleQueue.add(angle)
                            }
                        }
                        checkReadyAndStart()
                    } else {
                        // A failed read reissues request id 25; the third consecutive failure
                        // stops with error code 1.
                        reqFailCount++
                        if (reqFailCount >= 3) {
                            handleStop()
                            onMoveCallback?.onError(
                                1,
                                "安装方式读取失败次数达到限制"
                            )
                        } else {
                            //重新读取安装方式
                            val builder = communicator.generalRequestBuilder
                            builder.addRequest(GetRequest(25))
                            builder.buildAndExecGet()
                        }
                    }
                }
            }
            // Id 44 responses carry KeyState; a mode key press during a run cancels it with
            // onCancel.
            44 -> {
                val state = event.data as KeyState
                if (state.isModeKeyPressed) {
                    if (running) {
                        handleStop()
                        onMoveCallback?.onCancel()
                    }
                }
            }
            else -> {}
        }
    }

    /**
     * Writes activeAngle scaled by 100 to the matching axis parameter, so 30 on course writes 3000
     * to COURSE_PARAM_ID; activeAngle must be non-null when running.
     */
    private fun setTargetAngleToGimbal() {
        if (running) {
            val requester = communicator.sysParamRequestBuilder
            if (activeAngle!!.axis == Axis.COURSE) {
                requester.setRequest(
                    SysParamSetRequest(
                        79,
                        COURSE_PARAM_ID,
                        activeAngle!!.angle * 100
                    )
                )
                requester.buildAndExecute()
            } else if (activeAngle!!.axis == Axis.PITCH) {
                requester.setRequest(
                    SysParamSetRequest(
                        79,
                        PITCH_PARAM_ID,
                        activeAngle!!.angle * 100
                    )
                )
                requester.buildAndExecute()
            }
        }
    }

    /**
     * activeAngle is cleared before onArrive, so the caller may call next from the callback; a
     * needWait target holds the run until the caller does so.
     */
    private fun handleArrived() {
        val targetAngle = activeAngle!!
        activeAngle = null
        onMoveCallback?.onArrive(this, targetAngle)
        if (!targetAngle.needWait) {
            next()
        }
    }

    /**
     * All four conditions must hold, so preparation responses may arrive in any order; the timeout
     * is removed before onStart and the first target.
     */
    private fun checkReadyAndStart() {
        if (isCourseReady && isPitchReady && installMethod != -1 && followMode == 1) {
            preparing = false
            mainHandler.removeCallbacks(prepareTimeoutRunnable)
            onMoveCallback?.onStart()
            next()
        }
    }

    companion object {
        /**
         * Parameter ids sent with request id 79 to read and write each axis angle.
         */
        const val COURSE_PARAM_ID = 171
        const val PITCH_PARAM_ID = 165
    }
}
