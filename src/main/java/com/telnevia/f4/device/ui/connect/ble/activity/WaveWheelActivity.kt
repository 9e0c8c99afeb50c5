/*
 * Lets the user edit the settings of one of two wheels (wheel type 0 or 1), keeping the screen and
 * those settings in step through LiveData held by the view model. Each control changes the current
 * MyRollerSetting object in place and posts it back. The setting observers in initData redraw the
 * screen through setWheelData when the posted wheel is the one shown, and they pass the setting to
 * setRollerSetting unless its fromGimbal flag was set. The wheel type picks which setting the
 * controls edit and which one getRoller loads. The parameter type picks which field the single
 * seek bar shows and writes.
 */
package com.telnevia.f4.device.ui.connect.ble.activity

import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.telnevia.f4.device.R
import com.telnevia.f4.device.bean.CommonAdapterDataBean
import com.telnevia.f4.device.bean.MyRollerSetting
import com.telnevia.f4.device.databinding.ActivityWaveWheelBinding
import com.telnevia.f4.device.ui.adapter.SemicircleChoiceAdapter
import com.telnevia.f4.device.ui.connect.ble.viewmodel.WaveWheelActivityViewModel
import com.telnevia.module_base.base.databinding.BaseBindingActivity
import com.telnevia.module_base.widget.OnManTouchListener
import com.warkiz.widget.IndicatorSeekBar
import com.warkiz.widget.OnSeekChangeListener
import com.warkiz.widget.SeekParams

