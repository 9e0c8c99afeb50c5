/*
 * Tests the trigger key screen against the gimbal that ScreenTesting connects. Values written to
 * gimbal.userParams before connectGimbal are what the screen reads. Taps are confirmed by polling
 * the same map with waitFor. With no connection, only one tab is listed.
 */
package com.telnevia.f4.device.ui.connect.ble.activity

import com.telnevia.f4.device.ui.adapter.SingleChoiceGridAdapter
import com.telnevia.f4.testing.AppTesting.tap
import com.telnevia.module_base.manager.ARouterManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

class TriggerKeyActivityTest : ScreenTesting() {
    @Test
    fun triggerKeyFunctionsAreListedAndSetAndStillSelfieKeepsPitchAndCourseLocks() {
        gimbal.userParams[40] = 0x05 // request 101: pitch lock (bit 0) and selfie (bit 2) on, course lock off
        gimbal.userParams[44] = 2 // the trigger key's function: the second choice on this model
        connectGimbal()
        val screen = open<TriggerKeyActivity> { ARouterManager.startTriggerKeyActivity() }
        val functions = screen.mBinding.rvModel
        // Stored value 2 shows as position 1, but tapping position 0 writes 3, so positions do not
        // map to values by a single offset.
        waitFor("the functions") { (functions.adapter as SingleChoiceGridAdapter).selectedPosition == 1 }
        assertEquals(5, functions.adapter!!.itemCount)
        tap(functions.getChildAt(0))
        waitFor("the first function sent") { gimbal.userParams[44] == 3 }

        waitFor("the locks") { screen.mViewModel.selfieData.value == 1 && screen.mViewModel.pitchLockData.value == 1 }
        assertEquals(0, screen.mViewModel.courseLockData.value)
        // The switch stays off while the selfie bit (bit 2) is set.
        assertFalse(screen.mBinding.switchStillSelfie.isChecked)

        screen.mBinding.switchStillSelfie.performClick() // still selfie on: selfie bit off, the locks kept
        // 0x05 with bit 2 cleared is 0x01. The pitch lock stays on and the course lock stays off.
        waitFor("the new locks") { gimbal.userParams[40] == 0x01 }
    }

    @Test
    fun triggerKeyOpensWithOnlyTheTriggerTabWhenNoGimbalIsConnected() {
        val screen = open<TriggerKeyActivity> { ARouterManager.startTriggerKeyActivity() }
        // One tab is listed when no gimbal is connected.
        assertEquals(1, screen.mBinding.rcType.adapter!!.itemCount)
    }
}
