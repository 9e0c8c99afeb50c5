/*
 * Drives the Bluetooth LE device-picker screen: it scans for nearby devices, lists them, and
 * starts a connection when the user taps one. Before scanning, it checks location permission, and
 * also the scan and connect permissions on API 31 and later, and whether Bluetooth is on, using
 * one-shot events from the view model to show dialogs or ask for permissions. Observers on the
 * scanning, result list, connecting and connectSuccess LiveData switch the spinner, the loading
 * dialog and the connect-failed dialog. Permission and enable-Bluetooth results come back through
 * onRequestPermissionsResult and onActivityResult, and both paths end in mViewModel.startScan().
 */
package com.telnevia.f4.device.ui.connect.ble.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ListView

import androidx.databinding.BindingAdapter

import cn.wandersnail.ble.EasyBLE
import cn.wandersnail.commons.helper.PermissionsRequester
import cn.wandersnail.commons.util.ToastUtils
import cn.wandersnail.widget.dialog.DefaultAlertDialog

import com.telnevia.f4.device.R
import com.telnevia.f4.device.bean.EventObserver
import com.telnevia.f4.device.databinding.BleConnectFragmentBinding
import com.telnevia.f4.device.ui.adapter.DiscoveredDeviceAdapter
import com.telnevia.f4.device.ui.connect.ble.viewmodel.ConnectViewModel
import com.telnevia.f4.device.ui.connect.ble.viewmodel.DeviceMainFragmentViewModel
import com.telnevia.f4.device.ui.main.NoDeviceFoundDialog
import com.telnevia.lib.gimbal.ble.BleDevice
import com.telnevia.module_base.base.databinding.BaseBindingActivityViewModelFragment
import com.telnevia.module_base.utils.Utils
import com.telnevia.module_base.widget.OnManTouchListener
import com.telnevia.module_base.widget.dialog.LoadingDialog
import com.telnevia.module_base.widget.dialog.PermissionRequestDialog

