/*
 * Shows a bottom dialog with three wheels for a USB-controlled camera's aperture, shutter and ISO.
 * The constructor styles each wheel and gives it a single "0" placeholder. onShow starts observing
 * the view model's camera parameters, and each update rebuilds all three wheels through initData,
 * selects the camera's current entry and wires selection to viewModel.setCameraParam. dismiss
 * removes the same observer instance, so onShow and dismiss must stay paired.
 */
package com.telnevia.f4.device.ui.main

import android.app.Activity
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Observer

import cn.wandersnail.commons.util.UiUtils
import cn.wandersnail.widget.dialog.BaseDialog

import com.contrarywind.listener.OnItemSelectedListener
import com.contrarywind.view.WheelView
import com.telnevia.f4.device.R
import com.telnevia.f4.device.ui.adapter.OptionsAdapter
import com.telnevia.f4.device.ui.connect.ble.viewmodel.DeviceViewModel
import com.telnevia.lib.gimbal.data.UsbCtrlCameraParams
import com.telnevia.module_base.utils.LogUtil

class CameraSettingDialog(activity: Activity, private val viewModel: DeviceViewModel) : BaseDialog<CameraSettingDialog?>(activity, R.layout.dialog_camera_setting) {

    /**
     * Set in init and replaced with new adapters by initData; observation starts only in onShow,
     * so they are assigned before any update arrives.
     */
    lateinit var wheelview_av: WheelView
    lateinit var wheelview_shutter: WheelView
    lateinit var wheelview_iso: WheelView

    override fun onShow() {
        // observeForever is not tied to a lifecycle, so the observer stays active until dismiss
        // removes it; LiveData also delivers its current value at once if one is set.
        viewModel.usbCtrlCameraParams.observeForever(observer)
        super.onShow()
    }

    /**
     * Kept as a field so dismiss removes the exact instance that onShow registered.
     */
    val observer = Observer<UsbCtrlCameraParams> { t ->
        initData(t)
    }

    override fun dismiss() {
        super.dismiss()
        viewModel.usbCtrlCameraParams.removeObserver(observer)
    }

    init {
        setAnimation(R.style.DialogAnimFromBottom) //显示和隐藏动画
        setGravity(Gravity.BOTTOM)
        view.findViewById<View>(R.id.ivClose).setOnClickListener(View.OnClickListener { this@CameraSettingDialog.dismiss() })
        setSize(UiUtils.getDisplayScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT)
        // All three wheels get the same non-cyclic, divider-less look with three visible items,
        // plus a one-item "0" list until real parameters arrive.
        var wheelview = view.findViewById<WheelView>(R.id.wheelview_av)
        wheelview.setCyclic(false)
        wheelview.setDividerWidth(0)
        wheelview.setDividerColor(Color.TRANSPARENT)
        wheelview.setItemsVisibleCount(3)
        wheelview.setTextSize(30f)
        var showItems = java.util.ArrayList<String>()
        showItems.add("0")
        var adapter = OptionsAdapter(showItems)
        wheelview.setAdapter(adapter)
        wheelview_av = wheelview
        wheelview = view.findViewById<WheelView>(R.id.wheelview_shutter)
        wheelview_shutter = wheelview
        wheelview.setCyclic(false)
        wheelview.setDividerWidth(0)
        wheelview.setDividerColor(Color.TRANSPARENT)
        wheelview.setItemsVisibleCount(3)
        wheelview.setTextSize(30f)
        showItems = java.util.ArrayList<String>()
        showItems.add("0")
        adapter = OptionsAdapter(showItems)
        wheelview.setAdapter(adapter)
        wheelview = view.findViewById<WheelView>(R.id.wheelview_iso)
        wheelview_iso = wheelview
        wheelview.setCyclic(false)
        wheelview.setDividerWidth(0)
        wheelview.setDividerColor(Color.TRANSPARENT)
        wheelview.setItemsVisibleCount(3)
        wheelview.setTextSize(30f)
        showItems = java.util.ArrayList<String>()
        showItems.add("0")
        adapter = OptionsAdapter(showItems)
        wheelview.setAdapter(adapter)

    }


