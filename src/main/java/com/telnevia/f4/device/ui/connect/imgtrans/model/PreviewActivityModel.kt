/*
 * Drives a gimbal from an on-screen joystick and manages its follow mode. move() stores the latest
 * stick sample, and start() launches one background loop (run) that turns that sample into scaled
 * course and pitch values through sendJoystickData. The loop keeps sending until it is stopped,
 * paused, or idle for 10 s. setMode sends a mode request, then waits on the main thread for a
 * gimbal state whose followMode matches, and reports success or failure through the callback, with
 * a 5 s timeout. onCreate must run before setMode so the state observer is registered; onDestroy
 * unregisters it and cancels the timeout.
 */
package com.telnevia.f4.device.ui.connect.imgtrans.model

import android.os.Handler
import android.os.Looper

import cn.wandersnail.commons.observer.Observe
import cn.wandersnail.commons.poster.RunOn
import cn.wandersnail.commons.poster.ThreadMode
import cn.wandersnail.commons.util.Logger

import com.telnevia.lib.gimbal.Gimbal
import com.telnevia.lib.gimbal.ble.BleDevice
import com.telnevia.lib.gimbal.data.GimbalState
import com.telnevia.lib.gimbal.event.GimbalEventObserver
import com.telnevia.lib.gimbal.event.ResponseEvent
import com.telnevia.lib.gimbal.request.RequesterProvider
import com.telnevia.lib.gimbal.request.SetRequest
import com.telnevia.module_base.base.interfaces.BaseContract

import java.util.concurrent.Executors

class PreviewActivityModel(private val device: BleDevice) : BaseContract.BaseModel(), FollowModeModel, Runnable {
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
         * Maps a vector to whole degrees 0..359. atan2 gives -180..180, adding 360 makes it
         * positive and % 360 wraps it, so (0,1) gives 90, (-1,0) gives 180 and (1,-1) gives 315.
         */
        fun getDegree(dx: Float, dy: Float) = (Math.toDegrees(Math.atan2(dy.toDouble(), dx.toDouble())) + 360).toInt() % 360

