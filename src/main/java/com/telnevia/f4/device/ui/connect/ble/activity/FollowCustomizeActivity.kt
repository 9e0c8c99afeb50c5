/*
 * Shows and edits a gimbal's follow mode as three axis switches (course, roll, pitch) and a
 * matching picture. Codes observed from the view model's follow mode set the switches through
 * setCheckedImmediatelyNoEvent and swap the image. Toggling any switch builds a new code from all
 * three switch states and passes it to setFollowMode. The view model is attached in initData and
 * detached in onDestroy.
 */
package com.telnevia.f4.device.ui.connect.ble.activity

import android.view.MotionEvent
import android.view.View
import com.telnevia.f4.device.R
import com.telnevia.f4.device.databinding.ActivityFollowCostomizeBinding
import com.telnevia.f4.device.ui.connect.ble.viewmodel.GimbalControlActivityViewModel
import com.telnevia.module_base.base.databinding.BaseBindingActivity
import com.telnevia.module_base.widget.OnManTouchListener

class FollowCustomizeActivity : BaseBindingActivity<GimbalControlActivityViewModel, ActivityFollowCostomizeBinding>() {
    /**
     * Starts false and becomes true once any code from 5 to 12 arrives; after that, an
     * unrecognized code closes the screen, while an unrecognized code seen before any known one is
     * ignored.
     */
    private var flag =false
    override fun getLayoutId(): Int {
        return R.layout.activity_follow_costomize
    }

    override fun initView() {
        // Touching the close icon leaves the screen through onBackPressed.
        mBinding.ivClose.setOnTouchListener(object : OnManTouchListener() {
            override fun onActionClick(v: View, event: MotionEvent) {
                onBackPressed();
            }
        })
    }

