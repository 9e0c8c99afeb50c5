/*
 * Hosts the control screen for a gimbal connected over BLE and turns user input into view-model
 * commands. Touch handlers on the buttons set follow modes, photo or video actions, selfie and
 * vertical modes, and reset. The joystick callbacks and the slide bar feed `move`. LiveData
 * observers registered in `initData` keep the selections, battery gauges, device logo and capture
 * icon in step with the view model. Turning the sensor on starts a foreground service, and the
 * start passes through the notification permission and battery optimization checks.
 */
package com.telnevia.f4.device.ui.connect.ble.activity

import android.Manifest.permission
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.PowerManager
import android.provider.Settings
import android.view.MotionEvent
import android.view.View

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Observer

import cn.wandersnail.commons.helper.PermissionsRequester2
import cn.wandersnail.widget.dialog.DefaultAlertDialog

import com.telnevia.f4.device.R
import com.telnevia.f4.device.databinding.DeviceActivityGimbalControlBinding
import com.telnevia.f4.device.ui.connect.ble.viewmodel.GimbalControlActivityViewModel
import com.telnevia.f4.device.widget.JoystickSurfaceView
import com.telnevia.f4.device.widget.sensor.ScreenGyroscopeSensorService
import com.telnevia.module_base.base.databinding.BaseBindingActivity
import com.telnevia.module_base.manager.ARouterManager
import com.telnevia.module_base.manager.LibEventBusManager
import com.telnevia.module_base.utils.LogUtil
import com.telnevia.module_base.widget.OnManTouchListener
import com.telnevia.module_base.widget.dialog.PermissionRequestDialog

import java.util.Locale

/**
 * Activity页面
 */
