/*
 * Runs the screen that configures a gimbal's trigger key: a type selector switches between a grid
 * of trigger functions and an A/B(/C) mark panel with two time seek bars, and a switch controls
 * still selfie. initView wires the widgets and their listeners. initData fills the function grid
 * from the view model's supported ids, selects the function the device reports, and observes
 * LiveData for the focus time, change time and selfie state. User actions go straight to view
 * model setters. Tapping a mark first passes through isGimbalTasking, which can block it and show
 * the shared lazily built task dialog.
 */
package com.telnevia.f4.device.ui.connect.ble.activity

import android.graphics.Color
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import cn.wandersnail.commons.util.ToastUtils
import cn.wandersnail.widget.dialog.DefaultAlertDialog
import com.telnevia.f4.device.GimbalModule
import com.telnevia.f4.device.R
import com.telnevia.f4.device.bean.CommonAdapterDataBean
import com.telnevia.f4.device.databinding.ActivityTriggerKeyBinding
import com.telnevia.f4.device.ui.adapter.SemicircleChoiceAdapter
import com.telnevia.f4.device.ui.adapter.SingleChoiceGridAdapter
import com.telnevia.f4.device.ui.connect.ble.viewmodel.TriggerKeyActivityViewModel
import com.telnevia.lib.gimbal.data.RollerSetting
import com.telnevia.module_base.base.databinding.BaseBindingActivity
import com.telnevia.module_base.utils.ScreenUtil
import com.telnevia.module_base.widget.OnManTouchListener
import com.telnevia.module_base.widget.recyclerViewDecoration.GridItemDecoration
import com.warkiz.widget.IndicatorSeekBar
import com.warkiz.widget.OnSeekChangeListener
import com.warkiz.widget.SeekParams
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Locale

class TriggerKeyActivity : BaseBindingActivity<TriggerKeyActivityViewModel, ActivityTriggerKeyBinding>() {

    /**
     * Built on first use and then reused by showGimbalTaskDialog, which changes only the message
     * before each show; the OK button is given no listener of its own.
     */
    private val mGimbalTaskDialog: DefaultAlertDialog by lazy {
        DefaultAlertDialog(this)
            .setTitle(R.string.gimbal_task_title)
            .setTitleDividerColor(Color.parseColor("#66AAAAAA"))
            .setTitleTextColor(Color.parseColor("#FFA4A4A4"))
            .setTitleBackgroundColor(Color.parseColor("#ff222324"))
            .setBackgroundColor(Color.parseColor("#ffeff0f4"))
            .setMessageTextColor(Color.parseColor("#ff2c2c2e"))
            .setPositiveButton(android.R.string.ok, null)
    }

