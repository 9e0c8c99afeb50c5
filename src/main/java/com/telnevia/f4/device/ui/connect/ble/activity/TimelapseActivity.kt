/*
 * Lets the user pick one of three timelapse modes and tune shooting duration and interval on wheel
 * pickers, showing a derived clip length and photo count. initView wires the mode grid, the enter
 * button that routes by the chosen mode, and a help button that reads cached product JSON.
 * initData attaches the view model, sends its enter and query calls, and builds the three wheels.
 * It then waits for a type-0 timelapse response before wiring the duration and interval wheels, so
 * they start sending parameters only after that. The index fields and rollAxis are shared by the
 * listeners, the response handler and setSheetDuration. onAttachView in initData is paired with
 * onDetachView in onDestroy.
 */
package com.telnevia.f4.device.ui.connect.ble.activity

import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.MotionEvent
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import com.contrarywind.listener.OnItemSelectedListener
import com.telnevia.f4.device.R
import com.telnevia.f4.device.bean.CommonAdapterDataBean
import com.telnevia.f4.device.bean.EventObserver
import com.telnevia.f4.device.databinding.DeviceActivityTimelapsseBinding
import com.telnevia.f4.device.ui.adapter.FollowChoiceAdapter
import com.telnevia.f4.device.ui.adapter.OptionsAdapter
import com.telnevia.f4.device.ui.connect.ble.viewmodel.PresetActivityViewModel
import com.telnevia.lib.gimbal.data.TimelapsePhotographyPath2Resp
import com.telnevia.module_base.base.activity.BaseActivity
import com.telnevia.module_base.bean.ProductBean
import com.telnevia.module_base.manager.ARouterManager
import com.telnevia.module_base.utils.GsonUtil
import com.telnevia.module_base.utils.ScreenUtil
import com.telnevia.module_base.utils.Utils
import com.telnevia.module_base.widget.OnManTouchListener
import com.telnevia.module_base.widget.recyclerViewDecoration.LinearHorizontalItemDecorationNotFirstLast

import java.util.ArrayList
import java.util.Locale

