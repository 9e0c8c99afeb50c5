/*
 * Shows and edits a gimbal joystick setting: course and pitch speed through two adjust views, and
 * a reverse flag for each axis through two switches. initData reads the current setting through
 * the view model and observes four LiveData values, writing them into the widgets with the
 * no-event setter so that loading never triggers a write. A user change calls save, which sends
 * all four values in one request. Widget progress runs one above the stored speed, so values are
 * shifted by one in each direction.
 */
package com.telnevia.f4.device.ui.connect.ble.activity

import android.view.MotionEvent
import android.view.View
import cn.wandersnail.commons.util.ToastUtils
import com.telnevia.f4.device.R
import com.telnevia.f4.device.databinding.DeviceActivityJoystickSettingBinding
import com.telnevia.f4.device.ui.connect.ble.viewmodel.JoystickSettingActivityViewModel
import com.telnevia.f4.device.widget.ParamAdjustView
import com.telnevia.lib.gimbal.data.JoystickSetting
import com.telnevia.lib.gimbal.extensions.request.OnGetCallback
import com.telnevia.module_base.base.databinding.BaseBindingActivity
import com.telnevia.module_base.widget.OnManTouchListener

class JoystickSettingActivity : BaseBindingActivity<JoystickSettingActivityViewModel, DeviceActivityJoystickSettingBinding>() {

    override fun initView() {
        mBinding.ivClose.setOnTouchListener(object : OnManTouchListener(){
            override fun onActionClick(v: View?, event: MotionEvent?) {
                onBackPressed()
            }
        })

        // A finished adjustment on either axis writes the whole setting, not just the axis that
        // changed.
        mBinding.courseAxis.setListener(object :ParamAdjustView.OnSelectedListener{
            override fun onSelected(progress: Int) {
                save()
            }
        })

        mBinding.pitchAxis.setListener(object :ParamAdjustView.OnSelectedListener{
            override fun onSelected(progress: Int) {
                save()
            }
        })

        // These listeners fire only on user toggles, because every programmatic update uses
        // setCheckedImmediatelyNoEvent.
        mBinding.sbCourseReverse.setOnCheckedChangeListener { _, _ -> save() }
        mBinding.sbPitchReverse.setOnCheckedChangeListener { _, _ -> save() }
    }

    override fun initData() {
        mViewModel.getJoystickSetting(object : OnGetCallback<JoystickSetting> {
            override fun onSuccess(params: JoystickSetting) {
                // Any value above zero counts as reversed.
                mBinding.sbCourseReverse.setCheckedImmediatelyNoEvent(params.courseReverse > 0)
                mBinding.sbPitchReverse.setCheckedImmediatelyNoEvent(params.pitchReverse > 0)

                // For example, a stored speed of 0 shows as progress 1.
                mBinding.courseAxis.progress = params.courseSpeed + 1
                mBinding.pitchAxis.progress = params.pitchSpeed + 1
            }

            override fun onFail(error: String) {
                ToastUtils.showShort(R.string.read_fail)
            }
        })

        // The observers apply values the view model publishes later, using the same shift by one.
        mViewModel.mPitchAxis.observe(this) {
            mBinding.pitchAxis.progress = it + 1
        }

        mViewModel.mCourseAxis.observe(this) {
            mBinding.courseAxis.progress = it + 1
        }

        mViewModel.mPitchReverse.observe(this) {
            mBinding.sbPitchReverse.setCheckedImmediatelyNoEvent(it > 0)
        }

        mViewModel.mCourseReverse.observe(this) {
            mBinding.sbCourseReverse.setCheckedImmediatelyNoEvent(it > 0)
        }
    }

    override fun getLayoutId(): Int = R.layout.device_activity_joystick_setting

    override fun getViewModelClass(): Class<JoystickSettingActivityViewModel> = JoystickSettingActivityViewModel::class.java

    /**
     * For example, progress 3 sends speed 2. The empty callback means a failed write is not
     * reported.
     */
    private fun save() {
        mViewModel.setJoystickSetting(
            if (mBinding.sbCourseReverse.isChecked) 1 else 0,
            mBinding.courseAxis.progress - 1,
            if (mBinding.sbPitchReverse.isChecked) 1 else 0,
            mBinding.pitchAxis.progress - 1,
            { }
        )
    }
}
