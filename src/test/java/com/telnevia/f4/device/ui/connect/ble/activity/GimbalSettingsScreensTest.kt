package com.telnevia.f4.device.ui.connect.ble.activity

import com.telnevia.module_base.manager.ARouterManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** Trigger key and wheel screens against the gimbal stand-in. */
class GimbalSettingsScreensTest : ScreenTesting() {
    @Test
    fun triggerKeyStillSelfieKeepsPitchAndCourseLocks() {
        gimbal.userParams[40] = 0x05 // request 101: pitch lock (bit 0) and selfie (bit 2) on, course lock off
        connectGimbal()
        val screen = open<TriggerKeyActivity> { ARouterManager.startTriggerKeyActivity() }
        waitFor("the locks") { screen.mViewModel.selfieData.value == 1 && screen.mViewModel.pitchLockData.value == 1 }
        assertEquals(0, screen.mViewModel.courseLockData.value)
        assertFalse(screen.mBinding.switchStillSelfie.isChecked)

        screen.mBinding.switchStillSelfie.performClick() // still selfie on: selfie bit off, the locks kept
        waitFor("the new locks") { gimbal.userParams[40] == 0x01 }
    }

    @Test
    fun wheelShowsTheMainRollerAndSendsTheSoundSwitch() {
        // main roller: target 1 (pan), damping, sensitivity, smoothness, linkage, speaker 2 (on), light, marks
        gimbal.values[0x81] = byteArrayOf(1, 10, 20, 30, 1, 2, 1, 0)
        connectGimbal()
        val screen = open<WaveWheelActivity> { ARouterManager.startWaveWheelActivity() }
        waitFor("the main roller") { screen.mViewModel.mMainRollerSetting.value != null && screen.mBinding.ivSound.isChecked }
        assertTrue(screen.mBinding.rcTarget.getChildAt(1).isSelected)

        screen.mBinding.ivSound.performClick()
        waitFor("sound off sent") { gimbal.values[0x81]!![5].toInt() == 1 }
        assertEquals(1, gimbal.values[0x81]!![0].toInt())
    }
}
