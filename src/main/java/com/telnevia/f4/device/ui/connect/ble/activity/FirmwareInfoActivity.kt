/*
 * Shows the connected device's firmware versions and drives their updates. Row taps and the
 * upgrade buttons post a list of server firmware into mNeedUpdateFirmwareData. Observing that list
 * opens a popup whose update button passes it to updateFirmwares. That method sends types 6 and 17
 * to a separate update screen and otherwise asks the view model to download and flash the entry at
 * a given position. Download completion, progress, finishing and result LiveData then drive one
 * shared LoadDialog, while updateObserver walks firmwarePosition through mUpdatingFirmwareDate
 * until the last entry and then asks the device to restart.
 */
package com.telnevia.f4.device.ui.connect.ble.activity

import android.graphics.Color
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import cn.wandersnail.commons.helper.PermissionsRequester
import cn.wandersnail.widget.dialog.DefaultAlertDialog
import com.telnevia.f4.device.R
import com.telnevia.f4.device.bean.FirmwareData
import com.telnevia.f4.device.bean.ItemBean
import com.telnevia.f4.device.databinding.DeviceActivityFirmwareInfoBinding
import com.telnevia.f4.device.ui.adapter.FirmwareInfoAdapter
import com.telnevia.f4.device.ui.connect.ble.viewmodel.FirmwareInfoActivityViewModel
import com.telnevia.f4.device.widget.dialog.LoadDialog
import com.telnevia.lib.gimbal.entity.Firmware
import com.telnevia.module_base.base.databinding.BaseBindingActivity
import com.telnevia.module_base.manager.ARouterManager
import com.telnevia.module_base.utils.AppInfo
import com.telnevia.module_base.widget.OnManTouchListener
import com.telnevia.module_base.widget.dialog.BasePopuWindow

class FirmwareInfoActivity : BaseBindingActivity<FirmwareInfoActivityViewModel, DeviceActivityFirmwareInfoBinding>() {

    /**
     * Index into mUpdatingFirmwareDate of the firmware being flashed. Progress text shows it
     * 1-based, and it is reset to 0 when a batch ends or the popup's update button starts a new
     * one.
     */
    private var firmwarePosition: Int = 0

    private var loadDialog: LoadDialog? = null
    private var mFirmwareUpdatePopuWindow: BasePopuWindow? = null
    /**
     * The batch currently being flashed, set only on the download-and-flash path of
     * updateFirmwares and null until then. updateObserver reads it to decide whether another entry
     * follows.
     */
    private var mUpdatingFirmwareDate: List<FirmwareData.FirmwareBean>? = null

    override fun getLayoutId(): Int = R.layout.device_activity_firmware_info
    override fun getViewModelClass(): Class<FirmwareInfoActivityViewModel> = FirmwareInfoActivityViewModel::class.java

