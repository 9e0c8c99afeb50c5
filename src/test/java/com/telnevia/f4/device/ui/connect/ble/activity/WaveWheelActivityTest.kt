package com.telnevia.f4.device.ui.connect.ble.activity

import com.telnevia.module_base.manager.ARouterManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** Each screen test class runs in its own JVM: a request one screen leaves must not hold another's queue. */
class WaveWheelActivityTest : ScreenTesting() {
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
