/*
 * Runs a preset preview or capture on the gimbal in full screen and shows its live progress.
 * initData reads the "type" extra to pick the visible panel, then calls startPre with the view
 * model's presetModel value, which sends the matching command and starts polling query(1) once a
 * second. Poll results reach observer through timelapsePhotographyEvent, which updates the
 * progress views by status until status 2 calls finishPre to stop the run and show the completion
 * popup. The Disposable in subscribe and the percent in progressTake are shared by the polling,
 * the observer and finishPre, and onDestroy calls stopQuery so polling ends with the activity.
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
import com.telnevia.f4.device.databinding.DeviceActivityPresetRunBinding
import com.telnevia.f4.device.ui.connect.ble.viewmodel.PresetRunActivityViewModel
import com.telnevia.lib.gimbal.data.TimelapsePhotographyPath2Resp
import com.telnevia.module_base.base.activity.BaseActivity
import com.telnevia.module_base.utils.LogUtil
import com.telnevia.module_base.widget.OnManTouchListener
import com.telnevia.module_base.widget.dialog.BasePopuWindow
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class PresetRunActivity: BaseActivity<PresetRunActivityViewModel, DeviceActivityPresetRunBinding>() {
    /**
     * Handle of the one-second polling interval; null until startQuery runs, disposed by
     * stopQuery.
     */
    var subscribe: Disposable? = null
    /**
     * Last progress percent; every writer caps it at 100, and finishPre forces it to 100.
     */
    var progressTake = 0
    /**
     * Completion popup, built once by showPreviewDialog, reused on later calls and dismissed in
     * onDestroy.
     */
    var mCompleteDialog : BasePopuWindow? = null
    /**
     * Handles query results; startQuery registers it on timelapsePhotographyEvent.
     */
    val observer = EventObserver<TimelapsePhotographyPath2Resp> {
        LogUtil.w("status  = ${it.status}  photoCurrent = ${it.photoCurrent}" +
                " + photoCount = ${it.photoCount} ")
        // Status 2 ends the run, 3 and 4 mean previewing, 5, 7 and 8 report photo counts, 6
        // reports time or point progress, and any other status is ignored.
        when(it.status){
            //结束
            2 -> finishPre(it)
            //预览中
            3,
            4->{
                mBinding.tvModel.text = getString(R.string.previewing)
            }
            5,
            7,
            8-> {
                //按已拍张数更新进度
                if (it.photoCount != 0) {
                    // Integer percent of photos taken, e.g. photoCurrent 37 of photoCount 120
                    // gives 3700 / 120 = 30; the zero check above avoids dividing by zero.
                    progressTake = (it.photoCurrent * 100 / it.photoCount).coerceAtMost(100)
                    mBinding.tvPicAmountProgress.text = it.photoCurrent.toString() + "/" + it.photoCount
                    mBinding.tvProgress.text = "${progressTake}%"
                    mBinding.seekbarProgress.setProgress(progressTake.toFloat())
                }
            }
            6->{
                //时间进度
                if (it.progressCountTime != 0) {
                    // Time ratio, e.g. progressTime 45 of progressCountTime 60 gives 75; without a
                    // total time it falls back to the point ratio, e.g. pointIndex 2 of 5 gives
                    // 40, or 0 when there are no points.
                    progressTake = (it.progressTime * 100 / it.progressCountTime)
                } else {//点进度,点序号,全部点数
                    progressTake = if (it.pointCount != 0) (it.pointIndex * 100 / it.pointCount) else 0
                }
                // Only the upper bound is clamped here.
                if (progressTake>100){
                    progressTake=100
                }
                mBinding.tvProgress.text = "${progressTake}%"
                // The label below shows pointIndex 0 as 1, so the first point reads 1/N rather
                // than 0/N.
                mBinding.seekbarProgress.setProgress(progressTake.toFloat())
                //点
                mBinding.tvPicAmountProgress.text = (if (it.pointIndex == 0) 1 else it.pointIndex).toString() +
                        "/" + it.pointCount
                mBinding.tvPicAmount.text = resources.getString(R.string.current_point)
            }
            else->{}
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Hides the navigation and status bars before layout; onWindowFocusChanged applies them
        // again once the window has focus.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN
        window.statusBarColor = Color.TRANSPARENT
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Reapplied on every focus gain because dialogs or other windows can bring the bars back;
        // IMMERSIVE_STICKY lets a swipe show them only briefly.
        if (hasFocus) {
            val decorView = window.decorView
            decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
        }
    }

    override fun initView() {
        mBinding.ivBack.setOnTouchListener(object :OnManTouchListener(){
            override fun onActionClick(v: View?, event: MotionEvent?) {
                onBackPressed()
            }
        })
        // The seek bar only displays the 0..100 percent in progressTake; user dragging is turned
        // off.
        mBinding.seekbarProgress.max = 100f
        mBinding.seekbarProgress.min = 0f
        mBinding.seekbarProgress.setUserSeekAble(false)
        mBinding.ivPreviewControl.setOnTouchListener(object : OnManTouchListener(){
            override fun onActionClick(v: View?, event: MotionEvent?) {
                // isSelected marks a run in progress: startPre sets it, stopPre and finishPre
                // clear it. Pressing while selected stops and leaves; otherwise it starts again
                // with presetModel.
                if (mBinding.ivPreviewControl.isSelected) {
                    stopPre()
                } else {
                    startPre(mViewModel.presetModel.value!!)
                }
            }
        })

        // Fills the value fields; startQuery adds a second observer that fills the labelled angle
        // fields.
        mViewModel.gimbalStateEvent.observe(this, EventObserver { data ->
            mBinding.tvCourseAngleValue.text = "${data.courseAngle.toInt()}°"
            mBinding.tvPitchAngleValue.text = "${data.pitchAngle.toInt()}°"
        })
        mViewModel.mElectricityData.observe(this){
            // Maps battery level 0..4 to a percent, e.g. 3 gives 75; values of 5 or more are
            // ignored.
            if (it <5) {
                mBinding.batteryMsg.setPower(it * 100 / 4)
            }
        }

    }

    override fun initData() {
        mViewModel.onAttachView()
        // Defaults to 0, which matches no branch below and leaves the layout's own visibility.
        val intExtra = intent.getIntExtra("type", 0)
        mViewModel.setType(intExtra)
        // Types 5 and 6 are previews showing the mode label; 7 to 10 are captures showing the
        // progress panel, and 8 also shows a point counter starting at 1 with a waypoint icon.
        when (intExtra) {
            //预览类型
            5 -> {
                mBinding.tvModel.visibility = View.VISIBLE
                mBinding.clProgress.visibility = View.GONE
            }
            6 -> {
                mBinding.tvModel.visibility = View.VISIBLE
                mBinding.clProgress.visibility = View.GONE
            }
            //拍摄类型,显示进度
            10 -> {
                mBinding.tvModel.visibility = View.GONE
                mBinding.clProgress.visibility = View.VISIBLE
            }
            9 -> {
                mBinding.tvModel.visibility = View.GONE
                mBinding.clProgress.visibility = View.VISIBLE
            }
            7 -> {
                mBinding.tvModel.visibility = View.GONE
                mBinding.clProgress.visibility = View.VISIBLE
            }
            //显示当前点,默认是一个'1'
            8 -> {
                mBinding.tvModel.visibility = View.GONE
                mBinding.clProgress.visibility = View.VISIBLE
                mBinding.tvPicAmountProgress.text = "1"
                mBinding.tvPicAmount.text = resources.getString(R.string.current_point)
                mBinding.tvPicAmount.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    resources.getDrawable(R.mipmap.ic_way_point,theme),
                    null,
                    null
                )
            }
            else -> {}
        }
        // The run itself is chosen by presetModel, not by the extra; presetModel must hold a value
        // here or the !! throws.
        startPre(mViewModel.presetModel.value!!)
    }

    /**
     * 进入预览/拍摄
     * */
    private fun startPre(type:Int) {
        // Each branch sets the panels, sends its command and then starts polling; a type outside
        // 5..10 sends nothing but still marks the control as running.
        mBinding.ivPreviewControl.isSelected = true
        when(type){
            5->{
                mBinding.tvModel.visibility = View.VISIBLE
                mBinding.clProgress.visibility = View.GONE
                //下发命令
                mViewModel.photoPreview()
                startQuery()
            }
            6->{
                mBinding.tvModel.visibility = View.VISIBLE
                mBinding.clProgress.visibility = View.GONE
                //下发命令
                mViewModel.videoPreview()
                startQuery()
            }

            7->{
                mBinding.tvModel.visibility = View.GONE
                mBinding.clProgress.visibility = View.VISIBLE
                //下发命令
                mViewModel.startPhoto()
                startQuery()
            }
            8->{
                mBinding.tvModel.visibility = View.GONE
                mBinding.clProgress.visibility = View.VISIBLE
                //显示点数,第一个点就为一
                mBinding.tvPicAmountProgress.text = "1"
                //下发命令
                mViewModel.startVideo()
                startQuery()
            }
            9->{
                mBinding.tvModel.visibility = View.GONE
                mBinding.clProgress.visibility = View.VISIBLE
                //下发命令
                mViewModel.startStaticTimelapse()
                startQuery()
            }
            10->{
                mBinding.tvModel.visibility = View.GONE
                mBinding.clProgress.visibility = View.VISIBLE
                //下发命令
                mViewModel.startMotionTimelapse()
                startQuery()
            }
        }
    }

    /**
     *停止预览
     **/
    private fun stopPre(){
        // Sends stop, halts polling and leaves the screen, in that order.
        mBinding.ivPreviewControl.isSelected = false
        mViewModel.stop()
        stopQuery()
        onBackPressed()
    }

    /**
     *预览结束/拍摄结束
     **/
    private fun finishPre(timelapsePhotographyPath2Resp: TimelapsePhotographyPath2Resp) {
        mBinding.ivPreviewControl.isSelected = false
        // The completion text is chosen from presetModel, not from the response status.
        when (mViewModel.presetModel.value) {
            //预览结束
            5,
            6 -> {
                //提示预览结束
                val type = getString(R.string.preview_finish)
                showPreviewDialog(type)
            }
            //拍摄结束
            7,
            9,
            10,
            8 -> {
                progressTake =100
                mBinding.tvProgress.text = "${progressTake}%"
                // When pointIndex is non-zero this shows pointCount on both sides, e.g. 5/5; a
                // pointIndex of 0 shows 1/N.
                mBinding.tvPicAmountProgress.text = (if (timelapsePhotographyPath2Resp.pointIndex == 0) 1 else timelapsePhotographyPath2Resp.pointCount).toString() +
                        "/" + timelapsePhotographyPath2Resp.pointCount
                mBinding.seekbarProgress.setProgress(progressTake.toFloat())
                //提示拍摄结束
                val type = getString(R.string.take_finish)
                showPreviewDialog(type)
            }
        }
        //终止查询
        mViewModel.stop()
        stopQuery()
    }
    override fun getContentViewResource(): Int = R.layout.device_activity_preset_run

    override fun onDestroy() {
        //终止查询
        stopQuery()
        // Dismissing the popup here keeps its window from outliving the activity.
        mCompleteDialog?.dismiss()
        // Pairs with onAttachView in initData.
        mViewModel.onDetachView()
        super.onDestroy()
    }
    private fun startQuery() {
        mViewModel.timelapsePhotographyEvent.observe(this, observer)
        //每秒查询一次
        val schedulers = Observable.interval(1000, TimeUnit.MILLISECONDS)
            .map {
                mViewModel.query(1)
                progressTake
            }.observeOn(AndroidSchedulers.mainThread())
        subscribe = schedulers.subscribe {
        }
        mViewModel.gimbalStateEvent.observe(this, EventObserver { data ->
            mBinding.tvCourseAngle.text = getString(R.string.course_angle) + ":${data.courseAngle.toInt()}°"
            mBinding.tvPitchAngle.text = getString(R.string.pitch_angle) + ":${data.pitchAngle.toInt()}°"
        })
        mViewModel.mElectricityData.observe(this){
            if (it <5) {
                mBinding.batteryMsg.setPower(it * 100 / 4)
            }
        }
    }
    private fun stopQuery() {
        // Does nothing when startQuery has not run or the interval is already disposed, so it can
        // be called more than once.
        if (subscribe != null) {
            if (!subscribe!!.isDisposed) {
                subscribe!!.dispose()
            }
        }
    }
    /**
     * 提示预览结束,拍摄结束
     * */
    fun showPreviewDialog(content: String) {
        // Only the first call builds the popup and sets its title; later calls just show it again
        // if hidden, keeping the first title.
        if (mCompleteDialog == null) {
            val dialog = BasePopuWindow(this)
            dialog.animationStyle = R.style.popwindow_bottom_anim_style
            dialog.setContentView(R.layout.dialog_preview_remind)
            // Touching outside does not close it; only the exit button does, and that also leaves
            // the activity.
            dialog.isOutsideTouchable = false
            dialog.showAtLocation(mBinding.root, Gravity.CENTER, 0, 0)
            val contentView = dialog.contentView
            contentView.findViewById<View>(R.id.tv_exit).setOnTouchListener(object :OnManTouchListener(){
                override fun onActionClick(v: View?, event: MotionEvent?) {
                    dialog.dismiss()
                    onBackPressed()
                }
            })
            val titleTv = contentView.findViewById<TextView>(R.id.tv_title)
            titleTv.text = content
            mCompleteDialog = dialog

        } else {
            if (!mCompleteDialog!!.isShowing) {
                mCompleteDialog!!.showAtLocation(mBinding.root, Gravity.CENTER, 0, 0)
            }
        }
    }
}
