package com.telnevia.f4.device.ui.connect.ble.activity

import android.graphics.Color
import android.view.MotionEvent
import android.view.View

import androidx.lifecycle.Observer

import cn.wandersnail.widget.dialog.DefaultAlertDialog

import com.telnevia.f4.device.R
import com.telnevia.f4.device.databinding.ActivityCameraBalanceBinding
import com.telnevia.f4.device.ui.connect.ble.viewmodel.CameraBalanceActivityViewModel
import com.telnevia.module_base.base.databinding.BaseBindingActivity
import com.telnevia.module_base.manager.ARouterManager
import com.telnevia.module_base.manager.LibEventBusManager
import com.telnevia.module_base.widget.OnManTouchListener
import com.tencent.mmkv.MMKV

class CameraBalanceActivity :
    BaseBindingActivity<CameraBalanceActivityViewModel, ActivityCameraBalanceBinding>() {


    override fun getLayoutId(): Int {
        return R.layout.activity_camera_balance
    }

    override fun getViewModelClass(): Class<CameraBalanceActivityViewModel> {
        return CameraBalanceActivityViewModel::class.java
    }

    /**
     * Built lazily on the first Skip tap and reused after that. Continue has no action of its own,
     * and only Exit ends the guide.
     */
    private val mTipDialog: DefaultAlertDialog by lazy {
        DefaultAlertDialog(this)
            .setTitle(R.string.newbie_guide_title)
            .setTitleBackgroundColor(Color.WHITE)
            .setMessage(R.string.newbie_guide_content)
            .setNegativeButton(
                R.string.btn_exit
            ) {
                // Stores the guide flag before posting the sticky 10002 event and finishing, so
                // the flag is already saved when that event is delivered.
                MMKV.defaultMMKV().encode("key_newbie_guide", true)
                LibEventBusManager.postSticky(10002)
                finish()
            }.setPositiveButton(
                R.string.btn_continue
            ) {

            }.setBackgroundColor(Color.WHITE)
            .setMessageTextColor(Color.parseColor("#ff2c2c2e"))
            .setCanceledOnTouchOutside(false)
    }

    override fun initView() {
        // Goes through the back dispatcher so any registered back callbacks run before the
        // activity closes.
        mBinding.ivClose.setOnTouchListener(object : OnManTouchListener() {
            override fun onActionClick(v: View, event: MotionEvent?) {
                onBackPressedDispatcher.onBackPressed()
            }
        })
        mBinding.tvEnter.setOnTouchListener(object : OnManTouchListener() {
            override fun onActionClick(v: View, event: MotionEvent?) {
                // With the newbie flag set, the overload taking this activity is used. Otherwise
                // the overload without a context is called, and the flag it passes is always
                // false.
                if (intent.getBooleanExtra("isNewbie", false)) {
                    ARouterManager.startNewbieCameraBalanceActivity(
                        this@CameraBalanceActivity,
                        intent.getBooleanExtra("isNewbie", false)
                    )
                } else {
                    ARouterManager.startNewbieCameraBalanceActivity(
                        intent.getBooleanExtra("isNewbie", false)
                    )
                }
            }
        })

        mBinding.tvSkip.setOnTouchListener(object : OnManTouchListener() {
            override fun onActionClick(v: View, event: MotionEvent?) {
                mTipDialog.show()
            }
        })

        mBinding.tvNext.setOnTouchListener(object : OnManTouchListener() {
            override fun onActionClick(v: View, event: MotionEvent?) {
                // Moves forward to horizontal calibration without finishing this screen.
                ARouterManager.startNewbieHorizontalCalibrationActivity(this@CameraBalanceActivity)
            }
        })

    }

    override fun initData() {
        // The view model is bound before the observers are attached, so layout bindings see it
        // from the first frame.
        mBinding.viewModel = mViewModel

        // Newbie mode shows Skip, Next and the tip and hides Close. Outside newbie mode only the
        // tip is hidden, and the other views keep their layout visibility.
        if (intent.getBooleanExtra("isNewbie", false)) {
            mBinding.tvSkip.visibility = View.VISIBLE
            mBinding.tvNext.visibility = View.VISIBLE
            mBinding.tvTip.visibility = View.VISIBLE
            mBinding.ivClose.visibility = View.GONE
        } else {
            mBinding.tvTip.visibility = View.GONE
        }

        mViewModel.pitchHoriStrength.observe(this, Observer {
            // Only values strictly above 100 switch the labels to the light color. For example,
            // 101 gives light text and 100 keeps the dark text. The three observers below apply
            // the same rule to their own axes.
            if (it > 100) {
                mBinding.tvGradientPitchHoriTitle.setTextColor(Color.parseColor("#FFE6E8EC"));
                mBinding.tvGradientPitchHoriLeft.setTextColor(Color.parseColor("#FFE6E8EC"));
                mBinding.tvGradientPitchHoriRight.setTextColor(Color.parseColor("#FFE6E8EC"));
            } else {
                mBinding.tvGradientPitchHoriTitle.setTextColor(Color.parseColor("#ff2c2c2e"));
                mBinding.tvGradientPitchHoriLeft.setTextColor(Color.parseColor("#ff2c2c2e"));
                mBinding.tvGradientPitchHoriRight.setTextColor(Color.parseColor("#ff2c2c2e"));
            }
        })

        mViewModel.pitchVertStrength.observe(this, Observer {
            if (it > 100) {
                mBinding.tvGradientPitchVertTitle.setTextColor(Color.parseColor("#FFE6E8EC"));
                mBinding.tvGradientPitchVertLeft.setTextColor(Color.parseColor("#FFE6E8EC"));
                mBinding.tvGradientPitchVertRight.setTextColor(Color.parseColor("#FFE6E8EC"));
            } else {
                mBinding.tvGradientPitchVertTitle.setTextColor(Color.parseColor("#ff2c2c2e"));
                mBinding.tvGradientPitchVertLeft.setTextColor(Color.parseColor("#ff2c2c2e"));
                mBinding.tvGradientPitchVertRight.setTextColor(Color.parseColor("#ff2c2c2e"));
            }
        })

        mViewModel.rollStrength.observe(this, Observer {
            if (it > 100) {
                mBinding.tvGradientRollTitle.setTextColor(Color.parseColor("#FFE6E8EC"));
                mBinding.tvGradientRollLeft.setTextColor(Color.parseColor("#FFE6E8EC"));
                mBinding.tvGradientRollRight.setTextColor(Color.parseColor("#FFE6E8EC"));
            } else {
                mBinding.tvGradientRollTitle.setTextColor(Color.parseColor("#ff2c2c2e"));
                mBinding.tvGradientRollLeft.setTextColor(Color.parseColor("#ff2c2c2e"));
                mBinding.tvGradientRollRight.setTextColor(Color.parseColor("#ff2c2c2e"));
            }
        })

        mViewModel.courseStrength.observe(this, Observer {
            if (it > 100) {
                mBinding.tvGradientCourseTitle.setTextColor(Color.parseColor("#FFE6E8EC"));
                mBinding.tvGradientCourseLeft.setTextColor(Color.parseColor("#FFE6E8EC"));
                mBinding.tvGradientCourseRight.setTextColor(Color.parseColor("#FFE6E8EC"));
            } else {
                mBinding.tvGradientCourseTitle.setTextColor(Color.parseColor("#ff2c2c2e"));
                mBinding.tvGradientCourseLeft.setTextColor(Color.parseColor("#ff2c2c2e"));
                mBinding.tvGradientCourseRight.setTextColor(Color.parseColor("#ff2c2c2e"));
            }
        })

        mViewModel.mGimbalState.observe(this, Observer {

        })

        // Checked once per initData call. The dialog ignores outside touches, so leaving through
        // Exit is the only choice it offers.
        if (!mViewModel.isSupportBalance()) {
            val activity = this
            DefaultAlertDialog(this)
                .setTitle(R.string.newbie_camer_balance_title)
                .setTitleBackgroundColor(Color.WHITE)
                .setMessage(R.string.dont_support_balance)
                .setNegativeButton(
                    R.string.btn_exit
                ) {
                    activity.onBackPressed()
                }.setBackgroundColor(Color.WHITE)
                .setMessageTextColor(Color.parseColor("#ff2c2c2e"))
                .setCanceledOnTouchOutside(false).show()
        }
    }
}
