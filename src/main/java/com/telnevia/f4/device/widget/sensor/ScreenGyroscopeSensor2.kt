/*
 * Converts gyroscope and gravity readings into yaw, pitch and roll in degrees and pushes them to a
 * SensorDataListener. Every event from the registered sensors goes through onSensorChanged.
 * Accelerometer and magnetic-field events feed an orientation check that is only logged, and
 * gravity events are cached. Each gyroscope event after the first runs one step of a quaternion
 * complementary filter, using the cached gravity vector and the time since the previous gyroscope
 * event. The quaternion, integral terms and counters persist across events and are cleared only by
 * closeSensor, so open, listen, close is the expected order.
 */
package com.telnevia.f4.device.widget.sensor

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorManager
import com.telnevia.module_base.utils.LogUtil
import com.google.gson.Gson
import kotlin.math.abs
import kotlin.math.absoluteValue
import kotlin.math.asin
import kotlin.math.atan2
import kotlin.math.sqrt

class ScreenGyroscopeSensor2 : IGyroscopeSensor {
    private val TAG = "ScreenGyroscopeSensor"

    private var sensorManager: SensorManager? = null
    private var sensorDataListener: SensorDataListener? = null

    /**
     * Nanosecond timestamp of the last gyroscope event; zero means none has been seen yet, so the
     * next gyroscope event only primes it.
     */
    private var timestamp: Long = 0L
    /**
     * Holds the latest TYPE_GRAVITY vector in m/s². It starts as zeros, which makes computeEuler
     * return zeros until a gravity event arrives.
     */
    private val accelerometerValue = FloatArray(3)
    private var radians: FloatArray? = null
    private var angle: FloatArray? = null
    /**
     * Factor that converts event timestamps from nanoseconds to seconds.
     */
    private val NS2S = 1.0f / 1000000000.0f

    private var context: Context? = null
    private var orientation: Int = 0


    private val xMinValue = -180
    private val xMaxValue = 180
    private val yMinValue = -75
    private val yMaxValue = 75
    private val zMinValue = -50
    private val zMaxValue = 50

    /**
     * Axis switches read by backSensorData; a closed axis is still reported, but as 0.
     */
    private var openXValue = true // x轴开关
    private var openYValue = true // y轴开关
    private var openZValue = true// z轴开关

    override fun onCreate(context: Context) {
        this.context = context
    }

