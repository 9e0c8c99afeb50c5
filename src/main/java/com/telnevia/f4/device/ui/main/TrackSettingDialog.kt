/*
 * A bottom-sheet editor for one track point. show(index, isAdd) stores the index, subscribes
 * eventObserver to the view model's timelapse events, fills the wheels, requests that point's
 * parameters and displays the sheet. A reply of type 4 moves the wheels to the returned durations.
 * While the sheet is open, the joystick streams move commands. The close icon saves the wheel
 * values, and the delete icon clears the point. dismiss removes the observer, so each show is
 * paired with one dismiss.
 */
package com.telnevia.f4.device.ui.main

import android.app.Activity
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.appcompat.widget.AppCompatTextView
import cn.wandersnail.commons.util.UiUtils
import cn.wandersnail.widget.dialog.BaseDialog
import com.contrarywind.listener.OnItemSelectedListener
import com.contrarywind.view.WheelView
import com.telnevia.f4.device.R
import com.telnevia.f4.device.bean.EventObserver
import com.telnevia.f4.device.ui.adapter.OptionsAdapter
import com.telnevia.f4.device.ui.connect.ble.viewmodel.PresetActivityViewModel
import com.telnevia.f4.device.widget.JoystickSurfaceView
import com.telnevia.lib.gimbal.data.TimelapsePhotographyPath2Resp

/**
 * 添加航迹时显示的弹窗
 */
