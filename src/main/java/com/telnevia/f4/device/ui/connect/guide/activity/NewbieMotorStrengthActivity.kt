/*
 * Guides the user through motor strength calibration. The enter button sends an
 * automatic-calibration command through the view model, then polls its progress once per second,
 * while a LiveData observer maps each progress value onto one reusable dialog. Polling lives in a
 * single Disposable: startQuery creates it only once, and stopQuery clears it, so a run ends on
 * failure, on completion or when the screen is destroyed. Skip opens an exit prompt that records
 * the guide as done in MMKV. Next resets the control guide before it opens the main screen.
 */
package com.telnevia.f4.device.ui.connect.guide.activity

import android.graphics.Color
import android.view.MotionEvent
import android.view.View

import androidx.lifecycle.Observer

import cn.wandersnail.commons.util.ToastUtils
import cn.wandersnail.widget.dialog.DefaultAlertDialog

import com.app.hubert.guide.NewbieGuide
import com.telnevia.f4.device.R
import com.telnevia.f4.device.databinding.ActivityNewbieMotorStrengthBinding
import com.telnevia.f4.device.ui.connect.ble.viewmodel.MotorStrengthActivityViewModel
import com.telnevia.module_base.base.databinding.BaseBindingActivity
import com.telnevia.module_base.manager.ARouterManager
import com.telnevia.module_base.manager.LibEventBusManager
import com.telnevia.module_base.widget.OnManTouchListener
import com.tencent.mmkv.MMKV

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

/**
 * 校准电机界面
 */
class NewbieMotorStrengthActivity : BaseBindingActivity<MotorStrengthActivityViewModel, ActivityNewbieMotorStrengthBinding>(){
    /**
     * Non-null only while polling runs; startQuery checks it so a second interval is never
     * started.
     */
    var subscribe: Disposable? = null
    /**
     * The poll loop raises this counter in steps of 5 while it is at most 80, so it stops at 85
     * (80 becomes 85, after which it no longer changes).
     */
    var process: Int = 0
    override fun getLayoutId(): Int {
        return R.layout.activity_newbie_motor_strength
    }

    override fun initData() {
    }

    /**
     * Progress codes: 0 shows the start message. -1 stops polling and shows the failure text with
     * an exit button. 100 stops polling, shows a toast and hides the dialog. Any other value shows
     * the calibrating text. show() is called only when the dialog is hidden, so it is not shown
     * again on every update.
     */
    private val mObserver = Observer<Int>{
        when(it){
            0 -> {
                mLoadingDialog.setMessage(R.string.calibrating_start)
                if(!mLoadingDialog.isShowing){
                    mLoadingDialog.show()
                }
            }
            -1 -> {
                stopQuery()
                mLoadingDialog.setMessage(R.string.calibration_is_failed)
                mLoadingDialog.setPositiveButton(R.string.btn_exit){}
                if(!mLoadingDialog.isShowing){
                    mLoadingDialog.show()
                }
            }
            100 -> {
                stopQuery()
                mLoadingDialog.setMessage(R.string.calibration_is_complete)
                ToastUtils.showShort(R.string.calibration_is_complete)
                if(mLoadingDialog.isShowing){
                    mLoadingDialog.dismiss()
                }
            }
            else -> {
                mLoadingDialog.setMessage(R.string.calibrating)
                if(!mLoadingDialog.isShowing){
                    mLoadingDialog.show()
                }
            }
        }
    }

    /**
     * Created on first use and shared by every progress state; touching outside it does not close
     * it, so it stays up during a run.
     */
    private val mLoadingDialog : DefaultAlertDialog by lazy { DefaultAlertDialog(this).setMessage(R.string.calibrating).setBackgroundColor(Color.parseColor("#ffeff0f4")).setMessageTextColor(Color.parseColor("#ff2c2c2e")).setCanceledOnTouchOutside(false) }
    /**
     * Exit stores key_newbie_guide as true, posts sticky event 10002 and finishes this screen;
     * continue runs no extra action.
     */
    private val mTipDialog : DefaultAlertDialog by lazy { DefaultAlertDialog(this).setTitle(R.string.newbie_guide_title).setTitleBackgroundColor(Color.WHITE).setMessage(R.string.newbie_guide_content).setNegativeButton(R.string.btn_exit){
        MMKV.defaultMMKV().encode("key_newbie_guide",true)
        LibEventBusManager.postSticky(10002)
        finish()
    }.setPositiveButton(R.string.btn_continue){}.setBackgroundColor(Color.WHITE).setMessageTextColor(Color.parseColor("#ff2c2c2e")).setCanceledOnTouchOutside(false) }
    override fun initView() {


        mBinding.tvSkip.setOnTouchListener( object : OnManTouchListener(){
            override fun onActionClick(v: View?, event: MotionEvent?) {
                mTipDialog.show()
            }
        })
        mBinding.tvNext.setOnTouchListener( object : OnManTouchListener(){
            override fun onActionClick(v: View?, event: MotionEvent?) {
                // Clears the stored record for the key_guide_control label and sets
                // key_newbie_control to false, committing both before the sticky event is posted
                // and navigation starts.
                NewbieGuide.with(this@NewbieMotorStrengthActivity).setLabel("key_guide_control").build().resetLabel("key_guide_control")
                MMKV.defaultMMKV().encode("key_newbie_control",false)
                MMKV.defaultMMKV().commit()
                LibEventBusManager.postSticky(10002)
                ARouterManager.startMainActivity()
            }
        })

        mBinding.tvEnter.setOnTouchListener( object : OnManTouchListener(){
            override fun onActionClick(v: View?, event: MotionEvent?) {
                // The command is sent first and polling starts after it; startQuery ignores the
                // tap if a poll is already running.
                mViewModel.setMotorStrengthAuto()
                startQuery()
            }
        })
    }

    override fun getViewModelClass(): Class<MotorStrengthActivityViewModel> {
        return MotorStrengthActivityViewModel::class.java
    }

    private fun startQuery(){
        if(subscribe != null) return
        // observeForever is not tied to the activity lifecycle, so onDestroy has to remove this
        // observer itself.
        mViewModel.mMotorCalibrationProgress.observeForever(mObserver)
        process = 0
        // Poll the calibration progress once per second
        subscribe = Observable.interval(1000, TimeUnit.MILLISECONDS).map {
            mViewModel.getMotorStrengthAutoProgress()
            if(process <= 80) {
                process += 5
            }
        }.observeOn(AndroidSchedulers.mainThread()).subscribe {
        }
    }

    /**
     * Disposes the handle and sets it to null so a later startQuery can begin a new poll; it does
     * nothing when no poll is running.
     */
    private fun stopQuery(){
        if(subscribe != null && !subscribe!!.isDisposed){
            subscribe!!.dispose()
            subscribe = null
        }
    }

    /**
     * Stops polling and removes the forever-observer, which would otherwise keep this activity
     * referenced after it is destroyed.
     */
    override fun onDestroy() {
        stopQuery()
        mViewModel.mMotorCalibrationProgress.removeObserver(mObserver)
        super.onDestroy()
    }

}
