/*
 * Drives the device home screen for a BLE gimbal. It mirrors connection, battery, firmware and
 * camera state from DeviceMainFragmentViewModel into the bound layout, and routes taps on the top
 * card and the setting tiles to ARouter screens. onActivityCreated wires the listeners and starts
 * a background Play Store page check. initData registers the LiveData observers; the bleConnected
 * one posts the model over the event bus, picks a logo and schedules the firmware, phone-camera
 * and newbie-guide steps. Guide progress lives in MMKV flags and moves forward through event types
 * 10001 and 10002 in onEventResponse.
 */
package com.telnevia.f4.device.ui.connect.ble.fragment

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.MotionEvent
import android.view.View

import cn.wandersnail.commons.util.ToastUtils
import cn.wandersnail.commons.util.VersionUtils
import cn.wandersnail.widget.dialog.DefaultAlertDialog

import com.app.hubert.guide.NewbieGuide
import com.app.hubert.guide.core.Controller
import com.app.hubert.guide.model.GuidePage
import com.app.hubert.guide.model.HighLight
import com.app.hubert.guide.model.HighlightOptions
import com.app.hubert.guide.model.RelativeGuide
import com.telnevia.f4.device.R
import com.telnevia.f4.device.bean.EventObserver
import com.telnevia.f4.device.databinding.FragmentDeviceBinding
import com.telnevia.f4.device.ui.connect.ble.viewmodel.DeviceMainFragmentViewModel
import com.telnevia.f4.device.ui.main.FirmwareNewVersionDialog
import com.telnevia.module_base.base.databinding.BaseBindingActivityViewModelFragment
import com.telnevia.module_base.manager.ARouterManager
import com.telnevia.module_base.manager.LibEventBusManager
import com.telnevia.module_base.net.retrofit.RetrofitManager
import com.telnevia.module_base.utils.AppInfo
import com.telnevia.module_base.utils.Utils
import com.telnevia.module_base.widget.OnManTouchListener
import com.telnevia.module_base.widget.dialog.AppUpdateDialog
import com.tencent.mmkv.MMKV

import java.util.Locale

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jsoup.Jsoup
import org.jsoup.select.Elements

/**
 * mBinding and mViewModel are not declared here; they come from the base class, typed by the two
 * generic arguments.
 */
