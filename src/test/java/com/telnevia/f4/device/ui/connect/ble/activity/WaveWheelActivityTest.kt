package com.telnevia.f4.device.ui.connect.ble.activity

import android.os.Looper
import com.telnevia.module_base.manager.ARouterManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** Each screen test class runs in its own JVM: a request one screen leaves must not hold another's queue. */
class WaveWheelActivityTest : ScreenTesting() {
    @Test
    fun wheelShowsTheMainRollerAndSendsTheSoundSwitch() {
        // main roller: target 1 (pan), damping, sensitivity, smoothness, linkage, speaker 2 (on), light, marks
        gimbal.values[0x81] = byteArrayOf(1, 10, 20, 30, 1, 2, 1, 0)
        connectGimbal()
        val screen = open<WaveWheelActivity> { ARouterManager.startWaveWheelActivity() }
        // the screen asks twice, and again when a slow run resends: a late answer must not overwrite the click
        val answered = { responsesTo(124).size == events.count { it.startsWith("write 129::") } }
        waitFor("the main roller") { answered() && screen.mBinding.ivSound.isChecked }
        Thread.sleep(200)
        waitFor("every roller answer") { answered() }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(screen.mBinding.rcTarget.getChildAt(1).isSelected)

        screen.mBinding.ivSound.performClick()
        waitFor("sound off sent") { gimbal.values[0x81]!![5].toInt() == 1 }
        assertEquals(1, gimbal.values[0x81]!![0].toInt())
    }
}
