/*
 * Runs a full-screen preview screen for a connected device. It hides the system bars, wires a
 * joystick, an arm slider, top-bar buttons and two choice lists to PreviewActivityViewModel, and
 * shows the battery, follow-mode and connection state that the view model publishes. Joystick and
 * slider input become mViewModel.move calls, each carrying a flag for which control moved, an
 * angle, a displacement and that control's full size. Any touch on the root layout or joystick
 * movement restarts a Timer that hides the control group three seconds later. The view model is
 * attached in initData and detached in onDestroy, after the timer is cancelled.
 */
package com.telnevia.f4.device.ui.connect.imgtrans

import android.graphics.Color
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import cn.wandersnail.widget.dialog.DefaultAlertDialog
import com.telnevia.f4.device.R
import com.telnevia.f4.device.bean.CommonAdapterDataBean
import com.telnevia.f4.device.databinding.DeviceActivityPreviewBinding
import com.telnevia.f4.device.ui.adapter.CommonChoiceAdapter
import com.telnevia.f4.device.widget.HorizontalselectedView
import com.telnevia.f4.device.widget.JoystickSurfaceView
import com.telnevia.f4.device.widget.ScaleAttached
import com.telnevia.module_base.base.activity.BaseActivity
import com.telnevia.module_base.utils.LogUtil
import com.telnevia.module_base.utils.ScreenUtil
import com.telnevia.module_base.widget.OnManTouchListener
import java.util.Timer
import java.util.TimerTask

/**
 * Implements JoystickCallback so that joyView reports start, direction and recentre events
 * straight to this activity.
 */
