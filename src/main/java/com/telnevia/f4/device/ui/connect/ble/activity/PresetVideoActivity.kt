/*
 * Runs the screen where the user builds a list of gimbal track points, selects them, previews a
 * video run and starts recording. Touches on the buttons and list call commands on the view model
 * (query, moveToPoint, clearPoint, videoPreview, stop). The replies come back as LiveData events
 * observed in initData, which rebuild the adapter list, move the selection and drive the preview
 * popup. Three pieces of state tie the handlers together: mLocusPoint for the selected index,
 * isPreviewing to gate the popup, and subscribe for the polling timer. initData must attach the
 * view model before it sends commands, and onDestroy stops polling before it detaches.
 */
package com.telnevia.f4.device.ui.connect.ble.activity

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
import com.telnevia.f4.device.databinding.DeviceActivityPresetVideoBinding
import com.telnevia.f4.device.ui.adapter.VideoPointChoiceAdapter
import com.telnevia.f4.device.ui.connect.ble.viewmodel.PresetActivityViewModel
import com.telnevia.f4.device.ui.main.TrackSettingDialog
import com.telnevia.lib.gimbal.data.TimelapsePhotographyPath2Resp
import com.telnevia.module_base.base.activity.BaseActivity
import com.telnevia.module_base.bean.ProductBean
import com.telnevia.module_base.manager.ARouterManager
import com.telnevia.module_base.utils.GsonUtil
import com.telnevia.module_base.utils.LogUtil
import com.telnevia.module_base.utils.ScreenUtil
import com.telnevia.module_base.utils.Utils
import com.telnevia.module_base.widget.OnManTouchListener
import com.telnevia.module_base.widget.dialog.BasePopuWindow
import com.telnevia.module_base.widget.recyclerViewDecoration.GridItemDecoration
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function
import java.util.Locale
import java.util.concurrent.TimeUnit

class PresetVideoActivity : BaseActivity<PresetActivityViewModel, DeviceActivityPresetVideoBinding>() {
    /**
     * Set by startPre and cleared by finishPre or the popup's button; showPreviewDialog returns at
     * once while this is false, so status replies outside a preview never open the popup.
     */
    private var isPreviewing: Boolean = false
    /**
     * Built on the first showPreviewDialog call and reused for every later preview.
     */
    private var mPreviewDialog: BasePopuWindow? = null
    /**
     * Handle for the one-second polling timer from startQuery; stopQuery disposes it.
     */
    var subscribe: Disposable? = null
    /**
     * Passed to startPresetRunActivity, and the item listener checks it: only the value 8 lets a
     * second tap on the selected point open the settings dialog.
     */
    private var type = 8
    /**
     * Zero-based index of the selected point, or -1 when none is selected; the reduce button, the
     * delete reply and item taps all read it.
     */
    private var mLocusPoint = -1

    /**
     * Lazy, so the dialog is only built the first time it is shown.
     */
    private val mTrackSettingDialog: TrackSettingDialog by lazy {
        TrackSettingDialog(this, mViewModel)
    }

    override fun getContentViewResource(): Int {
        return R.layout.device__activity_preset_video
    }

