/*
 * Settings screen for a connected device that turns switch flips into 0/1 calls on the view model
 * and row taps into navigation. initView wires the input side: switches call view model setters,
 * rows open other screens through ARouterManager, and reset opens a dialog that shares this view
 * model. initData binds the view model to the layout, observes its LiveData to move each switch to
 * the stored state with setCheckedImmediatelyNoEvent, and requests the current values through the
 * get calls.
 */
package com.telnevia.f4.device.ui.connect.ble.activity

import android.view.MotionEvent
import android.view.View

import com.telnevia.f4.device.R
import com.telnevia.f4.device.databinding.DeviceActivityMoreSettingBinding
import com.telnevia.f4.device.ui.connect.ble.viewmodel.MoreSettingActivityViewModel
import com.telnevia.f4.device.ui.main.RestoreDefaultSettingsDialog
import com.telnevia.module_base.base.databinding.BaseBindingActivity
import com.telnevia.module_base.manager.ARouterManager
import com.telnevia.module_base.widget.OnManTouchListener

class MoreSettingActivity :
    BaseBindingActivity<MoreSettingActivityViewModel, DeviceActivityMoreSettingBinding>() {

    /**
     * Created on first use, so the dialog is only built once reset is tapped, and it shares this
     * screen's view model.
     */
    private val restoreDefaultSettingsDialog by lazy {
        RestoreDefaultSettingsDialog(
            this@MoreSettingActivity,
            mViewModel
        )
    }

    override fun initView() {
        mBinding.ivClose.setOnTouchListener(object : OnManTouchListener() {
            override fun onActionClick(v: View?, event: MotionEvent?) {
                onBackPressed()
            }
        })
        // Checked maps to 1 and unchecked to 0; the AI and auto-centre switches below use the same
        // encoding.
        mBinding.switchSound.setOnCheckedChangeListener { _, isChecked ->
            mViewModel.setSilent(if (isChecked) 1 else 0)
        }

        mBinding.switchSwitchAi.setOnCheckedChangeListener { buttonView, isChecked ->
            mViewModel.setAIModulePower(if(isChecked) 1 else 0)
        }
        mBinding.switchSwitchAutoCent.setOnCheckedChangeListener { buttonView, isChecked ->
            mViewModel.setAutoCent(if(isChecked) 1 else 0)
        }

        mBinding.clManualLock.setOnClickListener {
            // Flips the manual menu flag by posting the negation of its current value; the read
            // throws if that value is still null.
            mViewModel.manualMenuOpen.postValue(!mViewModel.manualMenuOpen.value!!)
        }

        mBinding.switchCourseLock.setOnCheckedChangeListener { _, isChecked ->
            mViewModel.courseLockData.value = if (isChecked) 1 else 0
            // Both lock switches send course, pitch and selfie together, so the one just changed
            // must be written to its LiveData first; setting value synchronously means the read
            // below already holds the new state. Throws if any of the three is still null.
            mViewModel.setDisableSelfie(
                mViewModel.courseLockData.value!!,
                mViewModel.pitchLockData.value!!,
                mViewModel.selfieData.value!!
            )
        }
        // Same flow as the course lock: store the pitch state first, then send course, pitch and
        // selfie together.
        mBinding.switchPitchLock.setOnCheckedChangeListener { _, isChecked ->
            mViewModel.pitchLockData.value = if (isChecked) 1 else 0
            mViewModel.setDisableSelfie(
                mViewModel.courseLockData.value!!,
                mViewModel.pitchLockData.value!!,
                mViewModel.selfieData.value!!
            )
        }
        // These rows only navigate and change no settings here.
        mBinding.clCameraBle.setOnClickListener {
            ARouterManager.startCameraBleSettingActivity()
        }
        mBinding.clBleRemote.setOnClickListener {
            ARouterManager.startRemoteBleMateActivity()
        }
        mBinding.clNewbieGuide.setOnClickListener {
            ARouterManager.startDeviceNewbieGuideActivity(true)
        }
        mBinding.clFirmwareUpdate.setOnTouchListener(object : OnManTouchListener() {
            override fun onActionClick(v: View?, event: MotionEvent?) {
                ARouterManager.startFirmwareInfoActivity()

            }
        })

        mBinding.tvReset.setOnTouchListener(object : OnManTouchListener() {
            override fun onActionClick(v: View?, event: MotionEvent?) {
                // Reset is not sent from this screen; the dialog is shown and given the view model
                // when it is built.
                restoreDefaultSettingsDialog.show()
            }
        })
        mBinding.tvGimbalSystem.setOnTouchListener(object : OnManTouchListener() {
            override fun onActionClick(v: View?, event: MotionEvent?) {
                ARouterManager.startGimbalSystemActivity()
            }
        })
    }

    override fun initData() {
        mBinding.moreSettingViewModel = mViewModel
        mViewModel.silent.observe(this) {
            // Unlike the lock observers below, a null silent value throws here instead of reading
            // as off.
            mBinding.switchSound.setCheckedImmediatelyNoEvent(it!!)
        }
        // The silent observer is registered before its request, while the other observers are
        // added after theirs; LiveData still delivers the latest value once the activity is
        // active.
        mViewModel.getSilent()
        mViewModel.getDisableSelfie()
        mViewModel.getAIModulePower()
        mViewModel.getAutoCent()
        // A value of 1 means the switch is on; anything else, including null, means off
        mViewModel.courseLockData.observe(this) {
            mBinding.switchCourseLock.setCheckedImmediatelyNoEvent(it == 1)
        }
        mViewModel.pitchLockData.observe(this) {
            mBinding.switchPitchLock.setCheckedImmediatelyNoEvent(it == 1)
        }
        mViewModel.mAISwitch.observe(this) {
            mBinding.switchSwitchAi.setCheckedImmediatelyNoEvent(it == 1)
        }
        mViewModel.mAutoCentSwitch.observe(this) {
            mBinding.switchSwitchAutoCent.setCheckedImmediatelyNoEvent(it == 1)
        }
    }

    /**
     * The base activity uses this layout id and view model class below to build mBinding and
     * mViewModel.
     */
    override fun getLayoutId() = R.layout.device_activity_more_setting

    override fun getViewModelClass() = MoreSettingActivityViewModel::class.java
}