    override fun initData() {
        // Called before observing the follow mode and paired with onDetachView in onDestroy.
        mViewModel.onAttachView()
        // Follow mode codes: 5 lock, 6 Z, 7 ZY, 8 ZX, 9 ZYX, 10 Y, 11 YX, 12 X
        mViewModel.getFollowMode().observe(this) { integer ->
            if (integer == 5) {
                // Each branch turns on the switches named by the letters of its code, with course
                // as Z, roll as Y and pitch as X; for example, 8 (ZX) turns course and pitch on
                // and roll off, and 5 turns all three off.
                mBinding.switchCourseAxis.setCheckedImmediatelyNoEvent(false)
                mBinding.switchRollAxis.setCheckedImmediatelyNoEvent(false)
                mBinding.switchPitchAxis.setCheckedImmediatelyNoEvent(false)
                mBinding.ivDevice.setImageResource(R.mipmap.ic_cus_mode_lock)
                flag = true
            } else if (integer == 6) {
                mBinding.switchCourseAxis.setCheckedImmediatelyNoEvent(true)
                mBinding.switchRollAxis.setCheckedImmediatelyNoEvent(false)
                mBinding.switchPitchAxis.setCheckedImmediatelyNoEvent(false)
                mBinding.ivDevice.setImageResource(R.mipmap.ic_cus_mode_z_trace)
                flag = true
            } else if (integer == 7) {
                mBinding.switchCourseAxis.setCheckedImmediatelyNoEvent(true)
                mBinding.switchRollAxis.setCheckedImmediatelyNoEvent(true)
                mBinding.switchPitchAxis.setCheckedImmediatelyNoEvent(false)
                mBinding.ivDevice.setImageResource(R.mipmap.ic_cus_mode_zy_trace)
                flag = true
            } else if (integer == 8) {
                mBinding.switchCourseAxis.setCheckedImmediatelyNoEvent(true)
                mBinding.switchRollAxis.setCheckedImmediatelyNoEvent(false)
                mBinding.switchPitchAxis.setCheckedImmediatelyNoEvent(true)
                mBinding.ivDevice.setImageResource(R.mipmap.ic_cus_mode_zx_trace)
                flag = true
            } else if (integer == 9) {
                mBinding.switchCourseAxis.setCheckedImmediatelyNoEvent(true)
                mBinding.switchRollAxis.setCheckedImmediatelyNoEvent(true)
                mBinding.switchPitchAxis.setCheckedImmediatelyNoEvent(true)
                mBinding.ivDevice.setImageResource(R.mipmap.ic_cus_mode_zyx_trace)
                flag = true
            } else if (integer == 10) {
                mBinding.switchCourseAxis.setCheckedImmediatelyNoEvent(false)
                mBinding.switchRollAxis.setCheckedImmediatelyNoEvent(true)
                mBinding.switchPitchAxis.setCheckedImmediatelyNoEvent(false)
                mBinding.ivDevice.setImageResource(R.mipmap.ic_cus_mode_y_trace)
                flag = true
            } else if (integer == 12) {
                mBinding.switchCourseAxis.setCheckedImmediatelyNoEvent(false)
                mBinding.switchRollAxis.setCheckedImmediatelyNoEvent(false)
                mBinding.switchPitchAxis.setCheckedImmediatelyNoEvent(true)
                mBinding.ivDevice.setImageResource(R.mipmap.ic_cus_mode_x_trace)
                flag = true
            } else if (integer == 11) {
                mBinding.switchCourseAxis.setCheckedImmediatelyNoEvent(false)
                mBinding.switchRollAxis.setCheckedImmediatelyNoEvent(true)
                mBinding.switchPitchAxis.setCheckedImmediatelyNoEvent(true)
                mBinding.ivDevice.setImageResource(R.mipmap.ic_cus_mode_yx_trace)
                flag = true
            }else{
                // Any other code closes the screen, but only after flag shows that a known mode
                // has already been displayed.
                if (flag){
                    onBackPressed()
                }
            }
        }
        // All three listeners ignore their arguments and call setCustomizeModel, which reads every
        // switch, so the code sent always reflects the combined state rather than only the toggled
        // switch.
        mBinding.switchCourseAxis.setOnCheckedChangeListener { buttonView, isChecked ->
            setCustomizeModel()
        }
        mBinding.switchRollAxis.setOnCheckedChangeListener { buttonView, isChecked ->
            setCustomizeModel()
        }
        mBinding.switchPitchAxis.setOnCheckedChangeListener { buttonView, isChecked ->
            setCustomizeModel()
        }
    }
    private fun setCustomizeModel(){
        // Starts at 5 because no branch below tests the all-off case; with every switch off, none
        // of them matches and 5 is sent. For example, course on, roll on and pitch off selects 7.
        var mainEventType = 5
        if (mBinding.switchCourseAxis.isChecked() && !mBinding.switchRollAxis.isChecked() &&
            !mBinding.switchPitchAxis.isChecked()) {
            mainEventType = 6
        }else if (mBinding.switchCourseAxis.isChecked() && mBinding.switchRollAxis.isChecked() &&
            !mBinding.switchPitchAxis.isChecked()) { //ZY
            mainEventType = 7
        } else if (mBinding.switchCourseAxis.isChecked() && !mBinding.switchRollAxis.isChecked() &&
            mBinding.switchPitchAxis.isChecked()) { //ZX
            mainEventType = 8
        } else if (mBinding.switchCourseAxis.isChecked() && mBinding.switchRollAxis.isChecked() &&
            mBinding.switchPitchAxis.isChecked()) { //ZYX
            mainEventType = 9
        } else if (!mBinding.switchCourseAxis.isChecked() && mBinding.switchRollAxis.isChecked() &&
            !mBinding.switchPitchAxis.isChecked()) { //Y
            mainEventType = 10
        } else if (!mBinding.switchCourseAxis.isChecked() && mBinding.switchRollAxis.isChecked() &&
            mBinding.switchPitchAxis.isChecked()) { //YX
            mainEventType = 11
        } else if (!mBinding.switchCourseAxis.isChecked() && !mBinding.switchRollAxis.isChecked() &&
            mBinding.switchPitchAxis.isChecked()) { //X
            mainEventType = 12
        }
        // Sent on every switch change, even if the resulting code equals the current mode.
        mViewModel.setFollowMode(mainEventType)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches the view model after the base class has finished its own teardown.
        mViewModel.onDetachView()
    }

    override fun getViewModelClass(): Class<GimbalControlActivityViewModel> {
        // Tells the base activity which view model class to create for mViewModel.
        return GimbalControlActivityViewModel::class.java
    }
}
