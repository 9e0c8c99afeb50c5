package com.telnevia.f4.device.ui.connect.ble.activity

import com.telnevia.module_base.manager.ARouterManager
import org.junit.Test

class MotorStrengthActivityTest : ScreenTesting() {
    @Test
    fun motorStrengthShowsTheGimbalsStrengths() {
        gimbal.userParams[7] = 40 // pitch strength
        connectGimbal()
        val motor = open<MotorStrengthActivity> { ARouterManager.startMotorStrengthActivity() }
        waitFor("the pitch strength") { motor.mBinding.pitchAxis.progress == 41 }
    }
}