class PreviewActivity : BaseActivity<PreviewActivityViewModel, DeviceActivityPreviewBinding>(),
    JoystickSurfaceView.JoystickCallback {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Hides the navigation and status bars as soon as the window is created;
        // onWindowFocusChanged later adds the layout and sticky immersive flags.
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN)
        window.statusBarColor = Color.TRANSPARENT
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            val decorView = window.decorView
            // IMMERSIVE_STICKY lets a swipe show the bars briefly before they hide again.
            // Re-applying the flags each time focus returns, for example after a dialog closes,
            // keeps the screen full-screen.
            decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
        }
    }

    /**
     * Built on first use and then reused, so repeated disconnect events show the same dialog
     * instance. The positive button gets no click action of its own.
     */
    private val bleDisconnectedDialog: DefaultAlertDialog by lazy {
        DefaultAlertDialog(this)
            .setMessage(R.string.bt_disconnected)
            .setBackgroundColor(Color.parseColor("#ffeff0f4"))
            .setMessageTextColor(Color.parseColor("#ff2c2c2e"))
            .setPositiveButton(android.R.string.ok, null)
    }

    /**
     * Set to true by the first slider move. Nothing in this class sets it back to false, so every
     * later moveJoystick call takes the slider branch.
     */
    private var isRollControl = false
    /**
     * Last signed slider percentage, passed to move as the displacement.
     */
    private var radius = 0
    /**
     * Angle that moveJoystick sends. Nothing in this class assigns it, so it stays 0.
     */
    private var degree = 0
    override fun initView() {
        mBinding.ivBack.setOnTouchListener(mTouchListener)
        mBinding.batteryMsg.setOnTouchListener(mTouchListener)
        mBinding.ivSetting.setOnTouchListener(mTouchListener)
        mBinding.icLock.setOnTouchListener(mTouchListener)
        mBinding.ivContrast.setOnTouchListener(mTouchListener)
        mBinding.ivPortrait.setOnTouchListener(mTouchListener)
        mBinding.ivShoot.setOnTouchListener(mTouchListener)
        mBinding.ivFocus.setOnTouchListener(mTouchListener)
        mBinding.ivFollow.setOnTouchListener(mTouchListener)
        // A touch down or move anywhere on the root reveals the controls and restarts the hide
        // countdown. Returning true keeps the rest of that gesture on this view; other actions
        // return false.
        mBinding.clParent.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                    showContrl()
                    return@setOnTouchListener true
                }
            }
            false
        }
        mBinding.joyView.setCallback(this) //摇杆控制
        // The slider percent keeps its sign only for models "G6" and "G6 Plus": a percent of 40
        // gives radius 40 on those models and -40 on any other. A null device or properties
        // compares unequal, so the negated branch is used.
        mBinding.slideArm.setOnScrollChangedListener { percent ->
            radius = if ((mViewModel.device?.properties?.model == "G6"
                        || mViewModel.device?.properties?.model == "G6 Plus")
            ) {
                percent
            } else {
                -percent
            }
            isRollControl = true
            moveJoystick()
            showContrl()
        } //滑块控制

        // Two modes, picture at index 0 and shoot at index 1; the select listener swaps the
        // shutter icon to match.
        val mHorizontalselectedView = mBinding.selectModel
        val modeName: MutableList<String> = ArrayList()
        modeName.add(getString(R.string.model_picture))
        modeName.add(getString(R.string.model_shoot))
        mHorizontalselectedView.setData(modeName)
        mBinding.selectModel.setOnItemSelectListener(object : HorizontalselectedView.OnItemSelectListener {
            override fun onItemSelect(position: Int) {
                when (position) {
                    0 -> {
                        mBinding.ivShoot.setImageResource(R.mipmap.ic_mode_photo)
                    }
                    1 -> {
                        mBinding.ivShoot.setImageResource(R.drawable.layer_video)
                    }
                }
            }
        })
        // Starts on index 0, the picture mode.
        mBinding.selectModel.setSelectItem(0)
        mBinding.rcContrast.setLayoutManager(LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false))
        val mChoiceAdapter = CommonChoiceAdapter()
        // Eleven contrast entries; their order sets the adapter positions that the selection
        // listener tests.
        val mContraDataList = ArrayList<CommonAdapterDataBean<Int>>()
        mContraDataList.add(
            CommonAdapterDataBean(
                R.string.contrast_grid,
                R.mipmap.ic_contrast_grid
            )
        )
        mContraDataList.add(
            CommonAdapterDataBean(
                R.string.contrast_histogram,
                R.mipmap.ic_contrast_histogram
            )
        )
        mContraDataList.add(
            CommonAdapterDataBean(
                R.string.contrast_wave,
                R.mipmap.ic_contrast_wave
            )
        )
        mContraDataList.add(
            CommonAdapterDataBean(
                R.string.contrast_false_color,
                R.mipmap.ic_contrast_false_color
            )
        )
        mContraDataList.add(
            CommonAdapterDataBean(
                R.string.contrast_assist,
                R.mipmap.ic_contrast_assist
            )
        )
        mContraDataList.add(
            CommonAdapterDataBean(
                R.string.contrast_zebra,
                R.mipmap.ic_contrast_zebra
            )
        )
        mContraDataList.add(
            CommonAdapterDataBean(
                R.string.contrast_lut,
                R.mipmap.ic_contrast_lut
            )
        )
        mContraDataList.add(
            CommonAdapterDataBean(
                R.string.contrast_rgb,
                R.mipmap.ic_contrast_rgb
            )
        )
        mContraDataList.add(
            CommonAdapterDataBean(
                R.string.contrast_iso,
                R.mipmap.ic_contrast_iso
            )
        )
        mContraDataList.add(
            CommonAdapterDataBean(
                R.string.contrast_shutter,
                R.mipmap.ic_contrast_tv
            )
        )
        mContraDataList.add(
            CommonAdapterDataBean(
                R.string.contrast_av,
                R.mipmap.ic_contrast_av
            )
        )
        mChoiceAdapter.setList(mContraDataList)
        mChoiceAdapter.setOnItemSelectedLisenner { choiceId, position ->
            if (position == 10) {
                mBinding.groupContrastDetail.visibility = View.VISIBLE
                mBinding.scaleAttached.SetMax(90)
                mBinding.scaleAttached.SetProgress(45f)
                mBinding.scaleAttached.SetShowDotNum(45)
                mBinding.scaleAttached.SetDivide(10)
                mBinding.scaleAttached.setTextSize(40)
                mBinding.scaleAttached.setTextColor(Color.WHITE)
                mBinding.scaleAttached.SetTextBottomMargin(ScreenUtil.px2sp(13f))
                // The progress callback is empty, so moving the scale changes nothing outside the
                // widget.
                mBinding.scaleAttached.SetOnAttachedChangeListener(object : ScaleAttached.OnAttachedChangeListener {
                    override fun OnProgress(progress: Float, max: Int) {}
                })
            }
        }
        mBinding.rcContrast.setAdapter(mChoiceAdapter)

        // Four columns, so the four follow options sit in one row.
        mBinding.rcFollow.setLayoutManager(GridLayoutManager(this, 4))
        val mFollowChoiceAdapter = CommonChoiceAdapter()
        val mFollowDataList = ArrayList<CommonAdapterDataBean<Int>>()
        mFollowDataList.add(
            CommonAdapterDataBean(
                R.string.follow_course,
                R.mipmap.ic_follow_course
            )
        )
        mFollowDataList.add(
            CommonAdapterDataBean(
                R.string.follow_pitch,
                R.mipmap.ic_follow_pitch
            )
        )
        mFollowDataList.add(
            CommonAdapterDataBean(
                R.string.follow_full,
                R.mipmap.ic_follow_full
            )
        )
        mFollowDataList.add(
            CommonAdapterDataBean(
                R.string.follow_flash,
                R.mipmap.ic_follow_breathe
            )
        )
        mFollowChoiceAdapter.setList(mFollowDataList)
        // Any choice closes the follow panel first. Positions 0, 1 and 2 then map to follow modes
        // 1, 2 and 3, the same numbers the followMode observer turns into icons. Position 3
        // (follow_flash) only closes the panel.
        mFollowChoiceAdapter.setOnItemSelectedLisenner { choiceId, position ->
            mBinding.groupFollow.visibility = View.GONE
            when (position) {
                0 -> {
                    mViewModel.setFollowMode(1)
                }
                1 -> {
                    mViewModel.setFollowMode(2)
                }
                2 -> {
                    mViewModel.setFollowMode(3)
                }
            }
        }
        mBinding.rcFollow.setAdapter(mFollowChoiceAdapter)
    }

    override fun initData() {
        // Attaches the view model before the LiveData observers are registered.
        mViewModel.onAttachView()
        mViewModel.mElectricityData.observe(this) {
            // The level is scaled by 100/5 with integer math, so a value of 3 shows 60 and 5 shows
            // 100; both battery indicators get the same value.
            mBinding.batteryMsg.setPower(it * 100 / 5)
            mBinding.batteryGimbal.setPower(it * 100 / 5)
        }
        // Modes 1–3 pick the icon of the matching follow option; any other value leaves the
        // current icon unchanged.
        mViewModel.followMode.observe(this) {
            when (it) {
                1 -> {
                    mBinding.ivFollow.setImageResource(R.mipmap.ic_follow_course)
                }
                2 -> {
                    mBinding.ivFollow.setImageResource(R.mipmap.ic_follow_pitch)
                }
                3 -> {
                    mBinding.ivFollow.setImageResource(R.mipmap.ic_follow_full)
                }
            }
        }
        // Only a false value shows the dialog; reconnecting does not dismiss it here.
        mViewModel.bleConnected.observe(this) {
            if (!it) {
                bleDisconnectedDialog.show()
            }
        }
    }

    override fun onDestroy() {
        // Cancelling first stops a pending hide task from touching mBinding after the activity
        // goes away.
        stopTimer()
        super.onDestroy()
        mViewModel.onDetachView()
    }

    override fun getContentViewResource(): Int {
        return R.layout.device_activity_preview
    }

    /**
     * Restarts the countdown: the previous timer is cancelled so that only the newest three-second
     * delay applies.
     */
    private fun showContrl() {
        stopTimer()
        startTimer()
    }

    private fun stopTimer() {
        // A cancelled java.util.Timer can never schedule again, which is why startTimer always
        // creates a new one. Before the first start this is null and the call does nothing.
        timer?.cancel()
    }

    private var timer: Timer? = null
    private var timerTask: TimerTask? = null
    /**
     * Delay in milliseconds before the control group is hidden.
     */
    private val showTime = 3000L

    /**
     * Shows the controls now and schedules the hide after showTime with a 1000 ms period. Until
     * the next restart, the task therefore keeps setting the group to GONE every second.
     */
    private fun startTimer() {
        mBinding.groupControl.visibility = View.VISIBLE
        timerTask = object : TimerTask() {
            override fun run() {
                // TimerTask runs on the timer's background thread, so the visibility change is
                // posted to the main thread.
                runOnUiThread { mBinding.groupControl.visibility = View.GONE }
            }
        }
        timer = Timer().apply {
            schedule(timerTask!!,
                showTime,
                1000)
        }
    }

    override fun onJoystickStartMove() {
        LogUtil.i("onJoystickStartMove")
    }

    /**
     * On recentre, sends the joystick source with angle 0 and radius 0.
     */
    override fun onJoystickBackToCenter() {
        LogUtil.i("onJoystickBackToCenter")
        mViewModel.move(false,
            0,
            0,
            mBinding.joyView.getTotalRadius())
    }

    /**
     * Each direction change also keeps the controls visible and forwards the raw angle and radius,
     * along with the joystick's full radius for scaling.
     */
    override fun onJoystickDirectionChange(degrees: Int, radius: Int) {
        showContrl()
        LogUtil.i("onJoystickDirectionChange+degrees==" + degrees + "+radius ==" + radius)
        mViewModel.move(false,
            degrees,
            radius,
            mBinding.joyView.getTotalRadius())
    }

    /**
     * Sends the current degree and radius with the size of whichever control is active, and skips
     * the call when that size is 0, as a view's width is before layout.
     */
    private fun moveJoystick() {
        if (isRollControl) {
            if (mBinding.slideArm.width != 0) {
                mViewModel.move(true,
                    degree,
                    radius,
                    mBinding.slideArm.width)
            }
        } else {
            if (mBinding.joyView.getTotalRadius() != 0) {
                mViewModel.move(false,
                    degree,
                    radius,
                    mBinding.joyView.getTotalRadius())
            }
        }
    }

    /**
     * One shared listener for the top-bar buttons; views not matched in the when block do nothing.
     */
    val mTouchListener: OnManTouchListener = object : OnManTouchListener() {
        override fun onActionClick(v: View, event: MotionEvent) {
            when (v.id) {
                R.id.iv_back -> {
                    onBackPressed()
                }
                R.id.iv_setting -> {
                    showImageTransSetting()
                }
                R.id.battery_msg -> {
                    showBattery()
                }
                R.id.iv_contrast -> {
                    // Uses rcContrast's visibility as the open state. Opening hides rcFollow so
                    // only one list shows at a time, and closing also hides the detail scale.
                    if (mBinding.rcContrast.visibility == View.GONE) {
                        mBinding.groupContrast.visibility = View.VISIBLE
                        mBinding.rcFollow.visibility = View.GONE
                    } else {
                        mBinding.groupContrast.visibility = View.GONE
                        mBinding.groupContrastDetail.visibility = View.GONE
                    }
                }
                R.id.iv_follow -> {
                    // Mirrors the contrast toggle: opening the follow list hides the contrast list
                    // and its detail scale.
                    if (mBinding.rcFollow.visibility == View.GONE) {
                        mBinding.groupFollow.visibility = View.VISIBLE
                        mBinding.rcContrast.visibility = View.GONE
                        mBinding.groupContrastDetail.visibility = View.GONE
                    } else {
                        mBinding.groupFollow.visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * 影像传输参数设置,分辨率设置
     */
    private fun showImageTransSetting() {
        // One listener handles the settings panel's navigation. Dismiss closes the panel, back
        // returns to the top list, and the Wi-Fi and resolution entries open their page and show
        // the back button. The two resolution options act as a pair, where selecting one clears
        // the other.
        val mClick: OnManTouchListener = object : OnManTouchListener() {
            override fun onActionClick(v: View, event: MotionEvent?) {
                when (v.id) {
                    R.id.iv_image_setting_dismiss -> {
                        mBinding.llWifiSetting.visibility = View.GONE
                        mBinding.llResolutionSetting.visibility = View.GONE
                        mBinding.llGroup.visibility = View.VISIBLE
                        mBinding.ivSettingBack.visibility = View.GONE
                        mBinding.clImgtransSetting.visibility = View.GONE
                    }
                    R.id.iv_setting_back -> {
                        mBinding.llWifiSetting.visibility = View.GONE
                        mBinding.llResolutionSetting.visibility = View.GONE
                        mBinding.llGroup.visibility = View.VISIBLE
                        mBinding.ivSettingBack.visibility = View.GONE
                    }
                    R.id.tv_wifi_setting -> {
                        mBinding.llWifiSetting.visibility = View.VISIBLE
                        mBinding.llGroup.visibility = View.GONE
                        // The enter button gets this listener only once the Wi-Fi page opens; its
                        // id has no branch in the when block.
                        mBinding.tvEnter.setOnTouchListener(this)
                        mBinding.ivSettingBack.visibility = View.VISIBLE
                    }
                    R.id.tv_resolution_setting -> {
                        mBinding.llResolutionSetting.visibility = View.VISIBLE
                        mBinding.llGroup.visibility = View.GONE
                        mBinding.ivSettingBack.visibility = View.VISIBLE
                        mBinding.tvResolutionHight.setOnTouchListener(this)
                        mBinding.tvResolutionSmooth.setOnTouchListener(this)
                        // Opening the resolution page always resets the selection to the high
                        // option.
                        mBinding.tvResolutionHight.isSelected = true
                        mBinding.tvResolutionSmooth.isSelected = false
                    }
                    R.id.tv_resolution_hight -> {
                        mBinding.tvResolutionHight.isSelected = true
                        mBinding.tvResolutionSmooth.isSelected = false
                    }
                    R.id.tv_resolution_smooth -> {
                        mBinding.tvResolutionHight.isSelected = false
                        mBinding.tvResolutionSmooth.isSelected = true
                    }
                }
            }
        }
        // The settings and battery panels never stay open together. The listeners are set again on
        // each call, replacing the previous ones.
        mBinding.clImgtransSetting.visibility = View.VISIBLE
        mBinding.clBatteryMsg.visibility = View.GONE
        mBinding.ivSettingBack.setOnTouchListener(mClick)
        mBinding.ivImageSettingDismiss.setOnTouchListener(mClick)
        mBinding.tvWifiSetting.setOnTouchListener(mClick)
        mBinding.tvResolutionSetting.setOnTouchListener(mClick)
    }

    /**
     * Opening the battery panel closes the settings panel. The dismiss listener is replaced on
     * each call and only hides this panel.
     */
    fun showBattery() {
        mBinding.clBatteryMsg.visibility = View.VISIBLE
        mBinding.clImgtransSetting.visibility = View.GONE
        mBinding.ivBatteryMsgDismiss.setOnTouchListener(object : OnManTouchListener() {
            override fun onActionClick(v: View?, event: MotionEvent?) {
                mBinding.clBatteryMsg.visibility = View.GONE
            }
        })
    }
}
