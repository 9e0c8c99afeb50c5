/*
 * Drives the gimbal's joystick from touch input on a background loop. move() stores the latest
 * angle and stick deflection and calls start(), which submits run() to the executor; the
 * executorRunning check under the instance lock keeps at most one run() submitted at a time. run()
 * sends one command through sendJoystickData() per transmitFrequency interval until the model is
 * stopped or paused, or no move() has come for over 10 seconds. setDevice must be called first,
 * since every other method reads the lateinit device or requesterProvider. stop() is final:
 * nothing here clears isStopped, so start() does nothing from then on.
 */
package com.telnevia.f4.device.ui.connect.ble.model

import cn.wandersnail.commons.util.Logger
import com.telnevia.lib.gimbal.Gimbal
import com.telnevia.lib.gimbal.ble.BleDevice
import com.telnevia.lib.gimbal.request.RequesterProvider
import com.telnevia.lib.gimbal.request.SetRequest
import com.telnevia.module_base.base.interfaces.BaseContract
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class PresetActivityModel : BaseContract.BaseModel(), Runnable {
    /**
     * A cached pool, but the executorRunning check in start() means it gets only one run() task at
     * a time.
     */
    private val executor: ExecutorService = Executors.newCachedThreadPool()

    private lateinit var requesterProvider: RequesterProvider

    private lateinit var device: BleDevice

    /**
     * Set under the lock in start() and run(), but cleared in run()'s finally block without the
     * lock, so it is volatile.
     */
    @Volatile
    private var executorRunning: Boolean = false

    private var isControlRoll: Boolean = false

    private var isStopped: Boolean = false

    /**
     * Set by pause() or by sendJoystickData after a centred command; cleared only by start().
     */
    private var isPaused: Boolean = false

    private var lastActionTime: Long = 0

    /**
     * The last input from move(): angle in degrees, deflection, and the full-scale deflection used
     * as the divisor when scaling.
     */
    private var degree: Int = 0

    private var moveRadius: Int = 0

    private var totalRadius: Int = 0

    /**
     * Only protocol type 0 starts the send loop here; for other types the loop runs only when
     * move() calls start().
     */
    fun setDevice(device: BleDevice) {
        this.device = device
        this.requesterProvider = Gimbal.getInstance().getRequesterProvider(device)
        if (device.properties.protocolType == 0) {
            start()
        }
    }

    fun setToInitialPosition() {
        val builder = requesterProvider.generalRequestBuilder
        builder.addRequest(SetRequest(55, 2))
        builder.buildAndExecSet()
        if (device.properties.protocolType == 0) {
            start()
        }
    }

    /**
     * Clears the pause flag even when a loop is already running, so that loop keeps going rather
     * than ending at its next check.
     */
    fun start() {
        if (isStopped) {
            return
        }
        isPaused = false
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
        isControlRoll = roll
        this.degree = degree
        this.moveRadius = moveRadius
        this.totalRadius = totalRadius
        // This timestamp keeps run() past its 10-second idle cutoff and tells sendJoystickData
        // whether a newer input has arrived.
        lastActionTime = System.currentTimeMillis()
        start()
    }

    private fun sendJoystickData() {
        // Snapshot of the input time this command is built from, compared below so a zero command
        // never pauses a newer move().
        val actionTime = lastActionTime
        //pitch轴和yaw轴可满负载转动角度
        val maxUnloadRadius = if (device.properties.protocolType == 0) 700 else 450
        // With a 30-degree threshold, 45 degrees gives TOP_RIGHT, which sets both pitch and course
        // to +moveRadius; TOP/BOTTOM leave course 0 and LEFT/RIGHT leave pitch 0.
        val direction = getDirection(degree, 30)
        val pitchRadius = when (direction) {
            DIRECTION_TOP_RIGHT, DIRECTION_TOP_LEFT, DIRECTION_TOP -> moveRadius
            DIRECTION_BOTTOM_RIGHT, DIRECTION_BOTTOM_LEFT, DIRECTION_BOTTOM -> -moveRadius
            else -> 0
        }
        val courseRadius = when (direction) {
            DIRECTION_TOP_RIGHT, DIRECTION_BOTTOM_RIGHT, DIRECTION_RIGHT -> moveRadius
            DIRECTION_TOP_LEFT, DIRECTION_BOTTOM_LEFT, DIRECTION_LEFT -> -moveRadius
            else -> 0
        }
        // Scales deflection to the device range; for protocol 0 (700), moveRadius 50 and
        // totalRadius 100 give 50*700/100 = 350. Integer division truncates, and totalRadius 0
        // yields 0 instead of dividing by zero.
        val course = (if (totalRadius == 0) 0 else courseRadius * maxUnloadRadius / totalRadius).toShort()
        val pitch = (if (totalRadius == 0) 0 else pitchRadius * maxUnloadRadius / totalRadius).toShort()
        Logger.e("20191206", " course :$course , pitch :$pitch")
        requesterProvider.pushRequester.controlJoystick(isControlRoll, course, pitch)
        // A centred stick is sent once, then the loop pauses, but only if lastActionTime has not
        // changed since it was read.
        if (pitch.toInt() == 0 && course.toInt() == 0) {
            synchronized(this) {
                if (lastActionTime == actionTime) {
                    isPaused = true
                }
            }
        }
    }

    /**
     * On a normal return, released stops the finally block from clearing the flag a second time;
     * on an interrupt or any other exception, finally clears executorRunning so a later start()
     * can submit a new loop.
     */
    override fun run() {
        var released = false
        try {
            while (true) {
                synchronized(this) {
                    // The idle check uses lastActionTime, so the loop ends 10 seconds after the
                    // last move() even if the last command was non-zero.
                    if (isStopped || isPaused || System.currentTimeMillis() - lastActionTime > 10000) {
                        executorRunning = false
                        released = true
                        return
                    }
                }
                sendJoystickData()
                // Thread.sleep reads the device's transmitFrequency as milliseconds.
                Thread.sleep(device.properties.joystickControlProperty.transmitFrequency.toLong())
            }
        } catch (e: InterruptedException) {
            e.printStackTrace()
        } finally {
            if (!released) {
                executorRunning = false
            }
        }
    }

    companion object {
        /**
         * Sector codes from getDirection; MIDDLE gives zero pitch and zero course in
         * sendJoystickData.
         */
        const val DIRECTION_MIDDLE = 0
        const val DIRECTION_TOP = 1
        const val DIRECTION_RIGHT = 2
        const val DIRECTION_BOTTOM = 3
        const val DIRECTION_LEFT = 4
        const val DIRECTION_TOP_LEFT = 5
        const val DIRECTION_TOP_RIGHT = 6
        const val DIRECTION_BOTTOM_LEFT = 7
        const val DIRECTION_BOTTOM_RIGHT = 8
        fun getDegree(dx: Float, dy: Float): Int {
            // atan2 gives -180..180; adding 360, truncating and taking the remainder mod 360
            // yields 0..359, so (0, -1) gives 270 and (1, 0) gives 0.
            return (Math.toDegrees(Math.atan2(dy.toDouble(), dx.toDouble())) + 360).toInt() % 360
        }

        // Maps an angle to one of the DIRECTION_* sectors, each bounded by the given threshold
        fun getDirection(degree: Int, thresholdDegree: Int): Int {
            // With threshold 30: 31..60 TOP_RIGHT, 61..120 TOP, 121..150 TOP_LEFT, 151..210 LEFT,
            // 211..240 BOTTOM_LEFT, 241..300 BOTTOM, 301..330 BOTTOM_RIGHT. Angles up to 30,
            // including negatives, and 331..360 give RIGHT; only angles above 360 give MIDDLE.
            return if (degree > thresholdDegree) {
                if (degree <= 90 - thresholdDegree) {
                    DIRECTION_TOP_RIGHT
                } else if (degree > 90 - thresholdDegree && degree <= 90 + thresholdDegree) {
                    DIRECTION_TOP
                } else if (degree > 90 + thresholdDegree && degree <= 180 - thresholdDegree) {
                    DIRECTION_TOP_LEFT
                } else if (degree > 180 - thresholdDegree && degree <= 180 + thresholdDegree) {
                    DIRECTION_LEFT
                } else if (degree > 180 + thresholdDegree && degree <= 270 - thresholdDegree) {
                    DIRECTION_BOTTOM_LEFT
                } else if (degree > 270 - thresholdDegree && degree <= 270 + thresholdDegree) {
                    DIRECTION_BOTTOM
                } else if (degree > 270 + thresholdDegree && degree <= 360 - thresholdDegree) {
                    DIRECTION_BOTTOM_RIGHT
                } else if (degree > 360) { // 超出范围，表示无效
                    DIRECTION_MIDDLE
                } else {
                    DIRECTION_RIGHT
                }
            } else DIRECTION_RIGHT
        }
    }
}
