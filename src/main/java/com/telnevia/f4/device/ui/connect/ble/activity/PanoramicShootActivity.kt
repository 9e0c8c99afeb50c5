/*
 * Configures a gimbal panoramic shot: a three-item grid picks the mode (3x3 with auto or custom
 * focal length, 180, or fully custom), and seek bars pick values from fixed arrays. Each bar's
 * progress is an index into its array. When the user lets go, that index is saved to MMKV under a
 * companion key and the mapped values are pushed to the view model. The view model reports the
 * resulting plan through mPanoramicShootData, which this screen displays and hands back via
 * setPanoramicShootParam, and Enter passes that plan to the shooting screen. onAttachView in
 * initData is paired with onDetachView in onDestroy.
 */
package com.telnevia.f4.device.ui.connect.ble.activity

import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.telnevia.f4.device.R
import com.telnevia.f4.device.bean.CommonAdapterDataBean
import com.telnevia.f4.device.bean.EventObserver
import com.telnevia.f4.device.databinding.DeviceActivityPanoramicShootBinding
import com.telnevia.f4.device.ui.adapter.FollowChoiceAdapter
import com.telnevia.f4.device.ui.connect.ble.viewmodel.PanoramicShootActivityViewModel
import com.telnevia.lib.gimbal.data.PanoramicShooting
import com.telnevia.module_base.base.activity.BaseActivity
import com.telnevia.module_base.manager.ARouterManager
import com.telnevia.module_base.utils.LogUtil
import com.telnevia.module_base.utils.ScreenUtil
import com.telnevia.module_base.utils.Utils
import com.telnevia.module_base.widget.OnManTouchListener
import com.telnevia.module_base.widget.recyclerViewDecoration.LinearHorizontalItemDecorationNotFirstLast
import com.warkiz.widget.IndicatorSeekBar
import com.warkiz.widget.OnSeekChangeListener
import com.warkiz.widget.SeekParams

/**
 * 全景拍摄页面
 */