    override fun initView() {
        mBinding.ivBack.setOnTouchListener(object : OnManTouchListener() {
            override fun onActionClick(v: View, event: MotionEvent) {
                onBackPressed()
            }
        })

        mBinding.ivAdd.setOnTouchListener(object : OnManTouchListener() {
            override fun onActionClick(v: View, event: MotionEvent) {
                val adapter = mBinding.rvPoint.adapter as VideoPointChoiceAdapter
                // Caps the list at 10 points; the current size is passed as the new point's index,
                // so with 3 points the dialog opens as show(3, true).
                if (adapter.data.size < 10) {
                    mTrackSettingDialog.show(adapter.data.size, true)
                } else {
                    ToastUtils.showShort(R.string.max_points)
                }
            }
        })

        mBinding.ivReduce.setOnTouchListener(object : OnManTouchListener() {
            override fun onActionClick(v: View, event: MotionEvent) {

                val adapter = mBinding.rvPoint.adapter as VideoPointChoiceAdapter
                // Does nothing with no selection or a stale index past the list end; the item
                // leaves the adapter only when clearPointResultEvent reports success.
                if (mLocusPoint != -1 && mLocusPoint < adapter.data.size) {
                    mViewModel.clearPoint(mLocusPoint, 1)

                }
            }
        })

        mBinding.tvEnter.setOnTouchListener(object : OnManTouchListener() {
            override fun onActionClick(v: View, event: MotionEvent) {
                val adapter = mBinding.rvPoint.adapter as VideoPointChoiceAdapter
                if (adapter.data.size > 0) {
                    ARouterManager.startPresetRunActivity(type)
                } else {
                    ToastUtils.showShort(R.string.please_add_points)
                }
            }
        })

        //点位列表
        mBinding.rvPoint.layoutManager = GridLayoutManager(this@PresetVideoActivity, 3)
        mBinding.rvPoint.adapter = VideoPointChoiceAdapter().apply {
            setList(ArrayList())
            // The check comes before mLocusPoint is updated, so the first tap on an item only
            // selects it and moves the gimbal there, and a second tap on the same item opens the
            // dialog for editing.
            setOnItemSelectedLisenner { _, index ->

                if (type == 8) {
                    if (mLocusPoint == index) {
                        mTrackSettingDialog.show(index, false)
                    }
                }

                if (mLocusPoint != index) {
                    mLocusPoint = index
                    mViewModel.moveToPoint(mLocusPoint, 1)
                }
            }
        }

        mBinding.rvPoint.addItemDecoration(
            GridItemDecoration(
                3,
                ScreenUtil.dp2px(5f),
                ScreenUtil.dp2px(5f),
                ScreenUtil.dp2px(5f),
                ScreenUtil.dp2px(5f)
            )
        )

        //预览
        mBinding.tvPre.setOnTouchListener(object : OnManTouchListener() {
            override fun onActionClick(v: View, event: MotionEvent) {
                val adapter = mBinding.rvPoint.adapter as VideoPointChoiceAdapter
                if (adapter.data.size > 0) {
                    // 6 picks the video branch of startPre.
                    startPre(6)
                } else {
                    ToastUtils.showShort(R.string.please_add_points)
                }
            }
        })

        //说明
        mBinding.ivFeatures.setOnTouchListener(object : OnManTouchListener() {
            override fun onActionClick(v: View, event: MotionEvent) {
                // Reads the cached product JSON; when it is empty or missing the button does
                // nothing.
                val value = Utils.getMMKV().decodeString("product_json")
                if (!TextUtils.isEmpty(value)) {
                    val productBean = GsonUtil.json2bean(value, ProductBean::class.java)
                    val instructions = productBean.instructions

                    if (!instructions.isNullOrEmpty()) {
                        // Every instruction whose type matches the tag opens its own web view.
                        instructions.forEach {
                            if (it.type == "guijiluxiang") {
                                // The saved locale falls back to the device language; only "zh-CN"
                                // or "zh" picks the Chinese title and page, and any other language
                                // picks the English ones.
                                val language =
                                    Utils.getMMKV().decodeString("locale_info", Locale.getDefault().language)
                                if (language == "zh-CN" || language == "zh") {
                                    ARouterManager.startWebViewActivity(it.title_cn, it.html_cn)
                                } else {
                                    ARouterManager.startWebViewActivity(it.title_en, it.html_en)
                                }
                            }
                        }
                    }
                }
            }
        })
    }

