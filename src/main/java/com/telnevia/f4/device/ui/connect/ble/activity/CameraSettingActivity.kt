/*
 * Shows three non-cyclic wheel pickers filled from camera parameter data held by the view model,
 * and sends each picked index back through setCameraParam. initView gives each wheel a single "0"
 * placeholder. initData then rebuilds the wheels from the usbCtrlCameraParams_2 snapshot. After
 * that, every emission of the usbCtrlCameraParams live data rebuilds them again. The observer is
 * attached with observeForever in onCreate and must be removed in onDestroy. Each rebuild shows a
 * loading dialog, which a shared runnable closes 200 ms after the latest update.
 */
package com.telnevia.f4.device.ui.connect.ble.activity

import android.graphics.Color
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.lifecycle.Observer
import com.contrarywind.listener.OnItemSelectedListener
import com.telnevia.f4.device.R
import com.telnevia.f4.device.databinding.ActivityCameraSettingBinding
import com.telnevia.f4.device.ui.adapter.OptionsAdapter
import com.telnevia.f4.device.ui.connect.ble.viewmodel.CameraSettingActivityViewModel
import com.telnevia.lib.gimbal.data.UsbCtrlCameraParams
import com.telnevia.module_base.base.databinding.BaseBindingActivity
import com.telnevia.module_base.widget.OnManTouchListener
import com.telnevia.module_base.widget.dialog.LoadingDialog

class CameraSettingActivity : BaseBindingActivity<CameraSettingActivityViewModel, ActivityCameraSettingBinding>() {
    /**
     * Built on first use, which is the first observer emission, so the dialog is not created when
     * no update ever arrives. Touches outside it do not close it.
     */
    private val mLoadDialog: LoadingDialog by lazy {
        LoadingDialog(this).setText(R.string.loading_camera_params)
            .setBackgroundColor(Color.parseColor("#ffeff0f4"))
            .setCanceledOnTouchOutside(false)
    }

    override fun getLayoutId(): Int = R.layout.activity_camera_setting

    override fun getViewModelClass(): Class<CameraSettingActivityViewModel> = CameraSettingActivityViewModel::class.java

    override fun initView() {
        // Leaving runs through onActionClick of OnManTouchListener rather than a click listener,
        // and it goes back the same way as the system back action.
        mBinding.ivClose.setOnTouchListener(object : OnManTouchListener() {
            override fun onActionClick(v: View?, event: MotionEvent?) {
                onBackPressed()
            }
        })
        val avWheelview = mBinding.wheelviewAv
        avWheelview.isCyclic = false
        //设置分割线的颜色
        avWheelview.setDividerWidth(0)
        avWheelview.setDividerColor(0)
        //设置分割线之间的文字的颜色
        avWheelview.setTextColorCenter(Color.parseColor("#ff2c2c2e"))
        avWheelview.setTextColorOut(Color.parseColor("#ffa4a4a4"))
        avWheelview.setItemsVisibleCount(5)
        avWheelview.setTextSize(30F)
        // The one "0" entry is only a placeholder until initCameraData swaps in a new adapter.
        val avList = arrayListOf<String>()
        avList.add("0")
        avWheelview.adapter = OptionsAdapter(avList)

        val shutterWheelview = mBinding.wheelviewShutter
        shutterWheelview.isCyclic = false
        shutterWheelview.setDividerWidth(0)
        shutterWheelview.setDividerColor(0)
        //设置分割线之间的文字的颜色
        shutterWheelview.setTextColorCenter(Color.parseColor("#ff2c2c2e"))
        shutterWheelview.setTextColorOut(Color.parseColor("#ffa4a4a4"))
        shutterWheelview.setItemsVisibleCount(5)
        shutterWheelview.setTextSize(30F)
        val shutterList = arrayListOf<String>()
        shutterList.add("0")
        shutterWheelview.adapter = OptionsAdapter(shutterList)

        val isoWheelview = mBinding.wheelviewIso
        isoWheelview.isCyclic = false
        isoWheelview.setDividerWidth(0)
        isoWheelview.setDividerColor(0)
        //设置分割线之间的文字的颜色
        isoWheelview.setTextColorCenter(Color.parseColor("#ff2c2c2e"))
        isoWheelview.setTextColorOut(Color.parseColor("#ffa4a4a4"))
        isoWheelview.setItemsVisibleCount(5)
        isoWheelview.setTextSize(30F)
        val isoList = arrayListOf<String>()
        isoList.add("0")
        isoWheelview.adapter = OptionsAdapter(isoList)
    }

    override fun initData() {
        mBinding.viewModel = mViewModel
        // A null snapshot takes the else branch of initCameraData and leaves all three wheels
        // empty.
        initCameraData(mViewModel.usbCtrlCameraParams_2)
    }

    /**
     * Each update rebuilds all three adapters and shows the dialog. Removing the pending dismissal
     * before posting it again means a burst of updates keeps the dialog up until 200 ms after the
     * last one.
     */
    val observer = Observer<UsbCtrlCameraParams> {
        initCameraData(it)
        mLoadDialog.show()
        mBinding.root.removeCallbacks(dismissRunnable)
        mBinding.root.postDelayed(dismissRunnable, 200)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // observeForever ignores the activity lifecycle, so updates also arrive while the activity
        // is stopped. The matching removeObserver in onDestroy is what ends them.
        mViewModel.usbCtrlCameraParams.observeForever(observer)
    }

