/*
 * Turns a gimbal once by a requested course and pitch angle, driving it with repeated joystick
 * speed commands until state reports show the angle has been covered. prepare() clears old state,
 * gets the reverse flags and install method (read from the device, or fixed defaults for series 10
 * with firmware 103 or newer), registers for responses and arms an 8-second timeout;
 * checkPrepared() then reports onPrepared. move() starts a handler thread that sends one joystick
 * command every 50 ms, while onResponse on the main thread tracks progress, lowers speeds, marks
 * each axis as arrived and stops. The same fields are touched from both threads, partly under the
 * object lock. stop() clears everything and unregisters, so prepare() must run again before the
 * next move.
 */
package com.telnevia.lib.gimbal.extensions.joystick.impl

import android.os.Handler
import android.os.HandlerThread

import cn.wandersnail.commons.observer.Observe
import cn.wandersnail.commons.poster.RunOn
import cn.wandersnail.commons.poster.ThreadMode

import com.telnevia.lib.gimbal.Gimbal
import com.telnevia.lib.gimbal.data.GimbalParam
import com.telnevia.lib.gimbal.data.GimbalState
import com.telnevia.lib.gimbal.data.KeyState
import com.telnevia.lib.gimbal.entity.Firmware
import com.telnevia.lib.gimbal.event.GimbalEventObserver
import com.telnevia.lib.gimbal.event.ResponseEvent
import com.telnevia.lib.gimbal.extensions.joystick.SingleTimeMoveController
import com.telnevia.lib.gimbal.request.GeneralParamsRequesterBuilder
import com.telnevia.lib.gimbal.request.GetRequest
import com.telnevia.lib.gimbal.request.SetRequest
import com.telnevia.lib.gimbal.request.SysParamGetRequest
import com.telnevia.lib.gimbal.transport.GimbalDevice
import kotlin.math.abs

/**
 * 单次按指定角度移动云台。
 */
