/*
 * Runs the remote-control pairing screen: it animates an indicator, starts pairing through the
 * view model, and turns each pairing state it observes into a message dialog. The state observer
 * is registered in initData before setBleRemoteConnecting(true) is called, and the confirm button
 * of any dialog leaves the screen through onBackPressed.
 */
package com.telnevia.f4.device.ui.connect.ble.activity

import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.view.MotionEvent
import android.view.View

import cn.wandersnail.widget.dialog.DefaultAlertDialog

import com.telnevia.f4.device.R
import com.telnevia.f4.device.databinding.DeviceActivityRemoteBleMateBinding
import com.telnevia.f4.device.ui.connect.ble.viewmodel.RemoteBleMateActivityViewModel
import com.telnevia.module_base.base.databinding.BaseBindingActivity
import com.telnevia.module_base.widget.OnManTouchListener

/**
 * 遥控器配对
 *
 */
class RemoteBleMateActivity : BaseBindingActivity<RemoteBleMateActivityViewModel,DeviceActivityRemoteBleMateBinding>() {
    override fun getLayoutId(): Int {
        return R.layout.device_activity_remote_ble_mate
    }

    override fun getViewModelClass(): Class<RemoteBleMateActivityViewModel> {
        return RemoteBleMateActivityViewModel::class.java
    }

    override fun initView() {
        mBinding.ivClose.setOnTouchListener(object :OnManTouchListener(){
            override fun onActionClick(v: View, event: MotionEvent) {
                onBackPressed()
            }
        })
        // The cast throws unless the indicator's drawable is an AnimationDrawable, so the layout
        // must give this view an animation-list image.
        val mAnimationDrawable = mBinding.ivIndicator.drawable as AnimationDrawable
        mAnimationDrawable.start()
    }


    override fun initData() {
        mViewModel.mBleRemoteStateChange.observe(this){
            // Only states 0, 1 and 2 show a dialog; any other value is ignored and the screen
            // stays as it is.
            when(it){
                0 -> {//连接时间到，蓝牙连接已断开
                    showDialog(getString(R.string.ble_remote_mate_disconnect))
                }
                1 -> {//配对成功
                    showDialog(getString(R.string.ble_remote_mate_success))
                }
                2 -> {//配对超时失败
                    showDialog(getString(R.string.ble_remote_mate_time_fail))
                }
            }
        }
        mViewModel.setBleRemoteConnecting(true)
    }


    /**
     * The dialog is cancelable, so dismissing it without the button keeps the user on this screen;
     * only the confirm button goes back.
     */
    private fun showDialog(content:String){
        //显示弹框
        DefaultAlertDialog(this)
            .setMessage(content)
            .setPositiveButton(getString(R.string.enter)) {
                onBackPressed()
            }
            .setBackgroundColor(Color.parseColor("#ffeff0f4"))
            .setMessageTextColor(Color.parseColor("#ff2c2c2e"))
            .setCancelable(true)
            .show()
    }
}