class WaveWheelActivity :
    BaseBindingActivity<WaveWheelActivityViewModel, ActivityWaveWheelBinding>() {
    override fun getLayoutId(): Int = R.layout.activity_wave_wheel

    /**
     * Listeners here only change view-model state or view selection; the screen content is redrawn
     * by the observers registered in initData.
     */
    override fun initView() {
        // The close icon goes back through onBackPressed, so the screen leaves as it would on any
        // back press.
        mBinding.ivClose.setOnTouchListener(object : OnManTouchListener() {
            override fun onActionClick(v: View?, event: MotionEvent?) {
                onBackPressed()
            }
        })
        // The main tab sets wheel type 0 and marks its own selection at once. The wheel type
        // observer then loads wheel 0 with getRoller(0) and sets the same selection again.
        mBinding.tvMainWheel.setOnTouchListener(object : OnManTouchListener() {
            override fun onActionClick(v: View?, event: MotionEvent?) {
                mViewModel.mWheelType.value = 0
                mBinding.tvMainWheel.isSelected = true
                mBinding.tvSecondaryWheel.isSelected = false
            }
        })
        // The secondary tab only sets wheel type 1. The highlight moves to it when the wheel type
        // observer runs, which also loads that wheel's setting.
        mBinding.tvSecondaryWheel.setOnTouchListener(object : OnManTouchListener() {
            override fun onActionClick(v: View?, event: MotionEvent?) {
                mViewModel.mWheelType.value = 1
            }
        })

        // Three columns, so the three target items below sit in a single row.
        mBinding.rcTarget.layoutManager = GridLayoutManager(this, 3)
        // The order of the added items fixes the positions used by the listener: 0 is the
        // roll_control item, 1 is course_control and 2 is pitch_control.
        val rvAdapter = SemicircleChoiceAdapter().apply {
            val data = mutableListOf<CommonAdapterDataBean<Int>>()
            data.add(
                CommonAdapterDataBean(
                    R.string.roll_control,
                    R.drawable.selector_control_roll
                )
            )
            data.add(
                CommonAdapterDataBean(
                    R.string.course_control,
                    R.drawable.selector_control_course
                )
            )
            data.add(
                CommonAdapterDataBean(
                    R.string.pitch_control,
                    R.drawable.selector_control_pitch
                )
            )
            setList(data)

            // Maps a tapped position to a target code for the wheel being shown: position 0 writes
            // 2, position 1 writes 1 and position 2 writes 3. setWheelData maps them back, so
            // target 1 selects position 1 again. If the wheel type is neither 0 nor 1, or the
            // chosen setting is still null, the tap changes nothing.
            setOnItemSelectedLisenner { _, position ->
                val wheelType = mViewModel.mWheelType.value
                when (position) {
                    0 -> {
                        if (wheelType == 0) {
                            // The held object is changed before postValue, so
                            // mMainRollerSetting.value already carries the new target. The post
                            // then makes its observer redraw the screen and send the setting.
                            mViewModel.mMainRollerSetting.value?.let {
                                it.target = 2
                                mViewModel.mMainRollerSetting.postValue(it)
                            }
                        } else if (wheelType == 1) {
                            mViewModel.mSecondaryRollerSetting.value?.let {
                                it.target = 2
                                mViewModel.mSecondaryRollerSetting.postValue(it)
                            }
                        }
                    }
                    1 -> {
                        if (wheelType == 0) {
                            mViewModel.mMainRollerSetting.value?.let {
                                it.target = 1
                                mViewModel.mMainRollerSetting.postValue(it)
                            }
                        } else if (wheelType == 1) {
                            mViewModel.mSecondaryRollerSetting.value?.let {
                                it.target = 1
                                mViewModel.mSecondaryRollerSetting.postValue(it)
                            }
                        }
                    }
                    2 -> {
                        if (wheelType == 0) {
                            mViewModel.mMainRollerSetting.value?.let {
                                it.target = 3
                                mViewModel.mMainRollerSetting.postValue(it)
                            }
                        } else if (wheelType == 1) {
                            mViewModel.mSecondaryRollerSetting.value?.let {
                                it.target = 3
                                mViewModel.mSecondaryRollerSetting.postValue(it)
                            }
                        }
                    }
                }
            }
        }
        mBinding.rcTarget.adapter = rvAdapter

        // The follow-focus panel writes target 5 into the shown wheel's setting. setWheelData
        // treats 4 and 5 alike: it highlights this panel and clears the grid selection with
        // position -1.
        mBinding.clFollowFocus.setOnTouchListener(object : OnManTouchListener() {
            override fun onActionClick(v: View?, event: MotionEvent?) {
                val wheelType = mViewModel.mWheelType.value
                if (wheelType == 0) {
                    mViewModel.mMainRollerSetting.value?.let {
                        it.target = 5
                        mViewModel.mMainRollerSetting.postValue(it)
                    }
                } else if (wheelType == 1) {
                    mViewModel.mSecondaryRollerSetting.value?.let {
                        it.target = 5
                        mViewModel.mSecondaryRollerSetting.postValue(it)
                    }
                }
            }
        })
        // The second focus panel writes target 6, which setWheelData shows by selecting this panel
        // alone.
        mBinding.clEleFollowFocus.setOnTouchListener(object : OnManTouchListener() {
            override fun onActionClick(v: View?, event: MotionEvent?) {
                val wheelType = mViewModel.mWheelType.value
                if (wheelType == 0) {
                    mViewModel.mMainRollerSetting.value?.let {
                        it.target = 6
                        mViewModel.mMainRollerSetting.postValue(it)
                    }
                } else if (wheelType == 1) {
                    mViewModel.mSecondaryRollerSetting.value?.let {
                        it.target = 6
                        mViewModel.mSecondaryRollerSetting.postValue(it)
                    }
                }
            }
        })

        // Each of the three tabs only posts a parameter type (0, 1 or 2). The mParamsType observer
        // then highlights the tab and loads the matching field into the seek bar.
        mBinding.tvDamping.setOnTouchListener(object : OnManTouchListener() {
            override fun onActionClick(v: View, event: MotionEvent?) {
                setParams(0)
            }
        })
        mBinding.tvSensitivity.setOnTouchListener(object : OnManTouchListener() {
            override fun onActionClick(v: View, event: MotionEvent?) {
                setParams(1)
            }
        })
        mBinding.tvResponseSpeed.setOnTouchListener(object : OnManTouchListener() {
            override fun onActionClick(v: View, event: MotionEvent?) {
                setParams(2)
            }
        })

        // One seek bar serves all three parameters. The field it edits is read from mParamsType
        // only when the drag ends.
        mBinding.amplitudeAxis.setOnSeekChangeListener(object : OnSeekChangeListener {
            // While dragging, only the number label follows the bar; no setting changes until the
            // drag stops.
            override fun onSeeking(seekParams: SeekParams?) {
                seekParams?.let {
                    mBinding.tvAmplitudeValue.text = it.progress.toString()
                }
            }

            override fun onStartTrackingTouch(seekBar: IndicatorSeekBar?) {//开始滑动
            }

            // Writes the final progress into damping, sensitivity or smoothness for parameter type
            // 0, 1 or 2, in the setting of the shown wheel, then posts it so it is sent. For
            // example, with parameter type 1 and wheel type 1, a bar left at 40 sets the secondary
            // setting's sensitivity to 40.
            override fun onStopTrackingTouch(seekBar: IndicatorSeekBar?) {//停止滑动
                val paramsType = mViewModel.mParamsType.value
                if (paramsType == 0) {
                    val wheelType = mViewModel.mWheelType.value
                    if (wheelType == 0) {
                        mViewModel.mMainRollerSetting.value?.let {
                            it.damping = seekBar!!.progress
                            mViewModel.mMainRollerSetting.postValue(it)
                        }
                    } else if (wheelType == 1) {
                        mViewModel.mSecondaryRollerSetting.value?.let {
                            it.damping = seekBar!!.progress
                            mViewModel.mSecondaryRollerSetting.postValue(it)
                        }
                    }
                } else if (paramsType == 1) {
                    val wheelType = mViewModel.mWheelType.value
                    if (wheelType == 0) {
                        mViewModel.mMainRollerSetting.value?.let {
                            it.sensitivity = seekBar!!.progress
                            mViewModel.mMainRollerSetting.postValue(it)
                        }
                    } else if (wheelType == 1) {
                        mViewModel.mSecondaryRollerSetting.value?.let {
                            it.sensitivity = seekBar!!.progress
                            mViewModel.mSecondaryRollerSetting.postValue(it)
                        }
                    }
                } else if (paramsType == 2) {
                    val wheelType = mViewModel.mWheelType.value
                    if (wheelType == 0) {
                        mViewModel.mMainRollerSetting.value?.let {
                            it.smoothness = seekBar!!.progress
                            mViewModel.mMainRollerSetting.postValue(it)
                        }
                    } else if (wheelType == 1) {
                        mViewModel.mSecondaryRollerSetting.value?.let {
                            it.smoothness = seekBar!!.progress
                            mViewModel.mSecondaryRollerSetting.postValue(it)
                        }
                    }
                }
            }
        })

        // Sound applies to the shown wheel only and stores 2 for on and 1 for off. setWheelData
        // reads it back as on only when it equals 2.
        mBinding.ivSound.setOnCheckedChangeListener { buttonView, isChecked ->
            val wheelType = mViewModel.mWheelType.value
            if (wheelType == 0) {
                mViewModel.mMainRollerSetting.value?.let {
                    it.speaker = if (isChecked) 2 else 1
                    mViewModel.mMainRollerSetting.postValue(it)
                }
            } else if (wheelType == 1) {
                mViewModel.mSecondaryRollerSetting.value?.let {
                    it.speaker = if (isChecked) 2 else 1
                    mViewModel.mSecondaryRollerSetting.postValue(it)
                }
            }
        }

        // Light is written to both wheels at once, with 2 for on and 1 for off. Each setting is
        // then posted, and each observer passes its own setting to setRollerSetting.
        mBinding.ivLight.setOnCheckedChangeListener { buttonView, isChecked ->
            mViewModel.mMainRollerSetting.value?.let {
                it.light = if (isChecked) 2 else 1
                mViewModel.mMainRollerSetting.postValue(it)
            }
            mViewModel.mSecondaryRollerSetting.value?.let {
                it.light = if (isChecked) 2 else 1
                mViewModel.mSecondaryRollerSetting.postValue(it)
            }
        }

        // Linkage follows the same rule as light: both settings get 2 when checked and 1 when not,
        // and both are posted.
        mBinding.ivLinkageSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            mViewModel.mMainRollerSetting.value?.let {
                it.linkage = if (isChecked) 2 else 1
                mViewModel.mMainRollerSetting.postValue(it)
            }
            mViewModel.mSecondaryRollerSetting.value?.let {
                it.linkage = if (isChecked) 2 else 1
                mViewModel.mSecondaryRollerSetting.postValue(it)
            }
        }
    }

    /**
     * The value is posted rather than set, so the parameter-type observer runs on a later
     * main-thread pass and not inside the touch handler.
     */
    private fun setParams(type: Int) {
        mViewModel.mParamsType.postValue(type)
    }

    /**
     * Each observer is tied to this activity's lifecycle through observe(this), so updates stop
     * reaching the views once it is destroyed.
     */
    override fun initData() {
        // This reads the current value rather than the lambda argument. Wheel 0 is fetched with
        // getRoller(0) and wheel 1 with getRoller(13). A type other than 0 or 1 loads nothing and
        // leaves the tab highlights as they are.
        mViewModel.mWheelType.observe(this) {
            val wheelType = mViewModel.mWheelType.value
            if (wheelType == 0) {
                mViewModel.getRoller(0)
                mBinding.tvMainWheel.isSelected = true
                mBinding.tvSecondaryWheel.isSelected = false
            } else if (wheelType == 1) {
                mViewModel.getRoller(13)
                mBinding.tvMainWheel.isSelected = false
                mBinding.tvSecondaryWheel.isSelected = true
            }
        }
        // The device model decides the starting wheel and which controls show. Only the first
        // model string keeps both wheel tabs, light and linkage, and it starts on wheel 1. The
        // three listed models also hide sound and the damping tab. Any other model hides the tabs,
        // light and linkage and starts on wheel 0. A null device changes nothing.
        mViewModel.bleDevice.observe(this) { bleDevice ->
            bleDevice?.let { device ->
                when (device.properties.model) {
                    "SCORP_PRO" -> {
                        // Posting the wheel type triggers its observer, which loads that wheel's
                        // setting through getRoller and sets the tab highlights.
                        mViewModel.mWheelType.postValue(1)

                        mBinding.tvMainWheel.visibility = View.VISIBLE
                        mBinding.tvSecondaryWheel.visibility = View.VISIBLE
                        mBinding.clLight.visibility = View.VISIBLE
                        mBinding.clLinkageSwitch.visibility = View.VISIBLE
                    }
                    "SCORP_C",
                    "SCORP_C2",
                    "SCORP_Mini3" -> {
                        mViewModel.mWheelType.postValue(0)

                        mBinding.tvMainWheel.visibility = View.GONE
                        mBinding.tvSecondaryWheel.visibility = View.GONE
                        mBinding.clLight.visibility = View.GONE
                        mBinding.clLinkageSwitch.visibility = View.GONE
                        mBinding.clSound.visibility = View.GONE
                        mBinding.tvDamping.visibility = View.GONE
                    }
                    else -> {
                        mViewModel.mWheelType.postValue(0)

                        mBinding.tvMainWheel.visibility = View.GONE
                        mBinding.tvSecondaryWheel.visibility = View.GONE
                        mBinding.clLight.visibility = View.GONE
                        mBinding.clLinkageSwitch.visibility = View.GONE
                    }
                }
            }
        }
        // The main setting is redrawn only while wheel 0 is shown, but every change is passed on.
        // A setting posted with fromGimbal set has the flag cleared and is not sent, so such a
        // value is shown without being written straight back.
        mViewModel.mMainRollerSetting.observe(this) { rollerSetting ->
            val wheelType = mViewModel.mWheelType.value
            if (wheelType == 0) {
                setWheelData(rollerSetting, 0)
            }
            // The flag is cleared on the held object itself, so the next change the user makes to
            // that same object is sent.
            if (rollerSetting.fromGimbal) {
                rollerSetting.fromGimbal = false
            } else {
                mViewModel.setRollerSetting(rollerSetting)
            }
        }
        // The secondary setting follows the same rule and is drawn only while the wheel type is 1.
        mViewModel.mSecondaryRollerSetting.observe(this) { rollerSetting ->
            val wheelType = mViewModel.mWheelType.value
            if (wheelType == 1) {
                setWheelData(rollerSetting, 1)
            }
            if (rollerSetting.fromGimbal) {
                rollerSetting.fromGimbal = false
            } else {
                mViewModel.setRollerSetting(rollerSetting)
            }
        }
        // Highlights the tab for the parameter type and loads that field from the shown wheel's
        // setting into the seek bar and label. progress stays 1 when the setting is null or the
        // type is not 0, 1 or 2. For example, type 2 on wheel 0 with smoothness 30 shows 30.
        mViewModel.mParamsType.observe(this) { paramsType ->
            var progress = 1
            if (paramsType == 0) {
                mBinding.tvDamping.isSelected = true
                mBinding.tvSensitivity.isSelected = false
                mBinding.tvResponseSpeed.isSelected = false

                val wheelType = mViewModel.mWheelType.value
                if (wheelType == 0) {
                    mViewModel.mMainRollerSetting.value?.let {
                        progress = it.damping
                    }
                } else if (wheelType == 1) {
                    mViewModel.mSecondaryRollerSetting.value?.let {
                        progress = it.damping
                    }
                }
            } else if (paramsType == 1) {
                mBinding.tvDamping.isSelected = false
                mBinding.tvSensitivity.isSelected = true
                mBinding.tvResponseSpeed.isSelected = false

                val wheelType = mViewModel.mWheelType.value
                if (wheelType == 0) {
                    mViewModel.mMainRollerSetting.value?.let {
                        progress = it.sensitivity
                    }
                } else if (wheelType == 1) {
                    mViewModel.mSecondaryRollerSetting.value?.let {
                        progress = it.sensitivity
                    }
                }
            } else if (paramsType == 2) {
                mBinding.tvDamping.isSelected = false
                mBinding.tvSensitivity.isSelected = false
                mBinding.tvResponseSpeed.isSelected = true

                val wheelType = mViewModel.mWheelType.value
                if (wheelType == 0) {
                    mViewModel.mMainRollerSetting.value?.let {
                        progress = it.smoothness
                    }
                } else if (wheelType == 1) {
                    mViewModel.mSecondaryRollerSetting.value?.let {
                        progress = it.smoothness
                    }
                }
            }
            // The label is set together with the bar because onSeeking is the only other place
            // that writes it.
            mBinding.amplitudeAxis.setProgress(progress)
            mBinding.tvAmplitudeValue.text = progress.toString()
        }
    }

    /**
     * Draws one setting on the screen in this order: the target code sets the grid selection,
     * focus panels and device picture; then the three switches; then the seek bar, through a
     * reposted parameter type. wheelType only chooses between the two picture sets used for the
     * first model.
     */
    private fun setWheelData(rollerSetting: MyRollerSetting, wheelType: Int) {
        // Target codes 1, 2 and 3 select grid positions 1, 0 and 2. Codes 4 and 5 select the
        // follow-focus panel, and 6 selects the second focus panel. Code 7 clears every selection
        // and keeps the current picture. Any other code leaves the target views untouched.
        when (rollerSetting.target) {
            1 -> {
                (mBinding.rcTarget.adapter as SemicircleChoiceAdapter).setSelectedPosition(1)

                mBinding.clFollowFocus.isSelected = false
                mBinding.clEleFollowFocus.isSelected = false

                // The picture is chosen from mViewModel.device, not from the bleDevice LiveData,
                // and it is left unchanged when device is null. The first model has a separate
                // picture for each wheel; other models share one picture per target.
                mViewModel.device?.let {
                    if (it.properties.model == "SCORP_PRO") {
                        if (wheelType == 0) {
                            mBinding.ivDevice.setImageResource(R.mipmap.ic_f4_main_course)
                        } else if (wheelType == 1) {
                            mBinding.ivDevice.setImageResource(R.mipmap.ic_f4_second_course)
                        }
                    } else {
                        mBinding.ivDevice.setImageResource(R.mipmap.ic_scorp_course)
                    }
                }
            }
            2 -> {
                (mBinding.rcTarget.adapter as SemicircleChoiceAdapter).setSelectedPosition(0)

                mBinding.clFollowFocus.isSelected = false
                mBinding.clEleFollowFocus.isSelected = false

                mViewModel.device?.let {
                    if (it.properties.model == "SCORP_PRO") {
                        if (wheelType == 0) {
                            mBinding.ivDevice.setImageResource(R.mipmap.ic_f4_main_roll)
                        } else if (wheelType == 1) {
                            mBinding.ivDevice.setImageResource(R.mipmap.ic_f4_second_roll)
                        }
                    } else {
                        mBinding.ivDevice.setImageResource(R.mipmap.ic_scorp_roll)
                    }
                }
            }
            3 -> {
                (mBinding.rcTarget.adapter as SemicircleChoiceAdapter).setSelectedPosition(2)

                mBinding.clFollowFocus.isSelected = false
                mBinding.clEleFollowFocus.isSelected = false

                mViewModel.device?.let {
                    if (it.properties.model == "SCORP_PRO") {
                        if (wheelType == 0) {
                            mBinding.ivDevice.setImageResource(R.mipmap.ic_f4_main_pitch)
                        } else if (wheelType == 1) {
                            mBinding.ivDevice.setImageResource(R.mipmap.ic_f4_second_pitch)
                        }
                    } else {
                        mBinding.ivDevice.setImageResource(R.mipmap.ic_scorp_pitch)
                    }
                }
            }
            // Codes 4 and 5 draw the same follow-focus state, so either value read from a setting
            // highlights the follow-focus panel.
            4,
            5 -> {
                (mBinding.rcTarget.adapter as SemicircleChoiceAdapter).setSelectedPosition(-1)

                mBinding.clFollowFocus.isSelected = true
                mBinding.clEleFollowFocus.isSelected = false

                mViewModel.device?.let {
                    if (it.properties.model == "SCORP_PRO") {
                        if (wheelType == 0) {
                            mBinding.ivDevice.setImageResource(R.mipmap.ic_f4_main_focus)
                        } else if (wheelType == 1) {
                            mBinding.ivDevice.setImageResource(R.mipmap.ic_f4_second_focus)
                        }
                    } else {
                        mBinding.ivDevice.setImageResource(R.mipmap.ic_scorp_focus)
                    }
                }
            }
            6 -> {
                (mBinding.rcTarget.adapter as SemicircleChoiceAdapter).setSelectedPosition(-1)

                mBinding.clFollowFocus.isSelected = false
                mBinding.clEleFollowFocus.isSelected = true

                mViewModel.device?.let {
                    if (it.properties.model == "SCORP_PRO") {
                        if (wheelType == 0) {
                            mBinding.ivDevice.setImageResource(R.mipmap.ic_f4_main_ele_focus)
                        } else if (wheelType == 1) {
                            mBinding.ivDevice.setImageResource(R.mipmap.ic_f4_second_ele_focus)
                        }
                    } else {
                        mBinding.ivDevice.setImageResource(R.mipmap.ic_scorp_ele_focus)
                    }
                }
            }
            // Code 7 only clears the grid and both focus panels; the device picture keeps whatever
            // the previous target set.
            7 -> {
                (mBinding.rcTarget.adapter as SemicircleChoiceAdapter).setSelectedPosition(-1)

                mBinding.clFollowFocus.isSelected = false
                mBinding.clEleFollowFocus.isSelected = false
            }
        }

        // Each switch mirrors the setting and is checked only when its value is 2.
        mBinding.ivSound.setCheckedImmediatelyNoEvent(rollerSetting.speaker == 2)
        mBinding.ivLight.setCheckedImmediatelyNoEvent(rollerSetting.light == 2)
        mBinding.ivLinkageSwitch.setCheckedImmediatelyNoEvent(rollerSetting.linkage == 2)

        // Reposting the current parameter type, or 0 when none is set, reruns the mParamsType
        // observer so the seek bar shows this setting's field. Without this step, the bar would
        // keep the previous wheel's value until a tab is tapped.
        mViewModel.mParamsType.postValue(mViewModel.mParamsType.value ?: 0)
    }

    /**
     * The base activity receives this class for its view model.
     */
    override fun getViewModelClass(): Class<WaveWheelActivityViewModel> =
        WaveWheelActivityViewModel::class.java
}