class SingleTimeMoveControllerImpl(device: GimbalDevice) : BaseController(device),
    SingleTimeMoveController, GimbalEventObserver {
    companion object {
        /**
         * Only message the handler thread handles; each one sends one joystick command and queues
         * the next.
         */
        private const val MSG_TIMER = 1
    }

    private val TAG = "SingleTimeMoveControllerImpl"

    private var callback: SingleTimeMoveController.Callback? = null
    private var ignoreCourseAngle = 0
    private var ignorePitchAngle = 0
    /**
     * Index 0 is course and index 1 is pitch; holds magnitudes only, seeded from abs(initialSpeed)
     * in move() and lowered by getRightSpeed(); getSpeed() adds the sign.
     */
    private val speedArr = intArrayOf(0, 0) //所有计算出来的合适实时转速
    /**
     * Null until known; isPrepared needs both reverse flags to be non-null.
     */
    private var courseReverse: Boolean? = null
    private var pitchReverse: Boolean? = null
    /**
     * -1 means unknown; values 0 and 1 pick the sign convention of the course arrival test in
     * onResponse.
     */
    private var installMethod = -1
    /**
     * Whole degrees covered per axis since the first state report after motion began, counted
     * without sign.
     */
    private val progressAngle = intArrayOf(0, 0)

    /**
     * Stays -1 until a state report shows follow mode 1; protocols other than 2 need that value
     * before isPrepared is true.
     */
    private var followMode = -1
    private var lastMovingTime = 0L //有运动指令的最后一次发送时间
    /**
     * Limits reads of system parameter 171 to at most one every 350 ms.
     */
    private var lastReadTime = 0L //上次读取俯仰系统参数的时间

    private var running = false
    private var preparing = false
    private var handlerThread: HandlerThread? = null
    private var handler: Handler? = null
    /**
     * Set on the first timer tick; gates progress tracking, and its false-to-true change fires
     * onStart once.
     */
    private var moving = false
    /**
     * Written under the lock in move() and read by the handler thread; null makes the timer loop
     * end.
     */
    private var movingAngle: Angle? = null
    private var lastAngle: FloatArray? = null
    private var currentAngle: FloatArray? = null
    private var courseArrive = false
    private var pitchArrive = false
    /**
     * MAX_VALUE as the previous reading makes the next comparison differ by far more than 2, so
     * the stall count starts from zero.
     */
    private var lastSysAngle = Float.MAX_VALUE
    private var lastSysAngleSameCount = 0 //与上次角度相差小于2的计数
    private var lastSysAngleSameStartTime = 0L //开始计数的时间
    private var hubVersion = 0
    private var gimbalVersion = 0

    /**
     * Posted with an 8000 ms delay by prepare() and also run directly from onFail; it does nothing
     * once preparation has finished.
     */
    private val prepareTimeoutRunnable = Runnable {
        if (preparing) {//一段时间后还未准备好
            stop()
            callback?.onError(7, "初始化失败，读取必须参数超时")
            callback?.onLog(6, "初始化失败，读取必须参数超时")
        }
    }

    /**
     * Posted by reset() after a computed delay; move() removes a pending one so it cannot fire
     * during a new movement.
     */
    private val resetRunnable = Runnable {
        communicator.generalRequestBuilder.run {
            addRequest(SetRequest(55, 2))
            buildAndExecSet()
        }
    }

    /**
     * Runs on the handler thread; returning false with no new message sent ends the 50 ms loop.
     */
    private val handlerCallback = Handler.Callback {
        if (it.what == MSG_TIMER) {
            // Reads without the lock first and rechecks under it only when the value looks null.
            val angle = movingAngle ?: synchronized(this) {
                movingAngle
            } ?: return@Callback false
            var courseSpeed = getSpeed(true, angle.course)
            var pitchSpeed = getSpeed(false, angle.pitch)
            // Same series and version test as prepare(), which also sets both reverse flags to
            // false on this path.
            if(device.properties.series == 10 && (hubVersion >= 103 || gimbalVersion >= 103)) {
                //高版本固件直接使用正方向
            } else {
                if(courseReverse == true) {
                    courseSpeed = -courseSpeed
                }
                if(pitchReverse == true) {
                    pitchSpeed = -pitchSpeed
                }
            }

            // An arrived axis gets speed 0 while the other keeps moving; for course 30 and pitch
            // 0, move() already marked pitch as arrived.
            communicator.pushRequester.controlJoystick(
                false,
                if (courseArrive) 0 else courseSpeed,
                if (pitchArrive) 0 else pitchSpeed
            )
            // reset() uses this time to decide how long to wait before sending its request.
            lastMovingTime = System.currentTimeMillis()
            // On the first tick only, the prepare timeout is cancelled and onStart is posted;
            // running is checked under the lock because stop() may run before the post executes.
            if (!moving) {
                mainHandler.removeCallbacks(prepareTimeoutRunnable)
                mainHandler.post {
                    synchronized(this) {
                        if (running) {
                            callback?.onStart()
                        }
                    }
                }
            }
            moving = true
            // Reschedules itself, giving about 20 commands a second until stop() clears the queue.
            handler?.sendEmptyMessageDelayed(MSG_TIMER, 50)
        }
        true
    }

    private val isPrepared: Boolean
        get() = if (device.properties.protocolType == 2) {
            courseReverse != null && pitchReverse != null && installMethod != -1
        } else {
            courseReverse != null && pitchReverse != null && installMethod != -1 && followMode == 1
        }

    override fun setCallback(callback: SingleTimeMoveController.Callback?) {
        this.callback = callback
    }

    override fun setIgnoreAngle(course: Int, pitch: Int) {
        ignoreCourseAngle = course
        ignorePitchAngle = pitch
    }

    /**
     * Runs on the main thread; skips other devices, failed results and responses with respType 1.
     */
    @Observe
    @RunOn(ThreadMode.MAIN)
    override fun onResponse(event: ResponseEvent) {
        if (device != event.device) {
            return
        }
        if (event.result && event.respType != 1) {
            when (event.requestId) {
                44 -> { //模式键按下
                    val keyState = event.data as KeyState
                    // The mode key cancels both a running move and a preparation in progress.
                    if (keyState.isModeKeyPressed && (running || preparing)) {
                        gimbal.logger.log(3, "检测到扳机键按下，取消旋转", TAG)
                        callback?.onLog(3, "检测到扳机键按下，取消旋转")
                        stop()
                        callback?.onCancel()
                    }
                }
                48 -> {
                    if (running || preparing) {
                        val gimbalState = event.data as GimbalState
                        // Follow mode is recorded only the first time it reads 1; later reports
                        // are checked against it below.
                        if (followMode == -1 && gimbalState.followMode == 1) {
                            followMode = gimbalState.followMode
                        }
                        checkPrepared()
                        // After follow mode has been recorded, any report without follow mode 1
                        // cancels on protocols other than 2.
                        if (device.properties.protocolType != 2 && followMode != -1 && gimbalState.followMode != 1) {
                            stop()
                            callback?.onCancel()
                        }
                        if (currentAngle == null) {
                            currentAngle = FloatArray(2)
                        }
                        currentAngle?.apply {
                            this[0] = gimbalState.courseAngle
                            this[1] = gimbalState.pitchAngle
                        }
                        if (moving) {
                            val angle = movingAngle ?: synchronized(this) {
                                movingAngle
                            } ?: return
                            // The first report after motion starts only sets the baseline, so
                            // progress begins at zero.
                            if (lastAngle == null) {
                                lastAngle = currentAngle?.copyOf()
                                progressAngle[0] = 0
                                progressAngle[1] = 0
                            } else {
                                // calcDa() adds the size of each change, so motion in either
                                // direction adds to progress.
                                progressAngle[0] += calcDa(true)
                                progressAngle[1] += calcDa(false)
                                callback?.onProgress(progressAngle[0], progressAngle[1])
                                lastAngle = currentAngle?.copyOf()
                                // Remaining degrees; they go negative once the axis passes the
                                // target.
                                val cRest = Math.abs(angle.course) - progressAngle[0]
                                val pRest = Math.abs(angle.pitch) - progressAngle[1]
                                // The lowered speeds take effect on the handler thread's next
                                // tick.
                                speedArr[0] = getRightSpeed(speedArr[0], cRest)
                                speedArr[1] = getRightSpeed(speedArr[1], pRest)
                                // With installMethod 1, a positive course must pass the target by
                                // 3 degrees and a negative one stops 3 degrees short;
                                // installMethod 0 mirrors this. For example, installMethod 1 and
                                // course -90 arrive when progress reaches 87 and cRest is 3.
                                if ((installMethod == 1
                                            && ((angle.course > 0 && cRest <= -3) || (angle.course < 0 && cRest <= 3)))
                                    || (installMethod == 0
                                            && ((angle.course < 0 && cRest <= -3) || (angle.course > 0 && cRest <= 3)))
                                ){
                                    courseArrive = true
                                }

                                // Pitch has no tolerance and arrives as soon as remaining degrees
                                // reach zero or less.
                                if(pRest <= 0) {
                                    pitchArrive = true
                                }
                                // stop() clears movingAngle, so the handler loop ends on its next
                                // tick.
                                if(courseArrive && pitchArrive) {
                                    stop()
                                    callback?.onFinish()
                                }
                            }
                            // The reply to this read arrives later as request 79 and feeds the
                            // stall check below.
                            if(System.currentTimeMillis() - lastReadTime >= 350
                                && device.properties.protocolType != 0) {
                                lastReadTime = System.currentTimeMillis()
                                gimbal.logger.log(3, "读俯仰系统参数【171】", TAG)
                                callback?.onLog(3, "读俯仰系统参数【171】")
                                communicator.sysParamRequestBuilder.run {
                                    setRequest(SysParamGetRequest(79, 171))
                                    buildAndExecute()
                                }
                            }
                        }
                    }
                }
                79 -> {
                    val param = event.data as GimbalParam
                    if (moving
                        && param.paramId == 171
                        && device.properties.protocolType != 0
                    ) {
                        //如果一段时间内角度仅有微小变化，那么云台已经到了限位，需要立即停止
                        if(event.respType == 2) {
                            // A reading of 0 or equal to ignorePitchAngle restarts the stall
                            // detection rather than counting toward it.
                            if(param.value == 0 || param.value == ignorePitchAngle) {
                                lastSysAngle = Float.MAX_VALUE
                                lastSysAngleSameCount = 0
                                gimbal.logger.log(3, "俯仰系统参数【171】 = ${param.value}, 精度：0.01, 忽略", TAG)
                                callback?.onLog(3, "俯仰系统参数【171】 = ${param.value}, 精度：0.01, 忽略")
                                return
                            }
                            // The raw value is in hundredths of a degree, so 4550 becomes 45.5.
                            val angle = param.value / 100f
                            gimbal.logger.log(3, "俯仰系统参数【171】当前角度：$angle, 上次角度：$lastSysAngle", TAG)
                            callback?.onLog(3, "俯仰系统参数【171】当前角度：$angle, 上次角度：$lastSysAngle")
                            // Counts consecutive readings within 2 degrees of the one before; the
                            // start time is taken at the first match.
                            if (abs(lastSysAngle - angle) < 2) {
                                lastSysAngleSameCount++
                                if(lastSysAngleSameCount == 1) {
                                    lastSysAngleSameStartTime = System.currentTimeMillis()
                                }
                                gimbal.logger.log(5, "与上次角度相差小于2，计数：$lastSysAngleSameCount", TAG)
                                callback?.onLog(5, "与上次角度相差小于2，计数：$lastSysAngleSameCount")
                            } else {
                                lastSysAngleSameCount = 0
                            }
                            lastSysAngle = angle
                            // Both conditions must hold; with reads about 350 ms apart, five
                            // matches take about 1.4 s, so the 2500 ms condition usually decides.
                            if (lastSysAngleSameCount >= 5 && System.currentTimeMillis() - lastSysAngleSameStartTime >= 2500) {
                                //满足以下2个条件立即停止：
                                //1.与上次角度相差小于2，计数达到5次
                                //2.从开始计数起超过2.5秒
                                stop()
                                gimbal.logger.log(6, "与上次角度相差小于2，计数超过5次，并且从计数计时超过2500毫秒", TAG)
                                callback?.onLog(6, "与上次角度相差小于2，计数超过5次，并且从计数计时超过2500毫秒")
                                callback?.onError(3, "云台已达限位")
                            }
                        }
                    } else if(!moving) {
                        lastSysAngle = Float.MAX_VALUE
                        lastSysAngleSameCount = 0
                    }
                }
                // A push value of 1 cancels both a running move and a preparation in progress.
                99 -> {
                    if ((event.data as Int) == 1 && (running || preparing)) {
                        gimbal.logger.log(3, "收到云台开始复位推送，取消旋转", TAG)
                        callback?.onLog(3, "收到云台开始复位推送，取消旋转")
                        stop()
                        callback?.onCancel()
                    }
                }
            }
        }
    }

    override fun isRunning(): Boolean {
        return running
    }

    /**
     * Ignored while a move is running; otherwise it starts over, clearing the reverse flags and
     * install method from any earlier call.
     */
    @Synchronized
    override fun prepare() {
        if (running) {
            return
        }
        resetState()
        preparing = true
        // Protocol 0 first sends three zero-speed joystick commands.
        if(device.properties.protocolType == 0) {
            //发送停止指令
            communicator.pushRequester.controlJoystick(false, 0, 0)
            communicator.pushRequester.controlJoystick(false, 0, 0)
            communicator.pushRequester.controlJoystick(false, 0, 0)
        }
        // A firmware version missing from the cache counts as 0, which sends the device down the
        // read path.
        hubVersion = Gimbal.instance.getCache(device).getFirmwareVersion(Firmware.Type.USB_HUB)?.versionCode() ?: 0
        gimbalVersion = Gimbal.instance.getCache(device).getFirmwareVersion(Firmware.Type.GIMBAL)?.versionCode() ?: 0

        if(device.properties.series == 10 && (hubVersion >= 103 || gimbalVersion >= 103)) {
            //高版本固件直接使用正方向
            courseReverse = false
            pitchReverse = false
            installMethod = 1
            checkPrepared()
        } else {
            communicator.generalRequestBuilder.run {
                if (device.properties.protocolType == 0) {
                    // Protocol 0 reads 28, other protocols read 5 and 4, and all of them read 25.
                    addRequest(GetRequest(28))
                } else {
                    addRequest(GetRequest(5))
                    addRequest(GetRequest(4))
                }
                addRequest(GetRequest(25))
                setCallback(object : GeneralParamsRequesterBuilder.Callback {
                    override fun onSuccess(responses: MutableList<ResponseEvent>) {
                        val cache = Gimbal.instance.getCache(device)
                        // Values come from the cache, not from the responses list; user parameter
                        // 11 (course) or 10 (pitch) equal to 1 means reversed, and a missing value
                        // means forward.
                        courseReverse = null != cache.getUserParam(11) && cache.getUserParam(
                            11
                        ) == 1
                        pitchReverse = null != cache.getUserParam(10) && cache.getUserParam(
                            10
                        ) == 1
                        // A missing install method defaults to 1.
                        installMethod = cache.installationMethod ?: 1
                        val callback = this@SingleTimeMoveControllerImpl.callback
                        callback?.onLog(3, "航向：${if(courseReverse == true) "反向" else "正向"}")
                        callback?.onLog(3, "俯仰：${if(pitchReverse == true) "反向" else "正向"}")
                        callback?.onLog(3, "安装方式：${installMethod}")
                        checkPrepared()
                    }

                    override fun onFail(responses: MutableList<ResponseEvent>?) {
                        // A failed read reports error 7 at once, if still preparing, instead of
                        // waiting for the timeout.
                        prepareTimeoutRunnable.run()
                    }

                })
                buildAndExecGet()
            }
        }
        gimbal.logger.log(3, "初始化：读取安装方式和是否反向", TAG)
        callback?.onLog(3, "初始化：读取安装方式和是否反向")
        // Registration is what delivers the 44, 48, 79 and 99 responses; stop() removes it.
        Gimbal.instance.registerObserver(this)
        // For these protocols, isPrepared also waits for a state report showing follow mode 1.
        if (device.properties.protocolType != 2) {
            communicator.generalRequestBuilder.run {
                addRequest(SetRequest(54, 1))
                buildAndExecSet()
            }
        }
        mainHandler.postDelayed(prepareTimeoutRunnable, 8000)
    }

    /**
     * Called from state reports, from a successful parameter read and from the firmware fast path;
     * clearing preparing makes onPrepared fire only once.
     */
    private fun checkPrepared() {
        if (preparing && isPrepared) {
            preparing = false
            mainHandler.removeCallbacks(prepareTimeoutRunnable)
            callback?.onPrepared()
        }
    }

    /**
     * A call during a running move only replaces the target angles; the speeds and arrival flags
     * are set only when a move starts.
     */
    @Synchronized
    override fun move(initialSpeed: Int, course: Int, pitch: Int) {
        if (!isPrepared) {
            stop()
            mainHandler.post {
                callback?.onError(6, "必须调用prepare()，准备好后才能开始移动")
            }
            return
        }
        movingAngle = Angle(course, pitch)
        if (!running) {
            running = true
            speedArr[0] = abs(initialSpeed)
            speedArr[1] = abs(initialSpeed)
            // A zero axis counts as arrived at once, so a single-axis move can finish.
            if(course == 0) {
                courseArrive = true
            }
            if(pitch == 0) {
                pitchArrive = true
            }
            // Each start creates a new thread, and stop() quits it.
            handlerThread = HandlerThread("angle_control")
            handlerThread?.start()
            mainHandler.removeCallbacks(resetRunnable)
            handler = Handler(handlerThread!!.looper, handlerCallback)
            handler?.sendEmptyMessage(MSG_TIMER)
        }
    }

    @Synchronized
    override fun stop() {
        // Because the reverse flags and install method are cleared, isPrepared is false until
        // prepare() runs again.
        resetState()
        Gimbal.instance.unregisterObserver(this)
        handler?.removeCallbacksAndMessages(null)
        mainHandler.removeCallbacks(prepareTimeoutRunnable)
        handlerThread?.quit()
        handlerThread = null
    }

    private fun resetState() {
        running = false
        movingAngle = null
        moving = false
        followMode = -1
        courseReverse = null
        pitchReverse = null
        lastAngle = null
        installMethod = -1
        courseArrive = false
        pitchArrive = false
        preparing = false
        lastSysAngle = Float.MAX_VALUE
        lastSysAngleSameCount = 0
    }

    /**
     * For example, with keepZeroSendingDuration 500 and the last command 300 ms ago, the delay is
     * 1200 ms; a negative delay lets the request run without waiting.
     */
    @Synchronized
    override fun reset() {
        stop()
        val delay = (device.properties.joystickControlProperty.keepZeroSendingDuration + 1000) -
                (System.currentTimeMillis() - lastMovingTime)
        mainHandler.postDelayed(resetRunnable, delay)
    }

    /**
     * The sign follows the requested angle; a zero angle gives speed 0.
     */
    private fun getSpeed(course: Boolean, angle: Int): Int {
        var speed = 0
        val initSpeed = if (course) speedArr[0] else speedArr[1]
        if (angle != 0) {
            speed = if (angle > 0) initSpeed else -initSpeed
        }
        return speed
    }

    /**
     * A change above 180 degrees is read as wrapping around the ±180 boundary: from 170 to -175
     * the raw change is 345, giving 360 - 345 = 15. Otherwise both angles are cut to whole degrees
     * before subtracting.
     */
    private fun calcDa(course: Boolean): Int {
        val i = if (course) 0 else 1
        return if (abs(lastAngle!![i] - currentAngle!![i]) > 180) {
            360 - abs(lastAngle!![i] - currentAngle!![i]).toInt()
        } else {
            abs(lastAngle!![i].toInt() - currentAngle!![i].toInt())
        }
    }

    /**
     * Only ever lowers speed: with 10 or fewer degrees left the cap is 100, and with 5 or fewer it
     * is 60. For example, speed 150 with 4 degrees left drops to 100 on this report and to 60 on
     * the next.
     */
    private fun getRightSpeed(currentSpeed: Int, da: Int): Int {
        var speed = currentSpeed
        if (da <= 10 && speed > 100) {
            speed = 100
        } else if (da <= 5 && speed > 60) {
            speed = 60
        }
        return speed
    }

    /**
     * Signed target degrees per axis; the sign sets the joystick direction and the course arrival
     * rule.
     */
    private class Angle(var course: Int, var pitch: Int)
}