class PanoramicShootActivity :
    BaseActivity<PanoramicShootActivityViewModel, DeviceActivityPanoramicShootBinding>() {

    /**
     * These MMKV keys hold the saved seek bar indices, which the fields below read at
     * construction. The two focal keys are separate because they index arrays of different length
     * (8 and 10 entries).
     */
    companion object {
        //云台--全景拍摄--水平角度
        const val PANORAMIC_COURSE_POSITION = "panoramic_course_position"

        //云台--全景拍摄--俯仰角度
        const val PANORAMIC_PITCH_POSITION = "panoramic_pitch_position"

        //云台--全景拍摄--重叠率角度
        const val PANORAMIC_OVERLAP_POSITION = "panoramic_overlap_position"

        //云台--全景拍摄--拍照间隔时间
        const val PANORAMIC_INTERVALS_POSITION = "panoramic_intervals_position"

        //云台--全景拍摄--焦距
        const val PANORAMIC_FOCAL_POSITION = "panoramic_focal_position"

        //云台--全景拍摄--3*3焦距（自定义）
        const val PANORAMIC_3X3_FOCAL_POSITION = "panoramic_3x3_focal_position"
    }

    //全景拍摄模式
    private var mPanoramaModel = 0

    //全景拍摄--自动自定义  0：自动 1：自定义
    private var auto3x3Model = 0

    //全景拍摄--水平角度
    val courseDatas = arrayOf(
        0, 10, 20, 30, 40, 50, 60, 70, 80, 90, 100, 110, 120, 130, 140, 150, 160, 170, 180
    )
    /**
     * Saved index into courseDatas, default 0. initView uses it directly as an array index, so a
     * stored value outside 0..18 would throw there.
     */
    var courseDatasIndex = Utils.mmkv.decodeInt(PANORAMIC_COURSE_POSITION, 0)
    /**
     * The four plain listeners share one pattern: onSeeking only updates the label while dragging,
     * and onStopTrackingTouch saves the index and resends all custom parameters. The label shows
     * half the sweep with ± and changePanoramicParam doubles it, so index 9 shows ±90° and sends
     * 180.
     */
    val courseLinstner: OnSeekChangeListener = object : OnSeekChangeListener {
        override fun onSeeking(seekParams: SeekParams?) {
            seekParams?.let {
                mBinding.tvCourseAngleValue.text = "±" + courseDatas[it.progress].toString() + "°"
            }
        }

        override fun onStartTrackingTouch(seekBar: IndicatorSeekBar?) {

        }

        override fun onStopTrackingTouch(seekBar: IndicatorSeekBar?) {
            seekBar?.let {
                courseDatasIndex = it.progress
                Utils.mmkv.encode(PANORAMIC_COURSE_POSITION, courseDatasIndex)
                changePanoramicParam()
            }
        }
    }

    //全景拍摄--俯仰角度
    val pitchDatas = arrayOf(0, 5, 10, 15, 20, 25, 30, 35, 40, 45)
    /**
     * Saved index into pitchDatas, 0..9. For example, index 3 shows ±15° and is sent as 30.
     */
    var pitchDatasIndex = Utils.mmkv.decodeInt(PANORAMIC_PITCH_POSITION, 0)
    val pitchLinstner: OnSeekChangeListener = object : OnSeekChangeListener {
        override fun onSeeking(seekParams: SeekParams?) {
            seekParams?.let {
                mBinding.tvPitchAngleValue.text = "±" + pitchDatas[it.progress].toString() + "°"
            }
        }

        override fun onStartTrackingTouch(seekBar: IndicatorSeekBar?) {

        }

        override fun onStopTrackingTouch(seekBar: IndicatorSeekBar?) {
            seekBar?.let {
                pitchDatasIndex = it.progress
                Utils.mmkv.encode(PANORAMIC_PITCH_POSITION, pitchDatasIndex)
                changePanoramicParam()
            }
        }
    }

    //全景拍摄--重叠率
    val overlapDatas = arrayOf(30, 40, 50, 60, 70, 80)
    /**
     * Saved index into overlapDatas. For example, index 2 shows 50% and is sent as 0.5.
     */
    var overlapDatasIndex = Utils.mmkv.decodeInt(PANORAMIC_OVERLAP_POSITION, 0)
    val overlapLinstner: OnSeekChangeListener = object : OnSeekChangeListener {
        override fun onSeeking(seekParams: SeekParams?) {
            seekParams?.let {
                mBinding.tvOverlapValue.text = overlapDatas[it.progress].toString() + "%"
            }
        }

        override fun onStartTrackingTouch(seekBar: IndicatorSeekBar?) {

        }

        override fun onStopTrackingTouch(seekBar: IndicatorSeekBar?) {
            seekBar?.let {
                overlapDatasIndex = it.progress
                Utils.mmkv.encode(PANORAMIC_OVERLAP_POSITION, overlapDatasIndex)
                changePanoramicParam()
            }
        }

    }

    //全景拍摄--拍照间隔
    val intervalsDatas = arrayOf(
        1, 2, 3, 4, 5, 6, 7, 8, 9, 10,
        11, 12, 13, 14, 15, 16, 17, 18, 19, 20,
        21, 22, 23, 24, 25, 26, 27, 28, 29, 30
    )
    /**
     * Saved index into intervalsDatas, 0..29. Each value is its index plus one second, so index 4
     * gives 5s.
     */
    var intervalsDatasIndex = Utils.mmkv.decodeInt(PANORAMIC_INTERVALS_POSITION, 0)
    val intervalsLinstner: OnSeekChangeListener = object : OnSeekChangeListener {
        override fun onSeeking(seekParams: SeekParams?) {
            seekParams?.let {
                mBinding.tvIntervalsValue.text = intervalsDatas[it.progress].toString() + "s"
            }
        }

        override fun onStartTrackingTouch(seekBar: IndicatorSeekBar?) {

        }

        override fun onStopTrackingTouch(seekBar: IndicatorSeekBar?) {
            seekBar?.let {
                intervalsDatasIndex = it.progress
                Utils.mmkv.encode(PANORAMIC_INTERVALS_POSITION, intervalsDatasIndex)
                changePanoramicParam()
            }
        }
    }

    //全景拍摄--焦距
    val focalDatas = arrayOf(12, 14, 18, 20, 24, 25, 35, 55)

    //全景拍摄--3*3焦距（自定义）
    val focalCustomDatas = arrayOf(12, 18, 20, 24, 26, 33, 40, 44, 50, 60)
    /**
     * Shared by focalSeekBar and focal3x3SeekBar. It starts from PANORAMIC_FOCAL_POSITION, and
     * set3x3AutoModel(1) reloads it from the 3x3 key.
     */
    var focalDatasIndex = Utils.mmkv.decodeInt(PANORAMIC_FOCAL_POSITION, 0)
    /**
     * One listener serves both focal bars, so mPanoramaModel decides which array and label apply.
     * Mode 2 uses focalDatas. Any other mode uses focalCustomDatas, since the 3x3 bar is shown
     * only in mode 0.
     */
    val focalLinstner: OnSeekChangeListener = object : OnSeekChangeListener {
        override fun onSeeking(seekParams: SeekParams?) {
            seekParams?.let {
                if (mPanoramaModel == 2) {
                    mBinding.tvFocalValue.text = focalDatas[it.progress].toString() + "mm"
                } else {
                    mBinding.tv3x3FocalValue.text =
                        focalCustomDatas[it.progress].toString() + "mm"

                }

            }
        }

        override fun onStartTrackingTouch(seekBar: IndicatorSeekBar?) {

        }

        // In mode 2 the focal length is sent together with the other custom parameters. Otherwise
        // only the 3x3 custom focal value is sent, for example 26 for progress 4.
        override fun onStopTrackingTouch(seekBar: IndicatorSeekBar?) {
            seekBar?.let {
                focalDatasIndex = it.progress
                if (mPanoramaModel == 2) {
                    Utils.mmkv.encode(PANORAMIC_FOCAL_POSITION, focalDatasIndex)
                    changePanoramicParam()
                } else {
                    Utils.mmkv.encode(PANORAMIC_3X3_FOCAL_POSITION, focalDatasIndex)
                    mViewModel.set3X3PanoramicShootingCustom(focalCustomDatas[focalDatasIndex])
                }
            }
        }
    }

    override fun initView() {
        mBinding.ivBack.setOnTouchListener(object : OnManTouchListener() {
            override fun onActionClick(v: View?, event: MotionEvent?) {
                onBackPressed()
            }
        })
        // Reads the plan the view model last published. The !! calls require mPanoramicShootData
        // to hold a value and throw if Enter is tapped before one arrives.
        mBinding.tvEnter.setOnTouchListener(object : OnManTouchListener() {
            override fun onActionClick(v: View?, event: MotionEvent?) {
                val type: Int = mViewModel.mPanoramicShootData.value!!.type
                val courseAngle: Int = mViewModel.mPanoramicShootData.value!!.courseAngle
                val pitchAngle: Int = mViewModel.mPanoramicShootData.value!!.pitchAngle
                val coursePhotoCount: Int = mViewModel.mPanoramicShootData.value!!.coursePhotoCount
                val pitchPhotoCount: Int = mViewModel.mPanoramicShootData.value!!.pitchPhotoCount
                val waitingDuration: Int = mViewModel.mPanoramicShootData.value!!.waitingDuration
                ARouterManager.startShootingActivity(
                    type,
                    courseAngle,
                    pitchAngle,
                    coursePhotoCount,
                    pitchPhotoCount,
                    waitingDuration
                )
            }
        })
        mBinding.rvModel.layoutManager = GridLayoutManager(this, 3)
        // Item positions 0, 1 and 2 match the modes handled in setPanoramaModel: 3x3, 180 and
        // custom.
        mBinding.rvModel.adapter = FollowChoiceAdapter().apply {
            setList(ArrayList<CommonAdapterDataBean<Int>>().apply {
                add(CommonAdapterDataBean(R.string.shooting_panorama, R.drawable.selector_shooting_3x3))
                add(CommonAdapterDataBean(R.string.shooting_180, R.drawable.selector_shooting_180))
                add(CommonAdapterDataBean(R.string.custom, R.drawable.selector_shooting_custom))
            })
            setOnItemSelectedLisenner { imageView, position ->
                mPanoramaModel = position
                setPanoramaModel(mPanoramaModel)
            }
            // On open, this selects and applies mode 0, which also applies the sub-mode in
            // auto3x3Model (auto at first) and tells the view model.
            setSelectedPosition(mPanoramaModel)
            setPanoramaModel(mPanoramaModel)
        }
        mBinding.tv3x3Auto.setOnTouchListener(object : OnManTouchListener() {
            override fun onActionClick(v: View?, event: MotionEvent?) {
                set3x3AutoModel(0)
            }
        })
        mBinding.tv3x3Custom.setOnTouchListener(object : OnManTouchListener() {
            override fun onActionClick(v: View?, event: MotionEvent?) {
                set3x3AutoModel(1)
            }
        })
        mBinding.rvModel.addItemDecoration(
            LinearHorizontalItemDecorationNotFirstLast(
                ScreenUtil.dp2px(5f)
            )
        )
        // Each bar's progress and label are restored before its listener is attached, so restoring
        // neither saves nor resends anything.
        mBinding.courseAngleSeekBar.progress = courseDatasIndex
        mBinding.tvCourseAngleValue.text = "±" + courseDatas[courseDatasIndex].toString() + "°"
        mBinding.courseAngleSeekBar.setOnSeekChangeListener(courseLinstner)
        mBinding.pitchAngleSeekBar.progress = pitchDatasIndex
        mBinding.tvPitchAngleValue.text = "±" + pitchDatas[pitchDatasIndex].toString() + "°"
        mBinding.pitchAngleSeekBar.setOnSeekChangeListener(pitchLinstner)
        mBinding.overlapSeekBar.progress = overlapDatasIndex
        mBinding.tvOverlapValue.text = overlapDatas[overlapDatasIndex].toString() + "%"
        mBinding.overlapSeekBar.setOnSeekChangeListener(overlapLinstner)
        mBinding.intervalsSeekBar.progress = intervalsDatasIndex
        mBinding.tvIntervalsValue.text = intervalsDatas[intervalsDatasIndex].toString() + "s"
        mBinding.intervalsSeekBar.setOnSeekChangeListener(intervalsLinstner)
        // Both focal bars start from the same focalDatasIndex but label it from different arrays.
        // For example, index 2 shows 20mm on the 3x3 bar and 18mm on the other.
        mBinding.focal3x3SeekBar.progress = focalDatasIndex
        mBinding.tv3x3FocalValue.text = focalCustomDatas[focalDatasIndex].toString() + "mm"
        mBinding.focal3x3SeekBar.setOnSeekChangeListener(focalLinstner)
        mBinding.focalSeekBar.progress = focalDatasIndex
        mBinding.tvFocalValue.text = focalDatas[focalDatasIndex].toString() + "mm"
        mBinding.focalSeekBar.setOnSeekChangeListener(focalLinstner)
        mBinding.ivFeatures.setOnTouchListener(PanoramicInstructionsTouchListener())
    }

    override fun initData() {
        //全景拍摄数据
        mViewModel.mPanoramicShootData.observe(this, {
            // Every new plan is shown and then sent back to the view model.
            setPanoramicShooting(it)
            mViewModel.setPanoramicShootParam(it)
        })
        //全景拍摄状态
        mViewModel.mPanoramicShootingStateData.observe(this, {
            // State type 0 carries a plan and is reposted to mPanoramicShootData, which triggers
            // the observer above. Type 1 reports progress and is only logged.
            when (it.type) {
                0 -> {
                    mViewModel.mPanoramicShootData.postValue(it)
                }
                1 -> {
                    LogUtil.i("PanoramicShoot status = ${it.status} photoCount = ${it.photoCount} photoCurrent = ${it.photoCurrent}")
                }
            }
        })
        // Attaching comes before enterPanoramicShootSetting, and onDestroy undoes it with
        // onDetachView.
        mViewModel.onAttachView()
        mViewModel.enterPanoramicShootSetting()
        mViewModel.startResultEvent.observe(this, EventObserver {
            mViewModel.query(1)
        })
    }

    override fun getContentViewResource(): Int {
        return R.layout.device_activity_panoramic_shoot
    }

    override fun onDestroy() {
        super.onDestroy()
        mViewModel.onDetachView()
    }

    //全景拍摄--切换模式
    private fun setPanoramaModel(model: Int) {
        // Mode 0 shows only the 3x3 panel. Mode 1 hides every panel, since 180 has no settings
        // here. Mode 2 shows all custom panels. Each branch then tells the view model which mode
        // applies, and any other value changes nothing.
        when (model) {
            0 -> {
                mBinding.cl3x3Auto.visibility = View.VISIBLE
                mBinding.clCourseAngle.visibility = View.GONE
                mBinding.clPitchAngle.visibility = View.GONE
                mBinding.clOverlap.visibility = View.GONE
                mBinding.clIntervals.visibility = View.GONE
                mBinding.clFocal.visibility = View.GONE
                // Reapplies the remembered auto/custom choice, so returning to mode 0 sends it
                // again.
                set3x3AutoModel(auto3x3Model)
            }
            1 -> {
                mBinding.cl3x3Auto.visibility = View.GONE
                mBinding.clCourseAngle.visibility = View.GONE
                mBinding.clPitchAngle.visibility = View.GONE
                mBinding.clOverlap.visibility = View.GONE
                mBinding.clIntervals.visibility = View.GONE
                mBinding.clFocal.visibility = View.GONE
                mViewModel.set180PanoramicShooting()
            }
            2 -> {
                mBinding.cl3x3Auto.visibility = View.GONE
                mBinding.clCourseAngle.visibility = View.VISIBLE
                mBinding.clPitchAngle.visibility = View.VISIBLE
                mBinding.clOverlap.visibility = View.VISIBLE
                mBinding.clIntervals.visibility = View.VISIBLE
                mBinding.clFocal.visibility = View.VISIBLE
                // Sends the values currently on the bars at once, so switching to custom takes
                // effect without moving a bar.
                changePanoramicParam()
            }
        }
    }

    //全景拍摄--3*3自动/自定义切换
    private fun set3x3AutoModel(model: Int) {
        // Kept so that setPanoramaModel(0) can restore this choice later.
        auto3x3Model = model
        when (model) {
            0 -> {
                mBinding.cl3x3Focal.visibility = View.GONE
                mBinding.tv3x3Auto.isSelected = true
                mBinding.tv3x3Custom.isSelected = false
                mViewModel.set3X3PanoramicShootingAuto()
            }
            1 -> {
                mBinding.cl3x3Focal.visibility = View.VISIBLE
                // The 3x3 bar has its own saved index, which is loaded here and overwrites the
                // shared focalDatasIndex.
                focalDatasIndex = Utils.mmkv.decodeInt(PANORAMIC_3X3_FOCAL_POSITION, 0)
                mBinding.focal3x3SeekBar.progress = focalDatasIndex
                mBinding.tv3x3Auto.isSelected = false
                mBinding.tv3x3Custom.isSelected = true
                // The value comes from the progress just set, so a saved index of 5 sends 33.
                mViewModel.set3X3PanoramicShootingCustom(focalCustomDatas[mBinding.focal3x3SeekBar.progress])
            }
        }
    }

    //全景拍摄参数发送改变
    private fun changePanoramicParam() {
        // Values come from the bars' current progress, not from the saved index fields, and focal
        // always comes from focalSeekBar. For example, course 90, pitch 15, overlap 50, focal 24
        // and interval 3 send (180, 30, 0.5, 24, 3).
        var courseAngle = courseDatas[mBinding.courseAngleSeekBar.progress] * 2
        var pitchAngle = pitchDatas[mBinding.pitchAngleSeekBar.progress] * 2
        var overlap = overlapDatas[mBinding.overlapSeekBar.progress] / 100f
        var focal = focalDatas[mBinding.focalSeekBar.progress]
        var intervals = intervalsDatas[mBinding.intervalsSeekBar.progress]
        mViewModel.setCustomPanoramic(courseAngle, pitchAngle, overlap, focal, intervals)
    }

    //显示全景拍摄参数
    private fun setPanoramicShooting(panoramicShooting: PanoramicShooting) {
        // For example, courseAngle 360 and pitchAngle 90 show "360°X90°", and photo counts 8 and 3
        // show "8X3".
        mBinding.tvShootContent.text =
            panoramicShooting.courseAngle.toString() + "°" + "X" + panoramicShooting.pitchAngle.toString() + "°"
        mBinding.tvShootNumbersValue.text =
            panoramicShooting.coursePhotoCount.toString() + "X" + panoramicShooting.pitchPhotoCount.toString()
    }
}
