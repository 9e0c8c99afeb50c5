/*
 * Walks the user through a four-step gimbal balance check on one screen, where balanceIndex 0 to 3
 * selects pitch horizontal, pitch vertical, roll and course in turn. The view model's LiveData
 * drive the screen. A standby change resets the step. The step observer highlights that axis's
 * labels and sends the gimbal a pitch angle or a mode. The four strength observers swap the hint
 * image only while their own step is current. The enter button advances the step and, after the
 * last step, either opens newbie horizontal calibration or goes back; on destroy, the follow mode
 * captured before the check is sent back to the gimbal.
 */
package com.telnevia.f4.device.ui.connect.ble.activity

import android.graphics.Color
import android.view.MotionEvent
import android.view.View
import cn.wandersnail.commons.util.ToastUtils
import com.telnevia.f4.device.R
import com.telnevia.f4.device.databinding.ActivityCameraBalanceDetailBinding
import com.telnevia.f4.device.ui.connect.ble.viewmodel.CameraBalanceActivityViewModel
import com.telnevia.module_base.base.databinding.BaseBindingActivity
import com.telnevia.module_base.manager.ARouterManager
import com.telnevia.module_base.utils.GlideUtil
import com.telnevia.module_base.widget.OnManTouchListener
import kotlin.math.absoluteValue

/**
 * 相机平衡详细页
 */
