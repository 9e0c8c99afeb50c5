/*
 * Shows the motor strength of three gimbal axes (pitch, course, roll) on sliders, lets the user
 * change it, and runs automatic calibration with a progress dialog. Every slider holds the device
 * value plus one: the offset is added when values come in and taken off in save(). A tap on the
 * auto button starts calibration and a 500 ms poll. Progress comes back through
 * mMotorCalibrationProgress to mObserver, which updates the dialog and stops polling at -1 or 100.
 * Stopping the poll reads the strengths again.
 */
package com.telnevia.f4.device.ui.connect.ble.activity

import android.graphics.Color
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.lifecycle.Observer
import cn.wandersnail.commons.util.ToastUtils
import cn.wandersnail.widget.dialog.DefaultAlertDialog
import com.telnevia.f4.device.R
import com.telnevia.f4.device.databinding.ActivityMotorStrengthBinding
import com.telnevia.f4.device.ui.connect.ble.viewmodel.MotorStrengthActivityViewModel
import com.telnevia.f4.device.widget.ParamAdjustView
import com.telnevia.lib.gimbal.data.MotorStrength
import com.telnevia.lib.gimbal.extensions.request.OnGetCallback
import com.telnevia.module_base.base.databinding.BaseBindingActivity
import com.telnevia.module_base.widget.OnManTouchListener
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class MotorStrengthActivity :
    BaseBindingActivity<MotorStrengthActivityViewModel, ActivityMotorStrengthBinding>() {

    /**
     * Also marks whether polling is running: non-null means active, so startQuery() returns early,
     * and stopQuery() sets it back to null.
     */
    var subscribe: Disposable? = null

    /**
     * Used both for the first read in onCreate and for the read after polling stops, so the
     * sliders show the calibrated values.
     */
    private val mMotorStrengthCallback = object : OnGetCallback<MotorStrength> {
        override fun onSuccess(params: MotorStrength) {
            // A device pitch of 0 shows as slider progress 1.
            mBinding.pitchAxis.progress = params.pitch + 1
            mBinding.courseAxis.progress = params.course + 1
            mBinding.rollAxis.progress = params.roll + 1
        }

        override fun onFail(msg: String) {
            ToastUtils.showShort(R.string.read_fail)
        }
    }

    /**
     * Built on first use and reused for every calibration run, so each progress state sets its own
     * message before the dialog is shown.
     */
    private val mLoadingDialog: DefaultAlertDialog by lazy {
        DefaultAlertDialog(this)
            .setMessage(R.string.calibrating)
            .setBackgroundColor(Color.parseColor("#ffeff0f4"))
            .setMessageTextColor(Color.parseColor("#ff2c2c2e"))
            .setCanceledOnTouchOutside(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding.viewModel = mViewModel
        // Read as three min/max pairs in the order pitch, course, roll, each shifted by one; for
        // example, a pitch pair of 0 and 100 gives a slider range of 1 to 101.
        val motorStrengthRange: IntArray = mViewModel.getMotorStrengthRange()
        mBinding.pitchAxis.setRange(motorStrengthRange[0] + 1, motorStrengthRange[1] + 1)
        mBinding.courseAxis.setRange(motorStrengthRange[2] + 1, motorStrengthRange[3] + 1)
        mBinding.rollAxis.setRange(motorStrengthRange[4] + 1, motorStrengthRange[5] + 1)

        mViewModel.getMotorStrength(mMotorStrengthCallback)

        mBinding.ivClose.setOnTouchListener(object : OnManTouchListener() {
            override fun onActionClick(v: View?, event: MotionEvent?) {
                onBackPressed()
            }
        })

        mBinding.tvAuto.setOnTouchListener(object : OnManTouchListener() {
            override fun onActionClick(v: View?, event: MotionEvent?) {
                mViewModel.setMotorStrengthAuto()
                startQuery()
            }
        })

        // All three listeners call save() and ignore their own progress value, because save()
        // reads every slider and writes all three axes together.
        mBinding.courseAxis.setListener(object : ParamAdjustView.OnSelectedListener {
            override fun onSelected(progress: Int) {
                save()
            }
        })

        mBinding.pitchAxis.setListener(object : ParamAdjustView.OnSelectedListener {
            override fun onSelected(progress: Int) {
                save()
            }
        })

        mBinding.rollAxis.setListener(object : ParamAdjustView.OnSelectedListener {
            override fun onSelected(progress: Int) {
                save()
            }
        })

        // These observers are tied to the activity lifecycle, unlike the calibration progress
        // observer, and apply the same +1 offset.
        mViewModel.mPitchAxis.observe(this) {
            mBinding.pitchAxis.progress = it + 1
        }

        mViewModel.mCourseAxis.observe(this) {
            mBinding.courseAxis.progress = it + 1
        }

        mViewModel.mRollAxis.observe(this) {
            mBinding.rollAxis.progress = it + 1
        }


    }

    private fun save() {
        // Arguments go in the order course, pitch, roll, not the pitch, course, roll order used
        // elsewhere; a slider at 51 sends 50. The result callback does nothing.
        mViewModel.setMotorStrength(
            mBinding.courseAxis.progress - 1,
            mBinding.pitchAxis.progress - 1,
            mBinding.rollAxis.progress - 1
        )
        {
        }
    }

    override fun getViewModelClass(): Class<MotorStrengthActivityViewModel> {
        return MotorStrengthActivityViewModel::class.java
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_motor_strength
    }

    override fun initData() {
    }

    // Polls the auto-calibration progress every 500 ms until stopQuery() is called
    private fun startQuery() {
        // Keeps a second tap from adding another interval while one is running.
        if (subscribe != null) {
            return
        }
        // observeForever is not tied to a lifecycle, so onDestroy removes this observer
        // explicitly. It is added before the interval starts, so no progress value is missed.
        mViewModel.mMotorCalibrationProgress.observeForever(mObserver)
        subscribe = Observable.interval(500, TimeUnit.MILLISECONDS)
            .map {
                mViewModel.getMotorStrengthAutoProgress()
                0
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {

            }
    }

    private fun stopQuery() {
        // Only an active poll is stopped and followed by a fresh read, so calling this with no
        // poll running, as onDestroy may, does nothing.
        if (subscribe != null && subscribe?.isDisposed == false) {
            subscribe?.dispose()
            subscribe = null
            mViewModel.getMotorStrength(mMotorStrengthCallback)
        }
    }

    // -1: failed, 0: started, 100: complete, anything else: in progress
    private val mObserver = Observer<Int> {
        // For example, the values 0, 40, 100 show the dialog with the start message, change it to
        // calibrating, then stop polling, show a toast and close the dialog.
        when (it) {
            -1 -> {
                stopQuery()
                mLoadingDialog.setMessage(R.string.calibration_is_failed)
                mLoadingDialog.setPositiveButton(R.string.btn_exit) { _ ->

                }
                // Shows the dialog only when it is not already showing, so one open dialog just
                // changes its message.
                if (!mLoadingDialog.isShowing) {
                    mLoadingDialog.show()
                }
            }
            0 -> {
                mLoadingDialog.setMessage(R.string.calibrating_start)
                if (!mLoadingDialog.isShowing) {
                    mLoadingDialog.show()
                }
            }
            100 -> {
                stopQuery()
                mLoadingDialog.setMessage(R.string.calibration_is_complete)
                ToastUtils.showShort(R.string.calibration_is_complete)
                if (mLoadingDialog.isShowing) {
                    mLoadingDialog.dismiss()
                }
            }
            else -> {
                mLoadingDialog.setMessage(R.string.calibrating)
                if (!mLoadingDialog.isShowing) {
                    mLoadingDialog.show()
                }
            }
        }
    }

    override fun initView() {
        // Builds a new information dialog on each tap instead of reusing one instance.
        mBinding.ivFeatures.setOnTouchListener(object : OnManTouchListener() {
            override fun onActionClick(v: View?, event: MotionEvent?) {
                DefaultAlertDialog(this@MotorStrengthActivity)
                    .setTitle(R.string.features)
                    .setTitleBackgroundColor(Color.parseColor("#ffffffff"))
                    .setMessage(R.string.motor_strength_balance_explain)
                    .setPositiveButton(R.string.got_it) { }
                    .setBackgroundColor(Color.parseColor("#ffffffff"))
                    .setMessageTextColor(Color.parseColor("#ff2c2c2e"))
                    .setCanceledOnTouchOutside(false)
                    .show()
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // The poll is disposed before the observer is removed, so no tick sends a request after
        // the activity is gone.
        stopQuery()
        mViewModel.mMotorCalibrationProgress.removeObserver(mObserver)
    }
}
