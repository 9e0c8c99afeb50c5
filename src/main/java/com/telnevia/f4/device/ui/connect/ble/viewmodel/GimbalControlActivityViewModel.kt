/*
 * Drives a gimbal from this screen through three paths: a virtual joystick, a phone gyroscope, and
 * follow-mode, photo and video requests. A joystick gesture from move() is stored in fields and
 * re-sent on an executor thread every transmitFrequency milliseconds. The loop ends when paused,
 * stopped, or idle for 10 seconds. A follow-mode change from setMode() is confirmed or failed by
 * later gimbal state responses or by a 5 second timeout. The inner callback, set in onAttachView,
 * turns those states into the LiveData values the view observes.
 */
package com.telnevia.f4.device.ui.connect.ble.viewmodel

import android.os.Handler
import android.os.Looper

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData

import cn.wandersnail.commons.observer.Observe
import cn.wandersnail.commons.poster.RunOn
import cn.wandersnail.commons.poster.ThreadMode
import cn.wandersnail.commons.util.Logger

import com.telnevia.f4.device.ui.connect.imgtrans.IGimbalPresenter
import com.telnevia.f4.device.ui.connect.imgtrans.model.FollowModeModel
import com.telnevia.f4.device.widget.sensor.IGyroscopeSensor
import com.telnevia.f4.device.widget.sensor.ScreenGyroscopeSensor2
import com.telnevia.f4.device.widget.sensor.SensorDataListener
import com.telnevia.lib.gimbal.Gimbal
import com.telnevia.lib.gimbal.data.DigitalCameraCtrl
import com.telnevia.lib.gimbal.data.GimbalParam
import com.telnevia.lib.gimbal.data.GimbalState
import com.telnevia.lib.gimbal.event.ResponseEvent
import com.telnevia.lib.gimbal.request.ParamsRequest
import com.telnevia.lib.gimbal.request.SetRequest
import com.telnevia.module_base.utils.LogUtil

import io.reactivex.Observable

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

import org.greenrobot.eventbus.EventBus

/**
 * Acts as its own Runnable for the joystick loop and its own SensorDataListener for gyroscope
 * samples, so both paths read this object's fields.
 */
