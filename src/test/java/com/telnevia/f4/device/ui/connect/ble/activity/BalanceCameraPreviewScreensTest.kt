package com.telnevia.f4.device.ui.connect.ble.activity

import android.os.SystemClock
import android.view.MotionEvent
import android.widget.TextView
import com.telnevia.f4.device.R
import com.telnevia.f4.device.ui.connect.guide.activity.NewbieCameraBalanceActivity
import com.telnevia.f4.device.ui.connect.imgtrans.PreviewActivity
import com.telnevia.f4.device.widget.BatteryView
import com.telnevia.f4.testing.AppTesting
import com.telnevia.f4.testing.AppTesting.tap
import com.telnevia.module_base.manager.ARouterManager
import org.junit.Assert.assertEquals
import org.junit.Test

/** Camera balance and its steps, the USB camera's settings and the image-transmission preview. */
class BalanceCameraPreviewScreensTest : ScreenTesting() {
    @Test
    fun balanceStepsTurnThePitchAxis() {
        connectGimbal()
        val balance = open<CameraBalanceActivity> { ARouterManager.startCameraBalanceActivity(false) }
        val detail = open<CameraBalanceDetailActivity> { ARouterManager.startCameraBalanceDetailActivity(balance, false) }
        gimbal.pitch = 150 // the gimbal reports a new state (1.5 degrees), awake
        gimbal.pushState()
        waitFor("step 0: pitch level") { detail.mViewModel.balanceIndex.value == 0 && gimbal.values[0x5D] != null }
        val level = gimbal.values[0x5D]!!.copyOf()
        tap(detail.mBinding.tvEnter)
        waitFor("step 1: pitch up") { detail.mViewModel.balanceIndex.value == 1 && !gimbal.values[0x5D]!!.contentEquals(level) }
    }

    @Test
    fun balanceEntryShowsTheInstructionDocumentFromTheBackend() {
        AppTesting.backend()
        connectGimbal()
        val balance = open<CameraBalanceActivity> { ARouterManager.startCameraBalanceActivity(false) }
        val guide = open<NewbieCameraBalanceActivity> { tap(balance.mBinding.tvEnter) }
        val videos = guide.mBinding.ryVideo
        waitFor("the balance videos") { videos.adapter!!.itemCount == 2 && videos.childCount == 2 }
        assertEquals("Balancing the tilt axis", videos.getChildAt(1).findViewById<TextView>(R.id.tv_title).text.toString())
    }

    @Test
    fun cameraSettingShowsTheUsbCamerasIsoListAndSendsTheChosenIso() {
        connectGimbal()
        val screen = open<CameraSettingActivity> { ARouterManager.startCameraSettingActivity() }
        gimbal.push(0x49, 1) // a USB camera is plugged in: the app asks for its parameters
        waitFor("the parameter request") { gimbal.values[0x89]?.contentEquals(bytes(3)) == true }
        // ISO list entries (mode 3: key, value) and the current one (mode 0)
        val iso = screen.mBinding.wheelviewIso
        gimbal.push(0x89, *bytes(3, 3, 0, 100, 0, 0, 0))
        // the SDK parses each answer on its own thread and makes its parameter cache on the first
        waitFor("the ISO list") { iso.adapter.itemsCount == 3 }
        gimbal.push(0x89, *bytes(3, 3, 1, 200, 0, 0, 0))
        gimbal.push(0x89, *bytes(3, 3, 2, 0x90, 1, 0, 0))
        gimbal.push(0x89, *bytes(0, 3, 1, 200, 0, 0, 0))
        waitFor("the ISO wheel on the current ISO") { iso.adapter.itemsCount == 3 && iso.currentItem == 1 }
        // the wheel dragged up to the last ISO: once the gimbal has confirmed the request, the set goes out
        val now = SystemClock.uptimeMillis()
        for ((action, y) in listOf(MotionEvent.ACTION_DOWN to 300f, MotionEvent.ACTION_MOVE to 0f, MotionEvent.ACTION_UP to 0f)) {
            iso.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10f, y, 0))
        }
        waitFor("ISO 2 set") { gimbal.values[0x89]?.contentEquals(bytes(0, 2)) == true }
    }

    private fun bytes(vararg v: Int) = ByteArray(v.size) { v[it].toByte() }

    @Test
    fun previewOpensThroughItsRoute() {
        gimbal.battery = 4 // full, as the device tab reads it
        connectGimbal()
        val preview = open<PreviewActivity> { ARouterManager.startPreviewActivity() }
        assertEquals(false, preview.isFinishing)
        waitFor("a full battery") { preview.findViewById<BatteryView>(R.id.battery_gimbal).power == 100 }
    }
}