    override fun initView() {
        mBinding.ivClose.setOnTouchListener(object : OnManTouchListener() {
            override fun onActionClick(v: View?, event: MotionEvent?) {
                onBackPressed()
            }
        })

        mBinding.rvFirmware.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        val mFirmwareInfoAdapter = FirmwareInfoAdapter()
        // A row tap looks up the server firmware matching the row's type and offers it alone as a
        // one-element list. A row without a type, or a type with no server entry, does nothing.
        mFirmwareInfoAdapter.setOnItemClickListener { adapter, _, position ->
            val itemBean = adapter.getItem(position) as ItemBean
            itemBean.type?.let { type ->
                mViewModel.getServiceFirmwareByType(type)?.let {
                    mViewModel.mNeedUpdateFirmwareData.postValue(listOf(it))
                }
            }
        }
        mBinding.rvFirmware.adapter = mFirmwareInfoAdapter

        mBinding.tvUpgrade.setOnTouchListener(object : OnManTouchListener() {
            override fun onActionClick(v: View?, event: MotionEvent?) {
                mViewModel.run {
                    if (mServiceFirmwareData.value != null) {
                        // Offers only the server entries that checkFirmwareNeedUpdata keeps. The
                        // mandatory button below offers the whole server list unfiltered.
                        mNeedUpdateFirmwareData.postValue(checkFirmwareNeedUpdata(mServiceFirmwareData.value!!))
                    }
                }
            }
        })

        mBinding.tvBluetoothUpgrade.setOnTouchListener(object : OnManTouchListener() {
            override fun onActionClick(v: View?, event: MotionEvent?) {
                mViewModel.run {
                    // Uses the type reported for the device's Bluetooth firmware. If no Bluetooth
                    // data has arrived yet, or the server has no matching entry, nothing is
                    // posted.
                    mBluetoothFirmwareData.value?.type?.let { type ->
                        mViewModel.getServiceFirmwareByType(type)?.let {
                            mNeedUpdateFirmwareData.postValue(listOf(it))
                        }
                    }
                }
            }
        })

        mBinding.tvFontUpgrade.setOnTouchListener(object : OnManTouchListener() {
            override fun onActionClick(v: View?, event: MotionEvent?) {
                mViewModel.run {
                    // Uses a fixed type, so it does not depend on mFontFirmwareData having been
                    // received.
                    getServiceFirmwareByType(Firmware.Type.REMOTE_FONT_LIB)?.let {
                        mNeedUpdateFirmwareData.postValue(listOf(it))
                    }
                }
            }
        })

        mBinding.tvAiModuleUpgrade.setOnTouchListener(object : OnManTouchListener() {
            override fun onActionClick(v: View?, event: MotionEvent?) {
                mViewModel.run {
                    // With the AI module not switched on (value null or anything but 1), a
                    // one-shot observer waits for the switch to read 1, removes itself, and only
                    // then offers the AI firmware. An already set value is delivered to the
                    // observer at once, and a value other than 1 is ignored.
                    if (mAISwitch.value == null || mAISwitch.value != 1) {
                        mAISwitch.observe(this@FirmwareInfoActivity, object : Observer<Int> {
                            override fun onChanged(value: Int) {
                                if (value == 1) {
                                    mAISwitch.removeObserver(this)
                                    mAiFirmwareData.value?.type?.let { type ->
                                        getServiceFirmwareByType(type)?.let {
                                            mNeedUpdateFirmwareData.postValue(listOf(it))
                                        }
                                    }
                                }
                            }
                        })
                        // Powered on only after the observer is registered, so the change to 1
                        // cannot be missed.
                        setAIModulePower(1)
                    } else {
                        mAiFirmwareData.value?.type?.let { type ->
                            getServiceFirmwareByType(type)?.let {
                                mNeedUpdateFirmwareData.postValue(listOf(it))
                            }
                        }
                    }
                }
            }
        })

        mBinding.tvMandatoryUpdate.setOnTouchListener(object : OnManTouchListener() {
            override fun onActionClick(v: View?, event: MotionEvent?) {
                mViewModel.run {
                    if (mServiceFirmwareData.value != null) {
                        // Posts the full server list, so every server firmware is offered
                        // regardless of the installed versions.
                        mNeedUpdateFirmwareData.postValue(mServiceFirmwareData.value!!)
                    }
                }
            }
        })
    }

