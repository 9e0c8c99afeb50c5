/*
 * Drives one gimbal through a list of target angles, one at a time, with all state changes made on
 * the main thread. start() or startWithoutReset() checks the list and the connection and enters a
 * preparing phase. It then either sends a request and waits for a type-0 push on event 99 (or a
 * 2500 ms timeout), or begins at once. doStartMove fills angleQueue, and next() pops one angle and
 * sends it through setTargetAngleToGimbal. A matching event-95 response reports arrival and
 * advances, while handleStop is the shared exit for finish, cancel, stop and each three-strike
 * failure.
 */
package com.telnevia.lib.gimbal.extensions.joystick.impl

import android.util.Log

import cn.wandersnail.commons.observer.Observe
import cn.wandersnail.commons.poster.RunOn
import cn.wandersnail.commons.poster.ThreadMode

import com.telnevia.lib.gimbal.data.TargetAngle
import com.telnevia.lib.gimbal.event.GimbalEventObserver
import com.telnevia.lib.gimbal.event.ResponseEvent
import com.telnevia.lib.gimbal.extensions.joystick.AutoMoveController
import com.telnevia.lib.gimbal.extensions.joystick.AutoMoveController.Callback
import com.telnevia.lib.gimbal.request.GeneralParamsRequesterBuilder
import com.telnevia.lib.gimbal.request.SetRequest
import com.telnevia.lib.gimbal.transport.GimbalDevice

import java.util.concurrent.ConcurrentLinkedQueue

/**
 * 自动移动控制器，按顺序将云台转动到设置的各个目标角度。
 * @param device GimbalDevice
 */
