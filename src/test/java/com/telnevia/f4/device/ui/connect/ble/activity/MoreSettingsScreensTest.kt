package com.telnevia.f4.device.ui.connect.ble.activity

import android.content.ClipboardManager
import android.content.Context
import android.view.View
import cn.wandersnail.ble.SimulatedPeripheral
import com.telnevia.f4.testing.AppTesting.lastWindow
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
        // The click happens only after the switch shows on, so it toggles from the state read from
        // the gimbal and must send sound off.
        screen.mBinding.switchSound.performClick()
        waitFor("sound off sent") { gimbal.sysParams[16] == 0 }

        waitFor("the locks") { screen.mViewModel.selfieData.value != null }
        screen.mBinding.switchCourseLock.performClick()
        // userParams[40] starts at 0, so turning the course lock on must set exactly bit 1, which
        // gives 0x02.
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
        // Data binding applies visibility on a later pass, so the helper waits until no bindings
        // are pending before reading the four rows; for the AI and auto-centre rows it reads the
        // switches' parents.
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
            // On the PRO model the visible rows must also lead to answers for commands 143 and
            // 145, two of each.
            waitFor("the AI module and auto-centre states") { responsesTo(143).size == 2 && responsesTo(145).size == 2 }
        } finally {
            SimulatedPeripheral.unregister(pro)
        }
    }

    @Test
    fun aCameraBoundRightAfterTurningTheSwitchOnIsConfirmedAndTheSwitchReadsBackOn() {
        gimbal.values[0x9B] = byteArrayOf(0) // camera BLE switch off, as on a gimbal's first use
        connectGimbal()
        val screen = open<CameraBleSettingActivity> { ARouterManager.startCameraBleSettingActivity() }
        waitFor("the switch read") { screen.mViewModel.mSwitchState.value == 0 }
        screen.mBinding.switchSwitchCameraBle.performClick()
        waitFor("the switch on") { gimbal.values[0x9B]?.contentEquals(byteArrayOf(1)) == true }

        // the gimbal lists a camera [name (25), mac (6)]; the user taps it
        val camera = { state: Int -> byteArrayOf(*"Cam A".toByteArray().copyOf(25), 1, 2, 3, 4, 5, 6, state.toByte()) }
        // The listing push carries only the first 31 bytes, the padded name and the mac, without
        // the trailing state byte.
        gimbal.push(0x9B, *camera(0).copyOf(31))
        waitFor("the camera listed") { screen.mBinding.rvCameraBle.childCount == 1 }
        screen.mBinding.rvCameraBle.getChildAt(0).performClick()
        waitFor("the bind in the parser's layout") { gimbal.values[0x9C]?.contentEquals(camera(0)) == true }
        gimbal.values[0x9C] = camera(1) // the gimbal holds it bound
        gimbal.push(0x9C, 1) // and reports it connected
        // The confirmation is found by its text in the last window, whatever kind of window shows
        // it.
        waitFor("Camera bound") {
            ArrayList<View>().also { lastWindow()?.findViewsWithText(it, "Camera bound", View.FIND_VIEWS_WITH_TEXT) }.isNotEmpty()
        }
        assertEquals("Cam A", screen.mViewModel.mCameraBleInfos.value!!.single().name)

        // A second screen instance reads the switch afresh, so the on state must come from the
        // gimbal and not from the first screen's view.
        val again = open<CameraBleSettingActivity> { ARouterManager.startCameraBleSettingActivity() }
        waitFor("the switch read back on") { again.mBinding.switchSwitchCameraBle.isChecked }
    }

    @Test
    fun remotePairingAndSystemReport() {
        val device = connectGimbal()
        val remote = open<RemoteBleMateActivity> { ARouterManager.startRemoteBleMateActivity() }
        // the screen asks for pairing twice (onStart and initData); both answered, the state says pairing
        waitFor("pairing under way") { responsesTo(144).size == 2 && Gimbal.instance.getCache(device).gimbalState?.bleRemoteState == 2 }
        // Pairing state 1 reaches the screen only after pushState sends the changed state.
        gimbal.bleRemote = 1 // a remote pairs
        gimbal.pushState()
        waitFor("paired") { remote.mViewModel.mBleRemoteStateChange.value == 1 }

        gimbal.values[0x6A] = "FY0001".toByteArray() // the serial and remote firmware the report asks for
        gimbal.versions[0x12] = 105
        val system = open<GimbalSystemActivity> { ARouterManager.startGimbalSystemActivity() }
        waitFor("the report") {
            system.mViewModel.mContentData.value.let { it != null && it.contains("1.234") && it.contains("ble remote") } && responsesTo(121).isNotEmpty()
        }
        // Copy puts the report text on the clipboard, and its first item must still contain the
        // version.
        tap(system.mBinding.tvCopy)
        val clipboard = RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertTrue(clipboard.primaryClip!!.getItemAt(0).text.contains("1.234"))
    }
}
