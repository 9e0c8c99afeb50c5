/*
 * Runs the panoramic shooting screen in full screen. It builds a PanoramicShooting from the intent
 * extras, hands it to the view model and starts shooting at once. While shooting, a one-second
 * timer calls mViewModel.query(1), and the observer turns each PanoramicShootingResp into a photo
 * count, a percentage and a seek bar position. On status 2 a completion popup appears and polling
 * stops. The preview control toggles between stopping, which also leaves the screen, and
 * restarting with the same parameters.
 */
package com.telnevia.f4.device.ui.connect.ble.activity

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.TextView

import com.telnevia.f4.device.R
import com.telnevia.f4.device.bean.EventObserver
import com.telnevia.f4.device.databinding.DeviceActivityShootingBinding
import com.telnevia.f4.device.ui.connect.ble.viewmodel.ShootingActivityViewModel
import com.telnevia.lib.gimbal.data.PanoramicShooting
import com.telnevia.lib.gimbal.data.PanoramicShootingResp
import com.telnevia.module_base.base.activity.BaseActivity
import com.telnevia.module_base.utils.LogUtil
import com.telnevia.module_base.widget.OnManTouchListener
import com.telnevia.module_base.widget.dialog.BasePopuWindow

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

class ShootingActivity :
    BaseActivity<ShootingActivityViewModel, DeviceActivityShootingBinding>() {

    /**
     * Built on the first finishPre, then reused; onDestroy dismisses it.
     */
    var mCompleteDialog: BasePopuWindow? = null
    /**
     * Holds the polling timer from startQuery so that stopQuery can dispose it.
     */
    var subscribe: Disposable? = null
    /**
     * Last percentage the observer computed, capped at 100.
     */
    var progressTake: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val decorView: View = window.decorView
        // These flags hide the bars at creation; onWindowFocusChanged sets them again with
        // immersive mode each time focus returns.
        val option = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN
        decorView.systemUiVisibility = option
        window.statusBarColor = Color.TRANSPARENT
        //隐藏状态栏
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            //全屏显示，隐藏状态栏和导航栏，拉出状态栏和导航栏显示一会儿后消失。
            val decorView = window.decorView
            // Sticky immersive mode lets a swipe reveal the bars briefly before they hide again.
            // The LAYOUT flags lay content out as if the bars were absent, so it does not shift
            // when they appear.
            val uiOptions = (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_FULLSCREEN)
            decorView.systemUiVisibility = uiOptions
        }
    }

    override fun initView() {
        mBinding.ivBack.setOnTouchListener(object : OnManTouchListener() {
            override fun onActionClick(view: View?, event: MotionEvent?) {
                onBackPressed()
            }
        })

        // The 0..100 range matches progressTake. User seeking is off, so only the observer moves
        // the bar.
        mBinding.seekbarProgress.max = 100f
        mBinding.seekbarProgress.min = 0f
        mBinding.seekbarProgress.setUserSeekAble(false)
        mBinding.ivPreviewControl.setOnTouchListener(object : OnManTouchListener() {
            override fun onActionClick(view: View, event: MotionEvent?) {
                // isSelected means shooting is running: startShoot sets it and stopPre or
                // finishPre clears it. A tap while running stops and exits; otherwise it restarts.
                if (mBinding.ivPreviewControl.isSelected) {
                    stopPre()
                } else {
                    startShoot()
                }
            }
        })

        mViewModel.gimbalStateEvent.observe(this, EventObserver {
            // toInt truncates toward zero, so 12.9 shows as 12°.
            mBinding.tvCourseAngleValue.text = "${it.courseAngle.toInt()}°"
            mBinding.tvPitchAngleValue.text = "${it.pitchAngle.toInt()}°"
        })

        mViewModel.mElectricityData.observe(this) {
            // Levels 0..4 map to a percentage, e.g. 3 -> 3*100/4 = 75. Values above 4 are ignored.
            if (it <= 4) {
                mBinding.batteryMsg.setPower(it * 100 / 4)
            }
        }

    }

    override fun initData() {
        mViewModel.onAttachView()

        val panoramicShooting = PanoramicShooting()
        panoramicShooting.run {
            // Any missing extra defaults to 0.
            type = intent.getIntExtra("type", 0)
            courseAngle = intent.getIntExtra("courseAngle", 0)
            pitchAngle = intent.getIntExtra("pitchAngle", 0)
            coursePhotoCount = intent.getIntExtra("coursePhotoCount", 0)
            pitchPhotoCount = intent.getIntExtra("pitchPhotoCount", 0)
            waitingDuration = intent.getIntExtra("waitingDuration", 0)
        }
        // Stored in the view model so every later startShoot can reuse it. It must be set before
        // startShoot, which reads it with !!.
        mViewModel.mPanoramicShootData.value = panoramicShooting
        startShoot()
    }

    /**
     * 停止全景
     */
    private fun stopPre() {
        mBinding.ivPreviewControl.isSelected = false
        mViewModel.stopPanoramicShooting()
        stopQuery()
        this.onBackPressed()
    }

    /**
     * 开始全景
     */
    private fun startShoot() {
        mBinding.ivPreviewControl.isSelected = true
        mViewModel.startPanoramicShootParam(mViewModel.mPanoramicShootData.value!!)
        // Registers the observer and starts the one-second query timer.
        startQuery()
    }

    /**
     * 全景完成
     */
    private fun finishPre() {
        val content = getString(R.string.take_finish)
        showPreviewDialog(content)
        mBinding.ivPreviewControl.isSelected = false
        // Unlike stopPre, this keeps the screen open; the popup's exit button leaves it.
        mViewModel.stopPanoramicShooting()
        stopQuery()
    }

    override fun getContentViewResource(): Int = R.layout.device_activity_shooting

    override fun onDestroy() {
        // Polling stops before onDetachView, so no query runs after the view model detaches.
        stopQuery()
        mCompleteDialog?.dismiss()
        mViewModel.onDetachView()
        super.onDestroy()
    }

    /**
     * 查询全景状态
     */
    val observer = EventObserver<PanoramicShootingResp> {
        LogUtil.w("status  = ${it.status}  photoCurrent = ${it.photoCurrent} + photoCount = ${it.photoCount} ")
        when (it.status) {
            2 -> {
                if (it.photoCount != 0) {
                    mBinding.tvPicNumberValues.text = "${it.photoCurrent}/${it.photoCount}"
                    progressTake = ((it.photoCurrent) * 100 / it.photoCount).coerceAtMost(100)
                    mBinding.tvAngleScopeValues.text = "$progressTake%"
                    mBinding.seekbarProgress.setProgress(progressTake.toFloat())
                }
                finishPre()
            }
            3 -> {
                if (it.photoCount != 0) {
                    mBinding.tvPicNumberValues.text = "${it.photoCurrent}/${it.photoCount}"
                    progressTake = ((it.photoCurrent) * 100 / it.photoCount).coerceAtMost(100)
                    mBinding.tvAngleScopeValues.text = "$progressTake%"
                    mBinding.seekbarProgress.setProgress(progressTake.toFloat())
                }
            }
        }
    }

    /**
     * 开始查询全景状态
     *
     */
    private fun startQuery() {
        mViewModel.mPanoramicShootingStateData.observe(this, observer)
        val subscribe = Observable.interval(1000, TimeUnit.MILLISECONDS)
            .map {
                mViewModel.query(1)
                progressTake
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {}
        this.subscribe = subscribe
    }

    /**
     * 停止查询
     */
    private fun stopQuery() {
        // The field is not cleared, so repeated calls are harmless because of the isDisposed
        // check.
        if (subscribe != null && !subscribe!!.isDisposed) {
            subscribe!!.dispose()
        }
    }

    /**
     *
     * 显示全景完成对话框
     *
     */
    fun showPreviewDialog(content: String) {
        // The first call builds and shows the popup with content. Later calls only re-show it if
        // hidden and leave the title as it was first set.
        if (mCompleteDialog == null) {
            mCompleteDialog = BasePopuWindow(this)
            mCompleteDialog?.run {
                animationStyle = R.style.popwindow_bottom_anim_style
                setContentView(R.layout.dialog_preview_remind)
                setOutsideTouchable(false)
                showAtLocation(mBinding.root, Gravity.CENTER, 0, 0)
                contentView.findViewById<View>(R.id.tv_exit)
                    .setOnTouchListener(object : OnManTouchListener() {
                        override fun onActionClick(view: View, event: MotionEvent?) {
                            // Dismisses the popup first, then leaves the activity.
                            this@run.dismiss()
                            this@ShootingActivity.onBackPressed()
                        }
                    })
                contentView.findViewById<TextView>(R.id.tv_title).text =
                    content
            }
        } else {
            if (!mCompleteDialog!!.isShowing) {
                mCompleteDialog?.showAtLocation(mBinding.root, Gravity.CENTER, 0, 0)
            }
        }
    }

}
