/*
 * Lets the user record a list of gimbal track points, preview them and start a run, with the mode
 * taken from the intent's "type" extra. Type 7 sends point kind 0, allows up to 5 points and uses
 * photo preview (flag 5); type 8 sends point kind 1, allows up to 10 points and uses video preview
 * (flag 6). Buttons send commands to the view model, and the results come back as events observed
 * in initData, which rebuild or edit the adapter's numbered labels. While a preview runs, a
 * one-second RxJava interval keeps calling query(1), and the status in each reply drives the
 * preview popup. mLocusPoint (the selected index), isPreviewing and subscribe are shared by the
 * listeners, the observers and the preview helpers.
 */
package com.telnevia.f4.device.ui.connect.ble.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.text.TextUtils
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import cn.wandersnail.commons.util.ToastUtils
import com.telnevia.f4.device.R
import com.telnevia.f4.device.bean.EventObserver
import com.telnevia.f4.device.databinding.DeviceActivityPresetBinding
import com.telnevia.f4.device.ui.adapter.ContentSingleChoiceAdapter
import com.telnevia.f4.device.ui.connect.ble.viewmodel.PresetActivityViewModel
import com.telnevia.f4.device.widget.JoystickSurfaceView
import com.telnevia.lib.gimbal.data.TimelapsePhotographyPath2Resp
import com.telnevia.module_base.base.activity.BaseActivity
import com.telnevia.module_base.bean.ProductBean
import com.telnevia.module_base.manager.ARouterManager
import com.telnevia.module_base.utils.GsonUtil
import com.telnevia.module_base.utils.ScreenUtil
import com.telnevia.module_base.utils.Utils
import com.telnevia.module_base.widget.OnManTouchListener
import com.telnevia.module_base.widget.dialog.BasePopuWindow
import com.telnevia.module_base.widget.recyclerViewDecoration.GridItemDecoration
import com.warkiz.widget.IndicatorSeekBar
import com.warkiz.widget.OnSeekChangeListener
import com.warkiz.widget.SeekParams
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.Locale
import java.util.concurrent.TimeUnit

class PresetActivity: BaseActivity<PresetActivityViewModel, DeviceActivityPresetBinding>() {
    //默认动态延时
    private var type: Int = 7
    //当前轨迹点
    private var mLocusPoint : Int = -1

    //平滑度
   var rollAxis: Int = 2
    //拍摄时长（min）
    private var shootingTime: Int = 0
    //拍摄间隔
    private var intervals: Int = 0

    /**
     * Holds the polling subscription created by startQuery; it stays null until the first preview
     * and is disposed by stopQuery.
     */
    var subscribe: Disposable? = null

    /**
     * Set by startPre and cleared when a preview ends; showPreviewDialog returns early while it is
     * false, so point replies that arrive outside a preview never open the popup.
     */
    private var isPreviewing = false
    /**
     * Created on the first showPreviewDialog call and reused after that; onDestroy dismisses it.
     */
    private var mPreviewDialog: BasePopuWindow? = null


