/*
 * Shows a two-column grid of four gimbal scenarios and opens the matching screen when one is
 * chosen, unless the gimbal reports another task running. Each selection passes through
 * isGimbalTasking, which reads mViewModel.gimbalTask to decide whether the chosen task may start.
 * When it may not, isGimbalTasking fills in and shows the single shared warning dialog naming the
 * running task. Navigation is done through ARouterManager.
 */
package com.telnevia.f4.device.ui.connect.ble.activity

import android.graphics.Color
import android.view.MotionEvent
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import cn.wandersnail.widget.dialog.DefaultAlertDialog

import com.telnevia.f4.device.R
import com.telnevia.f4.device.bean.CommonAdapterDataBean
import com.telnevia.f4.device.databinding.DeviceActivityScenarioBinding
import com.telnevia.f4.device.ui.adapter.ScenarioChoiceAdapter
import com.telnevia.f4.device.ui.connect.ble.viewmodel.ScenarioActivityViewModel
import com.telnevia.module_base.base.activity.BaseActivity
import com.telnevia.module_base.manager.ARouterManager
import com.telnevia.module_base.utils.ScreenUtil
import com.telnevia.module_base.widget.OnManTouchListener
import com.telnevia.module_base.widget.recyclerViewDecoration.GridItemDecoration

import java.util.Locale

/**
 * 场景选择界面
 */
class ScenarioActivity : BaseActivity<ScenarioActivityViewModel, DeviceActivityScenarioBinding>(){

    override fun getContentViewResource(): Int {
        return R.layout.device_activity_scenario
    }

    /**
     * Built on first use and then reused; showGimbalTaskDialog replaces its message before every
     * show, so only the title, colors and OK button are fixed here.
     */
    private val mGimbalTaskDialog: DefaultAlertDialog by lazy {
        DefaultAlertDialog(this).setTitle(R.string.gimbal_task_title)
            .setTitleDividerColor(Color.parseColor("#66AAAAAA"))
            .setTitleTextColor(Color.parseColor("#ff2c2c2e"))
            .setTitleBackgroundColor(Color.parseColor("#ffeff0f4"))
            .setBackgroundColor(Color.parseColor("#ffeff0f4"))
            .setMessageTextColor(Color.parseColor("#ff2c2c2e"))
            .setPositiveButton(
                android.R.string.ok,
                null
            )
    }



    override fun initView() {
        mBinding.ivBack.setOnTouchListener(object :OnManTouchListener(){
            override fun onActionClick(v: View, event: MotionEvent) {
                onBackPressed()
            }
        })


        mBinding.rvScenario.layoutManager = GridLayoutManager(this, 2)
        mBinding.rvScenario.adapter = ScenarioChoiceAdapter().apply {
            // List order fixes the positions handled below: 0 auto rotation, 1 panorama, 2
            // timelapse, 3 track video.
            setList(arrayListOf<CommonAdapterDataBean<Int>>().apply {
                add(CommonAdapterDataBean(R.string.auto_rotation,R.drawable.selector_auto_rotation))
                add(CommonAdapterDataBean(R.string.panorama,R.drawable.selector_panorama))
                add(CommonAdapterDataBean(R.string.timelapse,R.drawable.selector_timelapse))
                add(CommonAdapterDataBean(R.string.track_video,R.drawable.selector_track_video))
            })

            setOnItemSelectedLisenner { _, selectedPosition ->

                when(selectedPosition){
                    //延时摄影
                    2 -> {
                        // Timelapse asks with type 1: for example, while auto rotation (2) runs it
                        // is blocked with a warning, while a running timelapse lets the screen
                        // reopen.
                        if(!isGimbalTasking(1)){
                            ARouterManager.startTimelapseActivity()
                        }
                    }
                    //自动延转
                    0 -> {
                        // Auto rotation asks with type 2 and opens only when nothing runs or auto
                        // rotation itself is running.
                        if(!isGimbalTasking(2)){
                            ARouterManager.startAutoRotationActivity()
                        }
                    }
                    //全景拍摄
                    1 -> {
                        // A running panorama (3) or cylinder panorama (4) may be reopened.
                        if(mViewModel.gimbalTask == 4 || !isGimbalTasking(3)){
                            ARouterManager.startPanoramicShootActivity()
                        }
                    }

                    //视频预设
                    3 -> {
                        // Also asks with type 1, so the preset screen opens only while no task (0
                        // or 6) or a timelapse runs; any other task from 2 to 10 shows the warning
                        // instead.
                        if(!isGimbalTasking(1)){
                            //支持新视频预设
                            if(mViewModel.isSupportNewVideo()){
                                ARouterManager.startPresetVideoActivity()
                            }else{//旧视频预设
                                ARouterManager.startPresetActivity(8)
                            }
                        }
                    }
                }
            }

            setSelectedPosition(-1)
        }

        // The first argument, 2, equals the GridLayoutManager column count above, and each
        // remaining spacing value is 5 dp converted to pixels.
        mBinding.rvScenario.addItemDecoration(GridItemDecoration(2,ScreenUtil.dp2px(5f),
            ScreenUtil.dp2px(5f),
            ScreenUtil.dp2px(5f),
            ScreenUtil.dp2px(5f)
        ))

    }

