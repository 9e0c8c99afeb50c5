/*
 * Lets the user pick a gimbal follow-speed scene from a 2x2 grid of four options, and tune speed
 * and dead area when the custom option is chosen. Grid positions and device scene modes differ:
 * positions 0 and 1 map to modes 1 and 0, while 2 and 3 map to themselves, and both scene readers
 * in initData apply the reverse mapping. updateUi is the shared step: it shows the two adjusters
 * only for mode 3 and, when asked to save, builds a ShootingScene and hands it to the view model.
 * Adjusters show values one higher than the stored ones, so each read adds 1 and each write
 * subtracts 1.
 */
package com.telnevia.f4.device.ui.connect.ble.activity

import android.graphics.Color
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import cn.wandersnail.commons.util.ToastUtils
import cn.wandersnail.widget.dialog.DefaultAlertDialog
import com.telnevia.f4.device.R
import com.telnevia.f4.device.bean.CommonAdapterDataBean
import com.telnevia.f4.device.databinding.ActivityFollowSpeedBinding
import com.telnevia.f4.device.ui.adapter.SingleChoiceGridAdapter
import com.telnevia.f4.device.ui.connect.ble.viewmodel.FollowSpeedViewModel
import com.telnevia.f4.device.widget.ParamAdjustView
import com.telnevia.lib.gimbal.data.ShootingScene
import com.telnevia.lib.gimbal.extensions.request.OnGetCallback
import com.telnevia.module_base.base.databinding.BaseBindingActivity
import com.telnevia.module_base.utils.ScreenUtil
import com.telnevia.module_base.widget.OnManTouchListener
import com.telnevia.module_base.widget.recyclerViewDecoration.GridItemDecoration

/**
 * @Description: 跟随速度页面
 */
class FollowSpeedActivity : BaseBindingActivity<FollowSpeedViewModel, ActivityFollowSpeedBinding>() {
    override fun getLayoutId(): Int = R.layout.activity_follow_speed
    override fun getViewModelClass(): Class<FollowSpeedViewModel> = FollowSpeedViewModel::class.java

    override fun initView() {
        mBinding.ivClose.setOnTouchListener(object : OnManTouchListener() {
            override fun onActionClick(v: View?, event: MotionEvent?) {
                onBackPressed()
            }
        })

        // Two columns, so the four options form a 2x2 grid.
        mBinding.rvOptions.layoutManager = GridLayoutManager(this@FollowSpeedActivity, 2)
        mBinding.rvOptions.adapter = SingleChoiceGridAdapter().apply {
            val list = ArrayList<CommonAdapterDataBean<Int>>()
            list.add(CommonAdapterDataBean(R.string.slow, R.drawable.selector_speed_slow))
            list.add(CommonAdapterDataBean(R.string.middle, R.drawable.selector_speed_middle))
            list.add(CommonAdapterDataBean(R.string.fast, R.drawable.selector_speed_fast))
            list.add(CommonAdapterDataBean(R.string.custom, R.drawable.selector_speed_custom))
            setList(list)

            // List position -> scene mode (slow and middle are swapped on the device)
            setOnItemSelectedLisenner { adapter, i ->
                when(i){
                    // Every tap saves at once; for example, tapping the first option (slow) at
                    // position 0 sends mode 1 to the device.
                    0 -> updateUi(1, true)
                    1 -> updateUi(0, true)
                    2 -> updateUi(2, true)
                    3 -> updateUi(3, true)
                }
            }
            // Nothing is highlighted until a scene is read in initData, which sets the matching
            // position.
            selectedPosition = -1
        }

        mBinding.rvOptions.addItemDecoration(GridItemDecoration(2,ScreenUtil.dp2px(2f),ScreenUtil.dp2px(2f),ScreenUtil.dp2px(2f),ScreenUtil.dp2px(2f)))
        // Moving either adjuster forces mode 3 and saves it, so tuning a value also switches the
        // device to custom.
        mBinding.followSpeed.setListener(object : ParamAdjustView.OnSelectedListener {
            override fun onSelected(progress: Int) {
                updateUi(3, true)
            }
        })
        mBinding.followDead.setListener(object : ParamAdjustView.OnSelectedListener {
            override fun onSelected(progress: Int) {
                updateUi(3, true)
            }
        })
        mBinding.ivFeatures.setOnTouchListener(object : OnManTouchListener() {
            override fun onActionClick(v: View?, event: MotionEvent?) {
                DefaultAlertDialog(this@FollowSpeedActivity)
                    .setTitle(R.string.features)
                    .setTitleBackgroundColor(Color.WHITE)
                    .setMessage(R.string.features_FollowSpeed)
                    .setPositiveButton(R.string.got_it) {}
                    .setBackgroundColor(Color.WHITE)
                    .setMessageTextColor(Color.parseColor("#ff2c2c2e"))
                    .setCanceledOnTouchOutside(false)
                    .show()
            }
        })
    }