    override fun initData() {
        mBinding.viewModel = mViewModel
        // Paired with onDetachView in onDestroy, which cancels a running update.
        mViewModel.onAttachView()

        // Both a disconnect event and a connected flag of false return the user to the main
        // activity.
        mViewModel.bleDisconnected.observe(this) {
            ARouterManager.startMainActivity(this)
        }
        mViewModel.bleConnected.observe(this) { it ->
            if (!it) {
                ARouterManager.startMainActivity(this)
            }
        }

        mViewModel.mLocalFirmwareData.observe(this) { it ->
            (mBinding.rvFirmware.adapter as FirmwareInfoAdapter).setList(it)
        }

        // The Bluetooth, font and AI panels stay hidden until their data first arrives, then show
        // its title and version.
        mViewModel.mBluetoothFirmwareData.observe(this) {
            mBinding.clBluetoothInfo.visibility = View.VISIBLE
            mBinding.tvBluetoothVersion.text = it.value
            mBinding.tvBluetoothName.text = it.title
        }

        mViewModel.mFontFirmwareData.observe(this) {
            mBinding.clFontInfo.visibility = View.VISIBLE
            mBinding.tvFontVersion.text = it.value
            mBinding.tvFontName.text = it.title
        }

        mViewModel.mAiFirmwareData.observe(this) {
            mBinding.clAiModuleInfor.visibility = View.VISIBLE
            mBinding.tvAiModuleVersion.text = it.value
            mBinding.tvAiModuleName.text = it.title
        }

        mViewModel.getFirmwareLocalVersion(this)

        // The product serial number is requested half a second after setup rather than
        // immediately.
        mBinding.root.postDelayed({
            mViewModel.getProductSN()
        }, 500)

        // A non-empty list always opens the popup. An empty list opens it only once checked has
        // been raised from -1 to 0 or more. For example, if the first emission is empty, it shows
        // nothing and raises checked to 0, and a later empty list then shows the "no need to
        // update" popup.
        mViewModel.mNeedUpdateFirmwareData.observe(this) {
            if (it.isNotEmpty()) {
                showFirwarePopuWindow()
            } else if (checked >= 0) {
                showFirwarePopuWindow()
            }
            checked++
        }

        mViewModel.getServiceFirmware()

        mViewModel.updateDownOnComplete.observe(this) {
            // A completed download with a non-empty file path starts flashing; anything else shows
            // the download failure text. Each emission registers the progress, finishing and
            // result observers for the rest of the activity's life.
            if (it != null && it.field_path.isNotEmpty()) {
                // 触发升级
                mViewModel.startUpdate(this, it)
                // Percent is integer math: 512 of 2048 bytes gives 512*100/2048 = 25.
                mViewModel.updateProgress.observe(this) { progress ->
                    showUpdateLoading(progress.progress * 100 / progress.total)
                }
                mViewModel.onFinishing.observe(this) {
                    if (it!!) {
                        showSendFinish()
                    }
                }
                // The same observer instance is used, so repeated registration with this owner
                // does not add a second copy.
                mViewModel.updateResult.observe(this, updateObserver)
            } else {
                showDownFail()
            }
        }
        mBinding.tvAppVersion.text = "${resources.getString(R.string.app_version)}${AppInfo.versionName}"

        mViewModel.getAIModulePower()
    }

    override fun onDestroy() {
        super.onDestroy()
        mViewModel.onDetachView()
    }

    /**
     * Starts at -1 so that the first empty need-update list can be passed over without a popup.
     */
    private var checked = -1

    /**
     * The popup is built once and then reused. Its update button reads mNeedUpdateFirmwareData
     * when tapped, so a reused popup acts on the latest list, and on each call the version text
     * and button state are refreshed below.
     */
    private fun showFirwarePopuWindow() {
        if (mFirmwareUpdatePopuWindow != null) {
            mFirmwareUpdatePopuWindow!!.showAtLocation(mBinding.root, Gravity.CENTER, 0, 0)
        } else {
            val mBasePopuWindow = BasePopuWindow(this@FirmwareInfoActivity)
            mBasePopuWindow.animationStyle = R.style.popwindow_bottom_anim_style
            mBasePopuWindow.setContentView(R.layout.device_popu_firmware_version)
            mBasePopuWindow.isOutsideTouchable = true
            mBasePopuWindow.showAtLocation(mBinding.root, Gravity.CENTER, 0, 0)
            mBasePopuWindow.contentView.findViewById<View>(R.id.tv_update).setOnTouchListener(object : OnManTouchListener() {
                override fun onActionClick(v: View?, event: MotionEvent?) {
                    firmwarePosition = 0
                    if (mViewModel.mNeedUpdateFirmwareData.value!!.isNotEmpty()) {
                        updateFirmwares(firmwarePosition, mViewModel.mNeedUpdateFirmwareData.value!!)
                    }
                    mBasePopuWindow.dismiss()
                }
            })
            // Disabled at creation; the branches below enable it only when the list is non-empty.
            mBasePopuWindow.contentView.findViewById<AppCompatTextView>(R.id.tv_update).isEnabled = false
            mFirmwareUpdatePopuWindow = mBasePopuWindow
        }

        if (mViewModel.mNeedUpdateFirmwareData.value != null) {
            // The current-version text comes from comparing the device's local versions with the
            // offered list. For an empty list it is then replaced by the "current version is
            // newest" text.
            val currentVersion = mViewModel.checkFirmwareLocalVersion(this, mViewModel.mNeedUpdateFirmwareData.value!!)
            mFirmwareUpdatePopuWindow!!.contentView.findViewById<AppCompatTextView>(R.id.tv_version_current).text = currentVersion

            if (mViewModel.mNeedUpdateFirmwareData.value!!.isEmpty()) {
                mFirmwareUpdatePopuWindow!!.contentView.findViewById<AppCompatTextView>(R.id.tv_version_current).text = getString(R.string.current_version_new)
                mFirmwareUpdatePopuWindow!!.contentView.findViewById<AppCompatTextView>(R.id.tv_update).isEnabled = false
                mFirmwareUpdatePopuWindow!!.contentView.findViewById<AppCompatTextView>(R.id.tv_update).text = getString(R.string.no_need_to_update)
            } else {
                mFirmwareUpdatePopuWindow!!.contentView.findViewById<AppCompatTextView>(R.id.tv_update).isEnabled = true
                mFirmwareUpdatePopuWindow!!.contentView.findViewById<AppCompatTextView>(R.id.tv_update).text = getString(R.string.update)
            }
        } else {
            mFirmwareUpdatePopuWindow!!.contentView.findViewById<AppCompatTextView>(R.id.tv_version_current).text = getString(R.string.current_version_new)
            mFirmwareUpdatePopuWindow!!.contentView.findViewById<AppCompatTextView>(R.id.tv_update).isEnabled = false
            mFirmwareUpdatePopuWindow!!.contentView.findViewById<AppCompatTextView>(R.id.tv_update).text = getString(R.string.no_need_to_update)
        }
    }