class AutoMoveControllerImpl2 internal constructor(device: GimbalDevice) :
    BaseController(device),
    AutoMoveController,
    GimbalEventObserver {

    companion object {
        /**
         * An accepted angle gets 8000 ms before timeoutRunnable resends it, so an angle that never
         * arrives ends the run at the third expiry.
         */
        private const val TIMEOUT_MILLIS = 8000L
    }

    /**
     * Set by whichever public start method ran. When true, the type-0 push on event 99 is ignored,
     * because doStartMove has already been called directly.
     */
    private var startWithoutReset = false
    private val TAG = "SingleTimeMoveControllerImpl"
    /**
     * Template copied into angleQueue at each start. setTrackPoints only writes it while running
     * is false, which includes the preparing phase.
     */
    private var targetAngles = ArrayList<TargetAngle>()
    private val angleQueue = ConcurrentLinkedQueue<TargetAngle>()
    /**
     * running covers the move phase and preparing covers the wait before it. The two are never
     * true together, and isRunning reports either.
     */
    private var running = false
    private var preparing = false
        get() {
            return field
        }
    /**
     * The angle last popped and sent. It becomes null once that angle arrives, so later event-95
     * responses are ignored until next() pops another.
     */
    private var activeAngle: TargetAngle? = null
    private var onMoveCallback: Callback? = null
    private var resetWhenOver = true
    /**
     * Three-strike counters for request failures, arrival timeouts and nonzero move results. Each
     * is zeroed on its own success path and by resetState.
     */
    private var reqFailCount = 0
    private var timeoutCount = 0
    private var moveErrorCount = 0

    override fun setCallback(callback: Callback?) {
        onMoveCallback = callback
    }

    override fun isRunning(): Boolean {
        return running || preparing
    }

    override fun setTrackPoints(targetAngles: List<TargetAngle>) {
        if (!running) {
            this.targetAngles.clear()
            this.targetAngles.addAll(targetAngles)
        }
    }

    /**
     * Cancels the pending prepare timeout and the delayed reset, and zeroes the counters. It does
     * not unregister the observer or cancel timeoutRunnable; handleStop does that itself.
     */
    private fun resetState() {
        angleQueue.clear()
        mainHandler.removeCallbacks(prepareTimeoutRunnable)
        mainHandler.removeCallbacks(resetRunnable)
        activeAngle = null
        running = false
        reqFailCount = 0
        timeoutCount = 0
        moveErrorCount = 0
        preparing = false
    }

    override fun start() {
        startWithoutReset = false
        doStart()
    }

    private fun doStart() {
        // The checks run inside a main-thread post so they read state on the same thread that
        // handles events. They are checked in order: empty list gives error 7, connection state
        // not 2 gives error 0, and an active or preparing run gives error 8.
        mainHandler.post {
            if (targetAngles.isEmpty()) {
                onMoveCallback?.onError(7, "未设置需移动到的角度")
                onMoveCallback?.onLog(Log.ERROR, "未设置需移动到的角度")
                return@post
            }

            if (device.gimbalConnectionState != 2) {
                onMoveCallback?.onError(0, "设备未连接")
                gimbal.logger.log(Log.ERROR, "设备未连接", TAG)
                onMoveCallback?.onLog(Log.ERROR, "设备未连接")
                return@post
            }

            if (!running && !preparing) {
                // Runs before preparing is set, so counters and queue contents from a previous run
                // cannot leak into this one.
                resetState()
                preparing = true
                //注册事件观察者
                gimbal.registerObserver(this)

                // Fallback: if no type-0 push arrives within 2500 ms, prepareTimeoutRunnable
                // starts the move anyway.
                mainHandler.postDelayed(prepareTimeoutRunnable, 2500)
                // On this path doStartMove runs synchronously and cancels the timeout that was
                // just posted.
                if (startWithoutReset) {
                    doStartMove()
                } else {
                    communicator.generalRequestBuilder.apply {
                        addRequest(SetRequest(55, 2))
                        buildAndExecSet()
                    }
                    onMoveCallback?.onLog(Log.DEBUG, "发送复位指令")
                }
            } else {
                onMoveCallback?.onError(8, "已经开始，上次移动未结束")
                onMoveCallback?.onLog(Log.ERROR, "已经开始，上次移动未结束")
            }
        }
    }

    override fun startWithoutReset() {
        startWithoutReset = true
        doStart()
    }

    private val resetRunnable = Runnable {
        reset()
    }

    private val prepareTimeoutRunnable = Runnable {
        onMoveCallback?.onLog(Log.ERROR, "超时，未收到复位完成推送，开始移动")
        doStartMove()
    }

    /**
     * The preparing guard means that when both the push and the timeout fire, only the first one
     * starts the move.
     */
    private fun doStartMove() {
        if (preparing) {
            onMoveCallback?.onStart()
            angleQueue.addAll(targetAngles)
            mainHandler.removeCallbacks(prepareTimeoutRunnable)
            preparing = false
            running = true
            next()
        }
    }

    /**
     * Runs on the main thread, so it shares fields with the handler posts without locking.
     */
    @Observe
    @RunOn(ThreadMode.MAIN)
    override fun onResponse(event: ResponseEvent) {
        if (device != event.device) return
        when (event.requestId) {
            95 -> {
                //这里默认收到目标角度设置成功即为移动成功
                if (event.respType == 0 && running && activeAngle != null) {
                    val response = event.data as IntArray
                    // Responses for another axis are ignored and leave the timeout armed. A
                    // response[1] of 0 counts as arrival. Any other value resends the angle, and
                    // the third nonzero result in a row stops the run with error 6.
                    if (response[0] == activeAngle!!.axis.value) {
                        mainHandler.removeCallbacks(timeoutRunnable)
                        timeoutCount = 0
                        if (response[1] == 0) {
                            moveErrorCount = 0
                            val temp = activeAngle!!
                            activeAngle = null
                            // Angles marked isDefault report onStart instead of onArrive.
                            if (!temp.isDefault) {
                                onMoveCallback?.onArrive(this, temp)
                            } else {
                                onMoveCallback?.onStart()
                            }
                            // A needWait angle holds the run until a caller invokes next().
                            if (!temp.needWait) {
                                next()
                            }
                        } else {
                            moveErrorCount++
                            if (moveErrorCount >= 3) {
                                handleStop()
                                onMoveCallback?.onError(6, "旋转失败：${response[1]}")
                                gimbal.logger.log(Log.ERROR, "旋转失败", TAG)
                                onMoveCallback?.onLog(Log.ERROR, "旋转失败")
                            } else {
                                setTargetAngleToGimbal()
                            }
                        }
                    }
                }
            }

            99 -> {
                val type = event.data as Int
                // Type 0 only starts the move on the reset path. Type 1 cancels an active run and
                // fires onCancel after state is cleared.
                if (type == 0) {
                    if (!startWithoutReset) {
                        gimbal.logger.log(Log.DEBUG, "收到云台复位完成推送，开始旋转第一角度", TAG)
                        onMoveCallback?.onLog(Log.DEBUG, "收到云台复位完成推送，开始旋转第一角度")

                        doStartMove()
                    }
                } else if (type == 1) {
                    if (running) {
                        gimbal.logger.log(Log.DEBUG, "收到云台开始复位推送，取消旋转", TAG)
                        onMoveCallback?.onLog(Log.DEBUG, "收到云台开始复位推送，取消旋转")
                        handleStop()
                        onMoveCallback?.onCancel()
                    }
                }
            }

            else -> {}
        }
    }

    private val timeoutRunnable = Runnable {
        //设置目标角度后8秒未到达则重新设置，累计3次超时则停止
        timeoutCount++
        if (timeoutCount >= 3) {
            handleStop()
            onMoveCallback?.onError(5, "超时未到达目标角度")
            gimbal.logger.log(Log.ERROR, "超时未到达目标角度", TAG)
            onMoveCallback?.onLog(Log.ERROR, "超时未到达目标角度")
        } else {
            setTargetAngleToGimbal()
        }
    }

    /**
     * Posted so that a call from any thread runs on main, and it does nothing unless running. An
     * empty queue ends the run, with onFinish called after handleStop has cleared state.
     */
    override fun next() {
        mainHandler.post {
            if (running) {
                if (angleQueue.isNotEmpty()) {
                    activeAngle = angleQueue.remove()
                    setTargetAngleToGimbal()
                } else {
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
     * Unregisters first so no further events reach this run. Callers fire onError, onCancel or
     * onFinish after this method, so callbacks already see isRunning() as false.
     */
    private fun handleStop() {
        //去注册事件观察者
        gimbal.unregisterObserver(this)

        mainHandler.removeCallbacks(timeoutRunnable)
        mainHandler.removeCallbacks(prepareTimeoutRunnable)
        running = false
        resetState()
        // The 500 ms delayed reset is cancelled by a later start.
        if (resetWhenOver) {
            mainHandler.postDelayed(resetRunnable, 500)
        }
    }

    /**
     * 移动结束后是否进行复位
     * @param reset Boolean
     */
    override fun setResetWhenOver(reset: Boolean) {
        resetWhenOver = reset
    }

    /**
     * The guard drops retries and timeouts that arrive after a stop. The angle is sent multiplied
     * by 10, so 45 becomes 450. The 8000 ms timeout is armed only after the request succeeds. A
     * failure resends at once, and the third failure in a row stops the run with error 2.
     */
    private fun setTargetAngleToGimbal() {
        if (running && activeAngle != null) {
            val targetAngle = activeAngle!!
            gimbal.logger.log(
                Log.DEBUG,
                "设置云台角度(0x5D)。轴：${targetAngle.axis.value}, 角度: ${targetAngle.angle}",
                TAG
            )
            onMoveCallback?.onLog(
                Log.DEBUG,
                "设置云台角度(0x5D)。轴：${targetAngle.axis.value}, 角度: ${targetAngle.angle}"
            )
            communicator.generalRequestBuilder.apply {
                addRequest(
                    SetRequest(
                        95,
                        intArrayOf(targetAngle.axis.value, targetAngle.angle * 10)
                    )
                )

                setCallback(object : GeneralParamsRequesterBuilder.Callback {
                    override fun onSuccess(responses: MutableList<ResponseEvent>) {
                        reqFailCount = 0
                        gimbal.logger.log(
                            Log.DEBUG,
                            "目标角度【轴：${targetAngle.axis.value}, 角度: ${targetAngle.angle}】设置成功",
                            TAG
                        )
                        onMoveCallback?.onLog(
                            Log.DEBUG,
                            "目标角度【轴：${targetAngle.axis.value}, 角度: ${targetAngle.angle}】设置成功"
                        )
                        mainHandler.postDelayed(timeoutRunnable, TIMEOUT_MILLIS)
                    }

                    override fun onFail(responses: MutableList<ResponseEvent>?) {
                        reqFailCount++
                        if (reqFailCount >= 3) {
                            gimbal.logger.log(
                                Log.ERROR,
                                "目标角度【轴：${targetAngle.axis.value}, 角度: ${targetAngle.angle}】设置失败次数达到限制",
                                TAG
                            )
                            onMoveCallback?.onLog(
                                Log.ERROR,
                                "目标角度【轴：${targetAngle.axis.value}, 角度: ${targetAngle.angle}】设置失败次数达到限制"
                            )
                            handleStop()
                            onMoveCallback?.onError(2, "目标角度设置失败次数达到限制")
                        } else {
                            gimbal.logger.log(
                                Log.ERROR,
                                "目标角度【轴：${targetAngle.axis.value}, 角度: ${targetAngle.angle}】设置失败，重试",
                                TAG
                            )
                            onMoveCallback?.onLog(
                                Log.ERROR,
                                "目标角度【轴：${targetAngle.axis.value}, 角度: ${targetAngle.angle}】设置失败，重试"
                            )
                            //重试
                            setTargetAngleToGimbal()
                        }
                    }
                })
                buildAndExecSet()
            }
        }
    }

    /**
     * Sends the same request that doStart issues before moving. resetRunnable runs it 500 ms after
     * a stop when resetWhenOver is set.
     */
    private fun reset() {
        communicator.generalRequestBuilder.apply {
            addRequest(SetRequest(55, 2))
            buildAndExecSet()
        }
    }
}