class DeviceFragment :
    BaseBindingActivityViewModelFragment<DeviceMainFragmentViewModel, FragmentDeviceBinding>() {

    /**
     * Built on first use, so requireActivity runs only once the fragment is attached. The same
     * instance is reused, so the bleDisconnected observer can show it and later dismiss it.
     */
    private val bleDisconnectedDialog by lazy {
        DefaultAlertDialog(requireActivity() as Activity)
            .setMessage(R.string.bt_disconnected)
            .setBackgroundColor(Color.parseColor("#ffeff0f4"))
            .setMessageTextColor(Color.parseColor("#ff2c2c2e"))
            .setPositiveButton(android.R.string.ok, null)
    }
    /**
     * Holds the control guide overlay while it is on screen; the highlight's tap removes it and
     * sets this back to null.
     */
    private var mGuideControl: Controller? = null
    /**
     * Same role as mGuideConnected's sibling above, but for the connect guide built in
     * onEventResponse for event 10001.
     */
    private var mGuideConnected: Controller? = null
    /**
     * Created on the first non-empty firmware list and then reused, with only its message replaced
     * for later lists.
     */
    private var mNewFirmwareDialog: FirmwareNewVersionDialog? = null

    /**
     * Google Play 上是否有新版本
     */
    var hasNewVersionInGooglePlay: Boolean = false

    override fun getLayoutId(): Int {
        return R.layout.fragment_device
    }

    /**
     * Listeners are wired here rather than in initView, so each onActivityCreated call also
     * restarts the Play Store check at the end of initEventListeners.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Gives the layout's data-binding expressions access to the view model.
        mBinding.viewModel = mViewModel
        initEventListeners()
        // Observed with viewLifecycleOwner, so the observer stops with the view. Each event shows
        // the shared dialog while isConnected is false and closes it otherwise, so a reconnect
        // hides a dialog left open.
        mViewModel.bleDisconnected.observe(viewLifecycleOwner, EventObserver {
            if (!mViewModel.isConnected) {
                bleDisconnectedDialog.show()
            } else {
                bleDisconnectedDialog.dismiss()
            }
        })
    }

    /**
     * Returns true only when bleConnected is exactly true. The toast needs an explicit false, so a
     * still-null value returns false silently.
     */
    private fun checkBleConnectionAndPrompt(): Boolean {
        if (mViewModel.bleConnected.value == false) {
            ToastUtils.showShort(R.string.please_connect_gimbal)
        }
        return mViewModel.bleConnected.value == true
    }

    private fun initEventListeners() {
        // When connected, opens gimbal control; otherwise setting mShowConnectFragment asks the
        // view model side to show the connect screen.
        mBinding.clTop.setOnClickListener {
            if (mViewModel.bleConnected.value == true) {
                ARouterManager.startGimbalControlActivity()
            } else {
                this@DeviceFragment.mViewModel.mShowConnectFragment.value = true
            }
        }
        mBinding.ivStopConnected.setOnClickListener { this.mViewModel.releaseAllConnections() }
        // One OnManTouchListener is shared by all nine tiles. onActionClick tells them apart by
        // comparing v with each binding view. Every branch first passes
        // checkBleConnectionAndPrompt, so with no gimbal a tap only shows a toast.
        object : OnManTouchListener() {
            override fun onActionClick(v: View, event: MotionEvent) {
                when (v) {
                    this@DeviceFragment.mBinding.clScenes -> {
                        if (this@DeviceFragment.checkBleConnectionAndPrompt())
                            ARouterManager.startScenarioActivity()
                    }
                    this@DeviceFragment.mBinding.clTrigger -> {
                        if (this@DeviceFragment.checkBleConnectionAndPrompt())
                            ARouterManager.startTriggerKeyActivity()
                    }
                    this@DeviceFragment.mBinding.clWheelSetting -> {
                        if (this@DeviceFragment.checkBleConnectionAndPrompt())
                            ARouterManager.startWaveWheelActivity()
                    }
                    this@DeviceFragment.mBinding.clFollowSpeedBg -> {
                        if (this@DeviceFragment.checkBleConnectionAndPrompt())
                            ARouterManager.startFollowSpeedActivity()
                    }
                    this@DeviceFragment.mBinding.clMotorStrength -> {
                        if (this@DeviceFragment.checkBleConnectionAndPrompt())
                            ARouterManager.startMotorStrengthActivity()
                    }
                    this@DeviceFragment.mBinding.clCameraBalance -> {
                        if (this@DeviceFragment.checkBleConnectionAndPrompt())
                            // The false argument is passed straight to startCameraBalanceActivity.
                            ARouterManager.startCameraBalanceActivity(false)
                    }
                    this@DeviceFragment.mBinding.clCameraSetting -> {
                        if (this@DeviceFragment.checkBleConnectionAndPrompt()) {
                            // Three cases: a connected camera opens camera settings; otherwise
                            // phone-camera support opens the phone camera; otherwise a toast. The
                            // tvCameraSetting label in initData follows the same order.
                            if (this@DeviceFragment.mViewModel.cameraConnected.value == true) {
                                ARouterManager.startCameraSettingActivity()
                            } else if (this@DeviceFragment.mViewModel.mSupportPhoneCamera.value == true) {
                                ARouterManager.startCameraActivity()
                            } else {
                                ToastUtils.showShort(R.string.connect_the_camera)
                            }
                        }
                    }
                    this@DeviceFragment.mBinding.clHorizontalCalibration -> {
                        if (this@DeviceFragment.checkBleConnectionAndPrompt()) {
                            ARouterManager.startHorizontalCalibrationActivity()
                        }
                    }
                    this@DeviceFragment.mBinding.clMoreSetting -> {
                        if (this@DeviceFragment.checkBleConnectionAndPrompt())
                            ARouterManager.startMoreSettingActivity()
                    }
                }
            }

        }.run {
            // Inside run, this is the listener object, so each tile registers that same instance.
            mBinding.clScenes.setOnTouchListener(this)
            mBinding.clTrigger.setOnTouchListener(this)
            mBinding.clWheelSetting.setOnTouchListener(this)
            mBinding.clCameraBalance.setOnTouchListener(this)
            mBinding.clFollowSpeedBg.setOnTouchListener(this)
            mBinding.clMotorStrength.setOnTouchListener(this)
            mBinding.clCameraSetting.setOnTouchListener(this)
            mBinding.clHorizontalCalibration.setOnTouchListener(this)
            mBinding.clMoreSetting.setOnTouchListener(this)
        }
        checkUpdateOnGooglePlayStore()
    }

    /**
     * Jsoup's get() blocks, so the request runs in a GlobalScope coroutine with a 3000 ms timeout.
     * It takes the siblings of the first element whose own text contains "Current Version" and
     * compares their text with AppInfo.getVersionName(). Only a result above zero sets the flag
     * and shows AppUpdateDialog.
     */
    private fun checkUpdateOnGooglePlayStore() {
        GlobalScope.launch {
            // Any failure ends in the catch and shows nothing. This covers a network error or
            // timeout, and a page without the "Current Version" text, where get(0) on the empty
            // Elements list throws IndexOutOfBoundsException.
            try {
                val elements: Elements? = Jsoup
                    .connect(RetrofitManager.backendUrl("https://play.google.com/store/apps/details?id=" + requireContext().packageName + "&hl=en"))
                    .timeout(3000)
                    .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                    .referrer("http://www.google.com")
                    .get()
                    .getElementsContainingOwnText("Current Version")
                    .get(0)
                    .siblingElements()
                if ((elements?.text() != null) && VersionUtils.compare(
                        elements.text(),
                        AppInfo.getVersionName(),
                        true
                    ) > 0
                ) {
                    hasNewVersionInGooglePlay = true
                    if (hasNewVersionInGooglePlay) {
                        val activity = this@DeviceFragment.context as Activity
                        // The coroutine runs on a background dispatcher, so the dialog must be
                        // built and shown on the UI thread.
                        activity.runOnUiThread {
                            val dialog = AppUpdateDialog(activity)
                            dialog.setContent("has new version")
                            dialog.setCanceledOnTouchOutside(false)
                            // The left button only dismisses the dialog.
                            dialog.setLeftOnTouchListener(object :
                                OnManTouchListener() {
                                override fun onActionClick(v: View, event: MotionEvent) {
                                    dialog.dismiss()
                                }

                            })
                            // The right button calls Utils.navigateToGooglePlay and leaves the
                            // dialog open.
                            dialog.setRightOnTouchListener(object :
                                OnManTouchListener() {
                                override fun onActionClick(v: View, event: MotionEvent) {
                                    Utils.navigateToGooglePlay(this@DeviceFragment.context!!)
                                }

                            })
                            dialog.show()
                        }
                    }
                }
            } catch (e: Exception) {
                // 检查失败时忽略
            }
        }
    }

    override fun initView() {
        // Each click saves the current autoConnectEnabled value under key_auto_connect_gimbal. If
        // auto-connect is on and the gimbal is reported disconnected, the connect screen is
        // requested at once.
        mBinding.switchAutoConnect.setOnClickListener {
            (MMKV.defaultMMKV())
                .encode("key_auto_connect_gimbal", mViewModel.autoConnectEnabled.value!!)
            if (mViewModel.autoConnectEnabled.value == true && mViewModel.bleConnected.value == false)
                mViewModel.mShowConnectFragment.value = true
        }
    }

    override fun initData() {
        // Observed with the fragment itself as lifecycle owner, not viewLifecycleOwner. The
        // connected branch also needs a non-null device. A connected flag with a null device falls
        // into the disconnected branch.
        mViewModel.bleConnected.observe(this) { connected ->
            if (connected && mViewModel.device != null) {
                // Posts the model sticky under type 10005. The disconnected branch posts an empty
                // string under the same type, so the last sticky value tracks the current
                // connection.
                LibEventBusManager.postSticky(
                    10005,
                    mViewModel.device!!.properties.model
                )
                // Picks the logo from the model string. SCORP_M2P and any unknown model both fall
                // back to the Mini2 logo.
                when (mViewModel.device!!.properties.model) {
                    "SCORP2" -> this.mBinding.ivDeviceLogo.setImageResource(R.mipmap.ic_scorp2_logo)
                    "SCORP_C2" -> this.mBinding.ivDeviceLogo.setImageResource(R.mipmap.ic_scorp_c2_logo)
                    "SCORP_Mini2" -> this.mBinding.ivDeviceLogo.setImageResource(R.mipmap.ic_scorp_mini2_logo)
                    "SCORP" -> this.mBinding.ivDeviceLogo.setImageResource(R.mipmap.ic_scorp_logo)
                    "SCORP_PRO" -> this.mBinding.ivDeviceLogo.setImageResource(R.mipmap.ic_scorp_pro_logo)
                    "SCORP_M3P" -> this.mBinding.ivDeviceLogo.setImageResource(R.mipmap.ic_scorp_m3p_logo)
                    "SCORP3" -> this.mBinding.ivDeviceLogo.setImageResource(R.mipmap.ic_scorp3_logo)
                    "SCORP_Mini" -> this.mBinding.ivDeviceLogo.setImageResource(R.mipmap.ic_scorp_mini_logo)
                    "SCORP_C" -> this.mBinding.ivDeviceLogo.setImageResource(R.mipmap.ic_scorp_c_logo)
                    "SCORP_Mini3" -> this.mBinding.ivDeviceLogo.setImageResource(R.mipmap.ic_scorp_mini3_logo)
                    "SCORP_M2P" -> this.mBinding.ivDeviceLogo.setImageResource(R.mipmap.ic_scorp_mini2_logo)
                    else -> this.mBinding.ivDeviceLogo.setImageResource(R.mipmap.ic_scorp_mini2_logo)
                }
                // The firmware check runs 3000 ms after connecting, and only once
                // key_newbie_control is true, meaning the control guide has already been shown
                // once.
                if (MMKV.defaultMMKV().decodeBool("key_newbie_control", false)) {
                    this@DeviceFragment.mBinding.root.postDelayed({
                        this@DeviceFragment.mViewModel.checkFirmwareVersion()
                    }, 3000L)
                }
                // Phone-camera support is queried after the same 3000 ms delay; its answer arrives
                // through mSupportPhoneCamera.
                this@DeviceFragment.mBinding.root.postDelayed({
                    this@DeviceFragment.mViewModel.isSupportPhoneCamera()
                }, 3000L)
                // Handles the first connection ever, when key_newbie_guide is false: it offers the
                // guide and sets the flag right after show, so the offer appears once. Exit posts
                // 10002, which onEventResponse turns into checkNewbieControl. Continue opens the
                // guide activity. Later connections go straight to checkNewbieControl.
                if (MMKV.defaultMMKV().decodeBool("key_newbie_guide", false)) {
                    checkNewbieControl()
                } else {
                    DefaultAlertDialog(requireActivity())
                        .setTitle(R.string.newbie_guide_title)
                        .setTitleBackgroundColor(Color.WHITE)
                        .setMessage(R.string.newbie_guide_content)
                        .setNegativeButton(R.string.btn_exit,
                            View.OnClickListener {
                                LibEventBusManager.postSticky(10002)
                            })
                        .setPositiveButton(
                            R.string.btn_continue,
                            View.OnClickListener {
                                ARouterManager.startDeviceNewbieGuideActivity(true)
                            })
                        .setBackgroundColor(Color.WHITE)
                        .setMessageTextColor(Color.parseColor("#ff2c2c2e"))
                        .setCanceledOnTouchOutside(false)
                        .show()
                    MMKV.defaultMMKV().encode("key_newbie_guide", true)
                }
            } else {
                // On disconnect, resets everything the connected branch set. The -1 battery values
                // make the handle observer hide its views.
                LibEventBusManager.postSticky(10005, "")
                mBinding.ivDeviceLogo.setImageResource(R.mipmap.ic_device_disconnected)
                mViewModel.newFirmware.postValue(null)
                mViewModel.mElectricityData.postValue(-1)
                mViewModel.mHandleElectricityData.postValue(-1)
            }
        }
        // A null value, as posted on disconnect, or an empty list skips the dialog. Descriptions
        // are joined with a trailing newline each in the default locale's language. For example,
        // two items "A" and "B" give "A\nB\n".
        mViewModel.newFirmware.observe(this) { firmwareList ->
            if (mViewModel.device != null && mViewModel.newFirmware.value != null && !firmwareList.isNullOrEmpty()) {
                var allDesc = ""
                if (Locale.getDefault().language == Locale.CHINESE.language) {
                    for (firmwareBean in firmwareList) {
                        allDesc += firmwareBean.desc_cn + "\n"
                    }
                } else {
                    for (firmwareBean in firmwareList) {
                        allDesc += firmwareBean.desc_en + "\n"
                    }
                }
                if (this.mNewFirmwareDialog == null)
                    this.mNewFirmwareDialog = FirmwareNewVersionDialog(requireActivity())
                mNewFirmwareDialog?.setMsg(allDesc)
                mNewFirmwareDialog?.setCanceledOnTouchOutside(true)
                mNewFirmwareDialog?.setCancelable(true)
                mNewFirmwareDialog?.show()
            }
        }
        // Scales a 0..4 level to a percentage with integer division. For example, 3 gives 3*100/4
        // = 75, and 4 gives 100.
        mViewModel.mElectricityData.observe(this) { battery ->
            this.mBinding.batteryMsg.power = battery * 100 / 4
        }
        // A negative value hides both handle battery views. Values 0..4 set the power. A value
        // above 4 keeps the previous power but still shows the views.
        mViewModel.mHandleElectricityData.observe(this) { battery ->
            if (battery >= 0) {
                if (battery <= 4) this.mBinding.batteryHandler.power = battery * 100 / 4
                this.mBinding.batteryHandler.visibility = View.VISIBLE
                this.mBinding.ivBatteryHandler.visibility = View.VISIBLE
            } else {
                this.mBinding.batteryHandler.visibility = View.GONE
                this.mBinding.ivBatteryHandler.visibility = View.GONE
            }
        }
        // This observer and the cameraConnected one apply the same rule, so the label is right
        // whichever value changes last. The label reads "phone camera" only when the phone camera
        // is supported and no camera is connected; otherwise it reads "camera setting".
        mViewModel.mSupportPhoneCamera.observe(this) { canConnectPhone ->
            if (canConnectPhone && mViewModel.cameraConnected.value != true) {
                mBinding.tvCameraSetting.text = resources.getText(R.string.phone_camera)
            } else {
                mBinding.tvCameraSetting.text = resources.getText(R.string.camera_setting)
            }
        }
        mViewModel.cameraConnected.observe(this) { connected ->
            if (connected) {
                mBinding.tvCameraSetting.text = resources.getText(R.string.camera_setting)
            } else if (mViewModel.mSupportPhoneCamera.value == true) {
                mBinding.tvCameraSetting.text = resources.getText(R.string.phone_camera)
            } else {
                mBinding.tvCameraSetting.text = resources.getText(R.string.camera_setting)
            }
        }
    }

    /**
     * Shows the control guide at most once. Its delayed block returns early if key_newbie_control
     * is set, and the flag is written right after show(). setShowCounts(1) on the
     * "key_guide_control" label is a second limit. A connection reports "connected" several times
     * (connected, discovering, discovered), so the flag is read when the block runs: a later call
     * then leaves mGuideControl on the guide that shows, which the highlight's tap removes.
     */
    private fun checkNewbieControl() {
        this.mBinding.root.postDelayed({
            if (MMKV.defaultMMKV().decodeBool("key_newbie_control", false)) {
                return@postDelayed
            }
            // With setEverywhereCancelable(false), taps outside the highlight do not close the
            // overlay, so only the clTop highlight's listener ends the guide.
            this.mGuideControl = NewbieGuide.with(this.activity as Activity?)
                .setLabel("key_guide_control")
                .setShowCounts(1)
                .addGuidePage(
                    GuidePage.newInstance()
                        .setEverywhereCancelable(false)
                        .setBackgroundColor(Color.parseColor("#cc000000"))
                        .addHighLightWithOptions(
                            this.mBinding.clTop as View,
                            HighLight.Shape.ROUND_RECTANGLE,
                            30,
                            0,
                            HighlightOptions.Builder()
                                .setOnClickListener(View.OnClickListener {
                                    ARouterManager.startGimbalControlActivity()
                                    if (this.mGuideControl != null) {
                                        this.mGuideControl!!.remove()
                                    }
                                    this.mGuideControl = null
                                })
                                .setRelativeGuide(
                                    RelativeGuide(
                                        R.layout.layout_control_newbie_guide,
                                        Gravity.BOTTOM, 30
                                    )
                                )
                                .build()
                        )
                )
                .show()
            MMKV.defaultMMKV().encode("key_newbie_control", true)
            MMKV.defaultMMKV().commit()
        }, 500L)
    }

    /**
     * Runs on the main thread, so it may touch views and post to mBinding.root directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventResponse(event: LibEventBusManager.Event) {
        when (event.eventType) {
            10001 -> {
                // event.data is cast to Int, so a 10001 event with non-Int data throws here. Only
                // data 0 goes on, and only when key_newbie_skill is set and key_newbie_connected
                // is not.
                if ((event.data as Int) == 0) {
                    if (MMKV.defaultMMKV().decodeBool("key_newbie_skill", false)) {
                        if (!MMKV.defaultMMKV()
                                .decodeBool("key_newbie_connected", false)
                        ) {
                            this.mBinding.root.postDelayed({
                                // Checked 500 ms later, so a gimbal that connects in the meantime
                                // gets no connect guide; a still-null bleConnected skips it too.
                                if (this@DeviceFragment.mViewModel.bleConnected.value == false) {
                                    this@DeviceFragment.mGuideConnected = NewbieGuide.with(this@DeviceFragment.activity as Activity?)
                                        .setLabel("key_guide_connected")
                                        .setShowCounts(1)
                                        .addGuidePage(
                                            GuidePage.newInstance()
                                                .setEverywhereCancelable(false)
                                                .setBackgroundColor(Color.parseColor("#cc000000"))
                                                .addHighLightWithOptions(
                                                    this@DeviceFragment.mBinding.clTop as View,
                                                    HighLight.Shape.ROUND_RECTANGLE,
                                                    30,
                                                    0,
                                                    HighlightOptions.Builder()
                                                        .setOnClickListener(View.OnClickListener {
                                                            // The tap opens the connect screen, removes the
                                                            // overlay and saves key_newbie_connected, so this
                                                            // guide never returns after one tap.
                                                            this@DeviceFragment.mViewModel.mShowConnectFragment.value = true
                                                            if (this@DeviceFragment.mGuideConnected != null) {
                                                                this@DeviceFragment.mGuideConnected!!.remove()
                                                            }
                                                            this@DeviceFragment.mGuideConnected = null
                                                            MMKV.defaultMMKV()
                                                                .encode("key_newbie_connected", true)
                                                            MMKV.defaultMMKV().commit()
                                                        })
                                                        .setRelativeGuide(
                                                            RelativeGuide(
                                                                R.layout.layout_connected_newbie_guide,
                                                                Gravity.BOTTOM, 30
                                                            )
                                                        )
                                                        .build()
                                                )
                                        )
                                        .show()
                                }
                            }, 500L)
                        }
                    }
                }
            }
            // Posted by the exit button of the first-run dialog in initData; it starts the control
            // guide.
            10002 -> {
                checkNewbieControl()
            }
        }
    }

    override fun getViewModelClass(): Class<DeviceMainFragmentViewModel> {
        return DeviceMainFragmentViewModel::class.java
    }

    /**
     * Returns true; onEventResponse carries a Subscribe annotation and only receives events while
     * this fragment is registered with the event bus.
     */
    override fun useEventBus(): Boolean {
        return true
    }
}