    override fun initData() {
        // Must run before enter and query so that the replies have a listener.
        mViewModel.onAttachView()

        mViewModel.enter()
        // The reply to this query arrives through timelapsePhotographyEvent and fills the list in
        // mObserver.
        mViewModel.query(1)

        mBinding.tvTitle.text = resources.getString(R.string.track_video)
        mBinding.tvEnter.text = resources.getString(R.string.start_recording)

        mViewModel.enterResultEvent.observe(this, EventObserver {

        })

        mViewModel.timelapsePhotographyEvent.observe(this, mObserver)

        mViewModel.clearResultEvent.observe(this, EventObserver {
            if (it) {
                // A successful clear triggers a re-query so the list is rebuilt from what the
                // device reports.
                mViewModel.query(1)
            }
        })

        mViewModel.videoPreviewResultEvent.observe(this, EventObserver {

        })

        mViewModel.targetPointSetResultEvent.observe(this, EventObserver {
            if (it) {
                val adapter = mBinding.rvPoint.adapter as VideoPointChoiceAdapter
                // The !! throws if no target index was set before this event arrives.
                val number = mViewModel.editIndextarget.value!!
                // Only an index past the last item counts as a new point. With 3 items and index 3
                // (3 > 2), the label "4" is appended, then index 3 is selected, scrolled to and
                // the gimbal moved there. Saving an existing index leaves the list unchanged.
                if (number.toInt() > adapter.data.size - 1) {

                    adapter.data.add((adapter.data.size + 1).toString())
                    adapter.notifyDataSetChanged()

                    //移动到最后一个
                    mLocusPoint = adapter.data.size - 1
                    mBinding.rvPoint.scrollToPosition(mLocusPoint)
                    adapter.setSelectedPosition(mLocusPoint)
                    mViewModel.moveToPoint(mLocusPoint, 1)
                }
            }
        })

        mViewModel.clearPointResultEvent.observe(this, EventObserver {
            LogUtil.w("clearPointResultEvent = $it")
            if (it) {
                val adapter = mBinding.rvPoint.adapter as VideoPointChoiceAdapter
                // Removes the item at the selected index only after the device confirms, then
                // clears the selection and scrolls to the new last item.
                adapter.remove(mLocusPoint)

                mLocusPoint = -1
                adapter.setSelectedPosition(-1)
                mBinding.rvPoint.scrollToPosition(adapter.data.size - 1)
            }
        })

        mViewModel.moveToPointResultEvent.observe(this, EventObserver {

        })

        mViewModel.paramSetResultEvent.observe(this, EventObserver {

        })

        mViewModel.gimbalStateEvent.observe(this, EventObserver {
            // Angles are cut to whole degrees with toInt, so 12.7 shows as 12°.
            mBinding.tvCourseAngle.text = getString(R.string.course) + ":" + it.courseAngle.toInt() + "°"
            mBinding.tvPitchAngle.text = getString(R.string.pitch) + ":" + it.pitchAngle.toInt() + "°"
            // Live angles go to the settings dialog only while it is open.
            if(mTrackSettingDialog.isShowing) {
                mTrackSettingDialog.setAngle(it.courseAngle.toInt(), it.pitchAngle.toInt())
            }
        })
    }

    override fun onDestroy() {
        // Stops polling and closes the popup before the activity goes, so no timer tick or open
        // window outlives it.
        stopQuery()
        mPreviewDialog?.dismiss()
        super.onDestroy()
        mViewModel.onDetachView()
    }

