/*
 * Shows the camera Bluetooth settings screen: a switch for the feature, a list of camera entries
 * to bind or unbind, and a link to a web page of supported cameras. initView wires the user
 * actions to the view model, and initData asks it for the switch state and launcher data. It then
 * observes its LiveData so the switch, list and binding dialog follow the view model's state. A
 * bind starts through onCameraBleConnect, the mConnecting flag shows or hides the waiting dialog,
 * and mCurrentCameraBle reaching state 1 shows the success dialog.
 */
package com.telnevia.f4.device.ui.connect.ble.activity

import android.graphics.Color
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.wandersnail.widget.dialog.DefaultAlertDialog
import com.telnevia.f4.device.R
import com.telnevia.f4.device.databinding.DeviceActivityCameraBleSettingBinding
import com.telnevia.f4.device.ui.adapter.CameraBleAdapter
import com.telnevia.f4.device.ui.connect.ble.viewmodel.CameraBleSettingActivityViewModel
import com.telnevia.lib.gimbal.data.CameraBleInfo
import com.telnevia.module_base.base.databinding.BaseBindingActivity
import com.telnevia.module_base.manager.ARouterManager
import com.telnevia.module_base.utils.ScreenUtil
import com.telnevia.module_base.widget.OnManTouchListener
import com.telnevia.module_base.widget.recyclerViewDecoration.LinearItemDecoration
import java.util.Locale

class CameraBleSettingActivity :
    BaseBindingActivity<CameraBleSettingActivityViewModel, DeviceActivityCameraBleSettingBinding>() {
    /**
     * Built once and reused, and it cannot be cancelled from outside. Its cancel button unbinds
     * whatever mCurrentCameraBle holds, so that value must be set while the dialog is up or the
     * non-null assertion throws.
     */
    private val mBindingDialog: DefaultAlertDialog by lazy {
        DefaultAlertDialog(this)
            .setMessage(getString(R.string.camera_ble_binding))
            .setNegativeButton(resources.getString(R.string.camera_ble_cancel)) {
                mViewModel.unBindingCameraBleInfo(mViewModel.mCurrentCameraBle.value!!)
            }
            .setBackgroundColor(Color.parseColor("#ffeff0f4"))
            .setMessageTextColor(Color.parseColor("#ff2c2c2e"))
            .setCancelable(false)
    }

    /**
     * 绑定成功
     */
    private val mBindingSuccessDialog: DefaultAlertDialog by lazy {
        DefaultAlertDialog(this)
            .setMessage(getString(R.string.camera_ble_success))
            .setPositiveButton(getString(R.string.enter)) { }
            .setBackgroundColor(Color.parseColor("#ffeff0f4"))
            .setMessageTextColor(Color.parseColor("#ff2c2c2e"))
            .setCancelable(true)
    }

    override fun initView() {
        mBinding.ivClose.setOnTouchListener(object : OnManTouchListener() {
            override fun onActionClick(v: View?, event: MotionEvent?) {
                onBackPressed()
            }
        })
        // Turning the switch off empties the list 500 ms later. The list is cleared in place and
        // the same instance is reposted so the observer in initData hands an empty list to the
        // adapter.
        mBinding.switchSwitchCameraBle.setOnCheckedChangeListener { views, open ->
            mViewModel.setCameraSwitch(open)
            if (!open) {
                mBinding.root.postDelayed({
                    mViewModel.mCameraBleInfos.value!!.clear()
                    mViewModel.mCameraBleInfos.postValue(mViewModel.mCameraBleInfos.value)
                }, 500)
            }
        }
        mBinding.rvCameraBle.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        mBinding.rvCameraBle.adapter = CameraBleAdapter().apply {
            // The position indexes straight into the LiveData list, so it must match the list the
            // adapter was last given. An entry with state 1 asks for an unbind confirmation, and
            // any other state starts a connect.
            setOnItemClickListener { adapter, view, position ->
                val camera = mViewModel.mCameraBleInfos.value!![position]
                if (camera.state == 1) {
                    showUnBindCamera(camera)
                } else {
                    // 执行绑定操作
                    mViewModel.onCameraBleConnect(camera)
                }
            }
        }
        mBinding.rvCameraBle.addItemDecoration(LinearItemDecoration(ScreenUtil.dp2px(10F), ScreenUtil.dp2px(10F)))
        mBinding.tvCameraSupport.setOnTouchListener(object : OnManTouchListener() {
            override fun onActionClick(v: View?, event: MotionEvent?) {
                // The page is chosen by comparing language codes: any default language other than
                // Chinese gets the English variant. When a product is selected, its cameralist_cn
                // or cameralist_en replaces the default by the same test.
                var webUrl =  "https://app.gimbal-vendor.example/web/#/DeviceInfo/SCORP2/ch"
                if (Locale.CHINESE.language != Locale.getDefault().language) {
                    webUrl =  "https://app.gimbal-vendor.example/web/#/DeviceInfo/SCORP2/en"
                }
                mViewModel.mSelectedProduct.value?.let {
                    webUrl = it.cameralist_cn
                    if (Locale.CHINESE.language != Locale.getDefault().language) {
                        webUrl = it.cameralist_en
                    }
                }
                ARouterManager.startWebViewActivity(resources.getString(R.string.title_camera_adapter), webUrl)
            }
        })
        // Each post where the camera is non-null with state 1 shows the success dialog again, and
        // a null or other state is ignored.
        mViewModel.mCurrentCameraBle.observe(this) {
            if (it != null && it.state == 1){
                // 弹出绑定成功信号
                mBindingSuccessDialog.show()
            }
        }
    }

    override fun initData() {
        mViewModel.getCameraSwitch()
        // The value 1 means checked. Setting isChecked here fires the listener from initView when
        // the state changes, which calls setCameraSwitch again and, for unchecked, schedules the
        // list clear.
        mViewModel.mSwitchState.observe(this) {
            mBinding.switchSwitchCameraBle.isChecked = it == 1
        }
        mViewModel.mCameraBleInfos.observe(this) {
            (mBinding.rvCameraBle.adapter as CameraBleAdapter).setList(it)
        }

        // True shows the shared binding dialog and false dismisses it.
        mViewModel.mConnecting.observe(this) {
            when {
                it -> {
                    mBindingDialog.show()
                }
                else -> {
                    mBindingDialog.dismiss()
                }
            }
        }
        mViewModel.getLauncher()
    }

    override fun getViewModelClass(): Class<CameraBleSettingActivityViewModel> {
        return CameraBleSettingActivityViewModel::class.java
    }

    /**
     * A fresh dialog is built on each call. Confirming unbinds the entry that was clicked, not
     * mCurrentCameraBle, and cancel only closes the dialog.
     */
    private fun showUnBindCamera(cameraBleInfo: CameraBleInfo) {
        DefaultAlertDialog(this)
            .setMessage(getString(R.string.camera_ble_unbind))
            .setNegativeButton(getString(R.string.cancel)) { }
            .setPositiveButton(
                getString(R.string.enter)
            ) {
                mViewModel.unBindingCameraBleInfo(cameraBleInfo)
            }
            .setBackgroundColor(Color.parseColor("#ffeff0f4"))
            .setMessageTextColor(Color.parseColor("#ff2c2c2e"))
            .setCancelable(true)
            .show()
    }

    override fun getLayoutId(): Int {
        return R.layout.device_activity_camera_ble_setting
    }

}
