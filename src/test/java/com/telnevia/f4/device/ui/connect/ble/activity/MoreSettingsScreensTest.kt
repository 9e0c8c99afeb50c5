package com.telnevia.f4.device.ui.connect.ble.activity

import android.content.ClipboardManager
import android.content.Context
import android.view.View
import com.telnevia.f4.testing.AppTesting.tap
import com.telnevia.lib.gimbal.Gimbal
import com.telnevia.module_base.manager.ARouterManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment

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
        val device = connectGimbal()
        val rows = { screen: MoreSettingActivity ->
            listOf(screen.mBinding.switchSwitchAi.parent as View, screen.mBinding.switchSwitchAutoCent.parent as View,
                screen.mBinding.clCameraBle, screen.mBinding.clBleRemote).map { it.visibility }
        }
        // SCORP_Mini3's catalogue entry has none of the AI module, auto-centre, camera Bluetooth and remote pairing
        val mini3 = open<MoreSettingActivity> { ARouterManager.startMoreSettingActivity() }
        waitFor("the rows bound") { !mini3.mBinding.hasPendingBindings() }
        assertEquals(List(4) { View.GONE }, rows(mini3))

        // a model whose entry lists all four
        val props = device.properties
        val features = listOf(props.hasAiModule, props.autoCent, props.bleControlCamera, props.bleRemoteMate)
        features.forEach { it.isSupported = true }
        try {
            val full = open<MoreSettingActivity> { ARouterManager.startMoreSettingActivity() }
            waitFor("the rows bound") { !full.mBinding.hasPendingBindings() }
            assertEquals(List(4) { View.VISIBLE }, rows(full))
        } finally {
            features.forEach { it.isSupported = false }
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
