/*
 * Screen where the user picks an auto-rotation direction and a speed, and each choice is sent to
 * the view model as an InceptionMode. initData sends a starting mode with type 1, speed 5 and
 * rotationMode 0. It then observes mInceptionMode and copies its speed onto the slider and its
 * rotationMode onto the grid selection. The speed and grid listeners read the current LiveData
 * value, change that same object and pass it back. onDestroy sends a zeroed mode before the view
 * model is detached, and the features button opens an instruction page chosen from product JSON
 * stored in MMKV.
 */
package com.telnevia.f4.device.ui.connect.ble.activity

import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.telnevia.f4.device.R
import com.telnevia.f4.device.bean.CommonAdapterDataBean
import com.telnevia.f4.device.databinding.DeviceActivityAutoRotationBinding
import com.telnevia.f4.device.ui.adapter.AutoRotationAdapter
import com.telnevia.f4.device.ui.connect.ble.viewmodel.AutoRotationActivityViewModel
import com.telnevia.f4.device.widget.ParamAdjustView
import com.telnevia.lib.gimbal.data.InceptionMode
import com.telnevia.module_base.base.activity.BaseActivity
import com.telnevia.module_base.bean.ProductBean
import com.telnevia.module_base.manager.ARouterManager
import com.telnevia.module_base.utils.GsonUtil
import com.telnevia.module_base.utils.ScreenUtil
import com.telnevia.module_base.utils.Utils
import com.telnevia.module_base.widget.OnManTouchListener
import com.telnevia.module_base.widget.recyclerViewDecoration.GridItemDecoration
import java.util.Locale

class AutoRotationActivity : BaseActivity<AutoRotationActivityViewModel, DeviceActivityAutoRotationBinding>() {

    override fun initView() {
        // Paired with onDetachView at the end of onDestroy.
        mViewModel.onAttachView()

        mBinding.ivBack.setOnTouchListener(object : OnManTouchListener() {
            override fun onActionClick(
                v: View,
                event: MotionEvent,
            ) {
                this@AutoRotationActivity.onBackPressed()
            }

        })

        mBinding.speed.setListener(object : ParamAdjustView.OnSelectedListener {
            override fun onSelected(progress: Int) {
                // If the LiveData holds no value yet, both null-safe steps below do nothing and
                // the new speed is dropped.
                val inceptionMode = mViewModel.mInceptionMode.value
                inceptionMode?.speed = progress
                inceptionMode?.let { mViewModel.setInceptionMode(it) }
            }
        })

        // Two columns, so the four entries below form a 2x2 grid.
        mBinding.rvModel.layoutManager = GridLayoutManager(this, 2)
        val adapter = AutoRotationAdapter()
        val listData = ArrayList<CommonAdapterDataBean<Int>>()
        listData.add(CommonAdapterDataBean(R.string.rotation_left_1, R.drawable.selector_ccw_1))
        listData.add(CommonAdapterDataBean(R.string.rotation_right_1, R.drawable.selector_cw_1))
        listData.add(CommonAdapterDataBean(R.string.rotation_left_n, R.drawable.selector_ccw_n))
        listData.add(CommonAdapterDataBean(R.string.rotation_right_n, R.drawable.selector_cw_n))
        adapter.setList(listData)
        // Position 0..3 maps to rotationMode 1..4, and type is forced to 1. For example, tapping
        // position 2 (rotation_left_n) sends rotationMode 3.
        adapter.setOnItemSelectedLisenner { _, pos ->
            val inceptionMode = mViewModel.mInceptionMode.value
            inceptionMode?.type = 1
            inceptionMode?.rotationMode = pos + 1
            inceptionMode?.let { mViewModel.setInceptionMode(it) }
        }
        // Starts with no item selected. The observer in initData later sets the selection from
        // rotationMode.
        adapter.setSelectedPosition(-1)
        mBinding.rvModel.adapter = adapter
        // Spacing of 4dp on each side, converted to pixels.
        mBinding.rvModel.addItemDecoration(GridItemDecoration(2,
            ScreenUtil.dp2px(4f), ScreenUtil.dp2px(4f), ScreenUtil.dp2px(4f),
            ScreenUtil.dp2px(4f)))

        mBinding.ivFeatures.setOnTouchListener(object : OnManTouchListener() {
            override fun onActionClick(v: View?, event: MotionEvent?) {
                // The stored product JSON is read again on every tap. If it is missing or empty,
                // the tap does nothing.
                val productJson = Utils.getMMKV().decodeString("product_json")
                if (!TextUtils.isEmpty(productJson)) {
                    val productBean: ProductBean = GsonUtil.json2bean(productJson, ProductBean::class.java)
                    val instructionsList = productBean.instructions
                    if (!instructionsList.isNullOrEmpty()) {
                        // Every instruction with a matching type opens its own web page, so
                        // several matches open several pages.
                        for (instruction in productBean.instructions) {
                            if (instruction.type == "zidongxuanzhuan") {
                                // A saved locale_info wins over the device language. Only "zh-CN"
                                // or "zh" selects the Chinese title and page, and any other value
                                // selects English.
                                val language = Utils.getMMKV()
                                    .decodeString("locale_info", Locale.getDefault().language)
                                if (language == "zh-CN" || language == "zh") {
                                    ARouterManager.startWebViewActivity(instruction.title_cn, instruction.html_cn)
                                } else {
                                    ARouterManager.startWebViewActivity(instruction.title_en, instruction.html_en)
                                }
                            }
                        }
                    }
                }
            }

        })
    }

