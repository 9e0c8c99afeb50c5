/*
 * Runs a firmware upgrade over Bluetooth and, when the view model asks for it, lets the user pick
 * a Wi-Fi network and enter its password. initData reads a FirmwareBean from the intent extras,
 * sets the title from its type and passes it to the view model's startUpdate. From then on the
 * activity only reacts to the view model's LiveData. Progress, scan results, Wi-Fi state and the
 * final result all appear on one shared LoadDialog, and losing the Bluetooth link returns to the
 * main screen.
 */
package com.telnevia.f4.device.ui.connect.ble.activity

import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.wandersnail.commons.util.ToastUtils
import com.telnevia.f4.device.R
import com.telnevia.f4.device.bean.EventObserver
import com.telnevia.f4.device.bean.FirmwareData
import com.telnevia.f4.device.databinding.DeviceActivityBluetoothUpdateBinding
import com.telnevia.f4.device.ui.adapter.WifiInfoAdapter
import com.telnevia.f4.device.ui.connect.ble.viewmodel.BluetoothUpdateActivityViewModel
import com.telnevia.f4.device.widget.dialog.LoadDialog
import com.telnevia.module_base.base.databinding.BaseBindingActivity
import com.telnevia.module_base.manager.ARouterManager
import com.telnevia.module_base.utils.AnimationUtils
import com.telnevia.module_base.utils.ScreenUtil
import com.telnevia.module_base.widget.OnManTouchListener
import com.telnevia.module_base.widget.dialog.BasePopuWindow
import com.telnevia.module_base.widget.recyclerViewDecoration.LinearItemDecoration

class BluetoothUpdateActivity : BaseBindingActivity<BluetoothUpdateActivityViewModel, DeviceActivityBluetoothUpdateBinding>() {

    /**
     * One dialog is shared by onnectFaild, showConnect, showUpdateLoading and showUpdateResult.
     * Each of them creates it if needed and overwrites the text and cancel behaviour left by the
     * previous call.
     */
    private var loadDialog: LoadDialog? = null

    /**
     * The password popup is built on the first item tap and shown again afterwards.
     */
    private var mWifiJoinWindow: BasePopuWindow? = null

    /**
     * Holds the raw SSID bytes of the last tapped row. The join button reads this field, so
     * showWifiJoinWindow sets it before the popup appears.
     */
    private lateinit var mSelectedWifi: ByteArray

    override fun initView() {
        mBinding.ivClose.setOnTouchListener(object : OnManTouchListener() {
            override fun onActionClick(v: View?, event: MotionEvent?) {
                onBackPressed()
            }
        })

        mBinding.rvWifi.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        mBinding.rvWifi.adapter = WifiInfoAdapter().apply {
            // data[position] passes the adapter's raw byte entry, not a decoded name.
            setOnItemClickListener { _, _, position ->
                showWifiJoinWindow(data[position])
            }
        }
        mBinding.rvWifi.addItemDecoration(LinearItemDecoration(ScreenUtil.dp2px(10f), ScreenUtil.dp2px(10f)))
        // Pull to refresh requests the scan list again and spins the loading icon for 5000 ms. The
        // mSids observer stops both.
        mBinding.swipeRefresh.setOnRefreshListener {
            mViewModel.getWifiList()
            AnimationUtils.rotateANIM(mBinding.ivLoading, 5000)
        }
        // The disconnect event is consumed once through EventObserver. Navigation happens only if
        // the view model's isConnected is false at that moment.
        mViewModel.bleDisconnected.observe(this, EventObserver {
            if (!mViewModel.isConnected) ARouterManager.startMainActivity(this)
        })
        // A false value here also returns to the main screen, without the isConnected check.
        mViewModel.bleConnected.observe(this) {
            if (!it){
                ARouterManager.startMainActivity(this)
            }
        }
    }

    override fun initData() {
        // Without extras or a firmwareData parcel, no update starts and the title keeps the text
        // the layout gives it.
        intent.extras?.let {
            (it.getParcelable("firmwareData") as FirmwareData.FirmwareBean?)?.let {
                // 6: Bluetooth board firmware, 17: AI board firmware
                when (it.firmware_type) {
                    6 ->
                        mBinding.tvTitle.text = resources.getString(R.string.bluetooth_baord_upgrade)
                    17 ->
                        mBinding.tvTitle.text = resources.getString(R.string.ai_firmware_update)
                }
                // Other firmware types still start the update; only the title is left unchanged.
                mViewModel.startUpdate(this, it)
            }


        }

        // When the view model signals that network setup is needed, the scan starts the same way
        // as a manual refresh.
        mViewModel.mShowConfigNetwork.observe(this, {
            if (it) {
                AnimationUtils.rotateANIM(mBinding.ivLoading, 5000)
                mViewModel.getWifiList()
            }
        })

        // A scan result stops the spinner and the refresh indicator and re-enables pull to refresh
        // before the list is replaced.
        mViewModel.mSids.observe(this, {
            mBinding.ivLoading.clearAnimation()
            mBinding.swipeRefresh.isRefreshing = false
            mBinding.swipeRefresh.isEnabled = true
            (mBinding.rvWifi.adapter as WifiInfoAdapter).setList(it)
        })

        // Only a false state is shown. On success the "connecting" dialog stays until another
        // message replaces it.
        mViewModel.mWifiStated.observe(this, {
            if (!it) {
                onnectFaild()
            }
        })

        mViewModel.updateProgress.observe(this, {
            // This gives an integer percent: a progress of 3 out of 12 becomes 300 / 12 = 25.
            // Multiplying first avoids 3 / 12 truncating to 0.
            showUpdateLoading(it.progress * 100 / it.total)
        })

        mViewModel.updateResult.observe(this, updateObserver)

    }

