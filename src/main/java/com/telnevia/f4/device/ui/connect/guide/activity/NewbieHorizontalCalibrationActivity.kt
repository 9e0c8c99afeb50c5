/*
 * Runs one step of a newbie guide, in which the user starts a gyro horizontal calibration on the
 * device and watches its state. Tapping enter asks the view model to switch calibration on and
 * report its state, then starts a one-second poll that keeps asking. An observer on the view
 * model's gyroCalibration data turns each reported state into the loading dialog's text and ends
 * the poll on completion, failure or an unknown value. Skip offers to leave the guide, next opens
 * the motor strength step, and onDestroy detaches the observer and disposes the poll.
 */
package com.telnevia.f4.device.ui.connect.guide.activity

import android.graphics.Color
import android.view.MotionEvent
import android.view.View
import androidx.lifecycle.Observer
import cn.wandersnail.commons.util.ToastUtils
import cn.wandersnail.widget.dialog.DefaultAlertDialog
import com.telnevia.f4.device.R
import com.telnevia.f4.device.databinding.ActivityNewbieHorizontalCalibrationBinding
import com.telnevia.f4.device.ui.connect.ble.viewmodel.HorizontalCalibrationActivityViewModel
import com.telnevia.module_base.base.databinding.BaseBindingActivity
import com.telnevia.module_base.manager.ARouterManager
import com.telnevia.module_base.manager.LibEventBusManager
import com.telnevia.module_base.widget.OnManTouchListener
import com.telnevia.module_base.widget.dialog.BasePopuWindow
import com.tencent.mmkv.MMKV
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class NewbieHorizontalCalibrationActivity :
    BaseBindingActivity<HorizontalCalibrationActivityViewModel, ActivityNewbieHorizontalCalibrationBinding>() {

    /**
     * Non-null only while a poll runs, so startQuery can return early and repeated enter taps do
     * not start a second poll.
     */
    var subscribe: Disposable? = null
    /**
     * Starts at 0 for each poll and grows by 10 per tick only while at most 80, so after nine
     * ticks it holds 90 and stays there.
     */
    var process = 0
    private var level: Int = 0
    private var mPopuWindow: BasePopuWindow? = null
    /**
     * Built on first use, and the observer reuses this one instance, only changing its message per
     * state; touches outside cannot close it.
     */
    private val mLoadingDialog by lazy {
        DefaultAlertDialog(this)
            .setMessage(R.string.calibrating)
            .setBackgroundColor(Color.parseColor("#ffeff0f4"))
            .setMessageTextColor(Color.parseColor("#ff2c2c2e"))
            .setCanceledOnTouchOutside(false)
    }

    /**
     * Exit stores key_newbie_guide as true, posts sticky event 10002 and finishes the activity;
     * the continue handler is empty.
     */
    private val mTipDialog by lazy {
        DefaultAlertDialog(this)
            .setTitle(R.string.newbie_guide_title)
            .setTitleBackgroundColor(Color.WHITE)
            .setMessage(R.string.newbie_guide_content)
            .setNegativeButton(R.string.btn_exit) {
                MMKV.defaultMMKV().encode("key_newbie_guide", true)
                LibEventBusManager.postSticky(10002)
                finish()
            }
            .setPositiveButton(R.string.btn_continue) {
            }
            .setBackgroundColor(Color.WHITE)
            .setMessageTextColor(Color.parseColor("#ff2c2c2e"))
            .setCanceledOnTouchOutside(false)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_newbie_horizontal_calibration
    }

    override fun initView() {
        mBinding.tvSkip.setOnTouchListener(object : OnManTouchListener() {
            override fun onActionClick(v: View, event: MotionEvent) {
                mTipDialog.show()
            }
        })
        mBinding.tvNext.setOnTouchListener(object : OnManTouchListener() {
            override fun onActionClick(v: View, event: MotionEvent) {
                ARouterManager.startNewbieMotorStrengthActivity(this@NewbieHorizontalCalibrationActivity)
            }
        })
        mBinding.tvEnter.setOnTouchListener(object : OnManTouchListener() {
            override fun onActionClick(v: View, event: MotionEvent) {
                mViewModel.setGyroCalibrationState(true)
                mViewModel.getGyroCalibrationState()
                startQuery()
            }
        })
    }

    override fun initData() {
        // The !! throws if levelData ever posts null.
        mViewModel.levelData.observe(this) {
            level = it!!
        }
        mViewModel.getHorizontalAngle()
    }

    // Reacts to the gyro calibration state reported by the device
    private val observer = Observer<Int> {
        // States 1 and 2 keep polling and show the dialog; states 3, 4 and any other value all
        // call stopQuery first.
        when (it) {
            1 -> {
                mLoadingDialog.setMessage(R.string.calibrating)
                if (!mLoadingDialog.isShowing) {
                    mLoadingDialog.show()
                }
            }
            2 -> {
                mLoadingDialog.setMessage(R.string.calibration_interrupted)
                if (!mLoadingDialog.isShowing) {
                    mLoadingDialog.show()
                }
            }
            3 -> {
                stopQuery()
                mLoadingDialog.setMessage(R.string.calibration_is_complete)
                ToastUtils.showShort(R.string.calibration_is_complete)
                if (mLoadingDialog.isShowing) {
                    mLoadingDialog.dismiss()
                }
            }
            4 -> {
                stopQuery()
                mLoadingDialog.setMessage(R.string.calibration_is_failed)
                // The button is added to the shared dialog instance, not to a new one.
                mLoadingDialog.setPositiveButton(R.string.exit) {
                }
                if (!mLoadingDialog.isShowing) {
                    mLoadingDialog.show()
                }
            }
            else -> {
                stopQuery()
                if (mLoadingDialog.isShowing) {
                    mLoadingDialog.dismiss()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // observeForever is not tied to the lifecycle, so without this removal the observer would
        // keep receiving states after the activity is destroyed.
        mViewModel.gyroCalibration.removeObserver(observer)
        subscribe?.dispose()
        subscribe = null
    }

    // Polls the calibration state once a second until stopped
    private fun startQuery() {
        if (subscribe != null) {
            return
        }
        mViewModel.gyroCalibration.observeForever(observer)
        process = 0
        // interval emits its first tick one second after subscribing, not at once, and map runs on
        // RxJava's computation scheduler, so the state request is sent off the main thread.
        subscribe = Observable.interval(1000, TimeUnit.MILLISECONDS)
            .map {
                mViewModel.getGyroCalibrationState()
                if (process <= 80) {
                    process += 10
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
            }
    }

    private fun stopQuery() {
        // Clearing subscribe lets a later enter tap start a new poll, since startQuery checks only
        // for null.
        subscribe?.run {
            if (!isDisposed) {
                dispose()
                subscribe = null
            }
        }
        // Runs on every stop, whichever state triggered it, switching calibration off on the view
        // model side.
        mViewModel.setGyroCalibrationState(false)
        mPopuWindow?.dismiss()
    }

    override fun getViewModelClass(): Class<HorizontalCalibrationActivityViewModel> {
        return HorizontalCalibrationActivityViewModel::class.java
    }
}