open class GimbalControlActivityViewModel : DeviceViewModel(), IGimbalPresenter,
    FollowModeModel, Runnable, SensorDataListener {
    /**
     * Last joystick gesture written by move(); degree is 0..359 as getDegree returns it, and the
     * radii are in view units that sendJoystickData scales.
     */
    private var isControlRoll = false
    private var degree = 0
    private var moveRadius = 0
    private var totalRadius = 0

    /**
     * Volatile because it is read and reset on the executor thread and set from start(); it keeps
     * the loop to at most one submission at a time.
     */
    @Volatile
    private var executorRunning = false

    /**
     * isStopped blocks start() until the next onAttachView; isPaused only ends the current loop,
     * and start() clears it.
     */
    private var isStopped = false
    private var isPaused = false
    /**
     * Time of the latest move(); the loop exits once it is more than 10000 ms old, and
     * sendJoystickData compares it to detect a newer gesture.
     */
    private var lastActionTime: Long = 0
    private val executor: ExecutorService = Executors.newCachedThreadPool()

    val playModle: MutableLiveData<Int?> = MutableLiveData(1)
    val videoPlaying: MutableLiveData<Boolean> = MutableLiveData(false)
    val mSelfieOpen: MutableLiveData<Boolean> = MutableLiveData(false)
    val mVerticalShotOpen: MutableLiveData<Boolean> = MutableLiveData(false)

    val mSensorOpen: MutableLiveData<Int?> = MutableLiveData(-1)

    val mSupportFollowCustomize: MutableLiveData<Boolean?> = MutableLiveData(false)
    /**
     * Dereferences device with !!, so a device must already be bound when the lifecycle creates
     * this model.
     */
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        mSupportFollowCustomize.value =
            device!!.isPropertySupported(device!!.properties.followCustomize)
    }

    override fun onCreate() {
    }

    override fun onDestroy() {
    }

    /**
     * Must run before joystick or follow-mode use: it clears isStopped so start() works and
     * installs the callback that feeds the LiveData.
     */
    fun onAttachView() {
        Gimbal.getInstance().registerObserver(this)
        isStopped = false
        setCallback(FollowModeCallback())
    }

    /**
     * Removes the pending timeout, so a follow-mode request still in flight reports neither
     * success nor failure afterwards.
     */
    fun onDetachView() {
        Gimbal.getInstance().unregisterObserver(this)
        handler.removeCallbacks(timeoutRunnable)
        isStopped = true
        EventBus.getDefault().unregister(this)
        if (gyroscopeSensor != null) {
            closeGyroscopeSensor()
            gyroscopeSensor!!.onDestroy()
        }
    }

    @Observe
    @RunOn(ThreadMode.MAIN)
    override fun onResponse(event: ResponseEvent) {
        super.onResponse(event)
        if (event.result && event.respType == 2 && event.requestId == 0x4F) {
            val param = event.data as GimbalParam
            if (event.result) {
                when (param.paramId) {
                }
            }
        }
        // Gimbal state responses (id 48) both settle a pending setMode and always refresh the mode
        // and state LiveData, whether or not a mode change is pending.
        if (event.requestId == 48) {
            val state = event.data as GimbalState
            // targetMode is -1 when no mode change is pending.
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
            callback?.onModeChange(state.followMode)
            callback?.onGimbaleState(state)
        }
    }


    /**
     * 回到初始位置
     */
    fun resetPosition() {
        // start() resumes the joystick loop, and resetGyroAxis only acts once a gyroscope sensor
        // has been opened.
        setToInitialPosition()
        start()
        resetGyroAxis()
    }

    /**
     * 移动云台的
     *
     * @param roll          是否控制横滚
     * @param degree        action中心点到手指按下时的位置的角度
     * @param moveRadius    action中心点到手指按下时的位置的长度
     * @param totalRadius   action view半径
     */
    fun move(roll: Boolean, degree: Int, moveRadius: Int, totalRadius: Int) {
        // These fields are read on the executor thread by sendJoystickData, so the newest gesture
        // is picked up on the loop's next tick.
        this.isControlRoll = roll
        this.degree = degree
        this.moveRadius = moveRadius
        this.totalRadius = totalRadius
        lastActionTime = System.currentTimeMillis()
        start()
    }


    /**
     * -1 means no level seen yet, so the first valid level is always posted.
     */
    private var lastBatLevel: Int = -1

    val mFollowModeData: MutableLiveData<Int> = MutableLiveData<Int>().apply {
        value = -1
    }

    val mElectricityData: MutableLiveData<Int> = MutableLiveData()

    val mHandleElectricityData: MutableLiveData<Int> = MutableLiveData()

    /**
     * Installed by onAttachView; the other members call it with ?. so nothing fails before attach.
     */
    private var callback: FollowModeModel.FollowModeCallback? = null
    private var targetMode = -1
    private var setTime: Long = 0
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Posted on the main looper 5000 ms after setMode; reports failure only if no matching state
     * has cleared targetMode first.
     */
    private val timeoutRunnable = Runnable {
        if (targetMode != -1) {
            targetMode = -1
            callback?.onModeSetResult(false)
        }
    }

    /**
     * Each read posts the cached mode, so reading the property also refreshes its observers.
     */
    val followMode: MutableLiveData<Int> @JvmName("followMode") get() = getFollowMode()

    fun getFollowMode(): MutableLiveData<Int> {
        // Posts -1 when there is no device or no cached state.
        mFollowModeData.postValue(getMode())
        return mFollowModeData
    }

    fun setFollowMode(mode: Int) {
        setMode(mode)
    }

    /**
     * 启动控制云台的线程
     */
    fun start() {
        // isStopped is cleared only in onAttachView, so after stop() or onDetachView() the loop
        // cannot be restarted until the view is attached again.
        if (isStopped) {
            return
        }
        isPaused = false
        // The check and the set happen under the lock, so two callers cannot both submit the loop.
        synchronized(this) {
            if (!executorRunning) {
                executorRunning = true
                executor.execute(this)
            }
        }
    }

    /**
     * 取消云台的控制
     */
    fun stop() {
        // The running loop sees this flag at its next check and exits.
        isStopped = true
    }

    /**
     * 暂停控制
     */
    fun pause() {
        isPaused = true
    }

    /**
     * 发送摇杆值
     */
    private fun sendJoystickData() {
        // Read before sending, so a move() during this send leaves lastActionTime newer and
        // prevents the pause below.
        val actionTime = lastActionTime
        if (device == null) {
            return
        }
        // Full-scale joystick value, chosen by protocolType. Example: protocol 0, moveRadius 50,
        // totalRadius 100 gives 50 * 700 / 100 = 350.
        val radius = if (device!!.properties.protocolType == 0) 700 else 450
        // A 30 degree threshold snaps the gesture to one of eight directions; DIRECTION_MIDDLE
        // matches no branch and leaves both axes 0.
        val gestureDirection = getDirection(degree, 30)
        var pitch = 0
        var roll = 0
        when (gestureDirection) {
            DIRECTION_TOP -> {
                roll = 0
                pitch = moveRadius
            }
            DIRECTION_BOTTOM -> {
                roll = 0
                pitch = -moveRadius
            }
            DIRECTION_LEFT -> {
                roll = -moveRadius
                pitch = 0
            }
            DIRECTION_RIGHT -> {
                roll = moveRadius
                pitch = 0
            }
            DIRECTION_TOP_LEFT -> {
                roll = -moveRadius
                pitch = moveRadius
            }
            DIRECTION_TOP_RIGHT -> {
                roll = moveRadius
                pitch = moveRadius
            }
            DIRECTION_BOTTOM_LEFT -> {
                roll = -moveRadius
                pitch = -moveRadius
            }
            DIRECTION_BOTTOM_RIGHT -> {
                roll = moveRadius
                pitch = -moveRadius
            }

        }
        // Integer division truncates toward zero, and a totalRadius of 0 sends a neutral 0 instead
        // of dividing by zero.
        val rollV: Short = if (totalRadius == 0) 0 else (roll * radius / totalRadius).toShort()
        val pitchV: Short = if (totalRadius == 0) 0 else (pitch * radius / totalRadius).toShort()
        Logger.e("20191206", " course :$rollV , pitch :$pitchV")
        Gimbal.getInstance().getRequesterProvider(device!!).pushRequester.controlJoystick(
            isControlRoll,
            rollV,
            pitchV
        )
        // One neutral packet is sent, then the loop pauses, but only if no newer gesture arrived
        // during the send.
        if (pitchV.toInt() == 0 && rollV.toInt() == 0) {
            synchronized(this) {
                if (lastActionTime == actionTime) {
                    isPaused = true
                }
            }
        }
    }

    /**
     * 开线程发送摇杆值控制云台
     */
    override fun run() {
        var released = false
        try {
            while (true) {
                synchronized(this) {
                    // Checked under the same lock as start() and the pause above, so clearing
                    // executorRunning and submitting a new loop cannot overlap.
                    if (isStopped || isPaused || System.currentTimeMillis() - lastActionTime > 10000) {
                        executorRunning = false
                        released = true
                        return
                    }
                }
                sendJoystickData()
                // If the device is gone, the loop ends here and the finally block frees
                // executorRunning.
                if (device == null) {
                    return
                }
                // transmitFrequency is the gap in milliseconds between joystick packets.
                Thread.sleep(device!!.properties.joystickControlProperty.transmitFrequency.toLong())
            }
        } catch (e: InterruptedException) {
            e.printStackTrace()
        } finally {
            // Cleared on the other exits, interrupt included, so a later start() can submit a new loop.
            if (!released) {
                executorRunning = false
            }
        }
    }

    override fun setCallback(callback: FollowModeModel.FollowModeCallback) {
        this.callback = callback
    }

    /**
     * Without a device, nothing is sent and no timeout is armed, so the callback gets no result.
     */
    override fun setMode(mode: Int) {
        if (device == null) {
            return
        }
        targetMode = mode
        setTime = System.currentTimeMillis()
        handler.removeCallbacks(timeoutRunnable)
        // Any earlier pending timeout is removed first, so only the newest request can time out.
        handler.postDelayed(timeoutRunnable, 5000)
        val builder = Gimbal.getInstance().getRequesterProvider(device!!).generalRequestBuilder
        builder.addRequest(
            SetRequest(
                54,
                mode
            ) as ParamsRequest
        )
        builder.buildAndExecSet()
    }

    /**
     * Reads the library's cached state without a request; returns -1 when unknown.
     */
    override fun getMode(): Int {
        if (device == null) {
            return -1
        }
        val state = Gimbal.getInstance().getCache(device!!).gimbalState
        return state?.followMode ?: -1
    }

    fun takePhoto() {
        if (device == null) {
            return
        }
        // Request 109 with DigitalCameraCtrl(0, 2) is the photo command; the video path uses the
        // same request id with (1, 1) or (1, 0).
        val ctrl = DigitalCameraCtrl(
            0,
            2
        )
        val builder = Gimbal.getInstance().getRequesterProvider(device!!).generalRequestBuilder
        builder.addRequest(
            SetRequest(
                109,
                ctrl
            ) as ParamsRequest
        )
        builder.buildAndExecSet()
    }

    fun takeVideoStart() {
        takeVideo(true)
    }

    fun takeVideoStop() {
        takeVideo(false)
    }

    private fun takeVideo(start: Boolean) {
        // Uses setValue, so callers must be on the main thread; the LiveData is updated even when
        // no device is bound.
        videoPlaying.value = start
        if (device == null) {
            return
        }
        val ctrl = DigitalCameraCtrl(
            1,
            if (start) 1 else 0
        )
        val builder = Gimbal.getInstance().getRequesterProvider(device!!).generalRequestBuilder
        builder.addRequest(
            SetRequest(
                109,
                ctrl
            ) as ParamsRequest
        )
        builder.buildAndExecSet()
    }

    /**
     * isStartGyring is false until the first sample after opening sets the course, roll and pitch
     * baselines; mOldFollowModel holds the mode to restore on close, or -1 when none.
     */
    private var isStartGyring = false
    private var courseStart = 0
    private var rollStart = 0
    private var pitchStart = 0
    private var gyroscopeSensor: IGyroscopeSensor? = null
    private var mValidCount = 0;
    private var mOldFollowModel = -1;
    fun openGyroscopeSensor() {
        if (device == null) {
            return
        }
        // Saved so closeGyroscopeSensor can restore the follow mode the gimbal had before
        // gyroscope control.
        mOldFollowModel = mFollowModeData.value!!
        // The sensor is created and wired to this listener only once and reused on later opens.
        if (gyroscopeSensor == null) {
            gyroscopeSensor = ScreenGyroscopeSensor2()
            gyroscopeSensor!!.onCreate(context)
            gyroscopeSensor!!.setSensorDataListener(this)
        }

        gyroscopeSensor!!.openSensor()
        // Forces the next sample to become a fresh baseline, so motion before reopening is not
        // sent.
        isStartGyring = false
        setOrientation(1)
    }

    fun closeGyroscopeSensor() {
        gyroscopeSensor?.closeSensor()
        // The all-zero packet with a 0 flag is sent to address 9, the same target as the sensor
        // packets, which carry 1.
        val params = intArrayOf(0, 0, 0, 0)
        if (device != null) {
            val builder = Gimbal.getInstance().getRequesterProvider(device!!).generalRequestBuilder
            builder.addRequest(
                SetRequest(
                    103,
                    params
                ) as ParamsRequest
            )
            builder.setDestAddress(9)
            builder.buildAndExecSet()
            isStartGyring = false
            mValidCount = 0
            // mOldFollowModel is cleared before restoring, so a second close does not restore
            // again.
            if (mOldFollowModel != -1) {
                val oldMode = mOldFollowModel
                mOldFollowModel = -1
                setFollowMode(oldMode)
                // The mode is sent twice, now and again after 300 ms.
                Observable.timer(300, TimeUnit.MILLISECONDS).subscribe {
                    setFollowMode(oldMode)
                }
            }
        }
    }

    fun setOrientation(orientation: Int) {
        gyroscopeSensor?.setOrientation(orientation)
    }

    fun resetGyroAxis() {
        gyroscopeSensor?.resetAxisValue()
    }

    /**
     * Each sample after the first is sent without waiting for a response or resending on timeout,
     * since a newer sample soon follows.
     */
    override fun sensorData(x: Float, y: Float, z: Float) {
        LogUtil.e("回调的发送数据 xxx xValue = $x yValue = $y zValue = $z")
        if (device == null) {
            return
        }
        val params = IntArray(4)
        // The first sample after opening becomes the baseline and nothing is sent. Later samples
        // send the offset from it in 0.1 degree units, wrapped into -180..179 degrees. For example,
        // x 45 against a baseline of 10 gives 350, and x 170 against -170 gives -200.
        if (isStartGyring) {
            // 相对于首次采样的角度差，单位 0.1 度
            params[0] = (((x.toInt() - courseStart) % 360 + 540) % 360 - 180) * 10
            params[1] = (((z.toInt() - rollStart) % 360 + 540) % 360 - 180) * 10
            params[2] = (((y.toInt() - pitchStart) % 360 + 540) % 360 - 180) * 10
            params[3] = 1
            LogUtil.e("发送数据 xxx xValue = ${params[0]} yValue = ${params[1]} zValue = ${params[2]}")

            if (device != null) {
                val builder =
                    Gimbal.getInstance().getRequesterProvider(device!!).generalRequestBuilder
                builder.addRequest(
                    SetRequest(
                        103,
                        params
                    ).setResponseRequired(false)
                )
                builder.setResendWhenTimeout(false)
                builder.setDestAddress(9)
                builder.buildAndExecSet()
            }
        } else {
            params[0] = 0
            params[1] = 0
            params[2] = 0
            params[3] = 1
            // x maps to course, z to roll and y to pitch, matching the order in params above.
            courseStart = x.toInt()
            rollStart = z.toInt()
            pitchStart = y.toInt()
            isStartGyring = true
        }
    }

    /**
     * Receives calls from onResponse, which runs on the main thread, so setting .value directly in
     * onGimbaleState is allowed.
     */
    private inner class FollowModeCallback : FollowModeModel.FollowModeCallback {
        override fun onModeChange(mode: Int) {
            mFollowModeData.postValue(mode)
        }

        override fun onModeSetResult(result: Boolean) {}
        override fun onGimbaleState(state: GimbalState) {
            // A level of -1 or an unchanged level posts nothing, and the handle level is posted
            // only with a changed main level.
            if (state.batLevel != -1 && state.batLevel != lastBatLevel) {//电量
                lastBatLevel = state.batLevel
                mElectricityData.postValue(state.batLevel)

                mHandleElectricityData.postValue(state.handleLevel)
            }
            // Both are set on every state, even when the battery level has not changed.
            mVerticalShotOpen.value = state.verticalPhotMode == 1
            mSelfieOpen.value = state.selfieState == 1
        }
    }

    companion object {
        const val DIRECTION_LEFT = 4
        const val DIRECTION_TOP = 1
        const val DIRECTION_RIGHT = 2
        const val DIRECTION_BOTTOM = 3
        const val DIRECTION_TOP_LEFT = 5
        const val DIRECTION_TOP_RIGHT = 6
        const val DIRECTION_BOTTOM_LEFT = 7
        const val DIRECTION_BOTTOM_RIGHT = 8
        const val DIRECTION_MIDDLE = 0

        /**
         * @param dx x轴偏移量
         * @param dy y轴偏移量
         * @return 角度
         */
        fun getDegree(dx: Float, dy: Float): Int {
            // atan2 returns -180..180 degrees; adding 360 and taking the remainder maps it to
            // 0..359. For example dx 0, dy -1 gives -90 + 360 = 270, and dx -1, dy 0 gives 540 %
            // 360 = 180.
            return ((Math.toDegrees(
                Math.atan2(
                    dy.toDouble(),
                    dx.toDouble()
                )
            ) + 360).toInt()) % 360
        }

        /**
         * @param degree          角度
         * @param thresholdDegree 精度
         * @return 方向
         */
        fun getDirection(degree: Int, thresholdDegree: Int): Int {
            // Degrees up to thresholdDegree, and also those above 360 - thresholdDegree up to 360,
            // stay DIRECTION_RIGHT. With threshold 30, 45 gives TOP_RIGHT, 100 gives TOP and 200
            // gives LEFT.
            var direction = DIRECTION_RIGHT
            if (degree > thresholdDegree) {
                if (degree <= 90 - thresholdDegree) {
                    direction = DIRECTION_TOP_RIGHT
                } else if (degree <= 90 + thresholdDegree) {
                    direction = DIRECTION_TOP
                } else if (degree <= 180 - thresholdDegree) {
                    direction = DIRECTION_TOP_LEFT
                } else if (degree <= 180 + thresholdDegree) {
                    direction = DIRECTION_LEFT
                } else if (degree <= 270 - thresholdDegree) {
                    direction = DIRECTION_BOTTOM_LEFT
                } else if (degree <= 270 + thresholdDegree) {
                    direction = DIRECTION_BOTTOM
                } else if (degree <= 360 - thresholdDegree) {
                    direction = DIRECTION_BOTTOM_RIGHT
                } else if (degree > 360) {
                    direction = DIRECTION_MIDDLE
                }
            }
            return direction
        }
    }
}