    /**
     * Runs on every flash result for the batch. For a list of 3, finishing position 0 or 1 counts
     * as not finished, while position 2 finishes it. With no batch, any result counts as finished.
     */
    private val updateObserver = Observer<Boolean> {
        // The last firmware of the batch (or no batch at all) finishes the update
        val updateFinish = mUpdatingFirmwareDate?.let { list -> firmwarePosition == list.size - 1 } ?: true
        showUpdateResult(it, updateFinish)
        if (it) {
            mUpdatingFirmwareDate?.let { list ->
                if (firmwarePosition < list.size - 1) {
                    // After a success that is not the last, the next entry starts 5000 ms later.
                    // Failure stops the batch at its current position.
                    mBinding.root.postDelayed({
                        updateFirmwares(firmwarePosition + 1, mUpdatingFirmwareDate!!)
                    }, 5000)
                } else {
                    firmwarePosition = 0
                }
            }
        }
    }

    /**
     * Flashes the whole server list, starting from its first entry.
     */
    private fun showManUpdate() {
        firmwarePosition = 0
        mViewModel.mServiceFirmwareData.value?.let {
            if (it.isNotEmpty()) {
                updateFirmwares(firmwarePosition, it)
            }
        }
    }

    /**
     * Positions past the end of the list are ignored, which also ends a batch when updateObserver
     * steps beyond it.
     */
    private fun updateFirmwares(position: Int, firmwares: List<FirmwareData.FirmwareBean>) {
        if (position >= firmwares.size) {
            return
        }
        // 检查电池电量
        if (mViewModel.mElectricityData.value!! in 0..1) {
            // A battery reading of 0 or 1 first shows a warning; the same dispatch runs only if OK
            // is pressed, and cancelling drops this update.
            DefaultAlertDialog(this)
                .setMessage(R.string.battery_warning)
                .setPositiveButton(android.R.string.ok) {
                    // Types 6 and 17 open the separate update screen with the Bluetooth or AI
                    // server firmware instead of the entry at position. Those types therefore
                    // never set firmwarePosition or mUpdatingFirmwareDate.
                    when(firmwares[position].firmware_type) {
                        6 -> {
                            // 蓝牙模块升级
                            ARouterManager.startBluetoothUpdateActivity(
                                mViewModel.getServiceFirmwareByType(Firmware.Type.BLUETOOTH)
                            )
                        }
                        17 -> {
                            // AI模块升级
                            ARouterManager.startBluetoothUpdateActivity(
                                mViewModel.getServiceFirmwareByType(Firmware.Type.AI_MODULE)
                            )
                        }
                        else -> {
                            // 固件升级
                            firmwarePosition = position
                            // Recorded before the download starts so that progress text and
                            // updateObserver refer to this batch.
                            mUpdatingFirmwareDate = firmwares
                            mViewModel.updateFirmwares(position, firmwares)
                            showDownLoading()
                        }
                    }
                }
                .setNegativeButton(android.R.string.cancel) {}
                .setBackgroundColor(Color.parseColor("#ffeff0f4"))
                .setMessageTextColor(Color.parseColor("#ff2c2c2e"))
                .setCancelable(true)
                .show()
            // Keeps the unguarded dispatch below from also running while the warning is open.
            return
        }

        when(firmwares[position].firmware_type) {
            6 -> {
                // 蓝牙模块升级
                ARouterManager.startBluetoothUpdateActivity(
                    mViewModel.getServiceFirmwareByType(Firmware.Type.BLUETOOTH)
                )
            }
            17 -> {
                // AI模块升级
                ARouterManager.startBluetoothUpdateActivity(
                    mViewModel.getServiceFirmwareByType(Firmware.Type.AI_MODULE)
                )
            }
            else -> {
                // 固件升级
                firmwarePosition = position
                mUpdatingFirmwareDate = firmwares
                mViewModel.updateFirmwares(position, firmwares)
                showDownLoading()
            }
        }
    }