class TimelapseActivity :
    BaseActivity<PresetActivityViewModel, DeviceActivityTimelapsseBinding>() {
    /**
     * Holds the selected grid position (0, 1 or 2); it starts at 2, so the third item is
     * preselected and enter opens startPresetActivity(7) until the user picks another mode.
     */
    private var mTimeLapseModel: Int = 2

    private var mLocusPoint = -1

    /**
     * Overwritten with the device's smoothness when a status-1 timelapse response arrives.
     */
    var rollAxis = 1// smoothness value sent with the timelapse parameters
    override fun initView() {
        mBinding.ivBack.setOnTouchListener(object : OnManTouchListener() {
            override fun onActionClick(v: View?, event: MotionEvent?) {
                onBackPressed()
            }
        })
        mBinding.tvEnter.setOnTouchListener(object : OnManTouchListener() {
            override fun onActionClick(v: View?, event: MotionEvent?) {
                // Mode positions map to routes: 0 opens startPresetRunActivity(10), 1 opens
                // startPresetRunActivity(9), 2 opens startPresetActivity(7); any other value does
                // nothing.
                if (mTimeLapseModel == 0) {
                    ARouterManager.startPresetRunActivity(10)
                } else if (mTimeLapseModel == 1) {
                    ARouterManager.startPresetRunActivity(9)
                } else if (mTimeLapseModel == 2) {
                    ARouterManager.startPresetActivity(7)
                }
            }
        })
        // Three columns, so the three mode items fit in one row.
        mBinding.rvModel.layoutManager = GridLayoutManager(this, 3)
        mBinding.rvModel.run {
            val adapter = FollowChoiceAdapter()
            val followParams = ArrayList<CommonAdapterDataBean<Int>>()
            followParams.add(
                CommonAdapterDataBean(
                    R.string.hyperlapse, R.drawable.selector_hyperlapse
                )
            )
            followParams.add(
                CommonAdapterDataBean(
                    R.string.static_timelapse,
                    R.drawable.selector_static_timelapse
                )
            )
            followParams.add(
                CommonAdapterDataBean(
                    R.string.motionlapse,
                    R.drawable.selector_motionlapse
                )
            )
            adapter.setList(followParams)
            // The selected position becomes mTimeLapseModel, which the enter button reads;
            // positions 0 and 1 show the start-shooting label, position 2 shows confirm.
            adapter.setOnItemSelectedLisenner { view, position ->
                mTimeLapseModel = position

                if (position == 0) {
                    mBinding.tvEnter.setText(resources.getString(R.string.start_shooting))
                } else if (position == 1) {
                    mBinding.tvEnter.setText(resources.getString(R.string.start_shooting))

                } else if (position == 2) {
                    mBinding.tvEnter.setText(resources.getString(R.string.confirm))

                }
            }
            // Preselects the default mode so the highlighted item matches mTimeLapseModel.
            adapter.setSelectedPosition(mTimeLapseModel)
            mBinding.rvModel.adapter = adapter
        }

        mBinding.rvModel.addItemDecoration(LinearHorizontalItemDecorationNotFirstLast(ScreenUtil.dp2px(5f)))

        mBinding.ivFeatures.setOnTouchListener(object : OnManTouchListener() {
            override fun onActionClick(v: View?, event: MotionEvent?) {
                // Does nothing when no product JSON is cached or it has no instructions. Every
                // instruction whose type matches opens its own web view, so duplicate entries
                // would open more than one page.
                val productJson = Utils.getMMKV().decodeString("product_json")
                if (!TextUtils.isEmpty(productJson)) {
                    val productBean = GsonUtil.json2bean(productJson, ProductBean::class.java)
                    if (productBean.instructions != null && productBean.instructions!!.isNotEmpty()) {
                        val instructions = productBean.instructions!!

                        for (instructionsBean in instructions) {
                            if (instructionsBean.type == "yanshisheying") {
                                var language = Utils.getMMKV().decodeString(
                                    "locale_info",
                                    Locale.getDefault().language
                                )
                                // Uses the stored locale_info, falling back to the device
                                // language; only "zh-CN" or "zh" picks the Chinese title and page,
                                // and anything else picks English.
                                if (language == "zh-CN" || language == "zh") {
                                    ARouterManager.startWebViewActivity(
                                        instructionsBean.title_cn,
                                        instructionsBean.html_cn
                                    )
                                } else {
                                    ARouterManager.startWebViewActivity(
                                        instructionsBean.title_en,
                                        instructionsBean.html_en
                                    )
                                }
                            }
                        }
                    }
                }
            }
        })
    }

    /**
     * Shooting durations in minutes: wheel labels add "m", setSheetDuration multiplies by 60, and
     * device durations are divided by 60 to match. There are 22 entries.
     */
    val shootingTimeDatas =
        arrayOf(5, 10, 15, 20, 25, 30, 40, 50, 60, 70, 80, 90, 100, 110, 120, 130, 140, 150, 160, 170, 180,190)
    /**
     * Index into shootingTimeDatas; it is kept equal to the wheelviewTime position because labels
     * are built in array order.
     */
    var shootingTimeIndex: Int = 0

    /**
     * Attached to wheelviewTime only once a type-0 timelapse response arrives. It sends the
     * current smoothness, duration and interval to the view model, then refreshes the summary
     * text.
     */
    val shootingTimeLinstner = object : OnItemSelectedListener {
        override fun onItemSelected(index: Int) {
            shootingTimeIndex = index
            mViewModel.setParams(
                rollAxis, shootingTimeDatas[shootingTimeIndex],
                intervalsDatas[intervalsDatasIndex]
            )
            setSheetDuration()
        }
    }

    /**
     * Used only as the divisor in the clip-length text; it is never passed to setParams.
     */
    val directionDatas = arrayOf(24, 25, 30, 60)
    /**
     * Updated by the direction wheel, but setSheetDuration reads wheelviewDirection.currentItem
     * directly rather than this field.
     */
    var directionTimeIndex: Int = 0

    /**
     * Shooting intervals in seconds, from 1 to 30; wheel labels add "s".
     */
    val intervalsDatas = arrayOf(
        1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11,
        12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22,
        23, 24, 25, 26, 27, 28, 29, 30
    )
    var intervalsDatasIndex = 0

    /**
     * Same flow as shootingTimeLinstner, for the interval wheel.
     */
    val intervalsLinstner = object : OnItemSelectedListener {
        override fun onItemSelected(index: Int) {
            intervalsDatasIndex = index
            mViewModel.setParams(
                rollAxis, shootingTimeDatas[shootingTimeIndex],
                intervalsDatas[intervalsDatasIndex]
            )
            setSheetDuration()
        }
    }

    override fun initData() {

        // Paired with onDetachView in onDestroy.
        mViewModel.onAttachView()
        mViewModel.enter()
        mViewModel.query(1)
        mViewModel.query(0)


        // Labels are added in array order, so a wheel index is also an index into
        // shootingTimeDatas.
        val shootoverTimeList: MutableList<String> = ArrayList()
        shootingTimeDatas.forEach {
            shootoverTimeList.add("${it}m")
        }
        mBinding.wheelviewTime.run {
            setCyclic(false)
            setDividerWidth(0)
            setDividerColor(0)
            setTextColorCenter(Color.parseColor("#ff2c2c2e"))
            setTextColorOut(Color.parseColor("#ffa4a4a4"))
            setItemsVisibleCount(5)
            setTextSize(30f)
            adapter = OptionsAdapter(shootoverTimeList)
        }

        val directionTimeList: MutableList<String> = ArrayList()
        directionDatas.forEach {
            directionTimeList.add("$it")
        }

        mBinding.wheelviewDirection.run {
            setCyclic(false)
            setDividerWidth(0)
            setDividerColor(0)
            setTextColorCenter(Color.parseColor("#ff2c2c2e"))
            setTextColorOut(Color.parseColor("#ffa4a4a4"))
            setItemsVisibleCount(5)
            setTextSize(30f)
            isCenterLabel(true)
            setGravity(Gravity.CENTER)
            adapter = OptionsAdapter(directionTimeList)
            // Unlike the other two wheels, this listener is set at once and only refreshes the
            // summary text; it sends nothing to the device.
            setOnItemSelectedListener(object : OnItemSelectedListener {
                override fun onItemSelected(index: Int) {
                    directionTimeIndex = index
                    setSheetDuration()
                }
            })
        }
        mBinding.wheelviewDirection.setCurrentItem(directionTimeIndex)


        val intervalsTimeList: MutableList<String> = ArrayList()
        intervalsDatas.forEach {
            intervalsTimeList.add("${it}s")
        }
        mBinding.wheelviewIntervals.run {
            setCyclic(false)
            setDividerWidth(0)
            setDividerColor(0)
            setTextColorCenter(Color.parseColor("#ff2c2c2e"))
            setTextColorOut(Color.parseColor("#ffa4a4a4"))
            setItemsVisibleCount(5)
            setTextSize(30f)
            adapter = OptionsAdapter(intervalsTimeList)
        }



        mViewModel.enterResultEvent.observe(this,
            EventObserver<Boolean>{

            })

        mViewModel
            .timelapsePhotographyEvent
            .observe(
                this,
                EventObserver<TimelapsePhotographyPath2Resp> {
                    // Only type-0 responses are handled. Status 0 sends the current local
                    // selection (by default index 0: 5 min and 1 s) to the device. Status 1 takes
                    // the device's values into the wheels.
                    if (it.type.toInt() == 0) {
                        if (it.status.toInt() == 0) {
                            mViewModel.setParams(
                                rollAxis, shootingTimeDatas[shootingTimeIndex],
                                intervalsDatas[intervalsDatasIndex]
                            )
                            setSheetDuration()
                        } else if (it.status.toInt() == 1) {
                            rollAxis = it.smoothness.toInt()
                            // An interval not in the list falls back to index 0 (1 s); for
                            // example, an interval of 7 gives index 6.
                            intervalsDatasIndex =
                                if (intervalsDatas.indexOf(it.shootingInterval.toInt()) == -1) {
                                    0
                                } else {
                                    intervalsDatas.indexOf(it.shootingInterval.toInt())
                                }
                            mBinding.wheelviewIntervals.currentItem = intervalsDatasIndex
                            // The duration is converted to minutes by integer division before
                            // lookup. 1800 or 1830 gives 30, which is index 5; 270 gives 4, which
                            // is not in the list, so it falls back to index 0 (5 min).
                            shootingTimeIndex =
                                if (shootingTimeDatas.indexOf(it.shootingDuration.toInt() / 60) != -1) {
                                    shootingTimeDatas.indexOf(it.shootingDuration.toInt() / 60)
                                } else {
                                    0
                                }
                            mBinding.wheelviewTime.currentItem = shootingTimeIndex
                            setSheetDuration()

                        }
                        // Set on every type-0 response, so wheel moves made before the first
                        // response send nothing; later responses just set the same listener
                        // objects again.
                        mBinding.wheelviewTime.setOnItemSelectedListener(shootingTimeLinstner)
                        mBinding.wheelviewIntervals.setOnItemSelectedListener(intervalsLinstner)
                    }
                })
        mViewModel.paramSetResultEvent.observe(this,
            EventObserver<Boolean> {
            })

    }

    override fun getContentViewResource(): Int {
        return R.layout.device_activity_timelapsse
    }


    /**
     * Refreshes both summary texts. Multiplication and division are evaluated as Int before string
     * concatenation, so results truncate. Clip length is duration*60 / (interval *
     * directionDatas[current]): 30 min, 5 s and 30 give 1800/150 = 12 s, while 5 min, 1 s and 24
     * give 300/24 = 12 (not 12.5). Photo count is duration*60 / interval: 30 min at 5 s gives 360.
     */
    private fun setSheetDuration() {

        mBinding.tvSheetDuration.setText(
            getString(R.string.pre_time)+":"
                    + (shootingTimeDatas[shootingTimeIndex] * 60) /
                    (intervalsDatas[intervalsDatasIndex] * directionDatas[mBinding.wheelviewDirection.currentItem]) + "s"
        )
        mBinding.tvNumbers.setText(
            getString(R.string.pic_numbers)+":"+
            (shootingTimeDatas[shootingTimeIndex] * 60) /
                    (intervalsDatas[intervalsDatasIndex])
        )

    }


    override fun onDestroy() {
        super.onDestroy()
        // Detaches the view model after the base class teardown, balancing onAttachView from
        // initData.
        mViewModel.onDetachView()
    }
}