class GimbalControlActivity : BaseBindingActivity<GimbalControlActivityViewModel, DeviceActivityGimbalControlBinding>(),
    JoystickSurfaceView.JoystickCallback {
    /**
     * Set to true only by the slide bar listener, and nothing in this class sets it back to false;
     * `moveJoystick` uses it to choose between a roll move and a joystick move.
     */
    private var isRollControl = false
    /**
     * Stays at 0 everywhere in this class and is passed unchanged as the angle in `moveJoystick`.
     */
    private var degree = 0
    /**
     * Signed slide bar progress; its sign depends on the device model string (see the slide
     * listener).
     */
    private var radius = 0

    /**
     * Assigned in `initData`. The positive button of `batteryDialog` uses it, so that button must
     * not be clicked before `initData` has run.
     */
    private lateinit var mActivityResultLauncher: ActivityResultLauncher<Intent>

    override fun getLayoutId(): Int = R.layout.device_activity_gimbal_control

    override fun getViewModelClass(): Class<GimbalControlActivityViewModel> =
        GimbalControlActivityViewModel::class.java

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // `checkPermissions` dereferences this requester with `!!`, so it must exist before the
        // sensor can be switched on.
        permissionsRequester = PermissionsRequester2(this)
    }

    /**
     * Built on its first `show` and then reused. Both `startServicePostEvent` and `checkPower`
     * show this same instance.
     */
    private val batteryDialog: DefaultAlertDialog by lazy {
        DefaultAlertDialog(this)
            .setTitle(R.string.Ignoring_Battery_title)
            .setTitleBackgroundColor(Color.WHITE)
            .setMessage(R.string.IgnoringBattery_Instruction)
            .setNegativeButton(R.string.Ignoring_Battery_unnecessary) {
            }.setPositiveButton(R.string.Ignoring_Battery_need) {
                // Asks the system to exempt this package from battery optimizations. The
                // launcher's result callback is empty, so the outcome is not read back.
                val intent = Intent()
                intent.action = Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS
                intent.data = Uri.parse("package:$packageName")
                mActivityResultLauncher.launch(intent)
            }
            .setBackgroundColor(Color.WHITE)
            .setMessageTextColor(Color.parseColor("#ff2c2c2e"))
            .setCanceledOnTouchOutside(true)
    }

    /**
     * Shown when `bleConnected` turns false. Its OK button leaves the screen through
     * `onBackPressed`, which also stops the sensor service.
     */
    private val bleDisconnectedDialog: DefaultAlertDialog by lazy {
        DefaultAlertDialog(this)
            .setMessage(R.string.bt_disconnected)
            .setBackgroundColor(Color.parseColor("#ffeff0f4"))
            .setMessageTextColor(Color.parseColor("#ff2c2c2e"))
            .setPositiveButton(android.R.string.ok) {
                onBackPressed()
            }
    }

    /**
     * The message is not fixed here; `showGimbalTaskDialog` sets it before each show.
     */
    private val mGimbalTaskDialog: DefaultAlertDialog by lazy {
        DefaultAlertDialog(this)
            .setTitle(R.string.gimbal_task_title)
            .setTitleDividerColor(Color.parseColor("#66AAAAAA"))
            .setTitleTextColor(Color.parseColor("#ff2c2c2e"))
            .setTitleBackgroundColor(Color.parseColor("#ffeff0f4"))
            .setBackgroundColor(Color.parseColor("#ffeff0f4"))
            .setMessageTextColor(Color.parseColor("#ff2c2c2e"))
            .setPositiveButton(android.R.string.ok, null)
    }

    private var permissionsRequester: PermissionsRequester2? = null

    /**
     * Shared by the back, customize, joystick-settings and follow-mode buttons and dispatches on
     * the view id.
     */
    val mTouchListener: OnManTouchListener = object : OnManTouchListener() {
        override fun onActionClick(v: View, event: MotionEvent) {
            when (v.id) {
                R.id.iv_back -> {
                    onBackPressed()
                }
                R.id.cl_model_customize -> {
                    // Maps the current mode to a customize mode before the customize screen opens.
                    // 4 or 3 become 9, 0 or 5 become 5, 1 becomes 6 and 2 becomes 8. A null mode
                    // or any other value is left unchanged.
                    val followMode = mViewModel.followMode.value
                    when {
                        followMode != null && followMode == 4 -> {
                            mViewModel.setFollowMode(9)
                        }
                        followMode != null && followMode == 3 -> {
                            mViewModel.setFollowMode(9)
                        }
                        followMode != null && followMode == 0 -> {
                            mViewModel.setFollowMode(5)
                        }
                        followMode != null && followMode == 5 -> {
                            mViewModel.setFollowMode(5)
                        }
                        followMode != null && followMode == 1 -> {
                            mViewModel.setFollowMode(6)
                        }
                        followMode != null && followMode == 2 -> {
                            mViewModel.setFollowMode(8)
                        }
                    }
                    // Opens on every tap, whether or not the mode was changed above.
                    ARouterManager.startFollowCustomizeActivity()
                }
                R.id.cl_joystick -> {
                    ARouterManager.startJoystickSettingActivity()
                }
                // Each follow button sends one fixed mode, and the `followMode` observer then
                // moves the highlight.
                R.id.iv_Breathe -> {
                    mViewModel.setFollowMode(4)
                }
                R.id.iv_follow_course -> {
                    mViewModel.setFollowMode(1)
                }
                R.id.iv_follow_lock -> {
                    mViewModel.setFollowMode(0)
                }
                R.id.iv_follow_full -> {
                    mViewModel.setFollowMode(3)
                }
                R.id.iv_follow_pitch -> {
                    mViewModel.setFollowMode(2)
                }
            }
        }
    }

    override fun initView() {
        mBinding.ivBack.setOnTouchListener(mTouchListener)
        mBinding.clModelCustomize.setOnTouchListener(mTouchListener)
        mBinding.clJoystick.setOnTouchListener(mTouchListener)
        mBinding.ivBreathe.setOnTouchListener(mTouchListener)
        mBinding.ivFollowLock.setOnTouchListener(mTouchListener)
        mBinding.ivFollowCourse.setOnTouchListener(mTouchListener)
        mBinding.ivFollowPitch.setOnTouchListener(mTouchListener)
        mBinding.ivFollowFull.setOnTouchListener(mTouchListener)
        // The sensor service is stopped first, then all connections are released, then the screen
        // is left.
        mBinding.ivStopConnected.setOnClickListener {
            closeGyroscopeSensor()
            mViewModel.releaseAllConnections()
            onBackPressed()
        }
        mBinding.ivPlayModel.setOnTouchListener(object : OnManTouchListener() {
            override fun onActionClick(v: View, event: MotionEvent) {
                // The photo/video switch is blocked while a recording runs.
                if (mViewModel.videoPlaying.value == true) return
                // Any value other than 0, null included, becomes 0, and 0 becomes 1.
                mViewModel.playModle.value =
                    if (mViewModel.playModle.value != 0) 0 else 1
            }
        })
        mBinding.ivPlayControl.setOnTouchListener(object : OnManTouchListener() {
            override fun onActionClick(v: View, event: MotionEvent) {
                // Mode 0 takes a photo, and mode 1 starts or stops recording depending on
                // `videoPlaying`. A null or other value does nothing.
                when (mViewModel.playModle.value) {
                    0 -> {
                        mViewModel.takePhoto()
                    }
                    1 -> {
                        if (mViewModel.videoPlaying.value == true) {
                            mViewModel.takeVideoStop()
                        } else {
                            mViewModel.takeVideoStart()
                        }
                    }
                }
            }
        })
        // The parent layout consumes every touch that reaches it, so touches on its empty area go
        // no further.
        mBinding.clParent.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean = true
        })
        mBinding.joyView.setCallback(this)
        mBinding.slideArm.setOnScrollChangedListener { progress ->
            radius =
                if (mViewModel.device?.properties?.model == "G6" || mViewModel.device?.properties?.model == "G6 Plus") progress else -progress
            isRollControl = true
            // Because the flag was just set, this sends a roll move that uses the slide bar width
            // as its scale.
            moveJoystick()
        }
        mBinding.ivReset.setOnTouchListener(object : OnManTouchListener() {
            override fun onActionClick(v: View, event: MotionEvent) {
                mViewModel.resetPosition()
                // While the sensor is on, the reset is also posted on the event bus under code
                // 10004 with an empty payload.
                if (mViewModel.mSensorOpen.value == 1) {
                    LibEventBusManager.post(10004, Any())
                }
            }
        })
        mBinding.ivSelfie.setOnTouchListener(object : OnManTouchListener() {
            override fun onActionClick(v: View, event: MotionEvent) {
                // Only an exact `false` turns selfie mode on (1). Both `true` and null send 0.
                if (mViewModel.mSelfieOpen.value == false) {
                    mViewModel.setSelfieMode(1)
                } else {
                    mViewModel.setSelfieMode(0)
                }
            }
        })

        mBinding.ivVerticalShot.setOnTouchListener(object : OnManTouchListener() {
            override fun onActionClick(v: View, event: MotionEvent) {
                // Same rule as selfie: only an exact `false` sends 1, and anything else sends 0.
                if (mViewModel.mVerticalShotOpen.value == false) {
                    mViewModel.setVerticalMode(1)
                } else {
                    mViewModel.setVerticalMode(0)
                }
            }
        })

        mBinding.ivSensor.setOnTouchListener(object : OnManTouchListener() {
            override fun onActionClick(v: View, event: MotionEvent) {
                // The sensor can be toggled only while `gimbalTask` is 0, 6 or 8. The other listed
                // tasks show a dialog naming the running task, and unlisted values do nothing. The
                // toggle only writes `mSensorOpen`, and the observer on it starts or stops the
                // service.
                when (mViewModel.gimbalTask) {
                    0, 6, 8 -> {
                        mViewModel.mSensorOpen.value =
                            if (mViewModel.mSensorOpen.value == 1) 0 else 1
                    }
                    1 -> {
                        showGimbalTaskDialog(R.string.timelapse)
                    }
                    2 -> {
                        showGimbalTaskDialog(R.string.auto_rotation)
                    }
                    3 -> {
                        showGimbalTaskDialog(R.string.panorama)
                    }
                    4 -> {
                        showGimbalTaskDialog(R.string.shooting_panorama)
                    }
                    5 -> {
                        showGimbalTaskDialog(R.string.shooting_panorama)
                    }
                    7 -> {
                        showGimbalTaskDialog(R.string.ai_module_track)
                    }
                    9 -> {
                        showGimbalTaskDialog(R.string.a_b_mark)
                    }
                    10 -> {
                        showGimbalTaskDialog(R.string.vertical_shot)
                    }
                }
            }
        })
    }

    private fun showGimbalTaskDialog(resId: Int) {
        // Fills the reminder template with the task name taken from `resId`, using the default
        // locale.
        mGimbalTaskDialog.setMessage(
            String.format(
                Locale.getDefault(),
                getString(R.string.gimbal_task_remind),
                getString(resId)
            )
        )
        mGimbalTaskDialog.show()
    }

    override fun initData() {
        // Pairs with `onDetachView` in `onDestroy`.
        mViewModel.onAttachView()
        // AndroidX requires `registerForActivityResult` to be called before the activity reaches
        // STARTED, so `initData` must run early in the lifecycle.
        mActivityResultLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            }
        mBinding.viewModel = mViewModel
        mViewModel.mElectricityData.observe(
            this@GimbalControlActivity,
            Observer {
                // Levels 0 to 4 map to percent, so 3 gives 3 * 100 / 4 = 75. Any value outside
                // that range hides the gimbal battery views.
                if (it in 0..4) {
                    mBinding.batteryMsg.power = it * 100 / 4
                    mBinding.batteryMsg.visibility = View.VISIBLE
                    mBinding.ivBatteryGimbal.visibility = View.VISIBLE
                } else {
                    mBinding.batteryMsg.visibility = View.GONE
                    mBinding.ivBatteryGimbal.visibility = View.GONE
                }
            })
        mViewModel.mHandleElectricityData.observe(this@GimbalControlActivity,
            Observer {
                // Any non-negative value shows the handle battery, but only 0 to 4 update the
                // gauge, for example 2 gives 50. A value above 4 shows the views with the previous
                // power.
                if (it >= 0) {
                    if (it <= 4) {
                        mBinding.batteryHandler.power = it * 100 / 4
                    }
                    mBinding.batteryHandler.visibility = View.VISIBLE
                    mBinding.ivBatteryHandler.visibility = View.VISIBLE
                } else {
                    mBinding.batteryHandler.visibility = View.GONE
                    mBinding.ivBatteryHandler.visibility = View.GONE
                }
            })
        mViewModel.followMode.observe(this@GimbalControlActivity, Observer {
            // Exactly one follow button is highlighted for modes 0 to 4. Modes 5 to 12 highlight
            // the customize entry instead, and null or other values highlight nothing.
            mBinding.ivBreathe.isSelected = it != null && it == 4
            mBinding.ivFollowLock.isSelected = it != null && it == 0
            mBinding.ivFollowCourse.isSelected = it != null && it == 1
            mBinding.ivFollowPitch.isSelected = it != null && it == 2
            mBinding.ivFollowFull.isSelected = it != null && it == 3
            mBinding.clModelCustomize.isSelected =
                (it != null && it == 5)
                        || (it != null && it == 6)
                        || (it != null && it == 7)
                        || (it != null && it == 8)
                        || (it != null && it == 9)
                        || (it != null && it == 10)
                        || (it != null && it == 11)
                        || (it != null && it == 12)
        })

        mViewModel.bleConnected.observe(this@GimbalControlActivity, Observer {
            if (it) {
                // Picks the logo by model string, and unknown models fall back to one shared logo.
                // If there is no device, the logo is left as it is.
                mViewModel.device?.let { device ->
                when(device.properties.model) {
                    "SCORP" -> mBinding.ivDeviceLogo.setImageResource(R.mipmap.ic_scorp_logo)
                    "SCORP_Mini" -> mBinding.ivDeviceLogo.setImageResource(R.mipmap.ic_scorp_mini_logo)
                    "SCORP_C" -> mBinding.ivDeviceLogo.setImageResource(R.mipmap.ic_scorp_c_logo)
                    "SCORP_Mini2" -> mBinding.ivDeviceLogo.setImageResource(R.mipmap.ic_scorp_mini2_logo)
                    "SCORP_Mini3" -> mBinding.ivDeviceLogo.setImageResource(R.mipmap.ic_scorp_mini3_logo)
                    "SCORP_PRO" -> mBinding.ivDeviceLogo.setImageResource(R.mipmap.ic_scorp_pro_logo)
                    "SCORP_M2P" -> mBinding.ivDeviceLogo.setImageResource(R.mipmap.ic_scorp_mini2_logo)
                    "SCORP2" -> mBinding.ivDeviceLogo.setImageResource(R.mipmap.ic_scorp2_logo)
                    "SCORP_C2" -> mBinding.ivDeviceLogo.setImageResource(R.mipmap.ic_scorp_c2_logo)
                    "SCORP3" -> mBinding.ivDeviceLogo.setImageResource(R.mipmap.ic_scorp3_logo)
                    "SCORP_M3P" -> mBinding.ivDeviceLogo.setImageResource(R.mipmap.ic_scorp_m3p_logo)
                    else -> mBinding.ivDeviceLogo.setImageResource(R.mipmap.ic_scorp_mini2_logo)
                }
                }
            } else {
                // On disconnect, the dialog is shown and both battery gauges and their icons are
                // hidden.
                bleDisconnectedDialog.show()
                mBinding.batteryMsg.visibility = View.GONE
                mBinding.ivBatteryGimbal.visibility = View.GONE
                mBinding.batteryHandler.visibility = View.GONE
                mBinding.ivBatteryHandler.visibility = View.GONE
            }
        })

        mViewModel.mSelfieOpen.observe(this@GimbalControlActivity, Observer {
            mBinding.ivSelfie.isSelected = it
        })

        mViewModel.mVerticalShotOpen.observe(this@GimbalControlActivity, Observer {
            mBinding.ivVerticalShot.isSelected = it
        })

        mViewModel.playModle.observe(this@GimbalControlActivity, Observer {
            when (it) {
                0 -> {
                    mBinding.ivPlayControl.setImageResource(R.drawable.selector_photo_play)
                }
                1 -> {
                    mBinding.ivPlayControl.setImageResource(R.mipmap.ic_video_pasue)
                }
            }
        })

        mViewModel.videoPlaying.observe(this@GimbalControlActivity, Observer {
            // The recording icon changes only in play mode 1. In mode 0 the `playModle` observer
            // alone sets the icon.
            when (mViewModel.playModle.value) {
                0 -> {
                }
                1 -> {
                    if (it) {
                        mBinding.ivPlayControl.setImageResource(R.mipmap.ic_video_play)
                    } else {
                        mBinding.ivPlayControl.setImageResource(R.mipmap.ic_video_pasue)
                    }
                }
            }
        })

        mViewModel.mSensorOpen.observe(this@GimbalControlActivity, Observer {
            // Only 0 and 1 act; null or other values leave the service as it is.
            when (it) {
                0 -> closeGyroscopeSensor()
                1 -> {
                    openGyroscopeSensor()
                }
            }
        })

    }

    private fun openGyroscopeSensor() {
        val intent = Intent(this, ScreenGyroscopeSensorService::class.java)
        var notificationsEnabled = false
        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // With notifications enabled the service starts at once, otherwise the permission flow
        // runs first.
        notificationsEnabled = notificationManager.areNotificationsEnabled()
        if (notificationsEnabled) {
            startServicePostEvent(intent, true)
        } else {
            checkPermissions(intent)
        }
        // Runs on both branches, after the start or the permission dialog has been triggered.
        checkPower(true)
    }

    private fun closeGyroscopeSensor() {
        val intent = Intent(this, ScreenGyroscopeSensorService::class.java)
        // Stops the service by intent; `closeGyroscopeSensor` runs from the stop button, from back
        // navigation and when the sensor turns off.
        stopService(intent)
    }

    override fun setRequestedOrientation(requestedOrientation: Int) {
        // Every orientation request is posted on the event bus under 10003 before the base class
        // applies it.
        LibEventBusManager.post(10003, requestedOrientation)
        super.setRequestedOrientation(requestedOrientation)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
    }

    override fun onDestroy() {
        super.onDestroy()
        mViewModel.onDetachView()
    }

    override fun onStop() {
        super.onStop()
        // Sends a zero move on both axes, joystick (`false`) and roll (`true`), each with a zero
        // scale, whenever the screen leaves the foreground.
        mViewModel.move(false, 0, 0, 0)
        mViewModel.move(true, 0, 0, 0)
    }

    override fun onBackPressed() {
        // Every back navigation also stops the sensor service, including the one triggered by the
        // disconnect dialog.
        super.onBackPressed()
        closeGyroscopeSensor()
    }

    /**
     * 开始滑动
     */
    override fun onJoystickStartMove() {
        LogUtil.i("onJoystickStartMove")
    }

    /**
     * 已经回中
     */
    override fun onJoystickBackToCenter() {
        LogUtil.i("onJoystickBackToCenter")
        // On return to center, the move uses angle 0 and radius 0 with the joystick's full radius
        // as scale.
        mViewModel.move(false, 0, 0, mBinding.joyView.totalRadius)
    }

    /**
     * 方向变化监听
     * @param degrees Int
     * @param radius Int
     */
    override fun onJoystickDirectionChange(degrees: Int, radius: Int) {
        LogUtil.i("onJoystickDirectionChange+degrees==$degrees+radius ==$radius")
        // Each direction change is forwarded directly with the joystick's total radius as scale.
        mViewModel.move(false, degrees, radius, mBinding.joyView.totalRadius)
    }

    private fun moveJoystick() {
        if (isRollControl) {
            // A zero width or radius means the view has no size yet, so no move is sent then.
            if (mBinding.slideArm.width != 0) {
                mViewModel.move(true, degree, radius, mBinding.slideArm.width)
            }
        } else {
            if (mBinding.joyView.totalRadius != 0) {
                mViewModel.move(false, degree, radius, mBinding.joyView.totalRadius)
            }
        }
    }

    private fun checkPermissions(serviceIntent: Intent) {
        val permissionList = arrayListOf<String>()
        val listItems = arrayListOf<PermissionRequestDialog.Item>()
        // Checks a single permission, notifications, and builds the matching explanation item for
        // the dialog.
        permissionList.add(permission.POST_NOTIFICATIONS)
        listItems.add(
            PermissionRequestDialog.Item(
                permission.POST_NOTIFICATIONS,
                getString(R.string.str_tv_notifications),
                getString(R.string.str_tv_notifications_Instruction)
            )
        )
        // When the permission is missing, an explanation dialog appears. Cancel still starts the
        // service, and OK requests the permission and starts the service in the callback. When it
        // is already granted, the service starts directly, so every branch ends in a start.
        if (!permissionsRequester?.hasPermissions(permissionList)!!) PermissionRequestDialog(
            this,
            listItems
        )
            .setCancelClickListener {
                startServicePostEvent(serviceIntent, true)
            }.setOkClickListener {
                permissionsRequester?.checkAndRequest(permissionList)
                // The callback is set after `checkAndRequest` has been called, and it starts the
                // service without looking at the outcome of the request.
                permissionsRequester?.setCallback {
                    startServicePostEvent(serviceIntent, true)
                }
            }.show()
        else startServicePostEvent(serviceIntent, true)
    }

    private fun startServicePostEvent(serviceIntent: Intent, checkPower: Boolean) {
        // When asked, and the package is not exempt from battery optimization, the battery dialog
        // appears before the service starts.
        if (checkPower) {
            val powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager
            val hasIgnored = powerManager.isIgnoringBatteryOptimizations(packageName)
            if (!hasIgnored) {
                batteryDialog.show()
            }
        }
        // Starts as a foreground service, with no platform-version branch here.
        startForegroundService(serviceIntent)
        // Posts the current `requestedOrientation` under 10003, matching what the
        // `setRequestedOrientation` override posts.
        LibEventBusManager.post(10003, requestedOrientation)
    }

    private fun checkPower(checkPower: Boolean) {
        // Repeats the battery optimization check from `startServicePostEvent` on its own, without
        // starting anything.
        if (checkPower) {
            val powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager
            val hasIgnored = powerManager.isIgnoringBatteryOptimizations(packageName)
            if (!hasIgnored) {
                batteryDialog.show()
            }
        }
    }
}