    override fun initData() {
        val inceptionMode = InceptionMode()
        inceptionMode.type = 1
        inceptionMode.speed = 5
        // rotationMode 0 has no grid item, so the observer's else branch keeps the selection
        // cleared.
        inceptionMode.rotationMode = 0
        mViewModel.setInceptionMode(inceptionMode)

        // The observer is bound to this activity's lifecycle. Every value set here or by the
        // listeners rewrites both the slider and the grid selection.
        mViewModel.mInceptionMode.observe(this) {
            mBinding.speed.setProgress(it.speed)
            // Rotation modes 1..4 correspond to list positions 0..3
            when (it.rotationMode) {
                1 -> {
                    val adapter = mBinding.rvModel.adapter
                    if (adapter != null && adapter is AutoRotationAdapter) {
                        adapter.setSelectedPosition(0)
                    }
                }

                2 -> {
                    val adapter = mBinding.rvModel.adapter
                    if (adapter != null && adapter is AutoRotationAdapter) {
                        adapter.setSelectedPosition(1)
                    }
                }

                3 -> {
                    val adapter = mBinding.rvModel.adapter
                    if (adapter != null && adapter is AutoRotationAdapter) {
                        adapter.setSelectedPosition(2)
                    }
                }

                4 -> {
                    val adapter = mBinding.rvModel.adapter
                    if (adapter != null && adapter is AutoRotationAdapter) {
                        adapter.setSelectedPosition(3)
                    }
                }

                else -> {
                    // Any value outside 1..4, such as the initial 0, clears the selection.
                    val adapter = mBinding.rvModel.adapter
                    if (adapter != null && adapter is AutoRotationAdapter) {
                        adapter.setSelectedPosition(-1)
                    }
                }
            }
        }
    }

    override fun getContentViewResource(): Int {
        return R.layout.device_activity_auto_rotation
    }

    override fun onDestroy() {
        // Sends type 0, speed 0 and rotationMode 0 before super.onDestroy and before onDetachView.
        val inceptionMode = InceptionMode()
        inceptionMode.type = 0
        inceptionMode.speed = 0
        inceptionMode.rotationMode = 0
        mViewModel.setInceptionMode(inceptionMode)

        super.onDestroy()

        mViewModel.onDetachView()
    }
}