class TrackSettingDialog(activity: Activity, private val mViewModel: PresetActivityViewModel) :
    BaseDialog<TrackSettingDialog>(activity, R.layout.dialog_track_setting) {
    lateinit var mTvTitle: AppCompatTextView
    lateinit var wheelview_dwell: WheelView
    lateinit var wheelview_excercise: WheelView
    var mTvCourseAngle: AppCompatTextView
    var mTvPitchAngle: AppCompatTextView
    /**
     * This is the index of the point being edited. Point 0 has no motion-duration choice, and its
     * motion row is hidden.
     */
    private var mPoint = 0

    /**
     * Motion items start at 2, so a motionDuration of 10 selects item 8. Dwell items start at 0,
     * so stayDuration is used directly as the index.
     */
    val eventObserver = EventObserver<TimelapsePhotographyPath2Resp> {
        if (it.type == 4){
            wheelview_excercise.currentItem = it.motionDuration - 2
            wheelview_dwell.currentItem = it.stayDuration
        }
    }

    init {
        setAnimation(R.style.DialogAnimFromBottom)
        setGravity(Gravity.BOTTOM)
        // Closing with this icon is what saves the edit. The dwell index is sent unchanged because
        // its list starts at 0.
        view.findViewById<View>(R.id.ivClose).setOnClickListener {
            // 运动时长列表从2开始
            mViewModel.setVideoTargetPoint(mPoint, wheelview_excercise.currentItem + 2,
                wheelview_dwell.currentItem)
            dismiss()
        }
        // This deletes the point instead of saving the wheel values.
        view.findViewById<View>(R.id.iv_delete).setOnClickListener {
            mViewModel.clearPoint(mPoint, 1)
            dismiss()
        }
        mTvTitle = view.findViewById(R.id.tv_title)
        setSize(UiUtils.getDisplayScreenWidth(), WindowManager.LayoutParams.WRAP_CONTENT)
        wheelview_excercise = view.findViewById(R.id.wheelview_excercise)
        wheelview_excercise.apply {
            setCyclic(false)
            setDividerWidth(0)
            setDividerColor(Color.parseColor("#00000000"))
            setItemsVisibleCount(3)
            setTextSize(40f)
            setTextColorCenter(Color.parseColor("#ff2c2c2e"))
            setTextColorOut(Color.parseColor("#ff979797"))
            val strings = ArrayList<String>()
            strings.add("0")
            adapter = OptionsAdapter(strings)
        }
        wheelview_dwell = view.findViewById(R.id.wheelview_dwell)
        wheelview_dwell.apply {
            setCyclic(false)
            setDividerWidth(0)
            setDividerColor(Color.parseColor("#00000000"))
            setItemsVisibleCount(3)
            setTextSize(40f)
            setTextColorCenter(Color.parseColor("#ff2c2c2e"))
            setTextColorOut(Color.parseColor("#ff979797"))
            val strings = ArrayList<String>()
            strings.add("0")
            adapter = OptionsAdapter(strings)
        }

        val joyView = view.findViewById<JoystickSurfaceView>(R.id.joyView)
        joyView.setCallback(object : JoystickSurfaceView.JoystickCallback {
            override fun onJoystickStartMove() {

            }

            override fun onJoystickDirectionChange(degrees: Int, radius: Int) {
                mViewModel.move(
                    false, degrees,
                    radius, joyView.totalRadius
                )
            }

            // Returning to centre sends angle 0 and radius 0 to move. onJoystickStartMove sends
            // nothing.
            override fun onJoystickBackToCenter() {
                mViewModel.move(
                    false, 0,
                    0, joyView.totalRadius
                )
            }
        })
        mTvCourseAngle = view.findViewById(R.id.tv_course_angle)
        mTvPitchAngle = view.findViewById(R.id.tv_pitch_angle)
    }

    override fun onShow() {
        super.onShow()
    }

    /**
     * Takes durations in seconds, not indexes, with the same offsets as eventObserver: motion 5
     * selects item 3, and dwell 5 selects item 5.
     */
    fun setTrackTime(motionDuration: Int, stayDuration: Int) {
        wheelview_excercise.currentItem = motionDuration - 2
        wheelview_dwell.currentItem = stayDuration
    }

    fun setAngle(course: Int, pitch: Int) {
        mTvCourseAngle.text = "${activity.getString(R.string.course_angle)}:$course"
        mTvPitchAngle.text = "${activity.getString(R.string.pitch_angle)}:$pitch"
    }

    /**
     * Order matters here. The observer is attached and initData resets both wheels before
     * getPointParams is sent, so a type 4 reply overwrites the defaults instead of being reset by
     * them. The motion title and row are shown only when mPoint > 0.
     */
    fun show(index: Int, isAdd: Boolean) {
        mPoint = index
        mViewModel.timelapsePhotographyEvent.observeForever(eventObserver)
        initData()
        mViewModel.getPointParams(mPoint, 1)
        show()
        mTvTitle.text = context.getString(R.string.track_setting)
        val titleExercise = view.findViewById<View>(R.id.tv_excercise)
        if (mPoint > 0) {
            titleExercise.visibility = View.VISIBLE
        } else {
            titleExercise.visibility = View.GONE
        }
        val exercise = view.findViewById<View>(R.id.ll_excercise)
        if (mPoint > 0) {
            exercise.visibility = View.VISIBLE
        } else {
            exercise.visibility = View.GONE
        }
    }

    /**
     * ivClose and iv_delete both go through dismiss, so either path removes the observer added in
     * show.
     */
    override fun dismiss() {
        mViewModel.timelapsePhotographyEvent.removeObserver(eventObserver)
        super.dismiss()
    }

    /**
     * For mPoint > 0 the motion wheel holds 2 to 300 (299 items); otherwise it holds only "0". The
     * dwell wheel holds 0 to 300 (301 items). Both wheels return to item 0, which means motion 2
     * and dwell 0.
     */
    private fun initData() {
        val strings = ArrayList<String>()
        if (mPoint > 0) {
            for (i in 2..300) {
                strings.add(i.toString())
            }
        } else {
            strings.add("0")
        }
        wheelview_excercise.adapter = OptionsAdapter(strings)
        wheelview_excercise.setOnItemSelectedListener(object : OnItemSelectedListener {
            override fun onItemSelected(index: Int) {
            }
        })
        wheelview_excercise.currentItem = 0
        val stringsDwell = ArrayList<String>()
        for (i in 0..300) {
            stringsDwell.add(i.toString())
        }
        wheelview_dwell.adapter = OptionsAdapter(stringsDwell)
        wheelview_dwell.setOnItemSelectedListener(object : OnItemSelectedListener {
            override fun onItemSelected(index: Int) {
            }
        })
        wheelview_dwell.currentItem = 0
    }
}
