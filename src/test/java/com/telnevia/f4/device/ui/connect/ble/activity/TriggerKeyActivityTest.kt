package com.telnevia.f4.device.ui.connect.ble.activity

import com.telnevia.module_base.manager.ARouterManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

class TriggerKeyActivityTest : ScreenTesting() {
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
}
