/*
 * Runs as a foreground service that streams device orientation to the gimbal as motion-control
 * commands. Starting the service opens a ScreenGyroscopeSensor2 that reports angles back through
 * sensorData. The first report after each open or reset becomes the origin, and later reports are
 * sent relative to it in tenths of a degree. Event-bus messages change the orientation or reset
 * the origin. Destroying the service closes the sensor and sends an all-zero command before
 * unregistering its observers.
 */
package com.telnevia.f4.device.widget.sensor

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.IBinder
import cn.wandersnail.ble.EventObserver
import com.telnevia.f4.device.R
import com.telnevia.f4.device.ui.connect.ble.activity.GimbalControlActivity
import com.telnevia.f4.device.ui.connect.imgtrans.IGimbalPresenter
import com.telnevia.lib.gimbal.Gimbal
import com.telnevia.lib.gimbal.event.GimbalEventObserver
import com.telnevia.lib.gimbal.request.GeneralParamsRequesterBuilder
import com.telnevia.lib.gimbal.request.SetRequest
import com.telnevia.module_base.manager.LibEventBusManager
import com.telnevia.module_base.utils.LogUtil
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ScreenGyroscopeSensorService : Service(), EventObserver, GimbalEventObserver, SensorDataListener,
    IGimbalPresenter {
    private var gyroscopeSensor: IGyroscopeSensor? = null

    /**
     * False until the first angle report has been captured as the origin; clearing it makes the
     * next report the new origin.
     */
    private var isStartGyring = false
    private var courseStart: Int = 0
    private var rollStart: Int = 0
    private var pitchStart: Int = 0

    override fun onCreate() {
        super.onCreate()
        createNotificationChannel()
        LibEventBusManager.register(this)
    }

    /**
     * Each start registers with the gimbal and reopens the sensor, so repeated starts also
     * re-capture the origin.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Gimbal.getInstance().registerObserver(this)
        openGyroscopeSensor()
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onDestroy() {
        super.onDestroy()
        closeGyroscopeSensor()
        Gimbal.getInstance().unregisterObserver(this)
        LibEventBusManager.unregister(this)
    }

    /**
     * The sensor object is created once and reused, and every call reopens it and clears
     * isStartGyring.
     */
    fun openGyroscopeSensor() {
        if (gyroscopeSensor == null) {
            gyroscopeSensor = ScreenGyroscopeSensor2()
            gyroscopeSensor!!.onCreate(this)
            gyroscopeSensor!!.setSensorDataListener(this)
        }
        gyroscopeSensor!!.openSensor()

        isStartGyring = false
        setOrientation(1)
    }

    fun closeGyroscopeSensor() {
        if (gyroscopeSensor != null) {
            gyroscopeSensor!!.closeSensor()
        }

        // 关闭设备的体感运动
        val gimbalAxis = intArrayOf(0, 0, 0, 0)
        device?.let { device ->
            val builder = Gimbal.getInstance().getRequesterProvider(device).generalRequestBuilder
            builder.addRequest(SetRequest(103, gimbalAxis))
            builder.setDestAddress(9)
            builder.buildAndExecSet()
            isStartGyring = false
        }
    }

    fun setOrientation(orientation: Int) {
        if (gyroscopeSensor != null) {
            gyroscopeSensor!!.setOrientation(orientation)
        }
    }

    fun resetGyroAxis() {
        if (gyroscopeSensor != null) {
            gyroscopeSensor!!.resetAxisValue()
        }
    }

    /**
     * Axis order in the command is x, z, y, with value mode 1 in the last slot.
     */
    override fun sensorData(x: Float, y: Float, z: Float) {
        val valueMode = 1
        val gimbalAxis = IntArray(4)

        if (isStartGyring) {

            // Relative angles in whole degrees, wrapped into -180..179. For example, x = 170 with
            // courseStart = -170 gives -20, sent as -200.
            val xValue = (((x.toInt()) - courseStart) % (360) + 540) % 360 - 180
            val zValue = (((z.toInt()) - rollStart) % (360) + 540) % 360 - 180
            val yValue = (((y.toInt()) - pitchStart) % (360) + 540) % 360 - 180

            gimbalAxis[0] = xValue * 10
            gimbalAxis[1] = zValue * 10
            gimbalAxis[2] = yValue * 10
            gimbalAxis[3] = valueMode

            LogUtil.e("发送数据 xxx xValue = ${gimbalAxis[0]} yValue = ${gimbalAxis[1]} zValue = ${gimbalAxis[2]}")

            device?.let { device ->
                val generalRequestBuilder: GeneralParamsRequesterBuilder =
                    Gimbal.getInstance().getRequesterProvider(device).generalRequestBuilder
                val request = SetRequest(103, gimbalAxis)
                // Each command is sent without expecting a response and without resending on
                // timeout.
                generalRequestBuilder.addRequest(request.setResponseRequired(false))
                generalRequestBuilder.setResendWhenTimeout(false)
                generalRequestBuilder.setDestAddress(9)
                generalRequestBuilder.buildAndExecSet()
            }
        } else {
            // 首次数据作为起始角度
            gimbalAxis[0] = 0
            gimbalAxis[1] = 0
            gimbalAxis[2] = 0
            gimbalAxis[3] = valueMode
            courseStart = x.toInt()
            rollStart = z.toInt()
            pitchStart = y.toInt()
            isStartGyring = true
        }
    }

    /**
     * Creates a low-importance notification channel and promotes the service to the foreground
     * with notification id 110. It runs from onCreate, before the sensor is opened.
     */
    private fun createNotificationChannel() {
        val notification = Notification.Builder(applicationContext)
        val intent = Intent(this, GimbalControlActivity::class.java)
        notification.setLargeIcon(BitmapFactory.decodeResource(this.resources, R.mipmap.ic_logo))
            .setSmallIcon(R.mipmap.ic_logo)
            .setContentText("正在使用体感功能")
            .setWhen(System.currentTimeMillis())
        val notifyNotificationId = "notification_id"
        notification.setChannelId(notifyNotificationId)
        val notificationManager =
            (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).also { notification ->
                notification.createNotificationChannel(
                    NotificationChannel(
                        notifyNotificationId, "notification_name",
                        NotificationManager.IMPORTANCE_LOW
                    )
                )
            }
        val notifyNotification = notification.build()
        notifyNotification.defaults = Notification.DEFAULT_SOUND
        startForeground(110, notifyNotification)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOrientationChange(event: LibEventBusManager.Event) {
        when (event.eventType) {
            // Event 10003 carries an Int orientation that is forwarded to the sensor; the cast
            // throws if data is not an Int.
            10003 -> {
                (event.data as Int).run {
                    setOrientation(this)
                }
            }

            // Event 10004 zeroes the sensor's stored angles and makes the next report the new
            // origin.
            10004 -> {
                resetGyroAxis()
                isStartGyring = false
            }
        }
    }
}
