/*
 * Shows read-only gimbal system details and can copy them to the clipboard. initData binds the
 * view model to the layout, then asks it for system info, product SN, Bluetooth version and motor
 * strength. The motor strength callback formats the three axis values into text and then requests
 * system info again. The copy button takes whatever mContentData holds at the time of the tap.
 */
package com.telnevia.f4.device.ui.connect.ble.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.view.MotionEvent
import android.view.View
import cn.wandersnail.commons.util.ToastUtils
import com.telnevia.f4.device.R
import com.telnevia.f4.device.databinding.ActivityGimbalSystemBinding
import com.telnevia.f4.device.ui.connect.ble.viewmodel.GimbalSystemActivityViewModel
import com.telnevia.lib.gimbal.data.MotorStrength
import com.telnevia.lib.gimbal.extensions.request.OnGetCallback
import com.telnevia.module_base.base.databinding.BaseBindingActivity
import com.telnevia.module_base.widget.OnManTouchListener

class GimbalSystemActivity : BaseBindingActivity<GimbalSystemActivityViewModel, ActivityGimbalSystemBinding>() {
    override fun getViewModelClass(): Class<GimbalSystemActivityViewModel> =
        GimbalSystemActivityViewModel::class.java

    override fun initView() {
        mBinding.ivClose.setOnTouchListener(object : OnManTouchListener() {
            override fun onActionClick(v: View?, event: MotionEvent?) {
                onBackPressed()
            }
        })

        mBinding.tvCopy.setOnTouchListener(object : OnManTouchListener() {
            override fun onActionClick(v: View?, event: MotionEvent?) {
                val copyStr = mViewModel.mContentData.value
                val mClipboardManager = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                // The clip gets a null label, so only the text is stored.
                mClipboardManager.setPrimaryClip(
                    ClipData.newPlainText(null, copyStr)
                )
            }
        })
    }

    override fun initData() {
        // Called before the view model is bound and before any request is made.
        mViewModel.onAttachView()
        mBinding.mViewModel = mViewModel
        mViewModel.getGimbalSystem(this)
        //获取SN
        mViewModel.getProductSN()
        //蓝牙版本
        mViewModel.getBleRemoteVersion()

        // Runs asynchronously; the result arrives in mMotorStrengthCallback below.
        mViewModel.getMotorStrength(mMotorStrengthCallback)
    }

    private val mMotorStrengthCallback = object : OnGetCallback<MotorStrength>{
        override fun onSuccess(params: MotorStrength) {
            // Each axis is shown plus 1, so a course value of 0 reads "Course=1".
            mViewModel.mMotorStrength.value = "MotorStrength： Course=${params.course + 1} Pitch=${params.pitch + 1} Roll=${params.roll + 1}"
            // Requests system info after motor strength arrives, so it is read twice: once in
            // initData and once here.
            mViewModel.getGimbalSystem(this@GimbalSystemActivity)
        }

        override fun onFail(msg: String) {
            // Only a toast is shown; the motor strength text is left unchanged.
            ToastUtils.showShort(R.string.read_fail)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_gimbal_system
    }
}