    override fun onDestroy() {
        super.onDestroy()
        mViewModel.usbCtrlCameraParams.removeObserver(observer)
    }

    /**
     * Declared after the observer, which is still fine: the observer lambda reads this property
     * only when it runs, and that happens after construction has finished.
     */
    private val dismissRunnable = Runnable {
        mLoadDialog.dismiss()
    }

    private fun initCameraData(usbCtrlCameraParams: UsbCtrlCameraParams?) {
        if (usbCtrlCameraParams != null) {
            val avWheelview = mBinding.wheelviewAv
            val mavList = usbCtrlCameraParams.mAVList
            val avList = arrayListOf<String>()
            // Every index below the total count gets an entry. An index with no key in mAVList
            // shows "0", and a stored value is divided by 100, so 280 becomes "2.8".
            for (i in 0 until usbCtrlCameraParams.totalAVCount) {
                avList.add((if(mavList.indexOfKey(i) >= 0) {
                    mavList.get(i) / 100F
                } else {
                    0
                }).toString())
            }
            avWheelview.adapter = OptionsAdapter(avList)
            // The wheel index is sent as it is with parameter code 1, and the callback result is
            // ignored. Shutter uses code 2 and ISO uses code 0.
            avWheelview.setOnItemSelectedListener(OnItemSelectedListener { index ->
                mViewModel.setCameraParam(1, index) { _ ->
                }
            })
            // The current key is applied only when it falls inside the new list. Otherwise the
            // wheel keeps whatever position the new adapter gives it.
            if (usbCtrlCameraParams.currentAVKey >= 0 &&
                usbCtrlCameraParams.currentAVKey < avWheelview.adapter.itemsCount) {
                avWheelview.setCurrentItem(usbCtrlCameraParams.currentAVKey)
            }


            val shutterWheelview = mBinding.wheelviewShutter
            val mtvList = usbCtrlCameraParams.mTVList
            val shutterList = arrayListOf<String>()
            for (i in 0 until usbCtrlCameraParams.totalTVCount) {
                shutterList.add((if (mtvList.indexOfKey(i) >= 0) {
                    toShowString(mtvList.get(i))
                } else {
                    0
                }).toString())
            }
            shutterWheelview.adapter = OptionsAdapter(shutterList)
            shutterWheelview.setOnItemSelectedListener(OnItemSelectedListener { index ->
                mViewModel.setCameraParam(2, index) { _ ->
                }
            })
            if (usbCtrlCameraParams.currentTVKey >= 0 &&
                usbCtrlCameraParams.currentTVKey < shutterWheelview.adapter.itemsCount) {
                shutterWheelview.setCurrentItem(usbCtrlCameraParams.currentTVKey)
            }


            val isoWheelview = mBinding.wheelviewIso
            val misoList = usbCtrlCameraParams.mISOList
            val isoList = arrayListOf<String>()
            for (i in 0 until usbCtrlCameraParams.totalISOCount) {
                // An entry whose low 24 bits are all set shows "Auto". Other values keep only
                // their low 27 bits, so 400 shows "400". Either way, an index with no key shows
                // "0". The value is read before the key check.
                if ((misoList.get(i) and 0x00FFFFFF) == 0xFFFFFF) {
                    isoList.add((if (misoList.indexOfKey(i) >= 0) {
                        "Auto"
                    } else {
                        0
                    }).toString())
                } else {
                    isoList.add((if (misoList.indexOfKey(i) >= 0) {
                        misoList.get(i) and 0x7FFFFFF
                    } else {
                        0
                    }).toString())
                }
            }
            isoWheelview.adapter = OptionsAdapter(isoList)
            isoWheelview.setOnItemSelectedListener(OnItemSelectedListener { index ->
                mViewModel.setCameraParam(0, index) { _ ->
                }
            })
            if (usbCtrlCameraParams.currentISOKey >= 0 &&
                usbCtrlCameraParams.currentISOKey < isoWheelview.adapter.itemsCount) {
                isoWheelview.setCurrentItem(usbCtrlCameraParams.currentISOKey)
            }
        } else {
            val avWheelview = mBinding.wheelviewAv
            val avList = arrayListOf<String>()
            avWheelview.adapter = OptionsAdapter(avList)

            val shutterWheelview = mBinding.wheelviewShutter
            val shutterList = arrayListOf<String>()
            shutterWheelview.adapter = OptionsAdapter(shutterList)

            val isoWheelview = mBinding.wheelviewIso
            val isoList = arrayListOf<String>()
            isoWheelview.adapter = OptionsAdapter(isoList)
        }
    }

    /**
     * The array needs at least two elements. When element 0 is 1, only element 1 is shown, so [1,
     * 2] gives "2". Otherwise the result is element 1 over element 0, so [250, 1] gives "1/250".
     */
    private fun toShowString(intArray: IntArray): String {
        return if (intArray[0] == 1) {
            "${intArray[1]}"
        } else {
            "${intArray[1]}/${intArray[0]}"
        }
    }
}