    override fun initData() {

    }

    /**
     * taskType 任务类型 1->延时摄影 2->自动旋转(延转) 3->全景拍摄 4->圆柱全景 5->自由点球全景 6->无任务 7->AI跟随 8->陀螺仪传感器 9->AB点 10->竖拍。
     * 返回true，说明平台正在执行任务，无法跨流程操作，例如在执行延时摄影，无法执行自动延转，同一个任务可以重复打开。
     * 比如当前正在执行全景拍摄，可以进入全景拍摄。但是进入的是圆柱全景就会返回true,此时圆柱全景点击需要弹框提示
     * 返回false，是未在执行任务，允许进入
     */
    private fun isGimbalTasking(taskType:Int):Boolean{
        //无任务或者正在执行当前任务
        return when(mViewModel.gimbalTask){
            // Task 0 or 6 means nothing is running, so every scenario may open.
            0, 6 -> false
            // In each numbered branch gimbalTask equals the branch value, so the test is just
            // whether the request differs from the running task; for example, running 2 and
            // requested 1 shows the auto rotation warning and returns true, while running 2 and
            // requested 2 returns false.
            1 -> {
                if(mViewModel.gimbalTask != taskType){
                    showGimbalTaskDialog(R.string.timelapse)
                    true
                }else{
                    false
                }
            }
            2 -> {
                if(mViewModel.gimbalTask != taskType){
                    showGimbalTaskDialog(R.string.auto_rotation)
                    true
                }else{
                    false
                }
            }
            3 -> {
                if(mViewModel.gimbalTask != taskType){
                    showGimbalTaskDialog(R.string.panorama)
                    true
                }else{
                    false
                }
            }
            // Cylinder panorama (4) and free-point panorama (5) both use the shooting_panorama
            // text in the warning.
            4 -> {
                if(mViewModel.gimbalTask != taskType){
                    showGimbalTaskDialog(R.string.shooting_panorama)
                    true
                }else{
                    false
                }
            }
            5 -> {
                if(mViewModel.gimbalTask != taskType){
                    showGimbalTaskDialog(R.string.shooting_panorama)
                    true
                }else{
                    false
                }
            }
            7 -> {
                if(mViewModel.gimbalTask != taskType){
                    showGimbalTaskDialog(R.string.ai_module_track)
                    true
                }else{
                    false
                }
            }
            8 -> {
                if(mViewModel.gimbalTask != taskType){
                    showGimbalTaskDialog(R.string.gyroscope_sensor)
                    true
                }else{
                    false
                }
            }
            9 -> {
                if(mViewModel.gimbalTask != taskType){
                    showGimbalTaskDialog(R.string.a_b_mark)
                    true
                }else{
                    false
                }
            }
            10 -> {
                if(mViewModel.gimbalTask != taskType){
                    showGimbalTaskDialog(R.string.vertical_shot)
                    true
                }else{
                    false
                }
            }
            else -> {
                // Any task code outside 0 to 10 still blocks a differing request, but no dialog is
                // shown, so the tap appears to do nothing.
                mViewModel.gimbalTask != taskType
            }

        }
    }

    /**
     * Inserts the running task's name into the gimbal_task_remind format, using the device's
     * default locale, then shows the shared dialog.
     */
    private fun showGimbalTaskDialog(taskResId:Int) {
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