class ConnectFragment : BaseBindingActivityViewModelFragment<DeviceMainFragmentViewModel,
        BleConnectFragmentBinding>() {

    /**
     * Built once on first need and shared by initPermissionRequester and checkPermissions, so its
     * OK action requests the permission list captured by whichever of them created it first.
     */
    private var mPermissionRequestDialog: PermissionRequestDialog? = null
    /**
     * Request code for the enable-Bluetooth intent; onActivityResult starts a scan only when a
     * result arrives with this code.
     */
    private val requestEnableCode = 1001
    /**
     * Bound to this fragment; it only sees results because onRequestPermissionsResult and
     * onActivityResult forward them to it.
     */
    private val permissionsRequester by lazy {
        PermissionsRequester(this)
    }

    /**
     * Spins around its own centre; 3600000 degrees over 30000000 ms is 360 degrees every 3000 ms.
     */
    private val scanningAnim = RotateAnimation(
        0f, 360f * 10000,
        Animation.RELATIVE_TO_SELF,
        0.5f,
        Animation.RELATIVE_TO_SELF,
        0.5f
    ).also {
        it.duration = 30000000L // 一圈3s,转10000圈
        it.interpolator = LinearInterpolator()//匀速
        it.repeatCount = -1 // 一直转 -1
        it.fillAfter = true
    }

    /**
     * Needs an attached activity the first time it is read, because activity!! throws otherwise.
     */
    private val loadingDialog by lazy {
        LoadingDialog(activity!!)
    }

    private val noDeviceFoundDialog by lazy {
        // Casts the shared view model to ConnectViewModel on first use, so the dialog can only be
        // built when mViewModel is that type.
        NoDeviceFoundDialog(activity!!, mViewModel as ConnectViewModel)
    }

    /**
     * Shown only by the connectSuccess observer. Cancel calls cancelReconnect and Retry calls
     * reconnect on the view model.
     */
    private val mConnectFailedDialog by lazy {
        DefaultAlertDialog(activity!!)
            // 消息
            .setMessage(getString(R.string.connect_failed))
            // 负面按钮
            .setNegativeButton(android.R.string.cancel) {
                mViewModel.cancelReconnect()
            }
            // 积极按钮
            .setPositiveButton(
                getString(R.string.retry)) {
                mViewModel.reconnect()
            }
            // 弹窗背景色
            .setBackgroundColor(Color.parseColor("#ffeff0f4"))
            // 弹窗内容文字颜色
            .setMessageTextColor(Color.parseColor("#ff2c2c2e"))
            // 点击弹窗外和按返回键，弹窗是否能消失
            .setCancelable(true)

    }

    override fun getLayoutId(): Int {
        return R.layout.ble_connect_fragment
    }

    override fun getViewModelClass(): Class<DeviceMainFragmentViewModel> {
        return DeviceMainFragmentViewModel::class.java
    }

    override fun initData() {

    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initView() {
        mBinding.ivClose.setOnTouchListener(object : OnManTouchListener() {
            override fun onActionClick(view: View, event: MotionEvent) {
                mViewModel.mShowConnectFragment.value = false
            }
        })

        mBinding.tvSearching.setOnTouchListener(object : OnManTouchListener() {
            override fun onActionClick(view: View, event: MotionEvent) {
                mViewModel.startScan()
            }
        })
    }

    /**
     * Not cancelable, so it can only be closed with the button, which sets the active state to 1.
     */
    private val mActiveDialog by lazy {
        DefaultAlertDialog(activity!!)
            .setMessage(getString(R.string.active_tip))
            .setPositiveButton(
                getString(R.string.active)) {
                mViewModel.setActiveState(1)
            }
            .setBackgroundColor(Color.parseColor("#ffeff0f4"))
            .setMessageTextColor(Color.parseColor("#ff2c2c2e"))
            // 点击弹窗外和按返回键，弹窗是否能消失
            .setCancelable(false)
    }

    companion object {
        @JvmStatic
        @BindingAdapter(requireAll = false, value = ["discoveredDevices"])
        fun updateAdapter(lv: ListView, data: List<BleDevice>?) {
            if (data == null) {
                return
            }
            (lv.adapter as? DiscoveredDeviceAdapter)?.refresh(data)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Set before the observers are registered so that layout expressions bound to the view
        // model update from the start.
        mBinding.viewModel = mViewModel
        mBinding.lvDevices.adapter = DiscoveredDeviceAdapter(activity!!)

        mBinding.refreshLayout.setOnRefreshListener {
            // Hides the pull-to-refresh indicator after 200 ms whether or not the scan has found
            // anything.
            mBinding.refreshLayout.postDelayed({
                mBinding.refreshLayout.isRefreshing = false
            }, 200)
            mViewModel.startScan()
        }

        mViewModel.scanning.observe(viewLifecycleOwner) {
            // Both observers run the same check, because the spinner depends on the scanning flag
            // and on the list being empty.
            checkIvScanningVisible()
        }
        mViewModel.resultList.observe(viewLifecycleOwner) {
            checkIvScanningVisible()
        }

        // Reads the tapped device from resultList by position, which assumes the adapter rows are
        // in the same order as that list. If Bluetooth is off, it asks to enable it instead of
        // connecting.
        mBinding.lvDevices.setOnItemClickListener { _, _, position, _ ->
            if (!EasyBLE.getInstance().isBluetoothOn()) {
                requestEnableBluetooth()
            } else
                mViewModel.connect(mViewModel.resultList.value!![position])
        }

        mViewModel.requestEnableBluetooth.observe(
            viewLifecycleOwner,
            EventObserver { requestEnableBluetooth() })
        mViewModel.requestLocationPermission.observe(
            viewLifecycleOwner,
            EventObserver { checkPermissions() })
        mViewModel.requestBluetoothScanPermission.observe(
            viewLifecycleOwner,
            EventObserver {
                // The scan and connect permissions are only requested at runtime from API 31, so
                // on older devices these events do nothing.
                if (Build.VERSION.SDK_INT >= 31) {
                    checkPermissions()
                }
            })
        mViewModel.requestBluetoothConnectPermission.observe(
            viewLifecycleOwner,
            EventObserver {
                if (Build.VERSION.SDK_INT >= 31) {
                    checkPermissions()
                }
            })
        mViewModel.requestEnableLocationService.observe(
            viewLifecycleOwner,
            EventObserver {
                // Builds a new dialog for each event. Cancel stops the scan, and the positive
                // button opens the system location settings.
                DefaultAlertDialog(activity!!)
                    .setMessage(com.telnevia.f4.device.R.string.need_location_service)
                    .setNegativeButton(android.R.string.cancel) {
                        EasyBLE.getInstance().stopScan()
                    }
                    .setBackgroundColor(Color.parseColor("#ffeff0f4"))
                    .setMessageTextColor(Color.parseColor("#ff2c2c2e"))
                    .setPositiveButton(com.telnevia.f4.device.R.string.go_open) {
                        startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                    }
                    // 点击弹窗外和按返回键，弹窗是否能消失
                    .setCancelable(false).show()
            })
        mViewModel.connecting.observe(viewLifecycleOwner) {
            if (it) {
                loadingDialog.setText(R.string.connecting)
                loadingDialog.setBackgroundColor(Color.parseColor("#ffeff0f4"))
                loadingDialog.show()
                // A new attempt hides any failure dialog left from the previous attempt.
                mConnectFailedDialog.dismiss()
            } else {
                loadingDialog.dismiss()
            }
        }
        mViewModel.connectSuccess.observe(viewLifecycleOwner) {
            if (it) {
                // After a successful connection, asks the device for its active state, product
                // UUID and SN, and closes both dialogs.
                mViewModel.getActiveState()
                mViewModel.getProductUUID()
                mViewModel.getProductSN()
                loadingDialog.dismiss()
                mConnectFailedDialog.dismiss()
            } else {
                // A false connectSuccess counts as a failure only once connecting is no longer
                // true. For example, false while connecting is true hides the failure dialog, and
                // false after connecting turns false shows it.
                if (mViewModel.connecting.value == true) {
                    mConnectFailedDialog.dismiss()
                } else
                    mConnectFailedDialog.show()
            }
        }

        mViewModel.noDeviceFount.observe(viewLifecycleOwner, EventObserver {
            // Shown only when connectSuccess is explicitly false. While it is still null, nothing
            // is shown.
            if (mViewModel.connectSuccess.value == false) {
                noDeviceFoundDialog.show()
            }
        })

        // Runs last, after every observer is registered, so the empty list and the scan it may
        // start update the UI straight away.
        initPermissionRequester()
    }

    private fun requestEnableBluetooth() {
        // On API 31+ a missing BLUETOOTH_CONNECT triggers a request for all three permissions,
        // because the enable intent needs that permission there. In every other case the system
        // enable-Bluetooth prompt is launched and its result returns to onActivityResult.
        if (!permissionsRequester.hasPermissions(arrayListOf(Manifest.permission.BLUETOOTH_CONNECT))) {
            if (Build.VERSION.SDK_INT >= 31) {
                permissionsRequester.checkAndRequest(
                    arrayListOf(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.BLUETOOTH_SCAN,
                        Manifest.permission.BLUETOOTH_CONNECT
                    )
                )
            } else {
                startActivityForResult(
                    Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), requestEnableCode
                )
            }
        } else {
            startActivityForResult(
                Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), requestEnableCode
            )
        }
    }

    private fun checkIvScanningVisible() {
        // Example: scanning true with an empty list shows the rotating icon. When the first device
        // arrives, or the scan stops, the icon is hidden and tvSearching comes back so it can be
        // tapped to rescan.
        if (mViewModel.scanning.value == true && mViewModel.resultList.value?.isEmpty() == true) {
            mBinding.ivScanning.setAnimation(scanningAnim)
            mBinding.ivScanning.visibility = View.VISIBLE
            mBinding.tvSearching.visibility = View.GONE
        } else {
            mBinding.ivScanning.setAnimation(null)
            mBinding.ivScanning.visibility = View.GONE
            mBinding.tvSearching.visibility = View.VISIBLE
        }

    }

    private fun initPermissionRequester() {
        // Starts from an empty list rather than null, so checkIvScanningVisible can show the
        // spinner as soon as scanning begins.
        mViewModel.resultList.value = emptyList()
        var requestPermisss = ArrayList<String>()
        var itemlist = ArrayList<PermissionRequestDialog.Item>()
        requestPermisss.add(Manifest.permission.ACCESS_FINE_LOCATION)
        itemlist.add(
            PermissionRequestDialog.Item(
                Manifest.permission.ACCESS_FINE_LOCATION,
                getString(R.string.str_tv_location),
                getString(R.string.str_tv_location_Instruction)
            )
        )
        // Same threshold as API 31 and later, where the scan and connect permissions are added to
        // both the request list and the explanation items.
        if (Build.VERSION.SDK_INT > 30) {
            requestPermisss.add(Manifest.permission.BLUETOOTH_SCAN)
            requestPermisss.add(Manifest.permission.BLUETOOTH_CONNECT)
            itemlist.add(
                PermissionRequestDialog.Item(
                    Manifest.permission.BLUETOOTH_SCAN,
                    getString(R.string.bluetooth_scan),
                    getString(R.string.str_tv_ble_scan_Instruction)
                )
            )
            itemlist.add(
                PermissionRequestDialog.Item(
                    Manifest.permission.BLUETOOTH_CONNECT,
                    getString(R.string.bluetooth_connect),
                    getString(R.string.str_tv_ble_connect_Instruction)
                )
            )
        }
        // If everything is already granted, it either asks to turn Bluetooth on or starts a scan.
        // Otherwise it explains the permissions in a dialog before the system prompt appears.
        if (permissionsRequester.hasPermissions(requestPermisss)) {
            if (!EasyBLE.getInstance().isBluetoothOn()) {
                requestEnableBluetooth()
            } else
                mViewModel.startScan()
        } else {
            permissionsRequester.setCallback {
                // An empty list from the requester starts a scan. Any other list only shows a
                // toast.
                if (it.isEmpty()) {
                    mViewModel.startScan()
                } else {
                    ToastUtils.showShort(R.string.lack_permission_msg)
                }
            }
            if (null == mPermissionRequestDialog) {
                mPermissionRequestDialog =
                    PermissionRequestDialog(requireActivity(), itemlist)
                        .setCancelClickListener {
                        }
                        .setOkClickListener {
                            permissionsRequester.checkAndRequest(requestPermisss)
                        }
            }
            mPermissionRequestDialog?.show()
        }
    }

    /**
     * Shows the permission hint text whenever location is missing, even if the prompt is then
     * skipped.
     */
    private fun checkPermissions() {
        if (!permissionsRequester.hasPermissions(arrayListOf(Manifest.permission.ACCESS_FINE_LOCATION))) {
            mBinding.tvPermission.visibility = View.VISIBLE
        }
        // Once a request has been turned down, the persisted permissions_rejected flag stops this
        // method from prompting again until a later grant clears it.
        if (Utils.getMMKV().decodeBool("permissions_rejected", false)) {
            return
        }
        var requestPermissions = ArrayList<String>()
        var itemlist = ArrayList<PermissionRequestDialog.Item>()
        requestPermissions.add(Manifest.permission.ACCESS_FINE_LOCATION)
        itemlist.add(
            PermissionRequestDialog.Item(
                Manifest.permission.ACCESS_FINE_LOCATION,
                getString(R.string.str_tv_location),
                getString(R.string.str_tv_location_Instruction)
            )
        )
        if (Build.VERSION.SDK_INT > 30) {
            requestPermissions.add(Manifest.permission.BLUETOOTH_SCAN)
            requestPermissions.add(Manifest.permission.BLUETOOTH_CONNECT)
            itemlist.add(
                PermissionRequestDialog.Item(
                    Manifest.permission.BLUETOOTH_SCAN,
                    getString(R.string.bluetooth_scan),
                    getString(R.string.str_tv_ble_scan_Instruction)
                )
            )
            itemlist.add(
                PermissionRequestDialog.Item(
                    Manifest.permission.BLUETOOTH_CONNECT,
                    getString(R.string.bluetooth_connect),
                    getString(R.string.str_tv_ble_connect_Instruction)
                )
            )
        }
        if (permissionsRequester.hasPermissions(requestPermissions)) {
            if (!EasyBLE.getInstance().isBluetoothOn()) {
                requestEnableBluetooth()
            } else
                mViewModel.startScan()
        } else {
            // Same flow as initPermissionRequester, but the outcome is also saved: an empty list
            // clears permissions_rejected, and anything else sets it.
            permissionsRequester.setCallback {
                if (it.isEmpty()) {
                    mViewModel.startScan()
                    Utils.getMMKV().encode("permissions_rejected", false)
                } else {
                    Utils.getMMKV().encode("permissions_rejected", true)
                    ToastUtils.showShort(R.string.lack_permission_msg)
                }
            }
            if (null == mPermissionRequestDialog) {
                mPermissionRequestDialog =
                    PermissionRequestDialog(requireActivity(), itemlist)
                        .setCancelClickListener {
                        }
                        .setOkClickListener {
                            permissionsRequester.checkAndRequest(requestPermissions)
                        }
            }
            mPermissionRequestDialog?.show()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards the results so that PermissionsRequester can run the callback set in
        // initPermissionRequester or checkPermissions.
        permissionsRequester.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        permissionsRequester.onActivityResult(requestCode)
        // Declining the enable-Bluetooth prompt, or any other request code, leaves scanning
        // stopped.
        if (resultCode == Activity.RESULT_OK && requestCode == requestEnableCode) {
            mViewModel.startScan()
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Reading these lazy properties builds any dialog that was never created before dismissing
        // it, so each one needs the activity still attached here.
        loadingDialog.dismiss()
        noDeviceFoundDialog.dismiss()
        mConnectFailedDialog.dismiss()
    }
}
