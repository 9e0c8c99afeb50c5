package com.telnevia.f4.device.ui.connect.ble.activity

import com.telnevia.f4.device.R
import com.telnevia.f4.device.ui.adapter.SingleChoiceGridAdapter
import com.telnevia.f4.testing.AppTesting.tap
import com.telnevia.module_base.manager.ARouterManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.shadows.ShadowToast

/** Follow speed, motor strength and horizontal calibration against the gimbal stand-in. */
class MotorStrengthActivityTest : ScreenTesting() {
    @Test
    fun motorStrengthShowsTheGimbalsStrengthsAndRunsTheAutoCalibration() {
        gimbal.userParams[7] = 40 // pitch strength
        connectGimbal()
        val motor = open<MotorStrengthActivity> { ARouterManager.startMotorStrengthActivity() }
        // A raw strength of 40 shows as progress 41, one above the stored value.
        waitFor("the pitch strength") { motor.mBinding.pitchAxis.progress == 41 }
        tap(motor.mBinding.tvAuto)
        waitFor("calibration done") { ShadowToast.getTextOfLatestToast() == motor.getString(R.string.calibration_is_complete) }
    }

    @Test
    fun followSpeedShowsTheSceneAndSendsTheChosenOneWithSlowAndMediumSwappedAndCustom() {
        gimbal.values[0x30] = byteArrayOf(0) // scene 0: medium, the second option
        connectGimbal()
        val screen = open<FollowSpeedActivity> { ARouterManager.startFollowSpeedActivity() }
        val options = screen.mBinding.rvOptions
        // Scene 0 selects grid position 1, and tapping position 0 sends scene 1, so slow and
        // medium swap between scene number and position; custom at position 3 sends 3 unchanged.
        waitFor("medium shown") { (options.adapter as SingleChoiceGridAdapter).selectedPosition == 1 }
        tap(options.getChildAt(0)) // slow
        waitFor("scene 1 sent") { gimbal.values[0x30]!![0].toInt() == 1 }
        tap(options.getChildAt(3)) // custom
        waitFor("scene 3 sent") { gimbal.values[0x30]!![0].toInt() == 3 }
    }

    @Test
    fun horizontalCalibrationStepsTheAngleAndRunsTheGyroLevelling() {
        gimbal.userParams[22] = 120 // 1.2 degrees
        connectGimbal()
        val screen = open<HorizontalCalibrationActivity> { ARouterManager.startHorizontalCalibrationActivity() }
        // Progress equals the raw value in hundredths of a degree, so one plus tap adds 10: 120
        // becomes 130.
        waitFor("the angle") { screen.mBinding.amplitudeAxis.progress == 120 }
        tap(screen.mBinding.tvPlus) // one step of 0.1 degrees
        waitFor("1.3 degrees sent") { gimbal.userParams[22] == 130 }

        tap(screen.mBinding.tvAuto)
        waitFor("levelling done") { ShadowToast.getTextOfLatestToast() == screen.getString(R.string.calibration_is_complete) }
        assertEquals(1, gimbal.values[0x28]!![0].toInt()) // the levelling is stopped again
    }
}
