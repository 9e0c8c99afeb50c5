/*
 * Screen for leveling a device's horizontal angle, either by hand or by starting a gyroscope
 * leveling run. The angle is kept in level as an integer in hundredths of a degree, limited to
 * ±500. The seek bar, the plus and minus buttons and the view model's levelData all write to
 * level, and manual changes go to the view model through adjustmentHorizontalAngle. The plus/minus
 * step comes from adjustAmplitudeArray through index, which is chosen in a bottom popup. Gyro
 * leveling registers a forever observer on gyroCalibration and polls that state every second until
 * a final state arrives, and onDestroy removes both.
 */
package com.telnevia.f4.device.ui.connect.ble.activity

import android.graphics.Color
import android.view.Gravity
import android.view.MotionEvent
import android.view.View

import androidx.lifecycle.Observer

import cn.wandersnail.commons.util.Logger
import cn.wandersnail.commons.util.ToastUtils
import cn.wandersnail.widget.dialog.DefaultAlertDialog

import com.telnevia.f4.device.R
import com.telnevia.f4.device.databinding.ActivityHorizontalCalibrationBinding
import com.telnevia.f4.device.ui.connect.ble.viewmodel.HorizontalCalibrationActivityViewModel
import com.telnevia.module_base.base.databinding.BaseBindingActivity
import com.telnevia.module_base.widget.OnManTouchListener
import com.telnevia.module_base.widget.dialog.BasePopuWindow
import com.warkiz.widget.IndicatorSeekBar
import com.warkiz.widget.OnSeekChangeListener
import com.warkiz.widget.SeekParams

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