        //阈值用于判断方向，偏移阈值度以内算作同一个方向，0度在正右方，0-360范围
        fun getDirection(degree: Int, thresholdDegree: Int): Int {
            // Bands are tested in order, so each bound applies only after the earlier ones fail.
            // With threshold 30: 0..30 is right, 31..60 top-right, 61..120 top, 121..150 top-left,
            // 151..210 left, 211..240 bottom-left, 241..300 bottom, 301..330 bottom-right and
            // 331..360 right again, so straight directions get twice the span of diagonals.
            return when {
                degree <= thresholdDegree -> DIRECTION_RIGHT
                degree <= 90 - thresholdDegree -> DIRECTION_TOP_RIGHT
                degree <= 90 + thresholdDegree -> DIRECTION_TOP
                degree <= 180 - thresholdDegree -> DIRECTION_TOP_LEFT
                degree <= 180 + thresholdDegree -> DIRECTION_LEFT
                degree <= 270 - thresholdDegree -> DIRECTION_BOTTOM_LEFT
                degree <= 270 + thresholdDegree -> DIRECTION_BOTTOM
                degree <= 360 - thresholdDegree -> DIRECTION_BOTTOM_RIGHT
                degree > 360 -> DIRECTION_MIDDLE
                else -> DIRECTION_RIGHT
            }
        }
    }

    /**
     * Time of the last move(). The loop ends once it is more than 10 s old, and sendJoystickData
     * compares it against a snapshot to detect a newer move.
     */
    private var lastActionTime = 0L
    /**
     * When setMode last sent a request; the observer uses it for its own 5 s failure check.
     */
    private var setTime = 0L
    private val requesterProvider: RequesterProvider
    /**
     * Mode awaited from a pending setMode. -1 means nothing is pending, so the observer and the
     * timeout do not both report the same request.
     */
    private var targetMode = -1
    private val handler = Handler(Looper.getMainLooper())
    private var callback: FollowModeModel.FollowModeCallback? = null
    /**
     * Runs on the main looper 5 s after setMode and reports failure only if a matching state has
     * not already cleared targetMode.
     */
    private val timeoutRunnable = java.lang.Runnable {
        if (targetMode != -1) {
            targetMode = -1
            callback?.onModeSetResult(false)
        }
    }

    /**
     * True while a run() loop is queued or active. start() checks and sets it under
     * synchronized(this), so concurrent calls launch a single loop.
     */
    @Volatile
    private var executorRunning = false
    private val executor = Executors.newCachedThreadPool()

    /**
     * Nothing in this class clears it, so after stop() neither start() nor move() relaunches the
     * loop.
     */
    private var isStopped = false
    /**
     * Latest stick sample, written by move() on the caller's thread and read by the loop on each
     * tick, so only the newest sample is sent.
     */
    private var isControlRoll = false
    private var degree = 0
    private var moveRadius = 0
    private var totalRadius = 0
    /**
     * Set by pause() or by sendJoystickData after a zero sample. The loop exits on its next check,
     * and start() clears the flag.
     */
    private var isPaused = false

    init {
        // Fetched once and reused by the reset and joystick sends; setMode fetches its own
        // provider.
        requesterProvider = Gimbal.getInstance().getRequesterProvider(device)
        if (device.properties.protocolType == 0) {
            start()
        }
    }

    /**
     * 云台复位
     */
    fun setToInitialPosition() {
        val generalRequestBuilder = requesterProvider.generalRequestBuilder
        generalRequestBuilder.addRequest(SetRequest(55, 2))
        generalRequestBuilder.buildAndExecSet()
        // Restarts the loop after the reset request, but run() still exits at once if the last
        // move() is more than 10 s old.
        if (device.properties.protocolType == 0) {
            start()
        }
    }

    fun start() {
        if (isStopped) {
            return
        }
        // Cleared before the lock so a loop that is still running keeps going instead of exiting
        // on its next check.
        isPaused = false
        // run() clears executorRunning under this same lock, so a start() racing a loop exit
        // either sees the loop alive or launches a new one.
        synchronized(this) {
            if (!executorRunning) {
                executorRunning = true
                executor.execute(this)
            }
        }
    }

    fun stop() {
        isStopped = true
    }

    fun pause() {
        isPaused = true
    }

    fun move(roll: Boolean, degree: Int, moveRadius: Int, totalRadius: Int) {
        this.isControlRoll = roll
        this.degree = degree
        this.moveRadius = moveRadius
        this.totalRadius = totalRadius
        // Stamping the time before start() keeps the new loop from failing its 10 s idle check on
        // its first pass.
        lastActionTime = System.currentTimeMillis()
        start()
    }

    private fun sendJoystickData() {
        // Snapshot taken before sending, so a move() that lands during this send prevents the
        // pause below.
        val actionTime = lastActionTime
        // Full-scale output: a stick at its edge (moveRadius equal to totalRadius) sends 700 on
        // protocol 0 and 450 otherwise.
        val level = if (device.properties.protocolType == 0) 700 else 450
        var dxL = 0
        var dyL = 0
        // Up and down bands set the vertical part dxL; right, left and middle leave it at 0.
        when (getDirection(degree, 30)) {
            DIRECTION_TOP -> {
                dxL = moveRadius
            }
            DIRECTION_TOP_LEFT, DIRECTION_TOP_RIGHT -> {
                dxL = moveRadius
            }
            DIRECTION_RIGHT -> {
            }
            DIRECTION_BOTTOM_RIGHT, DIRECTION_BOTTOM_LEFT -> {
                dxL = -moveRadius
            }
            DIRECTION_BOTTOM -> {
                dxL = -moveRadius
            }
        }
        // Right and left bands set the horizontal part dyL, so a diagonal sets both parts to the
        // same magnitude.
        when (getDirection(degree, 30)) {
            DIRECTION_RIGHT, DIRECTION_TOP_RIGHT, DIRECTION_BOTTOM_RIGHT -> {
                dyL = moveRadius
            }
            DIRECTION_LEFT, DIRECTION_TOP_LEFT, DIRECTION_BOTTOM_LEFT -> {
                dyL = -moveRadius
            }
            DIRECTION_MIDDLE -> {
                dyL = 0
            }
        }
        // The horizontal part becomes dx (logged as course) and the vertical part becomes dy
        // (pitch), using integer division. Degree 45, moveRadius 60 and totalRadius 120 on
        // protocol 0 give 60*700/120 = 350 for both; a totalRadius of 0 yields 0 instead of
        // dividing.
        val dx: Short = if (totalRadius == 0) {
            0
        } else {
            (dyL * level / totalRadius).toShort()
        }
        val dy: Short = if (totalRadius == 0) {
            0
        } else {
            (dxL * level / totalRadius).toShort()
        }
        Logger.e("20191206", " course :" + dx + " , pitch :" + dy)
        requesterProvider.pushRequester.controlJoystick(isControlRoll, dx, dy)
        // A centred stick is still sent once, so the gimbal receives a zero command. The loop then
        // pauses unless move() ran after the snapshot.
        if (dx == 0.toShort() && dy == 0.toShort()) {
            synchronized(this) {
                if (lastActionTime == actionTime) {
                    isPaused = true
                }
            }
        }
    }

    /**
     * 距上次操作超过10秒、暂停或停止时退出循环
     */
    override fun run() {
        // Marks a normal exit. After that, a new start() may already have set executorRunning
        // again, so finally must not clear it.
        var released = false
        try {
            while (true) {
                synchronized(this) {
                    if (isStopped || isPaused || System.currentTimeMillis() - lastActionTime > 10000) {
                        executorRunning = false
                        released = true
                        return
                    }
                }
                sendJoystickData()
                // The device's transmitFrequency is used directly as the delay in milliseconds
                // between sends.
                Thread.sleep(device.properties.joystickControlProperty.transmitFrequency.toLong())
            }
        } catch (e: InterruptedException) {
            e.printStackTrace()
        } finally {
            // Only an interrupt or exception gets here unreleased; clearing the flag lets a later
            // start() launch a new loop.
            if (!released) {
                executorRunning = false
            }
        }
    }

    override fun setCallback(callback: FollowModeModel.FollowModeCallback) {
        this.callback = callback
    }

    /**
     * Reads the cached gimbal state, giving -1 when no state is cached.
     */
    override fun getMode() = Gimbal.getInstance().getCache(device).gimbalState?.followMode ?: -1

    override fun setMode(mode: Int) {
        targetMode = mode
        setTime = System.currentTimeMillis()
        // Removing the earlier timer first makes repeated setMode calls time out 5 s after the
        // latest call, not the first.
        handler.removeCallbacks(timeoutRunnable)
        handler.postDelayed(timeoutRunnable, 5000)
        //设置跟随模式
        val generalRequestBuilder = Gimbal.getInstance().getRequesterProvider(device).generalRequestBuilder
        generalRequestBuilder.addRequest(SetRequest(54, mode))
        generalRequestBuilder.buildAndExecSet()
    }

    /**
     * Must run before setMode, or the state events that confirm a mode never reach eventObserver.
     */
    override fun onCreate() {
        Gimbal.getInstance().registerObserver(eventObserver)
    }

    override fun onDestroy() {
        Gimbal.getInstance().unregisterObserver(eventObserver)
        // Cancelling the pending timeout keeps timeoutRunnable from calling the callback after
        // destroy.
        handler.removeCallbacks(timeoutRunnable)
    }

    private val eventObserver = object : GimbalEventObserver {
        // Delivered on the main thread, like timeoutRunnable, so targetMode and the callback are
        // touched from one thread.
        @Observe
        @RunOn(ThreadMode.MAIN)
        override fun onResponse(event: ResponseEvent) {
            //云台状态事件，用于判断模式设置结果
            if (event.requestId == 48) {
                val state = event.data as GimbalState
                if (targetMode != -1) {
                    if (targetMode == state.followMode) {
                        targetMode = -1
                        callback?.onModeSetResult(true)
                        handler.removeCallbacks(timeoutRunnable)
                    } else if (System.currentTimeMillis() - setTime > 5000) {
                        targetMode = -1
                        callback?.onModeSetResult(false)
                    }
                }
                // Every state event is forwarded, whether or not a mode request is pending.
                callback?.onModeChange(state.followMode)
                callback?.onGimbaleState(state)
            }
        }
    }
}