    override fun initView() {
        mBinding.ivClose.setOnTouchListener(object : OnManTouchListener() {
            override fun onActionClick(v: View, e: MotionEvent) {
                onBackPressed()
            }
        })
        // Starts with one column; the branches below replace it with two columns when they add a
        // second type item, so the column count matches the item count.
        mBinding.rcType.layoutManager = GridLayoutManager(this, 1)
        mBinding.rcType.adapter = SemicircleChoiceAdapter().apply {
            val list = ArrayList<CommonAdapterDataBean<Int>>()
            list.add(
                CommonAdapterDataBean(
                    R.string.trigger,
                    R.drawable.selector_trigger_model
                )
            )
            // With no device, or a model not listed here, only the trigger item exists, so
            // position 1 below can only be selected when device was non-null.
            mViewModel.device?.let {
                when (it.properties.model) {
                    "SCORP2", "SCORP3", "SCORP_C", "SCORP", "SCORP_C2" -> {
                        mBinding.rcType.layoutManager = GridLayoutManager(this@TriggerKeyActivity, 2)
                        list.add(
                            CommonAdapterDataBean(
                                R.string.ab_key,
                                R.drawable.selector_ab_key_model
                            )
                        )
                    }
                    "SCORP_PRO" -> {
                        mBinding.rcType.layoutManager = GridLayoutManager(this@TriggerKeyActivity, 2)
                        list.add(
                            CommonAdapterDataBean(
                                R.string.abc_key,
                                R.drawable.selector_abc_key_model
                            )
                        )
                    }
                }
            }
            setList(list)
            // Position 0 shows the function grid and hides the mark panel. Position 1 does the
            // reverse and requests the current focus and change times, whose values come back
            // through the focusTimeData and changeTimeData observers set up in initData.
            setOnItemSelectedLisenner { view, position ->
                when (position) {
                    0 -> {
                        mBinding.rvModel.visibility = View.VISIBLE
                        mBinding.clAb.visibility = View.GONE
                        if (mViewModel.device?.properties?.model == "SCORP_PRO") {
                            mBinding.ivDevice.setImageResource(R.mipmap.ic_device_scorp_pro_trigger_key)
                        } else {
                            mBinding.ivDevice.setImageResource(R.mipmap.ic_device_scorp_trigger_key)
                        }
                    }
                    1 -> {
                        mBinding.rvModel.visibility = View.GONE
                        mBinding.clAb.visibility = View.VISIBLE
                        if (mViewModel.device!!.properties.model == "SCORP_PRO") {
                            mBinding.ivDevice.setImageResource(R.mipmap.ic_device_abc_key)
                        } else {
                            mBinding.ivDevice.setImageResource(R.mipmap.ic_device_ab_key)
                        }
                        mViewModel.getAbFocusTime()
                        mViewModel.getAbChangeTime()
                    }
                }
            }
            // Selects the trigger item, and the lines below set the same device image as the
            // position 0 branch so the first view matches that item.
            setSelectedPosition(0)
            if (mViewModel.device?.properties?.model == "SCORP_PRO") {
                mBinding.ivDevice.setImageResource(R.mipmap.ic_device_scorp_pro_trigger_key)
            } else {
                mBinding.ivDevice.setImageResource(R.mipmap.ic_device_scorp_trigger_key)
            }
        }
        mBinding.rvModel.layoutManager = GridLayoutManager(this, 2)
        mBinding.rvModel.adapter = SingleChoiceGridAdapter().apply {
            // Sends the tapped grid position as the function value; the completion callback is
            // left empty, and the toast tells the user how to enter the chosen mode.
            setOnItemSelectedLisenner { view, position ->
                mViewModel.setTriggerKeyFunction(position) {
                }
                ToastUtils.showShort(R.string.long_click_entry_model)
            }
            // -1 leaves nothing selected until getTriggerKeyFunction in initData reports the
            // current function.
            setSelectedPosition(-1)
        }
        mBinding.rvModel.addItemDecoration(
            GridItemDecoration(
                2,
                ScreenUtil.dp2px(2f),
                ScreenUtil.dp2px(2f),
                ScreenUtil.dp2px(2f),
                ScreenUtil.dp2px(2f)
            )
        )

        // The label shows seconds. In the old format progress p maps to 0.5 + (p - 1) * 0.083333;
        // for example p = 7 gives 0.999998, rounded HALF_UP to one decimal as "1.0S". In the new
        // format it is p * 0.1, so p = 15 gives "1.5S". BigDecimal(double) keeps the binary error
        // of the product, and setScale rounds it away.
        mBinding.axisFollowTime.setOnSeekChangeListener(object : OnSeekChangeListener {
            override fun onSeeking(seekParams: SeekParams?) {
                seekParams?.let {
                    if (!mViewModel.isSupportAbcTimesNewSetting) {
                        mBinding.tvFollowTimeValue.text = "${
                            BigDecimal(0.5 + (it.progress - 1) * 0.083333).setScale(
                                1,
                                RoundingMode.HALF_UP
                            )
                        }S"
                    } else {
                        mBinding.tvFollowTimeValue.text = "${
                            BigDecimal(it.progress * 0.1).setScale(
                                1,
                                RoundingMode.HALF_UP
                            )
                        }S"
                    }
                }
            }

            override fun onStartTrackingTouch(seekBar: IndicatorSeekBar?) {
            }

            // The value is sent only when the thumb is released, not while dragging. Old-format
            // devices get the raw progress in the abcMarkSubdivision field of a new RollerSetting.
            // Newer ones get it through setAbFocusTime.
            override fun onStopTrackingTouch(seekBar: IndicatorSeekBar?) {
                seekBar?.let {
                    if (!mViewModel.isSupportAbcTimesNewSetting) {
                        mViewModel.setRollerSetting(RollerSetting().apply {
                            abcMarkSubdivision = seekBar.progress
                        })
                    } else {
                        mViewModel.setAbFocusTime(seekBar.progress)
                    }
                }
            }
        })
        mBinding.axisChangeTime.setOnSeekChangeListener(object : OnSeekChangeListener {
            override fun onSeeking(seekParams: SeekParams?) {
                seekParams?.let {
                    // Change time is shown as the raw progress in whole seconds, with no scaling.
                    mBinding.tvChangeTimeValue.text = "${it.progress}S"
                }
            }

            override fun onStartTrackingTouch(seekBar: IndicatorSeekBar?) {
            }

            // In the old format the change time goes in the same abcMarkSubdivision field as the
            // follow time, offset by 25; for example progress 3 sends 28.
            override fun onStopTrackingTouch(seekBar: IndicatorSeekBar?) {
                seekBar?.let {
                    if (!mViewModel.isSupportAbcTimesNewSetting) {
                        mViewModel.setRollerSetting(RollerSetting().apply {
                            abcMarkSubdivision = seekBar.progress + 25
                        })
                    } else {
                        mViewModel.setAbChangeTime(seekBar.progress)
                    }
                }
            }
        })
        // The tap handler is shared by the three mark views and tells them apart by view id. Index
        // 0, 1 and 2 stand for A, B and C, and the second argument 1 is sent for a tap.
        val listener = View.OnClickListener {
            // Without mark support on the device, only a toast is shown and nothing is sent.
            if (!mViewModel.isSupportAbcBTN()) {
                ToastUtils.showShort(R.string.function_need_update)
                return@OnClickListener
            }

            // 9: A/B mark task
            if (isGimbalTasking(9)) {
                return@OnClickListener
            }
            when (it.id) {
                R.id.cl_abc_a -> {
                    ToastUtils.showShort(R.string.mark_a)
                    mViewModel.setMarkAbc(0, 1)
                }
                R.id.cl_abc_b -> {
                    ToastUtils.showShort(R.string.mark_b)
                    mViewModel.setMarkAbc(1, 1)
                }
                R.id.cl_abc_c -> {
                    ToastUtils.showShort(R.string.mark_c)
                    mViewModel.setMarkAbc(2, 1)
                }
            }
        }
        mBinding.clAbcA.setOnClickListener(listener)
        mBinding.clAbcB.setOnClickListener(listener)
        mBinding.clAbcC.setOnClickListener(listener)

        // A long press sends the same index with 0 as the second argument and skips the gimbal
        // task check. Returning true consumes the event, so the tap handler does not also run
        // after a long press.
        val onLongClickListener = View.OnLongClickListener {

            if (!mViewModel.isSupportAbcBTN()) {
                ToastUtils.showShort(R.string.function_need_update)
                return@OnLongClickListener true
            }
            when (it.id) {
                R.id.cl_abc_a -> {
                    mViewModel.setMarkAbc(0, 0)
                    ToastUtils.showShort(R.string.mark_set_a)
                }
                R.id.cl_abc_b -> {
                    mViewModel.setMarkAbc(1, 0)
                    ToastUtils.showShort(R.string.mark_set_b)
                }
                R.id.cl_abc_c -> {
                    mViewModel.setMarkAbc(2, 0)
                    ToastUtils.showShort(R.string.mark_set_c)
                }
            }
            return@OnLongClickListener true
        }

        mBinding.clAbcA.setOnLongClickListener(onLongClickListener)
        mBinding.clAbcB.setOnLongClickListener(onLongClickListener)
        mBinding.clAbcC.setOnLongClickListener(onLongClickListener)

        // SCORP_PRO shows A, B and C, the SCORP family shows only A and B, and any other model
        // hides all three. Supported models still hide their marks when isSupportAbcBTN is false.
        when (mViewModel.device?.properties?.model) {
            "SCORP_PRO" -> {
                mBinding.clAbcA.visibility =
                    if (mViewModel.isSupportAbcBTN()) View.VISIBLE else View.GONE
                mBinding.clAbcB.visibility =
                    if (mViewModel.isSupportAbcBTN()) View.VISIBLE else View.GONE
                mBinding.clAbcC.visibility =
                    if (mViewModel.isSupportAbcBTN()) View.VISIBLE else View.GONE
            }
            "SCORP2", "SCORP3", "SCORP_C", "SCORP", "SCORP_C2" -> {
                mBinding.clAbcA.visibility =
                    if (mViewModel.isSupportAbcBTN()) View.VISIBLE else View.GONE
                mBinding.clAbcB.visibility =
                    if (mViewModel.isSupportAbcBTN()) View.VISIBLE else View.GONE
                mBinding.clAbcC.visibility = View.GONE
            }
            else -> {
                mBinding.clAbcA.visibility = View.GONE
                mBinding.clAbcB.visibility = View.GONE
                mBinding.clAbcC.visibility = View.GONE
            }
        }
        // Checked stores 0 and unchecked stores 1, and the toast for the checked state says selfie
        // is off. All three lock values are re-sent together, so courseLockData and pitchLockData
        // must already hold values or the !! throws.
        mBinding.switchStillSelfie.setOnCheckedChangeListener { _, isChecked ->
            mViewModel.selfieData.value = if (isChecked) 0 else 1

            mViewModel.setDisableSelfie(
                mViewModel.courseLockData.value!!,
                mViewModel.pitchLockData.value!!,
                mViewModel.selfieData.value!!
            )
            if (isChecked) {
                ToastUtils.showShort(R.string.trigger_selfie_is_off)
            }
        }
    }

    /**
     * Reused by each initData call, which clears it first so items are not duplicated.
     */
    private val listData = ArrayList<CommonAdapterDataBean<Int>>()
    override fun initData() {
        // Builds one grid item for each supported id in the order the view model gives them. Ids
        // outside 0..5 add nothing.
        val iterator = mViewModel.triggerKeySupportedFunctionIds.iterator()
        listData.clear()
        while (iterator.hasNext()) {
            when (iterator.next().toInt()) {
                0 -> {
                    listData.add(
                        CommonAdapterDataBean(
                            R.string.follow_pitch,
                            R.drawable.selector_follow_pitch
                        )
                    )
                }
                1 -> {
                    listData.add(
                        CommonAdapterDataBean(
                            R.string.follow_course,
                            R.drawable.selector_follow_course
                        )
                    )
                }
                2 -> {
                    listData.add(
                        CommonAdapterDataBean(
                            R.string.trigger_fpv,
                            R.drawable.selector_follow_full
                        )
                    )
                }
                3 -> {
                    listData.add(
                        CommonAdapterDataBean(
                            R.string.trigger_func_fast_follow,
                            R.drawable.selector_speed_fast
                        )
                    )
                }
                4 -> {
                    listData.add(
                        CommonAdapterDataBean(
                            R.string.follow_flash,
                            R.drawable.selector_flash
                        )
                    )
                }
                5 -> {
                    listData.add(
                        CommonAdapterDataBean(
                            R.string.trigger_func_lock_mode,
                            R.drawable.selector_follow_lock
                        )
                    )
                }
            }
        }
        (mBinding.rvModel.adapter as SingleChoiceGridAdapter).setList(listData)
        // Converts the reported function id into a grid position, and the mapping differs by the
        // active device's model from GimbalModule, not mViewModel.device. For example, function 4
        // selects position 2 on SCORP2 but position 1 on other models. Any unlisted id, including
        // 0, gives -1 and so clears the selection.
        mViewModel.getTriggerKeyFunction { function ->
            // Maps the function id to its item position; the item order depends on the model
            val position: Int = when (GimbalModule.getInstance().getActiveDevice()?.properties?.model) {
                "SCORP2", "SCORP3", "SCORP_C2", "SCORP_M2P", "SCORP_M3P", "SCORP_Mini2", "SCORP_Mini3" -> {
                    when (function) {
                        3 -> {
                            0
                        }
                        2 -> {
                            1
                        }
                        4 -> {
                            2
                        }
                        5 -> {
                            3
                        }
                        1 -> {
                            4
                        }
                        else -> {
                            -1
                        }
                    }
                }
                else -> {
                    when (function) {
                        2 -> {
                            0
                        }
                        4 -> {
                            1
                        }
                        3 -> {
                            2
                        }
                        5 -> {
                            3
                        }
                        1 -> {
                            4
                        }
                        else -> {
                            -1
                        }
                    }
                }
            }
            (mBinding.rvModel.adapter as SingleChoiceGridAdapter).setSelectedPosition(position)
        }

        // In the old format the bar keeps its existing max. In the new format the max is raised to
        // 150, so the label can reach "15.0S". In both cases the label is written here directly
        // with the same formulas used in onSeeking.
        mViewModel.focusTimeData.observe(this) {
            if (!mViewModel.isSupportAbcTimesNewSetting) {
                mBinding.axisFollowTime.setProgress(it.toFloat())
                mBinding.tvFollowTimeValue.text = "${
                    BigDecimal(0.5 + (it - 1) * 0.083333).setScale(
                        1,
                        RoundingMode.HALF_UP
                    )
                }S"
            } else {
                mBinding.axisFollowTime.setMax(150f)
                mBinding.axisFollowTime.setProgress(it.toFloat())
                mBinding.tvFollowTimeValue.text = "${
                    BigDecimal(it * 0.1).setScale(
                        1,
                        RoundingMode.HALF_UP
                    )
                }S"
            }

        }
        // Only the bar position is updated here; no label text is set in this observer.
        mViewModel.changeTimeData.observe(this) {
            mBinding.axisChangeTime.setProgress(it.toFloat())
        }

        // Updating the switch without firing its event keeps this observer from calling back into
        // the listener and re-sending the selfie setting.
        mViewModel.selfieData.observe(this) {
            mBinding.switchStillSelfie.setCheckedImmediatelyNoEvent(it == 0)
        }

        // Requests the current selfie state; the answer arrives through the selfieData observer
        // registered above.
        mViewModel.getDisableSelfie()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_trigger_key
    }

    override fun getViewModelClass(): Class<TriggerKeyActivityViewModel> {
        return TriggerKeyActivityViewModel::class.java
    }

    /**
     * Returns false, allowing the action, when no task is running (0), during task 6, or when the
     * running task is the caller's own type. Any other code returns true and blocks the action.
     * Codes 4 and 5 show the same panorama text, and codes outside 1..10 block without showing a
     * dialog.
     */
    private fun isGimbalTasking(taskType: Int): Boolean {
        if (mViewModel.gimbalTask == 0 || mViewModel.gimbalTask == 6 || mViewModel.gimbalTask == taskType) {
            return false
        }
        when (mViewModel.gimbalTask) {
            1 -> {
                showGimbalTaskDialog(R.string.timelapse)
            }
            2 -> {
                showGimbalTaskDialog(R.string.auto_rotation)
            }
            3 -> {
                showGimbalTaskDialog(R.string.panorama)
            }
            4 -> {
                showGimbalTaskDialog(R.string.shooting_panorama)
            }
            5 -> {
                showGimbalTaskDialog(R.string.shooting_panorama)
            }
            7 -> {
                showGimbalTaskDialog(R.string.ai_module_track)
            }
            8 -> {
                showGimbalTaskDialog(R.string.gyroscope_sensor)
            }
            9 -> {
                showGimbalTaskDialog(R.string.a_b_mark)
            }
            10 -> {
                showGimbalTaskDialog(R.string.vertical_shot)
            }
        }
        return true
    }

    /**
     * Inserts the localized task name into the reminder format and shows the one shared dialog
     * instance.
     */
    private fun showGimbalTaskDialog(taskResId: Int) {
        mGimbalTaskDialog.setMessage(
            String.format(
                Locale.getDefault(),
                getString(R.string.gimbal_task_remind),
                getString(taskResId)
            )
        )
        mGimbalTaskDialog.show()
    }
}