    //预览
    private fun startPre(type: Int) {
        // 5 starts a photo preview and 6 a video preview, and both start polling; any other value
        // only sets the flag.
        when (type) {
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

    /**
     * Reply types 1 to 3 carry the point list and preview progress, and type 4 carries the motion
     * and stay durations for the settings dialog.
     */
    private val mObserver = EventObserver<TimelapsePhotographyPath2Resp> {
        when (it.type) {
            1, 2, 3 -> {
                val adapter = mBinding.rvPoint.adapter as VideoPointChoiceAdapter
                if (it.pointCount > 0) {
                    // With pointType 1 the list is rebuilt as labels 1..pointCount, so a count of
                    // 3 gives "1","2","3". Any other pointType asks the view model to clear, and a
                    // count of 0 leaves the list untouched.
                    if (it.pointType == 1) {
                        val list = ArrayList<String>()
                        (0..it.pointCount -1).forEach {
                            list.add(it, (it + 1).toString())
                        }
                        adapter.setList(list)
                        // Restores the selection after the list is replaced; -1 selects nothing.
                        adapter.setSelectedPosition(mLocusPoint)
                        mBinding.rvPoint.scrollToPosition(mLocusPoint)
                    } else {
                        mViewModel.clear()
                    }
                }

                // Status 2 shows pointIndex and ends the preview, 3 shows pointIndex, and 4 shows
                // pointIndex + 1.
                when (it.status) {
                    2 -> {//结束
                        showPreviewDialog(it.pointIndex)
                        finishPre()
                    }

                    3 -> {
                        showPreviewDialog(it.pointIndex)
                    }

                    4 -> {
                        showPreviewDialog(it.pointIndex + 1)
                    }
                }
            }
            4 -> {
                mTrackSettingDialog.setTrackTime(it.motionDuration, it.stayDuration)
            }
        }
    }

    //正在预览
    private fun showPreviewDialog(point: Int) {
        // Progress that arrives when no preview was started is ignored.
        if (!isPreviewing) return
        if (mPreviewDialog == null) {
            mPreviewDialog = BasePopuWindow(this@PresetVideoActivity).apply {
                animationStyle = R.style.popwindow_bottom_anim_style
                setContentView(R.layout.dialog_preview)
                isOutsideTouchable = true
                // The first call builds the popup and shows it centred on the screen.
                showAtLocation(mBinding.root, Gravity.CENTER, 0, 0)

                contentView.findViewById<View>(R.id.tv_enter).setOnTouchListener(
                    object : OnManTouchListener() {
                        // Closes the popup, stops polling, clears the flag and tells the view
                        // model to stop the run.
                        override fun onActionClick(v: View, event: MotionEvent) {
                            dismiss()
                            stopQuery()
                            isPreviewing = false
                            mViewModel.stop()
                        }
                    })

                // Values of 20 or more leave the point label blank.
                contentView.findViewById<TextView>(R.id.tv_point).text = if (point < 20) {
                    point.toString()
                } else {
                    ""
                }


                // 3,600,000 degrees over 30,000,000 ms is 0.12 degrees per ms, a linear turn every
                // 3 seconds that repeats without end.
                val rotateAnimation = RotateAnimation(
                    0f, 360f * 10000f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f
                )
                rotateAnimation.duration = 30000000L
                rotateAnimation.interpolator = LinearInterpolator()
                rotateAnimation.repeatCount = Animation.INFINITE
                rotateAnimation.fillAfter = true
                contentView.findViewById<View>(R.id.iv_preview_rotation).animation = rotateAnimation
            }
        } else {
            // A reused popup is shown again, with a fresh spinner animation, only when it is
            // hidden; the point label below is updated on every call.
            if (mPreviewDialog?.isShowing == false) {
                mPreviewDialog?.showAtLocation(mBinding.root, Gravity.CENTER, 0, 0)
                mPreviewDialog?.contentView?.findViewById<View>(R.id.iv_preview_rotation)?.apply {
                    val rotateAnimation = RotateAnimation(
                        0f, 360f * 10000f,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f
                    )
                    rotateAnimation.duration = 30000000L
                    rotateAnimation.interpolator = LinearInterpolator()
                    rotateAnimation.repeatCount = Animation.INFINITE
                    rotateAnimation.fillAfter = true

                    animation = rotateAnimation
                }
            }

            mPreviewDialog?.contentView?.findViewById<TextView>(R.id.tv_point)?.text = if (point < 20) {
                point.toString()
            } else {
                ""
            }
        }
    }

    private fun finishPre() {
        // The dismiss waits 1000 ms so the last point shown stays visible for a moment, while
        // polling stops at once.
        mBinding.root.postDelayed({ mPreviewDialog?.dismiss() }, 1000)
        stopQuery()
        isPreviewing = false
    }

    private fun startQuery() {
        // Disposes any earlier timer first, so only one interval runs at a time.
        stopQuery()
        subscribe = Observable.interval(1000, TimeUnit.MILLISECONDS)
            ?.map(object : Function<Long, Int> {
                override fun apply(t: Long): Int {
                    // Each tick, every 1000 ms, sends query(1) from inside map on the interval's
                    // scheduler; the returned 1 is discarded by the empty subscriber.
                    mViewModel.query(1)
                    return 1
                }
            })
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe() {}
    }

    /**
     * Does nothing when no timer was started or the timer is already disposed, so it can be called
     * repeatedly.
     */
    internal fun stopQuery() {
        subscribe?.apply {
            if (!isDisposed) {
                dispose()
            }
        }
    }
}
