package com.telnevia.f4.device.ui.connect.ble.activity

import android.content.ClipboardManager
import android.content.Context
import android.view.View
import cn.wandersnail.ble.SimulatedPeripheral
import com.telnevia.f4.testing.AppTesting.tap
import com.telnevia.lib.gimbal.Gimbal
import com.telnevia.module_base.manager.ARouterManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import standin.gimbal.SimulatedGimbal

/** More settings and the screens it opens, against the gimbal stand-in. */
class MoreSettingsScreensTest : ScreenTesting() {
    @Test
    fun soundSwitchAndLocksReachTheGimbalAndTheEntriesOpenTheirScreens() {
        gimbal.sysParams[16] = 1 // sound on
        gimbal.userParams[40] = 0x00
        connectGimbal()
        val screen = open<MoreSettingActivity> { ARouterManager.startMoreSettingActivity() }
        waitFor("the sound switch") { screen.mBinding.switchSound.isChecked }
        screen.mBinding.switchSound.performClick()
        waitFor("sound off sent") { gimbal.sysParams[16] == 0 }

        waitFor("the locks") { screen.mViewModel.selfieData.value != null }
        screen.mBinding.switchCourseLock.performClick()
        waitFor("course lock sent in bit 1") { gimbal.userParams[40] == 0x02 }

        screen.mBinding.clCameraBle.performClick()
        assertEquals("CameraBleSettingActivity", nextStarted())
        screen.mBinding.clBleRemote.performClick()
        assertEquals("RemoteBleMateActivity", nextStarted())
        tap(screen.mBinding.tvGimbalSystem)
        assertEquals("GimbalSystemActivity", nextStarted())
        tap(screen.mBinding.clFirmwareUpdate)
        assertEquals("FirmwareInfoActivity", nextStarted())
    }

    @Test
    fun rowsShowOnlyWhatTheModelHas() {
        val rows = { screen: MoreSettingActivity ->
            waitFor("the rows bound") { !screen.mBinding.hasPendingBindings() }
            listOf(screen.mBinding.switchSwitchAi.parent as View, screen.mBinding.switchSwitchAutoCent.parent as View,
                screen.mBinding.clCameraBle, screen.mBinding.clBleRemote).map { it.visibility }
        }
        // SCORP_Mini3's catalogue entry has none of the AI module, auto-centre, camera Bluetooth and remote pairing
        connectGimbal()
        assertEquals(List(4) { View.GONE }, rows(open<MoreSettingActivity> { ARouterManager.startMoreSettingActivity() }))

        // SCORP_PRO's entry lists all four
        val pro = SimulatedGimbal("C0:FF:EE:00:00:0A", "SCORP_PRO-6A0A")
        SimulatedPeripheral.register(pro)
        try {
            connectGimbal(pro)
            assertEquals(List(4) { View.VISIBLE }, rows(open<MoreSettingActivity> { ARouterManager.startMoreSettingActivity() }))
            waitFor("the AI module and auto-centre states") { responsesTo(143).size == 2 && responsesTo(145).size == 2 }
        } finally {
            SimulatedPeripheral.unregister(pro)
        }
    }

    @Test
    fun remotePairingCameraBleAndSystemReport() {
        val device = connectGimbal()
        val remote = open<RemoteBleMateActivity> { ARouterManager.startRemoteBleMateActivity() }
        // the screen asks for pairing twice (onStart and initData); both answered, the state says pairing
        waitFor("pairing under way") { responsesTo(144).size == 2 && Gimbal.instance.getCache(device).gimbalState?.bleRemoteState == 2 }
        gimbal.bleRemote = 1 // a remote pairs
        gimbal.pushState()
        waitFor("paired") { remote.mViewModel.mBleRemoteStateChange.value == 1 }

        gimbal.values[0x9B] = byteArrayOf(0) // camera BLE switch off
        val camera = open<CameraBleSettingActivity> { ARouterManager.startCameraBleSettingActivity() }
        camera.mBinding.switchSwitchCameraBle.performClick()
        waitFor("the camera switch") { gimbal.values[0x9B] != null }

        val system = open<GimbalSystemActivity> { ARouterManager.startGimbalSystemActivity() }
        waitFor("the report") { system.mViewModel.mContentData.value?.contains("1.234") == true }
        tap(system.mBinding.tvCopy)
        val clipboard = RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertTrue(clipboard.primaryClip!!.getItemAt(0).text.contains("1.234"))
    }
}