    private fun initData(usbCtrlCameraParams: UsbCtrlCameraParams?) {
        if (usbCtrlCameraParams != null) {
            //光圈
            var wheelview = wheelview_av
            val mavList = usbCtrlCameraParams.mAVList
            val showItems = java.util.ArrayList<String>()
            // Entries follow keys 0..totalAVCount-1. A missing key shows "0" and a present value
            // is divided by 100, so 280 shows as "2.8"; a count of 0 leaves the wheel empty.
            for (index in 0..usbCtrlCameraParams.totalAVCount - 1) {
                showItems.add((if (mavList.indexOfKey(index) >= 0) mavList[index] / 100f else 0).toString())
            }
            wheelview.setAdapter(OptionsAdapter(showItems))
            wheelview.setOnItemSelectedListener(object : OnItemSelectedListener {
                override fun onItemSelected(index: Int) {
                    // The wheel position is passed as the key, which lines up because the list was
                    // built in key order. Each wheel passes its own first argument (1 here, 2 for
                    // shutter, 0 for ISO), and the progress callback only logs.
                    viewModel.setCameraParam(1, index) { progress -> LogUtil.e("progress  $progress") }
                }
            })
            // The current key is applied only when it is a valid position; otherwise this call
            // leaves the wheel's position alone.
            if (usbCtrlCameraParams.currentAVKey in 0 until wheelview.getAdapter().getItemsCount()) {
                wheelview.setCurrentItem(usbCtrlCameraParams.currentAVKey)
            }

            //快门
            wheelview = wheelview_shutter
            val mtvList = usbCtrlCameraParams.mTVList
            val mtvshowItems = java.util.ArrayList<String>()
            for (index in 0..usbCtrlCameraParams.totalTVCount - 1) {
                // Shutter entries are int arrays formatted by toShowString, and missing keys show
                // "0".
                mtvshowItems.add((if (mtvList.contains(index)) toShowString(mtvList.get(index)) else 0).toString())
            }
            wheelview.setAdapter(OptionsAdapter(mtvshowItems))
            wheelview.setOnItemSelectedListener(object : OnItemSelectedListener {
                override fun onItemSelected(index: Int) {
                    viewModel.setCameraParam(2, index) { progress -> LogUtil.e("progress  $progress") }
                }
            })
            if (usbCtrlCameraParams.currentTVKey in 0 until wheelview.getAdapter().getItemsCount()) {
                wheelview.setCurrentItem(usbCtrlCameraParams.currentTVKey)
            }

            // ISO
            wheelview = wheelview_iso
            val misoList = usbCtrlCameraParams.mISOList
            val misoshowItems = java.util.ArrayList<String>()
            for (index in 0..usbCtrlCameraParams.totalISOCount - 1) {
                // ISO values are shown unscaled, and missing keys show "0".
                misoshowItems.add((if (misoList.indexOfKey(index) >= 0) misoList[index] else 0).toString())
            }
            wheelview.setAdapter(OptionsAdapter(misoshowItems))
            wheelview.setOnItemSelectedListener(object : OnItemSelectedListener {
                override fun onItemSelected(index: Int) {
                    viewModel.setCameraParam(0, index) { progress -> LogUtil.e("progress  $progress") }
                }
            })
            if (usbCtrlCameraParams.currentISOKey in 0 until wheelview.getAdapter().getItemsCount()) {
                wheelview.setCurrentItem(usbCtrlCameraParams.currentISOKey)
            }

        }
        super.onShow()
    }

    private fun toShowString(intArray: IntArray): String {
        // Index 0 acts as the denominator and index 1 as the numerator, so [1, 30] shows "30" and
        // [250, 1] shows "1/250"; the array needs at least two elements.
        return if (intArray[0] == 1) intArray[1].toString() else intArray[1].toString() + "/" + intArray[0]
    }
}
