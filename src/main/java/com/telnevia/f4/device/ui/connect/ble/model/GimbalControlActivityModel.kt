/*
 * Drives a gimbal over a BLE device in two ways: a joystick loop that keeps pushing scaled x/y
 * values, and follow-mode changes that are confirmed by state responses. move stores the latest
 * joystick input and calls start, which submits this Runnable to a thread pool only if no loop is
 * running. run then sends data every transmitFrequency milliseconds until the loop is paused or
 * stopped, or until ten seconds pass without input. setMode records a target mode and starts a
 * five-second timeout, and the registered observer reports success when a requestId 48 response
 * shows that mode. onCreate registers that observer; onDestroy unregisters it and cancels the
 * timeout.
 */
package com.telnevia.f4.device.ui.connect.ble.model

import android.os.Handler
import android.os.Looper

import cn.wandersnail.commons.observer.Observe
import cn.wandersnail.commons.poster.RunOn
import cn.wandersnail.commons.poster.ThreadMode
import cn.wandersnail.commons.util.Logger

import com.telnevia.f4.device.ui.connect.imgtrans.model.FollowModeModel
import com.telnevia.lib.gimbal.Gimbal
import com.telnevia.lib.gimbal.ble.BleDevice
import com.telnevia.lib.gimbal.data.GimbalState
import com.telnevia.lib.gimbal.event.GimbalEventObserver
import com.telnevia.lib.gimbal.event.ResponseEvent
import com.telnevia.lib.gimbal.request.SetRequest
import com.telnevia.lib.gimbal.transport.GimbalDevice
import com.telnevia.module_base.base.interfaces.BaseContract

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class GimbalControlActivityModel(val device: BleDevice) : BaseContract.BaseModel(), FollowModeModel, Runnable {
    private val executor: ExecutorService = Executors.newCachedThreadPool()
    private val requesterProvider = Gimbal.getInstance().getRequesterProvider(device as GimbalDevice)
    /**
     * True from the moment start submits the loop until run exits; the check-and-set in start
     * under this object's lock keeps at most one loop alive.
     */
    @Volatile
    private var executorRunning: Boolean = false // 控制任务的执行线程是否处于运行中
    private var isPaused = false // 是否暂停控制任务
    /**
     * Nothing clears this flag once it is set, so start does nothing for the rest of this object's
     * life.
     */
    private var isStopped = false // 是否正在停止控制任务，用来退出界面等需要释放资源的情况
    private var isControlRoll = false // 是否是roll轴摇杆
    private var degree = 0
    private var moveRadius = 0
    private var totalRadius = 0
    /**
     * Time of the last move call; run exits when it is more than ten seconds old, and
     * sendJoystickData compares it to decide whether to pause.
     */
    private var lastActionTime = 0L
    /**
     * Follow mode awaiting confirmation; -1 means none is pending, and each result path resets it
     * first, so each setMode reports success or failure at most once.
     */
    private var targetMode = -1
    private val handler = Handler(Looper.getMainLooper())
    private var setTime = 0L
    /**
     * Fires five seconds after setMode and reports failure only if no matching response has
     * cleared targetMode in the meantime.
     */
    private val timeoutRunnable = Runnable {
        if (targetMode != -1) {
            targetMode = -1
            callback?.onModeSetResult(false)
        }
    }
    private var callback: FollowModeModel.FollowModeCallback? = null
    private val eventObserver = object : GimbalEventObserver {
        @Observe
        @RunOn(ThreadMode.MAIN)
        override fun onResponse(response: ResponseEvent) {
            // Only responses with requestId 48 are handled, and their data is cast to GimbalState.
            if (response.requestId == 48) {
                val gimbalState = response.data as GimbalState
                if (targetMode != -1) {
                    if (targetMode == gimbalState.followMode) {
                        targetMode = -1
                        callback?.onModeSetResult(true)
                        handler.removeCallbacks(timeoutRunnable)
                    } else if (System.currentTimeMillis() - setTime > 5000) {
                        targetMode = -1
                        callback?.onModeSetResult(false)
                    }
                }
                // Mode and state are passed on for every such response, whether or not a change is
                // pending.
                callback?.onModeChange(gimbalState.followMode)
                callback?.onGimbaleState(gimbalState)
            }
        }
    }

    init {
        if (device.properties.protocolType == 0) {
            start()
        }
    }

    companion object {
        const val DIRECTION_MIDDLE = 0
        const val DIRECTION_TOP = 1
        const val DIRECTION_RIGHT = 2
        const val DIRECTION_BOTTOM = 3
        const val DIRECTION_LEFT = 4
        const val DIRECTION_TOP_LEFT = 5
        const val DIRECTION_TOP_RIGHT = 6
        const val DIRECTION_BOTTOM_LEFT = 7
        const val DIRECTION_BOTTOM_RIGHT = 8
        /**
         * 通过坐标值转换为角度
         */
        fun getDegree(dx: Float, dy: Float): Int {
            val degree = Math.toDegrees(Math.atan2(dy.toDouble(), dx.toDouble()))
            // atan2 gives -180 to 180 degrees; adding 360 and taking the remainder maps it to
            // 0..359, e.g. dx=0, dy=-1 gives -90, then 270.
            return (degree + 360).toInt() % 360
        }

        /**
         * Splits the circle into eight sectors around threshold-wide borders; with threshold 30,
         * 0..30 and 331..360 stay RIGHT, 31..60 is TOP_RIGHT, 61..120 TOP, 121..150 TOP_LEFT,
         * 151..210 LEFT, and so on.
         */
        fun getDirection(degree: Int, thresholdDegree: Int): Int {
            var direction = DIRECTION_RIGHT
            if (degree > thresholdDegree) {
                when {
                    degree <= 90 - thresholdDegree -> {
                        direction = DIRECTION_TOP_RIGHT
                    }
                    degree <= 90 + thresholdDegree -> {
                        direction = DIRECTION_TOP
                    }
                    degree <= 180 - thresholdDegree -> {
                        direction = DIRECTION_TOP_LEFT
                    }
                    degree <= 180 + thresholdDegree -> {
                        direction = DIRECTION_LEFT
                    }
                    degree <= 270 - thresholdDegree -> {
                        direction = DIRECTION_BOTTOM_LEFT
                    }
                    degree <= 270 + thresholdDegree -> {
                        direction = DIRECTION_BOTTOM
                    }
                    degree <= 360 - thresholdDegree -> {
                        direction = DIRECTION_BOTTOM_RIGHT
                    }
                    // Reached only for angles above 360, which getDegree never returns.
                    degree > 360 -> {
                        direction = DIRECTION_MIDDLE
                    }
                }
            }
            return direction
        }
    }

    /**
     * 云台回中
     */
    fun setToInitialPosition() {
        val requestBuilder = requesterProvider.generalRequestBuilder
        requestBuilder.addRequest(SetRequest(55, 2))
        requestBuilder.buildAndExecSet()
        // As in init, only protocolType 0 restarts the joystick loop after the set request is
        // sent.
        if (device.properties.protocolType == 0) {
            start()
        }
    }

    fun start() {
        // After stop, start is ignored; otherwise it clears the pause and submits run unless a
        // loop is already active.
        if (!isStopped) {
            isPaused = false
            synchronized(this) {
                if (!executorRunning) {
                    executorRunning = true
                    executor.execute(this)
                }
            }
        }
    }

    fun stop() {
        isStopped = true
    }

    fun pause() {
        isPaused = true
    }

    /**
     * 控制云台转动
     */
    fun move(roll: Boolean, degree: Int, moveRadius: Int, totalRadius: Int) {
        // Only the latest input is kept; the running loop reads these fields on its next send
        // instead of queueing each call.
        this.isControlRoll = roll
        this.degree = degree
        this.moveRadius = moveRadius
        this.totalRadius = totalRadius
        this.lastActionTime = System.currentTimeMillis()
        start()
    }

    /**
     * 发送摇杆信息
     */
    private fun sendJoystickData() {
        val actionTime = lastActionTime
        // Full-deflection value: a moveRadius equal to totalRadius maps to 700 for protocolType 0
        // and to 450 otherwise.
        val maxValue = if (device.properties.protocolType == 0) 700 else 450
        val direction = getDirection(degree, 30)
        val xMove: Int = when (direction) {
            DIRECTION_LEFT, DIRECTION_TOP_LEFT, DIRECTION_BOTTOM_LEFT -> -moveRadius
            DIRECTION_RIGHT, DIRECTION_TOP_RIGHT, DIRECTION_BOTTOM_RIGHT -> moveRadius
            else -> {
                0
            }
        }
        val yMove: Int = when (direction) {
            DIRECTION_TOP, DIRECTION_TOP_LEFT, DIRECTION_TOP_RIGHT -> moveRadius
            DIRECTION_BOTTOM, DIRECTION_BOTTOM_LEFT, DIRECTION_BOTTOM_RIGHT -> -moveRadius
            else -> {
                0
            }
        }
        // Example with protocolType 0, degree 45, moveRadius 50 and totalRadius 100: direction is
        // TOP_RIGHT, xMove = yMove = 50, so x = y = 700*50/100 = 350; diagonals send the full
        // moveRadius on both axes.
        val x: Short = if (totalRadius == 0) 0 else (maxValue * xMove / totalRadius).toShort()
        val y: Short = if (totalRadius == 0) 0 else (maxValue * yMove / totalRadius).toShort()

        Logger.e("20191206", " course :" + x + " , pitch :" + y)
        requesterProvider.pushRequester.controlJoystick(isControlRoll, x, y)
        // A zero command pauses the loop after it is sent, but only if no move arrived since
        // actionTime was read, so newer input is not dropped.
        if (y.toInt() == 0 && x.toInt() == 0) {
            synchronized(this) {
                if (lastActionTime == actionTime) {
                    isPaused = true
                }
            }
        }
    }

    /**
     * The exit check and start's check-and-set share one lock, so a start that sees
     * executorRunning still true is covered by this loop reading the cleared pause on its next
     * pass.
     */
    override fun run() {
        var released = false
        try {
            while (true) {
                synchronized(this) {
                    // 退出操作
                    if (isStopped || isPaused || System.currentTimeMillis() - lastActionTime > 10 * 1000L) {
                        executorRunning = false
                        released = true
                        return
                    }
                }
                // 发送摇杆数据
                sendJoystickData()

                // 休眠阻塞线程
                Thread.sleep(device.properties.joystickControlProperty.transmitFrequency.toLong())
            }
        } catch (e: InterruptedException) {
            e.printStackTrace()
        } finally {
            // 线程退出前设置executorRunning=false，start方法才能重启线程
            if (!released) {
                executorRunning = false
            }
        }
    }

    override fun setCallback(callback: FollowModeModel.FollowModeCallback) {
        this.callback = callback
    }

    override fun setMode(mode: Int) {
        // A new call replaces any pending target and restarts the five-second timer, so only the
        // latest request is reported.
        targetMode = mode
        setTime = System.currentTimeMillis()
        handler.removeCallbacks(timeoutRunnable)
        handler.postDelayed(timeoutRunnable, 5000)
        val requestBuilder = Gimbal.getInstance().getRequesterProvider(device as GimbalDevice).generalRequestBuilder
        // The mode goes out as SetRequest(54, mode); confirmation arrives only through
        // eventObserver.
        requestBuilder.addRequest(SetRequest(54, mode))
        requestBuilder.buildAndExecSet()
    }

    override fun getMode(): Int {
        // Reads the cached gimbal state and returns -1 when no state has been cached yet.
        return Gimbal.getInstance().getCache(device as GimbalDevice).gimbalState?.followMode ?: -1
    }

    override fun onCreate() {
        Gimbal.getInstance().registerObserver(eventObserver)
    }

    override fun onDestroy() {
        // Cancelling the timer first keeps a pending timeout from reaching the callback after
        // teardown.
        handler.removeCallbacks(timeoutRunnable)
        Gimbal.getInstance().unregisterObserver(eventObserver)
    }
}