class CameraBalanceDetailActivity :
    BaseBindingActivity<CameraBalanceActivityViewModel, ActivityCameraBalanceDetailBinding>() {
    override fun getLayoutId() = R.layout.activity_camera_balance_detail

    override fun getViewModelClass() = CameraBalanceActivityViewModel::class.java

    override fun initView() {
        mBinding.ivClose.setOnTouchListener(object : OnManTouchListener() {
            override fun onActionClick(v: View, event: MotionEvent) {
                // Closing only navigates back; the captured follow mode is restored later, in
                // onDestroy.
                onBackPressedDispatcher.onBackPressed()
            }
        })
        mBinding.tvEnter.setOnTouchListener(object : OnManTouchListener() {

            override fun onActionClick(v: View, event: MotionEvent) {
                // Taps are ignored while the gimbal reports standby 1 or a task type of 11 or 12,
                // so the step cannot advance in those states.
                if (mViewModel.mStandbyStateChange.value != null && mViewModel.mStandbyStateChange.value == 1) return
                if (mViewModel.mGimbalState.value != null && mViewModel.mGimbalState.value!!.taskType == 11) return
                if (mViewModel.mGimbalState.value != null && mViewModel.mGimbalState.value!!.taskType == 12) return
                // Steps 0 to 2 advance by one, for example 2 becomes 3. That write fires the
                // balanceIndex observer, which switches to the course step; only a tap at step 3
                // leaves the sequence.
                if (mViewModel.balanceIndex.value == null || mViewModel.balanceIndex.value != 3) {
                    mViewModel.balanceIndex.value = (mViewModel.balanceIndex.value!! + 1)
                } else {
                    // isNewbie comes from the launching intent and defaults to false, so a caller
                    // that omits it gets a plain back navigation.
                    val isNewbie = intent.getBooleanExtra("isNewbie", false)
                    if (isNewbie) {
                        // No finish call follows, so this screen stays below the calibration
                        // screen, and its onDestroy mode restore runs only when it is later
                        // destroyed.
                        ARouterManager.startNewbieHorizontalCalibrationActivity(this@CameraBalanceDetailActivity)
                    } else {
                        onBackPressedDispatcher.onBackPressed()
                    }
                }
            }
        })

    }

    override fun initData() {
        // Binding the view model lets the layout read its LiveData directly.
        mBinding.viewModel = mViewModel
        // Standby value 1 greys every axis label and shows the awakening toast. Any other value,
        // null included, records the follow mode the first time and restarts the sequence at step
        // 0. Progress made before standby is lost.
        mViewModel.mStandbyStateChange.observe(this) {
            if (it != null && it == 1) {
                ToastUtils.showLong(resources.getString(R.string.gimbal_awakening))
                mBinding.tvGradientPitchHoriTitle.setTextColor(Color.parseColor("#FFE6E8EC"))
                mBinding.tvGradientPitchHoriLeft.setTextColor(Color.parseColor("#FFE6E8EC"))
                mBinding.tvGradientPitchHoriRight.setTextColor(Color.parseColor("#FFE6E8EC"))
                mBinding.tvGradientPitchVertTitle.setTextColor(Color.parseColor("#FFE6E8EC"))
                mBinding.tvGradientPitchVertLeft.setTextColor(Color.parseColor("#FFE6E8EC"))
                mBinding.tvGradientPitchVertRight.setTextColor(Color.parseColor("#FFE6E8EC"))
                mBinding.tvGradientRollTitle.setTextColor(Color.parseColor("#FFE6E8EC"))
                mBinding.tvGradientRollLeft.setTextColor(Color.parseColor("#FFE6E8EC"))
                mBinding.tvGradientRollRight.setTextColor(Color.parseColor("#FFE6E8EC"))
                mBinding.tvGradientCourseTitle.setTextColor(Color.parseColor("#FFE6E8EC"))
                mBinding.tvGradientCourseLeft.setTextColor(Color.parseColor("#FFE6E8EC"))
                mBinding.tvGradientCourseRight.setTextColor(Color.parseColor("#FFE6E8EC"))
            } else {
                // The follow mode is recorded only while oldFollowModel is still null, so later
                // wake-ups do not overwrite the mode that onDestroy restores.
                if (mViewModel.mGimbalState.value != null && mViewModel.oldFollowModel.value == null) {
                    mViewModel.oldFollowModel.value = mViewModel.mGimbalState.value!!.followMode
                }
                mViewModel.balanceIndex.value = 0
            }
        }
        // Each step change first writes 111 to all four strengths. 111 lies outside -100..100, so
        // it skips the three range branches of the current step's observer and reaches that
        // observer's last branch, for example the tilt GIF at step 3, until new readings arrive.
        mViewModel.balanceIndex.observe(this) {
            mViewModel.pitchHoriStrength.value = 111
            mViewModel.pitchVertStrength.value = 111
            mViewModel.rollStrength.value = 111
            mViewModel.courseStrength.value = 111
            // Dark #ff2c2c2e marks the active axis's title and both end labels; the other three
            // axes get #FFE6E8EC, the same grey the standby branch uses.
            when (it) {
                0 -> {
                    // Steps 0 and 2 send pitch angle 0 and step 1 sends 90, so the pitch step
                    // order is 0, 90, 0.
                    mViewModel.setPitchAngle(0)
                    mBinding.tvGradientPitchHoriTitle.setTextColor(Color.parseColor("#ff2c2c2e"))
                    mBinding.tvGradientPitchHoriLeft.setTextColor(Color.parseColor("#ff2c2c2e"))
                    mBinding.tvGradientPitchHoriRight.setTextColor(Color.parseColor("#ff2c2c2e"))
                    mBinding.tvGradientPitchVertTitle.setTextColor(Color.parseColor("#FFE6E8EC"))
                    mBinding.tvGradientPitchVertLeft.setTextColor(Color.parseColor("#FFE6E8EC"))
                    mBinding.tvGradientPitchVertRight.setTextColor(Color.parseColor("#FFE6E8EC"))
                    mBinding.tvGradientRollTitle.setTextColor(Color.parseColor("#FFE6E8EC"))
                    mBinding.tvGradientRollLeft.setTextColor(Color.parseColor("#FFE6E8EC"))
                    mBinding.tvGradientRollRight.setTextColor(Color.parseColor("#FFE6E8EC"))
                    mBinding.tvGradientCourseTitle.setTextColor(Color.parseColor("#FFE6E8EC"))
                    mBinding.tvGradientCourseLeft.setTextColor(Color.parseColor("#FFE6E8EC"))
                    mBinding.tvGradientCourseRight.setTextColor(Color.parseColor("#FFE6E8EC"))
                }

                1 -> {
                    mViewModel.setPitchAngle(90)
                    mBinding.tvGradientPitchHoriTitle.setTextColor(Color.parseColor("#FFE6E8EC"))
                    mBinding.tvGradientPitchHoriLeft.setTextColor(Color.parseColor("#FFE6E8EC"))
                    mBinding.tvGradientPitchHoriRight.setTextColor(Color.parseColor("#FFE6E8EC"))
                    mBinding.tvGradientPitchVertTitle.setTextColor(Color.parseColor("#ff2c2c2e"))
                    mBinding.tvGradientPitchVertLeft.setTextColor(Color.parseColor("#ff2c2c2e"))
                    mBinding.tvGradientPitchVertRight.setTextColor(Color.parseColor("#ff2c2c2e"))
                    mBinding.tvGradientRollTitle.setTextColor(Color.parseColor("#FFE6E8EC"))
                    mBinding.tvGradientRollLeft.setTextColor(Color.parseColor("#FFE6E8EC"))
                    mBinding.tvGradientRollRight.setTextColor(Color.parseColor("#FFE6E8EC"))
                    mBinding.tvGradientCourseTitle.setTextColor(Color.parseColor("#FFE6E8EC"))
                    mBinding.tvGradientCourseLeft.setTextColor(Color.parseColor("#FFE6E8EC"))
                    mBinding.tvGradientCourseRight.setTextColor(Color.parseColor("#FFE6E8EC"))
                }

                2 -> {
                    mViewModel.setPitchAngle(0)
                    mBinding.tvGradientPitchHoriTitle.setTextColor(Color.parseColor("#FFE6E8EC"))
                    mBinding.tvGradientPitchHoriLeft.setTextColor(Color.parseColor("#FFE6E8EC"))
                    mBinding.tvGradientPitchHoriRight.setTextColor(Color.parseColor("#FFE6E8EC"))
                    mBinding.tvGradientPitchVertTitle.setTextColor(Color.parseColor("#FFE6E8EC"))
                    mBinding.tvGradientPitchVertLeft.setTextColor(Color.parseColor("#FFE6E8EC"))
                    mBinding.tvGradientPitchVertRight.setTextColor(Color.parseColor("#FFE6E8EC"))
                    mBinding.tvGradientRollTitle.setTextColor(Color.parseColor("#ff2c2c2e"))
                    mBinding.tvGradientRollLeft.setTextColor(Color.parseColor("#ff2c2c2e"))
                    mBinding.tvGradientRollRight.setTextColor(Color.parseColor("#ff2c2c2e"))
                    mBinding.tvGradientCourseTitle.setTextColor(Color.parseColor("#FFE6E8EC"))
                    mBinding.tvGradientCourseLeft.setTextColor(Color.parseColor("#FFE6E8EC"))
                    mBinding.tvGradientCourseRight.setTextColor(Color.parseColor("#FFE6E8EC"))
                }

                3 -> {
                    // The last step sends mode 3 instead of a pitch angle and is the only step
                    // that sets the button and explanation texts. No branch sets those texts back,
                    // so they stay after a later reset to step 0.
                    mViewModel.setMode(3)
                    mBinding.tvGradientPitchHoriTitle.setTextColor(Color.parseColor("#FFE6E8EC"))
                    mBinding.tvGradientPitchHoriLeft.setTextColor(Color.parseColor("#FFE6E8EC"))
                    mBinding.tvGradientPitchHoriRight.setTextColor(Color.parseColor("#FFE6E8EC"))
                    mBinding.tvGradientPitchVertTitle.setTextColor(Color.parseColor("#FFE6E8EC"))
                    mBinding.tvGradientPitchVertLeft.setTextColor(Color.parseColor("#FFE6E8EC"))
                    mBinding.tvGradientPitchVertRight.setTextColor(Color.parseColor("#FFE6E8EC"))
                    mBinding.tvGradientRollTitle.setTextColor(Color.parseColor("#FFE6E8EC"))
                    mBinding.tvGradientRollLeft.setTextColor(Color.parseColor("#FFE6E8EC"))
                    mBinding.tvGradientRollRight.setTextColor(Color.parseColor("#FFE6E8EC"))
                    mBinding.tvGradientCourseTitle.setTextColor(Color.parseColor("#ff2c2c2e"))
                    mBinding.tvGradientCourseLeft.setTextColor(Color.parseColor("#ff2c2c2e"))
                    mBinding.tvGradientCourseRight.setTextColor(Color.parseColor("#ff2c2c2e"))
                    mBinding.tvEnter.setText(resources.getText(R.string.finish))
                    mBinding.tvExplain.setText(resources.getText(R.string.gift_tip_course))
                }
            }
        }
        // Each strength observer returns early unless its own step is current, so only one of them
        // changes ivGiftState at a time. For pitch horizontal, a value outside -100..100 leaves
        // the image as it is while pitchAngle is within -45..45 or 136..225; otherwise it shows
        // the vertical-to-horizontal GIF, so pitchAngle 90 gives that GIF.
        mViewModel.pitchHoriStrength.observe(this) {
            if (mViewModel.balanceIndex.value == null || mViewModel.balanceIndex.value != 0) return@observe
            // The ranges share their ends and are tested in order. -20 falls in the first range
            // and gives the front GIF, 20 falls in the second and gives the perfect image, and 21
            // gives the later GIF.
            if (it!! in -100..-20) {
                GlideUtil.loadImageViewGIF(
                    this@CameraBalanceDetailActivity,
                    R.drawable.gift_pitch_front,
                    mBinding.ivGiftState
                )
            } else if (it in -20..20) {
                GlideUtil.loadImageView(
                    this@CameraBalanceDetailActivity,
                    R.mipmap.ic_balance_perfect,
                    mBinding.ivGiftState
                )
            } else if (it in 20..100) {
                GlideUtil.loadImageViewGIF(
                    this@CameraBalanceDetailActivity,
                    R.drawable.gift_pitch_later,
                    mBinding.ivGiftState
                )
            } else if (mViewModel.mGimbalState.value!!.pitchAngle in -45.0..45.0 || mViewModel.mGimbalState.value!!.pitchAngle in 136.0..225.0) {

            } else GlideUtil.loadImageViewGIF(
                this@CameraBalanceDetailActivity,
                R.drawable.gift_pith_vert_to_hori,
                mBinding.ivGiftState
            )
        }
        // Outside -100..100 the rule is the reverse of step 0: the horizontal-to-vertical GIF
        // appears only while pitchAngle is within -45..45 or 136..225. For example, pitchAngle 0
        // shows it and 90 leaves the image unchanged.
        mViewModel.pitchVertStrength.observe(this) {
            if (mViewModel.balanceIndex.value == null || mViewModel.balanceIndex.value != 1) return@observe
            // Worked through the ordered checks, -20 gives the down GIF, 0 and 20 give the perfect
            // image, and 50 gives the up GIF.
            if (it!! in -100..-20) {
                GlideUtil.loadImageViewGIF(
                    this@CameraBalanceDetailActivity,
                    R.drawable.gift_pitch_down,
                    mBinding.ivGiftState
                )
            } else if (it in -20..20) {
                GlideUtil.loadImageView(
                    this@CameraBalanceDetailActivity,
                    R.mipmap.ic_balance_perfect,
                    mBinding.ivGiftState
                )
            } else if (it in 20..100) {
                GlideUtil.loadImageViewGIF(
                    this@CameraBalanceDetailActivity,
                    R.drawable.gift_pitch_up,
                    mBinding.ivGiftState
                )
            } else if (mViewModel.mGimbalState.value!!.pitchAngle in -45.0..45.0 || mViewModel.mGimbalState.value!!.pitchAngle in 136.0..225.0) GlideUtil.loadImageViewGIF(
                this@CameraBalanceDetailActivity,
                R.drawable.gift_pith_hori_to_vert,
                mBinding.ivGiftState
            )
        }
        // Roll has no branch past ±100, so a value such as the 111 reset leaves the previous image
        // in place.
        mViewModel.rollStrength.observe(this) {
            if (mViewModel.balanceIndex.value == null || mViewModel.balanceIndex.value != 2) return@observe
            if (it!! in -100..-20) {
                GlideUtil.loadImageViewGIF(
                    this@CameraBalanceDetailActivity,
                    R.drawable.gift_roll_let,
                    mBinding.ivGiftState
                )
            } else if (it in -20..20) {
                GlideUtil.loadImageView(
                    this@CameraBalanceDetailActivity,
                    R.mipmap.ic_balance_perfect,
                    mBinding.ivGiftState
                )
            } else if (it in 20..100) {
                GlideUtil.loadImageViewGIF(
                    this@CameraBalanceDetailActivity,
                    R.drawable.gift_roll_right,
                    mBinding.ivGiftState
                )
            }
        }
        // Course follows the same three ranges as the other axes, with an extra tilt case beyond
        // them.
        mViewModel.courseStrength.observe(this) {
            if (mViewModel.balanceIndex.value == null || mViewModel.balanceIndex.value != 3) return@observe
            if (it!! in -100..-20) {
                GlideUtil.loadImageViewGIF(
                    this@CameraBalanceDetailActivity,
                    R.drawable.gift_course_front,
                    mBinding.ivGiftState
                )
            } else if (it in -20..20) {
                GlideUtil.loadImageView(
                    this@CameraBalanceDetailActivity,
                    R.mipmap.ic_balance_perfect,
                    mBinding.ivGiftState
                )
            } else if (it in 20..100) {
                GlideUtil.loadImageViewGIF(
                    this@CameraBalanceDetailActivity,
                    R.drawable.gift_course_later,
                    mBinding.ivGiftState
                )
            } else if (mViewModel.courseStrength.value?.absoluteValue!! > 100) {
                // Anything beyond ±100, such as the 111 written on each step change, shows the
                // tilt GIF; 100 and -100 still match the later and front ranges.
                GlideUtil.loadImageViewGIF(
                    this@CameraBalanceDetailActivity,
                    R.drawable.gift_course_tilt,
                    mBinding.ivGiftState
                )
            }
        }
    }

    /**
     * If a follow mode was captured after standby ended, it is sent back with setMode, replacing
     * the mode 3 that step 3 sends. When none was captured, the gimbal keeps whatever mode the
     * check left.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (mViewModel.oldFollowModel.value != null) {
            mViewModel.setMode(mViewModel.oldFollowModel.value!!)

        }
    }

}
