package com.telnevia.f4.device.ui.connect.ble.activity

import android.Manifest
import android.app.NotificationManager
import android.content.pm.ActivityInfo
import cn.wandersnail.commons.util.StringUtils
import com.telnevia.f4.device.R
import com.telnevia.f4.device.widget.sensor.ScreenGyroscopeSensorService
import com.telnevia.f4.testing.AppTesting.tap
import com.telnevia.module_base.manager.ARouterManager
import com.telnevia.module_base.manager.LibEventBusManager
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class GimbalControlActivityTest : ScreenTesting() {
    @Test
    fun followModesJoystickVerticalShotResetSelfiePhotoAndCustomizeReachTheGimbal() {
        connectGimbal()
        val screen = open<GimbalControlActivity> { ARouterManager.startGimbalControlActivity() }
        val lock = screen.findViewById<android.view.View>(R.id.iv_follow_lock)
        tap(lock)
        waitFor("lock mode shown") { gimbal.followMode == 0 && lock.isSelected }

        screen.onJoystickDirectionChange(0, 50)
        waitFor("a joystick push") { gimbal.pushes[0x0E] != null }
        screen.onJoystickBackToCenter()

        tap(screen.mBinding.ivVerticalShot)
        waitFor("vertical shot shown") { gimbal.vertical == 1 && screen.mBinding.ivVerticalShot.isSelected }

        tap(screen.findViewById(R.id.iv_reset))
        waitFor("the recentre") { gimbal.values[0x33]?.contentEquals(byteArrayOf(2)) == true }

        val selfie = screen.findViewById<android.view.View>(R.id.iv_Selfie)
        tap(selfie)
        waitFor("selfie shown") { gimbal.selfie == 1 && selfie.isSelected }

        // The mode toggle comes first so that the shutter tap is made in photo mode; the wait then
        // accepts any value stored under 0x3F.
        tap(screen.mBinding.ivPlayModel) // video -> photo
        tap(screen.findViewById(R.id.iv_play_control))
        waitFor("the shutter") { gimbal.values[0x3F] != null }

        // These entry taps only start activities; the base's nextStarted result is compared with
        // the started screen's short class name.
        tap(screen.findViewById(R.id.cl_model_customize))
        assertEquals("FollowCustomizeActivity", nextStarted())
        tap(screen.findViewById(R.id.cl_joystick))
        assertEquals("JoystickSettingActivity", nextStarted())
    }

    @Test
    fun phoneAttitudeControlRunsTheGyroServiceWithTheScreenOrientation() {
        connectGimbal()
        val screen = open<GimbalControlActivity> { ARouterManager.startGimbalControlActivity() }
        val orientations = mutableListOf<Any?>()
        val recorder = object {
            @Subscribe
            fun on(event: LibEventBusManager.Event) {
                if (event.eventType == 10003) orientations.add(event.data)
            }
        }
        LibEventBusManager.register(recorder)
        // The orientation held before the tap must arrive as the first event, so it is read before
        // the sensor button is tapped; setting landscape afterwards must post a second event.
        val before = screen.requestedOrientation
        tap(screen.mBinding.ivSensor)
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedService
        assertEquals(ScreenGyroscopeSensorService::class.java.name, started.component!!.className)
        screen.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        // the service takes the orientation as a number
        assertEquals(listOf<Any?>(before, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE), orientations)
        LibEventBusManager.unregister(recorder)

        // Robolectric does not run a started service by itself, so it is built from the captured
        // intent and given one start command before any samples are fed.
        val service = Robolectric.buildService(ScreenGyroscopeSensorService::class.java, started).create().startCommand(0, 1).get()
        service.sensorData(10f, 5f, 0f) // the first sample is the reference
        service.sensorData(-25f, 25f, 0f)
        // Worked numbers: course is -25 - 10 = -35 degrees, which is -350 tenths or 0xFEA2, sent
        // as A2 FE; pitch is 25 - 5 = 20, which is 200 or 0x00C8, sent as C8 00 after the two zero
        // roll bytes.
        waitFor("the attitude command") { gimbal.values[0x73] != null }
        // course -35.0 and pitch 20.0 degrees in tenths, 16 bits little-endian; roll 0; mode 1
        assertEquals("A2 FE 00 00 C8 00 01", StringUtils.toHex(gimbal.values[0x73]!!))
    }

    @Test
    fun phoneAttitudeControlStartsTheGyroServiceWithNotificationsOffAndThePermissionHeld() {
        val app = RuntimeEnvironment.getApplication()
        // With notifications off but the notification permission granted, the sensor tap must
        // still lead to a service start.
        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        connectGimbal()
        val screen = open<GimbalControlActivity> { ARouterManager.startGimbalControlActivity() }
        tap(screen.mBinding.ivSensor)
        val started = shadowOf(app).nextStartedService
        assertEquals(ScreenGyroscopeSensorService::class.java.name, started?.component?.className)
    }

    @Test
    fun followCustomizeAndJoystickSettingShowAndSendTheGimbalsSettings() {
        gimbal.followMode = 6 // custom: pan follows
        gimbal.userParams[11] = 1 // pan reversed
        gimbal.userParams[13] = 4 // pan speed
        connectGimbal()
        val customize = open<FollowCustomizeActivity> { ARouterManager.startFollowCustomizeActivity() }
        waitFor("pan follow shown") { customize.mBinding.switchCourseAxis.isChecked && !customize.mBinding.switchPitchAxis.isChecked }
        // Turning tilt on as well as pan moves the custom mode from 6 to 8, and the screen must
        // stay open afterwards.
        customize.mBinding.switchPitchAxis.performClick() // pan and tilt follow
        waitFor("mode 8 kept") { gimbal.followMode == 8 && customize.mViewModel.mFollowModeData.value == 8 }
        assertFalse(customize.isFinishing)

        val joystick = open<JoystickSettingActivity> { ARouterManager.startJoystickSettingActivity() }
        // A stored pan speed of 4 shows as progress 5, one above the raw value; a reversal of 1
        // shows as a checked switch.
        waitFor("the pan settings") { joystick.mBinding.courseAxis.progress == 5 && joystick.mBinding.sbCourseReverse.isChecked }
        joystick.mBinding.sbPitchReverse.performClick()
        // Reversing tilt writes user parameter 10; checking that 13 still holds 4 shows that the
        // pan speed was left as it was.
        waitFor("tilt reversed sent") { gimbal.userParams[10] == 1 }
        assertEquals(4, gimbal.userParams[13])
    }
}