    /**
     * The lint warning is suppressed because every button reacts through setOnTouchListener with
     * OnManTouchListener rather than through click listeners.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun initView() {
        mBinding.ivBack.setOnTouchListener(object : OnManTouchListener() {
            override fun onActionClick(v: View?, event: MotionEvent?) {
                onBackPressed()
            }
        })
        mBinding.ivAdd.setOnTouchListener(object : OnManTouchListener() {
            override fun onActionClick(v: View?, event: MotionEvent?) {
                // The current list size is passed as the new point's index, so points are always
                // appended; for example, with 3 points the call is setToTargetPoint(3, 0). The
                // label list only grows once targetPointSetResultEvent reports success. Any type
                // other than 7 or 8 does nothing.
                when (type) {
                    7 -> {
                        if ((mBinding.rvPoint.adapter as ContentSingleChoiceAdapter).data.size < 5) {
                            mViewModel.setToTargetPoint((mBinding.rvPoint.adapter as ContentSingleChoiceAdapter).data.size, 0)
                        } else {
                            ToastUtils.showShort(R.string.max_points)
                        }
                    }
                    8 -> {
                        if ((mBinding.rvPoint.adapter as ContentSingleChoiceAdapter).data.size < 10) {
                            mViewModel.setToTargetPoint((mBinding.rvPoint.adapter as ContentSingleChoiceAdapter).data.size, 1)
                        } else {
                            ToastUtils.showShort(R.string.max_points)
                        }
                    }
                }
            }

        })
        mBinding.ivReduce.setOnTouchListener(object : OnManTouchListener() {
            override fun onActionClick(v: View?, event: MotionEvent?) {
                val adapter = (mBinding.rvPoint.adapter as ContentSingleChoiceAdapter)
                // mLocusPoint is -1 when nothing is selected and after each deletion. The size
                // check skips a stale index left over after the list was rebuilt. The row is
                // removed only in the clearPointResultEvent observer.
                if (mLocusPoint != -1 && mLocusPoint < adapter.data.size) {
                    when (type) {
                        7 -> {
                            mViewModel.clearPoint(mLocusPoint, 0)
                        }
                        8 -> {
                            mViewModel.clearPoint(mLocusPoint, 1)
                        }
                    }
                }
            }

        })
        // The run screen receives only the type, and only when at least one point exists.
        mBinding.tvEnter.setOnTouchListener(object : OnManTouchListener() {
            override fun onActionClick(v: View?, event: MotionEvent?) {
                if ((mBinding.rvPoint.adapter as ContentSingleChoiceAdapter).data.size > 0) {
                    ARouterManager.startPresetRunActivity(type)
                } else {
                    ToastUtils.showShort(R.string.please_add_points)
                }
            }

        })

        // A three-column grid whose items are 1-based label strings; the list starts empty and is
        // filled from device replies.
        mBinding.rvPoint.layoutManager = GridLayoutManager(this,3)
        mBinding.rvPoint.adapter = ContentSingleChoiceAdapter().apply {
            setList(arrayListOf<String>())
            setOnItemSelectedLisenner(object: ContentSingleChoiceAdapter.OnItemSelectedLisenner {
                // Picking an item both stores the selection used by the delete button and asks the
                // view model to move the gimbal to that point.
                override fun select(view: View, position: Int) {
                    mLocusPoint = position
                    when (type) {
                        7 -> {
                            mViewModel.moveToPoint(mLocusPoint, 0)
                        }
                        8 -> {
                            mViewModel.moveToPoint(mLocusPoint, 1)
                        }
                    }
                }
            })
        }
        mBinding.rvPoint.addItemDecoration(GridItemDecoration(3, ScreenUtil.dp2px(5f),
            ScreenUtil.dp2px(5f), ScreenUtil.dp2px(5f), ScreenUtil.dp2px(5f)))

        // Preview needs at least one point; the flag passed to startPre picks photo (5) or video
        // (6) preview from the type.
        mBinding.tvPre.setOnTouchListener(object : OnManTouchListener() {
            override fun onActionClick(v: View?, event: MotionEvent?) {
                if ((mBinding.rvPoint.adapter as ContentSingleChoiceAdapter).data.size > 0) {

                    when (type) {
                        7 -> {
                            startPre(5)
                        }
                        8 -> {
                            startPre(6)
                        }
                    }
                } else {
                    ToastUtils.showShort(R.string.please_add_points)
                }
            }

        })

        // Joystick offsets go to the view model together with the view's totalRadius. Returning to
        // centre sends an angle and radius of 0.
        mBinding.joyView.setCallback(object : JoystickSurfaceView.JoystickCallback {
            override fun onJoystickStartMove() = Unit

            override fun onJoystickDirectionChange(angle : Int, radius : Int) {
                mViewModel.move(false, angle, radius, mBinding.joyView.totalRadius)
            }

            override fun onJoystickBackToCenter() {
                mViewModel.move(false, 0, 0, mBinding.joyView.totalRadius)
            }
        })

        // Reads the cached product JSON from MMKV and opens a web page for each instruction entry
        // whose type is "guijiluxiang". The loop does not stop at the first match. The Chinese
        // title and page are used when the stored locale is "zh-CN" or "zh", and the English ones
        // otherwise; the device language is the default when nothing is stored.
        mBinding.ivFeatures.setOnTouchListener(object : OnManTouchListener() {
            override fun onActionClick(v: View?, event: MotionEvent?) {
                val json = Utils.getMMKV().decodeString("product_json")
                if (!TextUtils.isEmpty(json)) {
                    val product =
                        GsonUtil.json2bean(json, ProductBean::class.java) as ProductBean
                    if (!product.instructions.isNullOrEmpty()) {
                        for (instructions: ProductBean.Instructions in product.instructions) {
                            if (instructions.type == "guijiluxiang") {
                                val language = Utils.getMMKV().decodeString("locale_info", Locale.getDefault().language)
                                if (language == "zh-CN" || language == "zh")ARouterManager.startWebViewActivity(instructions.title_cn, instructions.html_cn)
                                else ARouterManager.startWebViewActivity(instructions.title_en, instructions.html_en)
                            }
                        }
                    }
                }
            }
        })
    }

    override fun initData() {
        // type must be read before the observers and title logic below use it; it defaults to 7.
        // Both query replies arrive through timelapsePhotographyEvent and are handled by
        // mObserver.
        type = intent.getIntExtra("type", 7)
        mViewModel.onAttachView()
        mViewModel.enter()
        mViewModel.query(0)
        mViewModel.query(1)
        //绑定事件
        mViewModel.enterResultEvent.observe(this, EventObserver{})
        mViewModel.timelapsePhotographyEvent.observe(this,mObserver)
        // A clear is issued by mObserver when the stored points belong to the other mode. After it
        // succeeds, the current parameters are sent again and the point list is queried again.
        mViewModel.clearResultEvent.observe(this, EventObserver{ success ->
            if (success) {
                mViewModel.setParams(rollAxis, shootingTime, intervals)
                mViewModel.query(1)
            }
        })
        mViewModel.photoPreviewResultEvent.observe(this, EventObserver{})
        mViewModel.videoPreviewResultEvent.observe(this, EventObserver{})

        mViewModel.startPhotoResultEvent.observe(this, EventObserver{})
        mViewModel.startVideoResultEvent.observe(this, EventObserver{})
        mViewModel.startStaticTimelapseResultEvent.observe(this, EventObserver{})
        mViewModel.startMotionTimelapseResultEvent.observe(this, EventObserver{})

        // On success a label equal to the new size is appended; for example, ["1","2"] becomes
        // ["1","2","3"], and the grid scrolls to the end.
        mViewModel.targetPointSetResultEvent.observe(this, EventObserver{ success ->
            if (success) {
                with((mBinding.rvPoint.adapter as ContentSingleChoiceAdapter)) {
                    this.data.add((this.data.size + 1).toString())
                    notifyDataSetChanged()
                    mBinding.rvPoint.scrollToPosition(this.data.size - 1)
                }
            }
        })
        // Removes the row at mLocusPoint, then sets the selection to -1 so the delete button stays
        // inactive until another point is picked.
        mViewModel.clearPointResultEvent.observe(this, EventObserver{ success ->
            if (success) {
                with((mBinding.rvPoint.adapter as ContentSingleChoiceAdapter)) {
                    this.remove(mLocusPoint)
                    mLocusPoint = -1
                    this.setSelectedPosition(-1)
                    mBinding.rvPoint.scrollToPosition(this.data.size - 1)
                }
            }
        })

        mViewModel.moveToPointResultEvent.observe(this, EventObserver{})
        mViewModel.paramSetResultEvent.observe(this, EventObserver{})

        // Course and pitch angles are shown truncated to whole degrees.
        mViewModel.gimbalStateEvent.observe(this, EventObserver{
            mBinding.tvCourseAngle.text = getString(R.string.course)+":"+(it.courseAngle.toInt())+"°"
            mBinding.tvPitchAngle.text = getString(R.string.pitch)+":"+(it.pitchAngle.toInt())+"°"
        })

        // Title and start-button text follow the mode, and only type 8 shows the instructions
        // button.
        when (type) {
            7 -> {
                mBinding.tvTitle.text = resources.getString(R.string.motionlapse)
                mBinding.tvEnter.text = resources.getString(R.string.start_shooting)
            }
            8 -> {
                mBinding.tvTitle.text = resources.getString(R.string.track_video)
                mBinding.tvEnter.text = resources.getString(R.string.start_recording)
                mBinding.ivFeatures.visibility = View.VISIBLE
            }
        }

        // Shows the default smoothness of 2 until the device reports its own value.
        mBinding.smoothSeekBar.setProgress(rollAxis.toFloat())
        mBinding.tvSmoothValue.text = "" + rollAxis
    }

    override fun getContentViewResource() = R.layout.device_activity_preset

    /**
     * Polling is stopped and the popup dismissed before super.onDestroy; the view model is
     * detached afterwards.
     */
    override fun onDestroy() {
        stopQuery()
        mPreviewDialog?.dismiss()
        super.onDestroy()
        mViewModel.onDetachView()
    }