class HorizontalCalibrationActivity :
    BaseBindingActivity<HorizontalCalibrationActivityViewModel, ActivityHorizontalCalibrationBinding>() {

    /**
     * Built on first use, which is the first state the gyro observer handles; every state reuses
     * this one dialog and only changes its message.
     */
    private val mLoadingDialog: DefaultAlertDialog by lazy {
        DefaultAlertDialog(this).setMessage(R.string.calibrating)
            .setBackgroundColor(Color.parseColor("#ffeff0f4"))
            .setMessageTextColor(Color.parseColor("#ff2c2c2e"))
            .setCanceledOnTouchOutside(false)
    }

    /**
     * 当前所调整的调整幅度：精准调整：1°/100、1°/10、1°/1，index分别是0、1、2
     */
    private val adjustAmplitudeArray = arrayOf(1, 10, 100)
    /**
     * Index into adjustAmplitudeArray; the starting value 1 gives steps of 10 hundredths, i.e.
     * 0.1°. Only updateUi changes it.
     */
    private var index = 1
    /**
     * Current angle in hundredths of a degree, e.g. 125 is shown as 1.25°.
     */
    private var level = 0
    /**
     * Latest amplitude popup, kept so stopQuery can close it.
     */
    private var mPopuWindow: BasePopuWindow? = null

    /**
     * Non-null while the once-per-second state poll is running; startQuery checks it so it does
     * not start a second poll.
     */
    var subscribe: Disposable? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_horizontal_calibration
    }

    override fun getViewModelClass(): Class<HorizontalCalibrationActivityViewModel> {
        return HorizontalCalibrationActivityViewModel::class.java
    }

    override fun initView() {

        mBinding.ivClose.setOnTouchListener(object : OnManTouchListener() {
            override fun onActionClick(v: View, event: MotionEvent) {
                onBackPressed()
            }
        })

        mBinding.tvAuto.setOnTouchListener(object : OnManTouchListener() {
            override fun onActionClick(v: View, event: MotionEvent) {
                // 陀螺仪调平
                mViewModel.setGyroCalibrationState(true)
                // The state is requested once right away, then every second by startQuery.
                mViewModel.getGyroCalibrationState()
                startQuery()
            }
        })

        mBinding.amplitudeAxis.setOnSeekChangeListener(object : OnSeekChangeListener {
            override fun onSeeking(seekParams: SeekParams?) {
                if (seekParams != null) {
                    // While dragging, the value is only stored and shown; the view model is told
                    // once the drag ends.
                    level = seekParams.progress
                    mBinding.tvSeekBarValue.text = "${seekParams.progress / 100f}°"
                }
            }

            override fun onStartTrackingTouch(seekBar: IndicatorSeekBar?) {

            }

            // Uses the Int overload, so the dragged value is sent without clamping or stepping.
            override fun onStopTrackingTouch(seekBar: IndicatorSeekBar?) {
                adjustmentAngle(level)
            }
        })

        mBinding.tvPlus.setOnTouchListener(object : OnManTouchListener() {
            override fun onActionClick(v: View, event: MotionEvent) {
                adjustmentAngle(true)
            }
        })

        mBinding.tvMinus.setOnTouchListener(object : OnManTouchListener() {
            override fun onActionClick(v: View, event: MotionEvent) {
                adjustmentAngle(false)
            }
        })

        mBinding.tvAmplitudeAccurate.setOnTouchListener(object : OnManTouchListener() {
            override fun onActionClick(v: View, event: MotionEvent) {
                mBinding.tvAmplitudeAccurate.isSelected = true
                showAmplitudePopuwindow()
            }
        })

        mBinding.ivFeatures.setOnTouchListener(object : OnManTouchListener() {
            override fun onActionClick(v: View?, event: MotionEvent?) {
                DefaultAlertDialog(this@HorizontalCalibrationActivity).setTitle(R.string.features)
                    .setTitleBackgroundColor(Color.WHITE)
                    .setMessage(R.string.horizontal_balance_explain)
                    .setPositiveButton(R.string.got_it) {}
                    .setBackgroundColor(Color.WHITE)
                    .setMessageTextColor(Color.parseColor("#ff2c2c2e"))
                    .setCanceledOnTouchOutside(false)
                    .show()
            }
        })
    }

    override fun initData() {
        // A reading from the view model overwrites the local value and moves the seek bar to
        // match.
        mViewModel.levelData.observe(this) {
            level = it
            mBinding.amplitudeAxis.setProgress(level.toFloat())
        }
        // The answer arrives through levelData above; updateUi then sets up the default 0.1° step.
        mViewModel.getHorizontalAngle()
        //默认调整幅度是1/10
        updateUi(1)
    }

    /**
     * 监听陀螺仪调平时的状态
     */
    private val observer: Observer<Int> = Observer {
        // Codes 1 and 2 keep the dialog open with a progress or interrupted message, so polling
        // goes on; codes 3 and 4 and any other code stop the poll.
        when (it) {
            // 调平中
            1 -> {
                mLoadingDialog.setMessage(R.string.calibrating)
                if (mLoadingDialog.isShowing.not()) {
                    mLoadingDialog.show()
                }
            }
            // 调平中断
            2 -> {
                mLoadingDialog.setMessage(R.string.calibration_interrupted)
                if (mLoadingDialog.isShowing.not()) {
                    mLoadingDialog.show()
                }
            }
            // 调平完成
            3 -> {
                stopQuery()
                mLoadingDialog.setMessage(R.string.calibration_is_complete)
                ToastUtils.showShort(R.string.calibration_is_complete)
                if (mLoadingDialog.isShowing) {
                    mLoadingDialog.dismiss()
                }
            }

            // 调平失败
            4 -> {
                stopQuery()
                mLoadingDialog.setMessage(R.string.calibration_is_failed)
                // On failure the dialog stays open and gets an exit button instead of being
                // dismissed.
                mLoadingDialog.setPositiveButton(R.string.exit) {
                }
                if (mLoadingDialog.isShowing.not()) {
                    mLoadingDialog.show()
                }
            }
            else -> {
                // Any other value, 0 included, is treated as no run in progress: polling stops and
                // the dialog closes.
                stopQuery()
                if (mLoadingDialog.isShowing) {
                    mLoadingDialog.dismiss()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // observeForever is not tied to the Activity lifecycle, so without this removal the
        // LiveData would keep holding this Activity after it is destroyed. Disposing also stops
        // the timer that keeps calling the view model.
        mViewModel.gyroCalibration.removeObserver(observer)
        subscribe?.dispose()
        subscribe = null
    }

    /**
     * 更新UI
     */
    fun updateUi(mode: Int) {
        // mode must be 0, 1 or 2 because it indexes the three-entry adjustAmplitudeArray. This
        // also clears the selected state that the step button got when the popup opened.
        index = mode
        mBinding.tvAmplitudeAccurate.isSelected = false
        // The label shows the step in degrees. For example, mode 0 gives 1 / 100f = 0.01, followed
        // by "°/" and the times string.
        mBinding.tvAmplitudeAccurate.text =
            "${adjustAmplitudeArray[index] / 100f}°/${resources.getString(R.string.times)}"
    }

    /**
     * 按步长调平
     */
    private fun adjustmentAngle(isPlus: Boolean) {
        val value = if (isPlus) 1 else -1
        // Example: level 40 with index 1 and plus gives 50; with index 2 and minus it gives -60.
        level += adjustAmplitudeArray[index] * value
        Logger.d("HorizontalCalibrationDialog", "调整角度：$level")
        if (level <= 500 && level >= -500) {
            mViewModel.adjustmentHorizontalAngle(level)
        } else {
            ToastUtils.showShort(R.string.exceeding_adjustable_range)
            // An out-of-range value is not sent. It is clamped to the edge on the side of the
            // step, e.g. 460 + 100 = 560 becomes 500, and -450 - 100 = -550 becomes -500.
            level = value * 500
        }
        // The seek bar and label are refreshed in both branches, so they show the clamped value
        // too.
        mBinding.amplitudeAxis.setProgress(level.toFloat())
        mBinding.tvSeekBarValue.text = "${level.toDouble() / 100}°"
    }

    /**
     * 按移动进度调平
     */
    private fun adjustmentAngle(level: Int) {
        // The parameter shadows the field, which onSeeking has already set. Out-of-range values
        // only raise a toast here and are not clamped.
        Logger.d("HorizontalCalibrationDialog", "调整角度：$level")
        if (level <= 500 && level >= -500) {
            mViewModel.adjustmentHorizontalAngle(level)
        } else {
            ToastUtils.showShort(R.string.exceeding_adjustable_range)
        }
    }

    /**
     * 开启陀螺仪调平状态查询，只在调用陀螺仪调平后开启
     */
    private fun startQuery() {
        // Repeated taps on auto leveling while a poll runs add no second observer or timer.
        if (subscribe != null) {
            return
        }
        mViewModel.gyroCalibration.observeForever(observer)
        val query: Observable<Int> =
            Observable.interval(1000, TimeUnit.MILLISECONDS).map {
                mViewModel.getGyroCalibrationState()
                0
            }
        val observable =
            query.observeOn(AndroidSchedulers.mainThread())
        subscribe = observable.subscribe {
        }
    }

    /**
     * 停止陀螺仪调平状态查询
     */
    private fun stopQuery() {
        // Clears the leveling flag set by the auto button and closes any open step popup.
        mViewModel.setGyroCalibrationState(false)
        mPopuWindow?.dismiss()
        if (subscribe != null) {
            // The field is cleared only when the subscription was still live, which lets
            // startQuery start a fresh poll afterwards.
            if (subscribe!!.isDisposed.not()) {
                subscribe!!.dispose()
                subscribe = null
            }
        }
    }

    /**
     * 调平幅度弹窗
     */
    fun showAmplitudePopuwindow() {
        // A new popup is built on each call. Each of its three rows closes it and passes its index
        // 0, 1 or 2 to updateUi.
        val bottomPopupWindow = BasePopuWindow(this@HorizontalCalibrationActivity)
        bottomPopupWindow.animationStyle =
            R.style.popwindow_bottom_anim_style
        bottomPopupWindow.setContentView(R.layout.dialog_horizontal_amplitude)
        bottomPopupWindow.isOutsideTouchable = true
        bottomPopupWindow.showAtLocation(mBinding.root, Gravity.BOTTOM, 0, 0)

        bottomPopupWindow.contentView.findViewById<View>(R.id.ivClose)
            .setOnTouchListener(object :
                OnManTouchListener() {
                override fun onActionClick(v: View, event: MotionEvent) {
                    bottomPopupWindow.dismiss()
                }
            })
        val clAmplitudeOnePercent: View =
            bottomPopupWindow.contentView.findViewById<View>(R.id.cl_amplitude_one_percent)
        clAmplitudeOnePercent.setOnTouchListener(object :
            OnManTouchListener() {
            override fun onActionClick(v: View, event: MotionEvent) {
                bottomPopupWindow.dismiss()
                updateUi(0)
            }
        })
        // The row matching the current step is shown as selected.
        clAmplitudeOnePercent.isSelected = index == 0
        val clAmplitudeOneTenth: View =
            bottomPopupWindow.contentView.findViewById<View>(R.id.cl_amplitude_one_tenth)
        clAmplitudeOneTenth.setOnTouchListener(object :
            OnManTouchListener() {
            override fun onActionClick(v: View, event: MotionEvent) {
                bottomPopupWindow.dismiss()
                updateUi(1)
            }
        })
        clAmplitudeOneTenth.isSelected = index == 1

        val clAmplitudeOne: View =
            bottomPopupWindow.contentView.findViewById<View>(R.id.cl_amplitude_one)
        clAmplitudeOne.setOnTouchListener(object :
            OnManTouchListener() {
            override fun onActionClick(v: View, event: MotionEvent) {
                bottomPopupWindow.dismiss()
                updateUi(2)
            }
        })
        clAmplitudeOne.isSelected = index == 2
        mPopuWindow = bottomPopupWindow
    }
}