    override fun initData() {
        // Keeps the grid, visibility and adjusters in step with scene updates; for example, mode 0
        // highlights position 1, and a stored speed of 4 shows as 5.
        mViewModel.mShootingSceneData.observe(this) {
            when(it.mode){
                0 -> {
                    (mBinding.rvOptions.adapter as SingleChoiceGridAdapter).selectedPosition = 1
                }
                1 -> {
                    (mBinding.rvOptions.adapter as SingleChoiceGridAdapter).selectedPosition = 0
                }
                2 -> {
                    (mBinding.rvOptions.adapter as SingleChoiceGridAdapter).selectedPosition = 2
                }
                3 -> {
                    (mBinding.rvOptions.adapter as SingleChoiceGridAdapter).selectedPosition = 3
                }
            }
            // save is false so that showing device state never writes it straight back.
            updateUi(it.mode,false)
            mBinding.followDead.setProgress(it.deadArea + 1)
            mBinding.followSpeed.setProgress(it.speed + 1)
        }

        // One-time read at start with the same mapping as the observer; on failure only a toast
        // appears and the grid stays without a selection.
        mViewModel.getShootingScene(object: OnGetCallback<ShootingScene> {
            override fun onSuccess(params: ShootingScene) {
                when(params.mode){
                    0 -> {
                        (mBinding.rvOptions.adapter as SingleChoiceGridAdapter).selectedPosition = 1
                    }
                    1 -> {
                        (mBinding.rvOptions.adapter as SingleChoiceGridAdapter).selectedPosition = 0
                    }
                    2 -> {
                        (mBinding.rvOptions.adapter as SingleChoiceGridAdapter).selectedPosition = 2
                    }
                    3 -> {
                        (mBinding.rvOptions.adapter as SingleChoiceGridAdapter).selectedPosition = 3
                    }
                }
                updateUi(params.mode,false)
                mBinding.followDead.setProgress(params.deadArea + 1)
                mBinding.followSpeed.setProgress(params.speed + 1)
            }

            override fun onFail(msg: String) {
                ToastUtils.showShort(R.string.read_fail)
            }

        })

        // Per-axis updates move only the adjusters; the selected option and adjuster visibility
        // are left as they are.
        mViewModel.mFollowDeadAxis.observe(this) {
            mBinding.followDead.setProgress(it + 1)
        }

        mViewModel.mFollowSpeedAxis.observe(this) {
            mBinding.followSpeed.setProgress(it + 1)
        }
    }

    /**
     * Shows the speed and dead area adjusters only for mode 3. When save is true it sends
     * ShootingScene(mode) through the view model, copying the adjuster values only if the device
     * reports custom support; otherwise the scene carries just the mode. The completion lambda is
     * empty, so no result is handled here.
     */
    private fun updateUi(mode: Int,save:Boolean = false){
        val customSupport = mViewModel.isShootingSceneCustomSupported()
        if (mode == 3) {
            mBinding.followSpeed.visibility = View.VISIBLE
            mBinding.followDead.visibility = View.VISIBLE
        } else {
            mBinding.followSpeed.visibility = View.GONE
            mBinding.followDead.visibility = View.GONE
        }
        if (save) {
            val shootingScene = ShootingScene(mode).apply {
                if (customSupport) {
                    // Removes the display offset: progress 5 is saved as 4.
                    deadArea = mBinding.followDead.progress - 1
                    speed = mBinding.followSpeed.progress - 1
                }
            }
            mViewModel.setShootingScene(shootingScene) {
            }
        }
    }
}