    /**
     * This observer always passes finish = true, so the "next firmware" message in
     * showUpdateResult is never shown from here.
     */
    private val updateObserver = object : Observer<Boolean> {
        override fun onChanged(t: Boolean) {
            showUpdateResult(t, true)
        }

    }

    override fun getViewModelClass() = BluetoothUpdateActivityViewModel::class.java

    override fun getLayoutId(): Int = R.layout.device_activity_bluetooth_update

    /**
     * The first call builds the popup, shows it and wires its buttons; later calls only show it
     * again. That is why the buttons read mSelectedWifi rather than the argument they captured
     * when the popup was built.
     */
    fun showWifiJoinWindow(wifi: ByteArray) {
        mSelectedWifi = wifi
        if (mWifiJoinWindow == null) {
            mWifiJoinWindow = BasePopuWindow(this).apply {
                animationStyle = R.style.popwindow_bottom_anim_style
                setContentView(R.layout.device_popu_wifi_input)
                isOutsideTouchable = true
                showAtLocation(this@BluetoothUpdateActivity.mBinding.root, Gravity.CENTER, 0, 0)
                val tempEdittext =
                    contentView.findViewById<AppCompatEditText>(R.id.et_password)
                contentView.findViewById<View>(R.id.tv_cancel)
                    .setOnTouchListener(object : OnManTouchListener() {
                        override fun onActionClick(v: View?, event: MotionEvent?) {
                            dismiss()
                        }
                    })
                contentView.findViewById<View>(R.id.tv_join)
                    .setOnTouchListener(object : OnManTouchListener() {
                        override fun onActionClick(v: View?, event: MotionEvent?) {
                            // The SSID is sent to the view model even when the password is then
                            // rejected.
                            mViewModel.setWifiSsid(mSelectedWifi)
                            // Passwords shorter than 8 characters are refused here, which matches
                            // the WPA minimum passphrase length.
                            if (tempEdittext.text != null && tempEdittext.text!!.length >= 8) {
                                mViewModel.connectWifi(tempEdittext.text.toString())
                                showConnect()

                            } else {
                                ToastUtils.showShort(resources.getString(R.string.Login_password_incorrect))
                            }
                            // The popup closes in both cases, so after a rejected password the
                            // user must tap the network again.
                            dismiss()
                        }
                    })
            }
        } else {
            mWifiJoinWindow?.let {
                mWifiJoinWindow!!.showAtLocation(
                    this@BluetoothUpdateActivity.mBinding.root,
                    Gravity.CENTER,
                    0,
                    0
                )
            }
        }
    }

    /**
     * Shows the failure text and lets an outside touch dismiss the dialog.
     */
    fun onnectFaild() {
        if (loadDialog == null) {
            loadDialog = LoadDialog(this)
        }
        loadDialog?.let {
            loadDialog!!.setText(getString(R.string.connect_failed))
        }
        loadDialog?.let {
            loadDialog!!.setCanceledOnTouchOutside(true)
        }
        loadDialog?.let {
            loadDialog!!.show()
        }
    }

    /**
     * The dialog cannot be dismissed by an outside touch while the connection is in progress.
     */
    fun showConnect() {
        if (loadDialog == null) {
            loadDialog = LoadDialog(this)
        }
        loadDialog?.let {
            loadDialog!!.setText(getString(R.string.connecting))
        }
        loadDialog?.let {
            loadDialog!!.setCanceledOnTouchOutside(false)
        }
        loadDialog?.let {
            loadDialog!!.show()
        }
    }

    fun showUpdateLoading(progress: Int) {
        if (loadDialog == null) {
            loadDialog = LoadDialog(this)
        }
        loadDialog?.let {
            // For example, a progress of 25 shows the two strings joined, a full-width colon, then
            // "25%".
            loadDialog!!.setText(getString(R.string.updating_remind) + getString(R.string.firmware_progress) + "：" + progress + "%")
        }
        loadDialog?.let {
            loadDialog!!.setCanceledOnTouchOutside(false)
        }
        loadDialog?.let {
            loadDialog!!.show()
        }
    }

    /**
     * success and finish choose one of three messages. Only a success with finish false stops an
     * outside touch from closing the dialog.
     */
    fun showUpdateResult(success: Boolean, finish: Boolean) {
        if (loadDialog == null) {
            loadDialog = LoadDialog(this)
        }
        val tempMsg: String
        if (success) {
            if (finish) {
                tempMsg = resources.getString(R.string.update_success)
                loadDialog?.setCanceledOnTouchOutside(true)
            } else {
                tempMsg = resources.getString(R.string.firmware_update_next)
                loadDialog?.setCanceledOnTouchOutside(false)
            }
        } else {
            tempMsg = resources.getString(R.string.update_faild)
            loadDialog?.setCanceledOnTouchOutside(true)
        }
        loadDialog?.let {
            it.setText(tempMsg)
            it.show()
        }
    }

}