    /**
     * rollAxis and its label follow the thumb while dragging, but setParams is sent only on
     * release. The listener is attached in mObserver after the first parameter reply.
     */
    val mSmoothSeekBarListner: OnSeekChangeListener = object :
        OnSeekChangeListener {
        override fun onSeeking(seekParams: SeekParams?) {
            seekParams?.let {
                rollAxis = it.progress
                mBinding.tvSmoothValue.text = rollAxis.toString()
            }
        }

        override fun onStartTrackingTouch(seekBar: IndicatorSeekBar?) {

        }

        override fun onStopTrackingTouch(seekBar: IndicatorSeekBar?) {
            seekBar?.let {
                mViewModel.setParams(rollAxis, shootingTime, intervals)
            }
        }
    }

    /**
     * Reply type 0 carries shooting parameters and reply type 1 carries the point list plus
     * preview progress.
     */
    private val mObserver: EventObserver<TimelapsePhotographyPath2Resp> = EventObserver {
        when (it.type) {
            0 -> {
                when (it.status) {
                    1 -> {
                        // Status 1 means the device holds parameters, so they replace the local
                        // values. The duration is divided by 60 using integer division, for
                        // example 150 becomes 2.
                        rollAxis = it.smoothness
                        mBinding.smoothSeekBar.setProgress(rollAxis.toFloat())
                        mBinding.tvSmoothValue.text = "" + rollAxis
                        intervals = it.shootingInterval
                        shootingTime = it.shootingDuration / 60
                    }
                    0 -> {
                        // Status 0 means the device has no parameters, so the local values are
                        // pushed to it.
                        mViewModel.setParams(rollAxis, shootingTime, intervals)
                    }
                    else -> {}
                }

                // The listener is attached only here, so the setProgress call above does not send
                // the value straight back as a change.
                mBinding.smoothSeekBar.setOnSeekChangeListener(mSmoothSeekBarListner)
            }
            1 -> {
                val inflate = mBinding.rvPoint.adapter as ContentSingleChoiceAdapter
                // Labels are rebuilt from 1 to pointCount only when the reported point kind
                // matches the mode, and the previous selection is restored. A mismatch clears the
                // device instead. A count of 0 leaves the list untouched.
                if (it.pointCount > 0) {
                    if (type == 7 && it.pointType == 0) {
                        inflate.setList(ArrayList<String>().apply {
                            for (i in 0 until it.pointCount) {
                                this.add(i, "" + (i + 1))
                            }
                        })
                        inflate.setSelectedPosition(mLocusPoint)
                        mBinding.rvPoint.scrollToPosition(inflate.data.size - 1)
                    } else if (type == 8 && it.pointType == 1) {
                        inflate.setList(ArrayList<String>().apply {
                            for (i in 0 until it.pointCount) {
                                this.add(i, "" + (i + 1))
                            }
                        })
                        inflate.setSelectedPosition(mLocusPoint)
                        mBinding.rvPoint.scrollToPosition(inflate.data.size - 1)
                    } else if (type == 7 || type == 8) {
                        mViewModel.clear()
                    }
                }

                // Statuses 3 and 4 refresh the popup; status 2 shows it one last time and ends the
                // preview. Status 4 shows the next point, so pointIndex 2 is shown as 3.
                when (it.status) {
                    3 -> {
                        showPreviewDialog(it.pointIndex)
                    }
                    2 -> {
                        showPreviewDialog(it.pointIndex)
                        finishPre()
                    }
                    4 -> {
                        showPreviewDialog(it.pointIndex + 1)
                    }
                    else -> {}
                }
            }
            else -> {

            }
        }
    }