    /**
     * Allocates a fresh angle array even when it returns early, because with neither a manager nor
     * a context there is nothing to register with.
     */
    override fun openSensor() {
        angle = FloatArray(3)
        if (sensorManager == null && context == null) {
            return
        }
        if (sensorManager == null) {
            // The manager is fetched once and kept until closeSensor clears it, so reopening after
            // a close looks it up again.
            sensorManager = context?.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        }

        // All four sensors share this listener. Gyroscope and gravity at UI rate drive the filter,
        // while accelerometer and magnetic field at game rate only feed getPhoneDirection.
        sensorManager?.registerListener(
            this,
            sensorManager!!.getDefaultSensor(Sensor.TYPE_GYROSCOPE),
            SensorManager.SENSOR_DELAY_UI
        )
        sensorManager!!.registerListener(
            this,
            sensorManager!!.getDefaultSensor(Sensor.TYPE_GRAVITY),
            SensorManager.SENSOR_DELAY_UI
        )

        sensorManager!!.registerListener(
            this,
            sensorManager!!.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
            SensorManager.SENSOR_DELAY_GAME
        )
        sensorManager!!.registerListener(
            this,
            sensorManager!!.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD),
            SensorManager.SENSOR_DELAY_GAME
        )
    }

    /**
     * Returns the filter to the identity quaternion with no integral error and restarts the
     * 8000-call warm-up, so the next open estimates attitude from scratch. Clearing timestamp
     * makes the first gyroscope event after reopening only prime the clock instead of integrating
     * across the closed gap.
     */
    override fun closeSensor() {
        //重置四元数、积分和计数
        q0 = 1.0f
        q1 = 0.0f
        q2 = 0.0f
        q3 = 0.0f

        mIntegerX = 0f
        mIntegerY = 0f
        mIntegerZ = 0f;

        cnt = 0
        ticck = 0
        timestamp = 0L


        // A single call unregisters all four sensors, since they share this listener.
        sensorManager?.unregisterListener(this)
        sensorManager = null
    }

    override fun onDestroy() {
        closeSensor()
        context = null
        sensorDataListener = null
        sensorManager = null
    }

    /**
     * Zeroes the stored angle and records the orientation together under this object's lock.
     */
    override fun setOrientation(orientation: Int) {
        synchronized(this) {
            if (angle != null) {
                angle!![0]  = 0.0f
                angle!![1] = 0.0f
                angle!![2] = 0.0f
            }
            this.orientation = orientation
        }
    }

    override fun setSensorDataListener(sensorDataListener: SensorDataListener) {
        this.sensorDataListener = sensorDataListener
    }

    override fun resetXAxisValue() {
        if (null != angle && angle!!.size > 0) {
            angle!![0] = 0.0f
        }
    }

    override fun resetAxisValue() {
        if (null != angle && angle!!.size >= 3) {
            angle!![0] = 0.0f
            angle!![1] = 0.0f
            angle!![2] = 0.0f
        }
    }

    override fun closeAxisValue(xValue: Boolean, yValue: Boolean, zValue: Boolean) {
        openXValue = xValue
        openYValue = yValue
        openZValue = zValue
    }

    /**
     * Each event passes through both steps, and each step acts only on the sensor types it checks
     * for.
     */
    override fun onSensorChanged(event: SensorEvent) {
        handlerSensorData(getPhoneDirection(event), event)
    }


    /**
     * Working buffers for getPhoneDirection: the last accelerometer and magnetic readings, the 3x3
     * rotation matrix, and the azimuth, pitch and roll result in radians.
     */
    var accValues = FloatArray(3)
    var magValues = FloatArray(3)
    var r = FloatArray(9)
    var values = FloatArray(3)

    /**
     * Returns 1 except after a magnetic-field event whose computed pitch is below -75 degrees,
     * which returns 3. The rotation matrix uses whichever accelerometer reading was cached last.
     */
    private fun getPhoneDirection(event: SensorEvent): Int {
        var direction = 1

        if (event.sensor.type == Sensor.TYPE_ACCELEROMETER) {
            accValues = event.values.clone()
        } else if (event.sensor.type == Sensor.TYPE_MAGNETIC_FIELD) {
            magValues = event.values.clone()


            SensorManager.getRotationMatrix(r, null, accValues, magValues) // 坐标系矫正
            SensorManager.getOrientation(r, values)

            // values[1] is pitch in radians; for example, -1.4 rad is about -80 degrees and gives
            // direction 3.
            val y = Math.toDegrees(values[1].toDouble())

            if (y < -75) {
                //倒置
                direction = 3
            } else {
                direction = 1
            }

            var sbStr = StringBuffer()
            for (i in values.indices) {
                sbStr.append(
                    i.toString() + " = " + Math.toDegrees(values[i].toDouble()).toInt() + "   "
                )
            }

            // The log fires only when the gap since the last gyroscope timestamp, minus 0.2 s, has
            // a magnitude below 0.5 and is non-zero. That means gaps under 0.7 s other than
            // exactly 0.2 s; while timestamp is still 0 the gap is huge and nothing is logged.
            var gyroscopeEventTimeInterval = event.timestamp - timestamp;
            var dataTimeInter = (NS2S * gyroscopeEventTimeInterval).toDouble() - 0.2
            if (abs(dataTimeInter) < 0.5 && dataTimeInter.absoluteValue > 0) {
                LogUtil.i(TAG, "方向$direction" + "传感器的方向数据 === $sbStr")
            }
        }

        return direction
    }

    private fun handlerSensorData(phoneDirection: Int, event: SensorEvent) {
        if (event.sensor.type == Sensor.TYPE_GYROSCOPE) {
            //首个数据只记录时间戳
            if (timestamp == 0L) {
                timestamp = event.timestamp
                return
            }

            val json = Gson()
            LogUtil.i(TAG, "陀螺仪的加速度数据 === " + json.toJson(event.values))

            // Seconds elapsed since the previous gyroscope event, used as the integration step.
            val dT = (event.timestamp - timestamp) * NS2S;

            LogUtil.i(
                TAG,
                " 原始数据 重力数据 === " + json.toJson(accelerometerValue) + "/n 角加速度数据 == " + json.toJson(
                    event.values
                )
            )


            // Gravity is negated and divided by 9.83, so a device at rest gives a vector of length
            // about 0.998 (9.81 / 9.83). That keeps computeEuler inside its 0.95 to 1.05 band of
            // trusted readings.
            val angle = computeEuler(
                event.values[0], event.values[1], event.values[2],
                -accelerometerValue[0] / 9.83f,
                -accelerometerValue[1] / 9.83f,
                -accelerometerValue[2] / 9.83f,
                dT
            )
            LogUtil.i(TAG, " 回调角度 === " + json.toJson(angle))

            // Angles reach the listener only when dT lies in 0 to 0.4 s and is not exactly 0.2 s.
            // For dT = 0.06, interval is -0.14 and the angles are sent. After a 0.5 s stall,
            // interval is 0.3: the filter still integrates that step, but the angles are not
            // reported.
            val interval = (dT - 0.2).toDouble();

            if (abs(interval) <= 0.2 && interval.absoluteValue > 0) {
                backSensorData(angle[0], angle[1], angle[2])
            }

            // The timestamp advances whether or not the angles were sent, so the next dT measures
            // a single event gap.
            timestamp = event.timestamp;
        } else if (event.sensor.type == Sensor.TYPE_GRAVITY) {
            accelerometerValue[0] = event.values[0];
            accelerometerValue[1] = event.values[1]
            accelerometerValue[2] = event.values[2]
        }
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
    }

    private fun backSensorData(xValueTmp: Float, yValueTmp: Float, zValueTmp: Float) {
        // Nothing is delivered until setSensorDataListener has been called.
        if (null != this.sensorDataListener) {
            sensorDataListener!!.sensorData(
                if (openXValue) xValueTmp else 0f,
                if (openYValue) yValueTmp else 0f,
                if (openZValue) zValueTmp else 0f
            )
        }
    }


    /**
     * Runs one step of a Mahony-style complementary filter. The cross product of measured and
     * predicted gravity gives an error term. That error is scaled by mFilterP and accumulated with
     * mFilterI, and the result corrects the gyroscope rates before the quaternion is integrated
     * over dt. Returns yaw, pitch and roll in degrees; a zero gravity vector returns zeros and
     * leaves the quaternion untouched.
     */
    private fun computeEuler(
        gx: Float, gy: Float, gz: Float, ax: Float, ay: Float, az: Float,
        dt: Float
    ): FloatArray {
        val tmp = FloatArray(3)
        val tmp_q0: Float
        val tmp_q1: Float
        val tmp_q2: Float
        val tmp_q3: Float
        var vx: Float
        var vy: Float
        var vz: Float
        val ex: Float
        val ey: Float
        val ez: Float

        //测量归一化
        if (ax == 0f && ay == 0f && az == 0f) {
            return tmp
        }

        //测量正常化
        var norm: Float = sqrt((ax * ax + ay * ay + az * az).toDouble()).toFloat()
        if (cnt < 8000) {
            cnt++
            mFilterP = 0.38f * 2.0f * Math.PI.toFloat()
            mFilterI = 0.0f
        } else if (norm < 0.95f || norm > 1.05f) {
            //异常判断与处理
            mFilterP = 0.001f * 2.0f * Math.PI.toFloat() //切换到陀螺仪状态
            mFilterI = 0.0f
            ticck = 1200
        } else if (ticck > 0) {
            mFilterP = 0.001f * 2.0f * Math.PI.toFloat() //切换到陀螺仪状态
            mFilterI = 0.0f
            ticck--
        } else {
            mFilterP = ahrsKp * 6.283185f
            mFilterI = ahrsKi
        }

        // normalise the measurements
        norm = sqrt((ax * ax + ay * ay + az * az).toDouble()).toFloat()
        val nax = ax / norm
        val nay = ay / norm
        val naz = az / norm

        // estimated direction of gravity
        vx = -2.0f * (q1 * q3 - q0 * q2)
        vy = -2.0f * (q0 * q1 + q2 * q3)
        vz = -(q0 * q0 - q1 * q1 - q2 * q2 + q3 * q3)
        //error is sum of cross product between reference direction
        // of field and direction measured by sensor
        ex = nay * vz - naz * vy
        ey = naz * vx - nax * vz
        ez = nax * vy - nay * vx
        //积分误差比例增益
        mIntegerX = mIntegerX + mFilterI * ex * dt
        mIntegerY = mIntegerY + mFilterI * ey * dt
        mIntegerZ = mIntegerZ + mFilterI * ez * dt
        //调整后的陀螺仪测量
        val cgx = gx + mIntegerX + mFilterP * ex
        val cgy = gy + mIntegerY + mFilterP * ey
        val cgz = gz + mIntegerZ + mFilterP * ez

        // integrate quaternion rate and normalise
        //一阶积分法
        tmp_q0 = q0 + (-q1 * cgx - q2 * cgy - q3 * cgz) * dt * 0.5f
        tmp_q1 = q1 + (q0 * cgx - q3 * cgy + q2 * cgz) * dt * 0.5f
        tmp_q2 = q2 + (q0 * cgy + q3 * cgx - q1 * cgz) * dt * 0.5f
        tmp_q3 = q3 + (q1 * cgy - q2 * cgx + q0 * cgz) * dt * 0.5f

        //重新归一化计训量
        norm = sqrt((tmp_q0 * tmp_q0 + tmp_q1 * tmp_q1 + tmp_q2 * tmp_q2 + tmp_q3 * tmp_q3).toDouble()).toFloat()
        q0 = tmp_q0 / norm
        q1 = tmp_q1 / norm
        q2 = tmp_q2 / norm
        q3 = tmp_q3 / norm

        //通过四元数计算出欧拉角
        val fYaw =
            atan2((2.0f * (q0 * q3 + q1 * q2)).toDouble(), (q0 * q0 + q1 * q1 - q2 * q2 - q3 * q3).toDouble()).toFloat()
        val fPitch =
            atan2((2.0f * (q0 * q1 + q2 * q3)).toDouble(), (q0 * q0 - q1 * q1 - q2 * q2 + q3 * q3).toDouble()).toFloat()
        // Roll comes from asin, so it stays within -90 to 90 degrees, while yaw and pitch span
        // -180 to 180.
        val fRoll = asin(-2.0f * (q1 * q3 - q0 * q2).toDouble()).toFloat()
        LogUtil.i(TAG, "计算出的弧度fYaw=$fYaw fPitch=$fPitch fRoll=$fRoll")
        tmp[0] = Math.toDegrees(fYaw.toDouble()).toFloat() // Yaw
        tmp[1] = Math.toDegrees(fPitch.toDouble()).toFloat() // Pitch
        tmp[2] = Math.toDegrees(fRoll.toDouble()).toFloat() // Roll

        return tmp
    }

    /**
     * Together with q0 below, these start at the identity quaternion (1, 0, 0, 0).
     */
    private var q1 = 0f
    private var q2 = 0f
    private var q3 = 0f

    companion object {
        private const val PHONE_ORIENTATION_UP = 1
        private const val PHONE_ORIENTATION_DOWN = 2
        private const val PHONE_ORIENTATION_LANDSCAPE_LEFT = 5
        private const val PHONE_ORIENTATION_LANDSCAPE_RIGHT = 6
        private const val SCREEN_ORIENTATION_PORTRAIT_NEGATIVE = 4
        private const val SCREEN_ORIENTATION_PORTRAIT_POSITIVE = 3
    }

    private val mPhoneOrientation: Int = PHONE_ORIENTATION_UP
    /**
     * Current filter gains, rewritten by the gain schedule on every computeEuler call that has a
     * non-zero gravity vector.
     */
    private var mFilterI = 0f
    private var mFilterP: Float = 5.026548f
    private var mIntegerX = 0f
    private var mIntegerY = 0f
    private var mIntegerZ = 0f;
    private var q0 = 1.0f //四元数,方位姿态
    /**
     * Steady-state gains. Kp is multiplied by 6.283185 (2π) before use, giving about 0.94.
     */
    private val ahrsKp: Float = 0.15f

    private val ahrsKi: Float = 0.05f

    /**
     * ticck counts the remaining low-gain calls after an out-of-band gravity reading; cnt counts
     * warm-up calls up to 8000.
     */
    private var ticck = 0
    private var cnt = 0;
}
