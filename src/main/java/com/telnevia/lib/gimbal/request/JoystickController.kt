/*
 * Turns joystick input into course and pitch commands for a gimbal device and, when auto-ending is
 * enabled in the config, keeps sending zero-motion frames afterwards from a background loop. Each
 * controlJoystick call stores the input time, device, roll flag and communicator, routes by
 * protocolType (0 or 1 to BeforeAkCmdWriter, anything else to AkCmdWriter after optional axis
 * reversal), clamps both axes, and starts the loop if none runs. The caller and the loop share
 * these fields. executorRunning, checked and changed under the instance lock, keeps at most one
 * loop going.
 */
package com.telnevia.lib.gimbal.request

import com.telnevia.lib.gimbal.Gimbal
import com.telnevia.lib.gimbal.entity.Firmware
import com.telnevia.lib.gimbal.entity.FirmwareVersion
import com.telnevia.lib.gimbal.transport.Communicator
import com.telnevia.lib.gimbal.transport.GimbalDevice
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

internal class JoystickController private constructor() :
    Runnable {
    private var device: GimbalDevice? = null
    /**
     * Time of the latest controlJoystick call; the loop measures both the 110 ms idle delay and
     * the auto-ending cutoff from it.
     */
    private var invokeTime: Long = 0
    private var enableRoll = false
    /**
     * Zero frames sent since the latest input; every call resets it so roll is held again for the
     * next keepSendingTimes frames.
     */
    private var rollCount = 0
    private var beforeAkCmdWriter: BeforeAkCmdWriter? = null
    private var akCmdWriter: AkCmdWriter? = null
    /**
     * Each start of the loop submits this same Runnable to the pool.
     */
    private val executor: ExecutorService = Executors.newCachedThreadPool()
    @Volatile
    private var executorRunning = false
    private var communicatorClass: Class<Communicator>? = null

    /**
     * 遥控控制
     */
    @JvmOverloads
    fun controlJoystick(
        communicatorClass: Class<Communicator>? = null,
        device: GimbalDevice?,
        enableRoll: Boolean,
        course: Int,
        pitch: Int
    ) {
        var course = course
        var pitch = pitch
        // Set before the locked start check: a loop that is deciding whether to stop then sees the
        // fresh time and keeps going, and a loop that has already stopped leaves executorRunning
        // false so the check starts a new one.
        invokeTime = System.currentTimeMillis()
        rollCount = 0
        this.enableRoll = enableRoll
        this.device = device
        this.communicatorClass = communicatorClass
        if (beforeAkCmdWriter == null) {
            beforeAkCmdWriter = BeforeAkCmdWriter()
        }
        if (akCmdWriter == null) {
            akCmdWriter = AkCmdWriter()
        }

        // Protocol types 0 and 1 take the same path without reversal; only other types go through
        // the reversal check and AkCmdWriter.
        if (device?.properties?.protocolType == 1) {
            beforeAkCmdWriter!!.controlJoystick(
                device,
                enableRoll,
                getValidValue(course),
                getValidValue(pitch)
            )
        } else if (device?.properties?.protocolType == 0) {
            beforeAkCmdWriter!!.controlJoystick(
                device,
                enableRoll,
                getValidValue(course),
                getValidValue(pitch)
            )
        } else {
            device?.apply {
                val cache = Gimbal.instance.getCache(this)
                val firmwareVersion: FirmwareVersion? = cache.getFirmwareVersion(Firmware.Type.GIMBAL)

                val reverseHandler = Gimbal.instance.joystickReverseHandler
                // Reversal applies if the registered handler asks for it, or for the named model
                // with gimbal firmware versionCode of at least 1024; missing firmware counts as 0,
                // so the model rule then does not apply.
                val needReverse = (reverseHandler != null && reverseHandler.needReverse(this)) ||
                        (properties.model == "PocketV2" && (firmwareVersion?.versionCode()
                    ?: 0) >= 1024)
                if (needReverse) {
                    // User params 11 and 10 negate course and pitch only when set to 1, and
                    // negation happens before clamping, so course 300 becomes -300 and then -255.
                    when (cache.getUserParam(11)) {
                        1 -> {
                            course = -course
                        }
                    }
                    when (cache.getUserParam(10)) {
                        1 -> {
                            pitch = -pitch
                        }
                    }
                }
            }

            akCmdWriter?.controlJoystick(
                communicatorClass,
                device,
                enableRoll,
                getValidValue(course),
                getValidValue(pitch)
            )
        }
        synchronized(this) {
            if (Gimbal.instance.config.isJoystickControlAutoEndingEnabled && !executorRunning) {
                executorRunning = true
                //首次需要执行
                executor.execute(this)
            }
        }
    }

    /**
     * Reads this.device, so controlJoystick assigns the device first. Under protocolType 0, 300
     * gives 450 and -300 gives -450; otherwise 300 gives 255. Values within ±255 are returned
     * unchanged.
     */
    private fun getValidValue(value: Int): Int {
        var value = value
        if (device != null && device!!.properties != null && device!!.properties.protocolType == 0) {
            if (value > 255) {
                value = 450
            } else if (value < -255) {
                value = -450
            }
        } else {
            if (value > 255) {
                value = 255
            } else if (value < -255) {
                value = -255
            }
        }
        return value
    }

    override fun run() {
        var stopped = false
        try {
            while (true) {
                val device = this.device
                synchronized(this) {
                    // The loop ends once the device is gone, its connection state is not 2, or
                    // keepZeroSendingDuration has passed since the last input; deciding under the
                    // lock pairs with the start check in controlJoystick.
                    if (device == null || device.gimbalConnectionState != 2
                        || System.currentTimeMillis() - invokeTime >= device.properties.joystickControlProperty.keepZeroSendingDuration
                    ) {
                        executorRunning = false
                        stopped = true
                    }
                }
                if (stopped || device == null) {
                    break
                }
                // Zero frames start only 110 ms after the last input, so they do not interleave
                // with live commands sent faster than that.
                if (System.currentTimeMillis() - invokeTime > 110) {
                    // With keepSendingTimes 3 and roll enabled, the first three zero frames carry
                    // roll as true and later ones as false.
                    val keepSendingTimes = device.properties.joystickRollControlProperty.keepSendingTimes
                    if (device.properties.protocolType == 1 || device.properties.protocolType == 0) {
                        beforeAkCmdWriter?.controlJoystick(
                            device,
                            rollCount < keepSendingTimes && enableRoll,
                            0,
                            0
                        )
                    } else {
                        akCmdWriter?.controlJoystick(
                            communicatorClass,
                            device,
                            rollCount < keepSendingTimes && enableRoll, 0, 0)
                    }
                    if (enableRoll) {
                        rollCount++
                    }
                }
                // transmitFrequency is used as the pause in milliseconds between passes.
                Thread.sleep(device.properties.joystickControlProperty.transmitFrequency.toLong())
            }

        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Cleared here after an exception, so the next input can start the loop again.
            if (!stopped) {
                executorRunning = false
            }
        }

    }

    /**
     * The nested object creates the single controller on first access to instance.
     */
    private object Holder {
        val controller: JoystickController = JoystickController()
    }

    companion object {
        val instance: JoystickController = Holder.controller
    }
}
