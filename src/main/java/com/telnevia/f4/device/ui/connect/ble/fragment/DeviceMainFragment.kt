/*
 * Hosts either a connect screen or a device screen in the activity's R.id.group container, and
 * runs a device activation step from view-model LiveData. The observers set up in
 * onActivityCreated swap the child screen through showFrag when the BLE link comes up or when
 * mShowConnectFragment changes. On connection they also request the active state, product UUID and
 * serial number. An activeState of 0 opens a dialog that cannot be dismissed, and its button sets
 * the state to 1. A state of 1, or an activeResult of 0, schedules setAvtive three seconds later.
 */
package com.telnevia.f4.device.ui.connect.ble.fragment

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import androidx.fragment.app.Fragment
import cn.wandersnail.widget.dialog.DefaultAlertDialog
import com.telnevia.f4.device.R
import com.telnevia.f4.device.bean.EventObserver
import com.telnevia.f4.device.databinding.FragmentDeviceMainBinding
import com.telnevia.f4.device.ui.connect.ble.viewmodel.DeviceMainFragmentViewModel
import com.telnevia.module_base.base.databinding.BaseBindingActivityViewModelFragment
import com.telnevia.module_base.manager.ARouterManager

class DeviceMainFragment :
    BaseBindingActivityViewModelFragment<DeviceMainFragmentViewModel, FragmentDeviceMainBinding>() {

    /**
     * Index last passed to showFrag: 0 for the connect screen, 1 for the device screen, and -1
     * before the first call.
     */
    private var currentIndex = -1

    override fun getLayoutId(): Int {
        return R.layout.fragment_device_main
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        mBinding.viewModel = mViewModel
        mViewModel.bleConnected.observe(viewLifecycleOwner) {
            if (it) {
                // Skips the swap when the device screen is already shown, so a repeated connected
                // value does not rebuild it.
                if (currentIndex != 1) {
                    showFrag(1)
                }
                mViewModel.getActiveState_2()
                mViewModel.getProductUUID_2()
                mViewModel.getProductSN_2()
            }
        }

        mViewModel.mShowConnectFragment.observe(viewLifecycleOwner) {
            showFrag(if (it) 0 else 1)
        }
        mViewModel.bleDisconnected.observe(viewLifecycleOwner, EventObserver {
        })
        // Shows the device screen by default until an observer chooses otherwise.
        showFrag(1)

        mViewModel.activeState.observe(viewLifecycleOwner) {
            when (it) {
                0 -> {
                    mActiveDialog.show()
                }
                1 -> {
                    Handler().postDelayed({
                        // context is null once the fragment is detached, so a delayed call that
                        // fires after the screen is gone is dropped.
                        context?.let { it1 -> mViewModel.setAvtive(it1) }
                    }, 3 * 1000)
                }
                else -> {
                }
            }
        }

        mViewModel.activeResult.observe(viewLifecycleOwner) {
            if (it == 0) {
                Handler().postDelayed({
                    context?.let { it1 -> mViewModel.setAvtive(it1) }
                }, 3 * 1000)
            }
        }
    }

    private val mActiveDialog: DefaultAlertDialog by lazy {
        DefaultAlertDialog(this.requireActivity())
            .setMessage(getString(R.string.active_tip))
            .setPositiveButton(getString(R.string.active)) {
                mViewModel.setActiveState(1)
            }
            .setBackgroundColor(Color.parseColor("#ffeff0f4"))
            .setMessageTextColor(Color.parseColor("#ff2c2c2e"))
            .setCancelable(false)
    }


    override fun initView() {
    }

    override fun initData() {
    }

    override fun getViewModelClass(): Class<DeviceMainFragmentViewModel> =
        DeviceMainFragmentViewModel::class.java

    private fun showFrag(index: Int) {
        var fragment: Fragment
        currentIndex = index
         // Each call builds a new instance and replaces whatever the activity's fragment manager
         // holds in R.id.group; the !! throws if the router returns null.
         fragment =  if (index == 1) {
            ARouterManager.buildDeviceFragment()!!
        } else {
            ARouterManager.buildConnectFragment()!!
        }
        var ft = requireActivity().supportFragmentManager.beginTransaction()
        ft.replace(R.id.group, fragment)
        ft.commit()
    }
}