    /**
     * Each known flag starts its preview type and the polling. isPreviewing is set for any flag
     * value.
     */
    private fun startPre(flag: Int) {
        when (flag) {
            5 -> {
                mViewModel.photoPreview()
                startQuery()
            }
            6 -> {
                mViewModel.videoPreview()
                startQuery()
            }
        }
        isPreviewing = true
    }

    private fun showPreviewDialog(pointIndex: Int) {
        // Status replies from polling are ignored unless a preview started here is running.
        if (!isPreviewing) return
        if (mPreviewDialog == null) {
            mPreviewDialog = BasePopuWindow(this as Activity)
            mPreviewDialog?.run {
                setAnimationStyle(R.style.popwindow_bottom_anim_style)
                setContentView(R.layout.dialog_preview)
                setOutsideTouchable(true)
                showAtLocation(mBinding.root, Gravity.CENTER, 0, 0)
                // The popup's button ends the preview: it closes the popup, stops polling, clears
                // the flag and tells the view model to stop.
                contentView.findViewById<View>(R.id.tv_enter).setOnTouchListener(object : OnManTouchListener() {
                    override fun onActionClick(v: View?, event: MotionEvent?) {
                        dismiss()
                        stopQuery()
                        isPreviewing = false
                        mViewModel.stop()
                    }
                })
                // Indices of 20 or more are shown as an empty label.
                contentView.findViewById<TextView>(R.id.tv_point).text = if (pointIndex < 20) pointIndex.toString() else ""
                val rotate = contentView.findViewById<View>(R.id.iv_preview_rotation)
                // 10000 turns over 30,000,000 ms gives one linear turn every 3000 ms, repeated
                // without end.
                val animation = RotateAnimation(0f, 360f * 10000, RotateAnimation.RELATIVE_TO_SELF,
                    0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f).apply {
                    duration = 30000000
                    interpolator = LinearInterpolator()
                    repeatCount = Animation.INFINITE
                    fillAfter = true
                }
                rotate.animation = animation
            }
        } else {
            // A reused popup is shown again only if it is hidden, and it gets a fresh rotation
            // because the old animation was attached to the earlier showing.
            if (!mPreviewDialog?.isShowing!!) {
                mPreviewDialog?.showAtLocation(mBinding.root, Gravity.CENTER, 0, 0)
                mPreviewDialog?.contentView?.findViewById<View>(R.id.iv_preview_rotation)?.run {
                    val animation = RotateAnimation(0f, 360f * 10000, RotateAnimation.RELATIVE_TO_SELF,
                        0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f).apply {
                        duration = 30000000
                        interpolator = LinearInterpolator()
                        repeatCount = Animation.INFINITE
                        fillAfter = true
                    }
                    this.animation = animation
                }
            }
            mPreviewDialog?.contentView?.findViewById<TextView>(R.id.tv_point)?.text = if (pointIndex < 20) pointIndex.toString() else ""
        }
    }

    /**
     * Polling stops at once, but the popup closes one second later so the final point stays
     * visible briefly.
     */
    private fun finishPre() {
        mBinding.root.run {
            postDelayed({ mPreviewDialog?.dismiss() }, 1000)
        }
        stopQuery()
        isPreviewing = false
    }

    /**
     * Any earlier subscription is disposed first, so only one poll runs. Observable.interval emits
     * on RxJava's computation scheduler, so query(1) in map is called there once per second;
     * observeOn only moves the empty subscriber to the main thread.
     */
    private fun startQuery() {
        stopQuery()
        subscribe = Observable.interval(1000, TimeUnit.MILLISECONDS)
            .map {
                mViewModel.query(1)
                1
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { }
    }

    /**
     * Disposes only a subscription that exists and is still live, so it can be called when no
     * polling is running.
     */
    fun stopQuery() {
        if (subscribe != null && !subscribe!!.isDisposed) subscribe!!.dispose()
    }

}