    private val mPermissionsRequester by lazy { PermissionsRequester(this) }

    /**
     * Creates the shared dialog on first use and locks it against outside taps while downloading.
     * Every call adds another observer for the download percentage.
     */
    private fun showDownLoading() {
        if (loadDialog == null) {
            loadDialog = LoadDialog(this)
        }
        loadDialog?.show()
        loadDialog?.setBackgroundColor(Color.parseColor("#ffffffff"))
        loadDialog?.setCanceledOnTouchOutside(false)

        mViewModel.updateDownloadProgress.observe(this) {
            loadDialog?.setText("${getString(R.string.updating_remind)}${getString(R.string.downfireware)}$it%")
        }
    }

    /**
     * Reuses whichever dialog is open and lets it be dismissed by tapping outside. Nothing shows
     * if no dialog was created yet.
     */
    private fun showDownFail() {
        loadDialog?.setText(R.string.firmware_down_fail)
        loadDialog?.setCanceledOnTouchOutside(true)
        loadDialog?.show()
    }

    /**
     * Called with the flashing percentage and creates the dialog if the download path has not.
     */
    fun showUpdateLoading(progress: Int) {
        if (loadDialog == null) {
            loadDialog = LoadDialog(this)
        }
        // At firmwarePosition 1 in a batch of 3 with 40 percent, this shows 2/3 and 40%. Without a
        // batch the total shows as 1.
        loadDialog?.setText("${getString(R.string.updating_remind)}${getString(R.string.firmware_position)}:${firmwarePosition + 1}/${mUpdatingFirmwareDate?.size ?: 1}\n${getString(R.string.firmware_progress)}：${progress}%")
        loadDialog?.setCanceledOnTouchOutside(false)
        loadDialog?.show()
    }

    /**
     * Shown when onFinishing reports true, that is, once sending has finished and the device still
     * has to complete the update.
     */
    fun showSendFinish() {
        loadDialog?.setText(getString(R.string.updating_wait_minute))
        loadDialog?.setCanceledOnTouchOutside(false)
        loadDialog?.show()
    }

    /**
     * Only a successful final entry or a failure lets the dialog be dismissed by an outside tap. A
     * success with more entries to go keeps it locked until the next entry starts.
     */
    private fun showUpdateResult(success: Boolean, updateFinish: Boolean) {
        val hint: String
        if (success) {
            if (updateFinish) {
                hint = resources.getString(R.string.update_success)
                loadDialog?.setCanceledOnTouchOutside(true)
                // The restart request is sent half a second after the success text is shown.
                mBinding.root.postDelayed({
                    mViewModel.notifyRestart()
                }, 500)
            } else {
                hint = resources.getString(R.string.firmware_update_next)
                loadDialog?.setCanceledOnTouchOutside(false)
            }
        } else {
            hint = resources.getString(R.string.update_faild)
            loadDialog?.setCanceledOnTouchOutside(true)
        }
        loadDialog?.setText(hint)
        loadDialog?.show()
    }

}
