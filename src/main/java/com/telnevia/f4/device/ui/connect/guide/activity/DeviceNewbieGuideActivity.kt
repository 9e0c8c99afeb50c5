/*
 * Guide screen shown before balancing. Its intro text and the screen its next button opens both
 * depend on whether the view model reports balance support. The skip button opens a confirm dialog
 * that cannot be dismissed by tapping outside it. Choosing exit in that dialog stores true under
 * "key_newbie_guide", posts sticky event 10002 and finishes this activity, while continue only
 * closes the dialog.
 */
package com.telnevia.f4.device.ui.connect.guide.activity

import android.graphics.Color
import android.view.MotionEvent
import android.view.View
import cn.wandersnail.widget.dialog.DefaultAlertDialog
import com.telnevia.f4.device.R
import com.telnevia.f4.device.databinding.ActivityDeviceNewbieGuideBinding
import com.telnevia.f4.device.ui.connect.ble.viewmodel.CameraBalanceActivityViewModel
import com.telnevia.module_base.base.databinding.BaseBindingActivity
import com.telnevia.module_base.manager.ARouterManager
import com.telnevia.module_base.manager.LibEventBusManager
import com.telnevia.module_base.widget.OnManTouchListener
import com.tencent.mmkv.MMKV

/**
 * 新人指引页
 */
class DeviceNewbieGuideActivity : BaseBindingActivity<CameraBalanceActivityViewModel, ActivityDeviceNewbieGuideBinding>() {
    /**
     * Created lazily on the first skip tap and then reused, so every later tap shows the same
     * dialog instance.
     */
    private val mTipDialog : DefaultAlertDialog by lazy {
        DefaultAlertDialog(this)
            .setTitle(R.string.newbie_guide_title)
            .setTitleBackgroundColor(Color.WHITE)
            .setMessage(R.string.newbie_guide_content)
            .setNegativeButton(R.string.btn_exit){
                // Exit runs in this order: the flag is written to the default MMKV store, the
                // sticky event is posted, and then the screen closes.
                MMKV.defaultMMKV().encode("key_newbie_guide" , true)
                LibEventBusManager.postSticky(10002)
                finish()
            }
            .setPositiveButton(R.string.btn_continue){

            }
            .setBackgroundColor(Color.WHITE)
            .setMessageTextColor(Color.parseColor("#ff2c2c2e"))
            .setCanceledOnTouchOutside(false)
    }
    override fun initView() {
        // OnManTouchListener reports the tap through onActionClick, which receives the view and
        // the motion event.
        mBinding.tvSkip.setOnTouchListener(object : OnManTouchListener(){
            override fun onActionClick(v: View, event: MotionEvent) {
                mTipDialog.show()
            }

        })
        mBinding.tvNext.setOnTouchListener(object : OnManTouchListener(){
            override fun onActionClick(v: View, event: MotionEvent) {
                // This is the same isSupportBalance test used in initData, so the text shown and
                // the screen opened always follow one branch. Both routes are started with true as
                // the second argument.
                if(mViewModel.isSupportBalance()){
                    ARouterManager.startCameraBalanceActivity(this@DeviceNewbieGuideActivity, true)
                }else{
                    ARouterManager.startNewbieCameraBalanceActivity(this@DeviceNewbieGuideActivity, true)
                }

            }

        })
    }

    override fun initData() {
        // With balance support the screen shows guide_content1; without it, guide_content.
        if(mViewModel.isSupportBalance()){
            mBinding.tvContent.text =  resources.getText(R.string.guide_content1)
        }else{
            mBinding.tvContent.text =  resources.getText(R.string.guide_content)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_device_newbie_guide
    }

    override fun getViewModelClass(): Class<CameraBalanceActivityViewModel> {
        return CameraBalanceActivityViewModel::class.java
    }
}
