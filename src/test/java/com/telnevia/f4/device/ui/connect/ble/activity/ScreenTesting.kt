package com.telnevia.f4.device.ui.connect.ble.activity

import android.app.Activity
import com.telnevia.f4.device.GimbalTestSupport
import com.telnevia.f4.testing.AppTesting
import org.junit.After
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The device screens with the gimbal stand-in connected, each opened through its route. */
abstract class ScreenTesting : GimbalTestSupport() {
    @After
    fun resetLibraries() = AppTesting.resetLibraries()

    /** Runs what the app runs to open a screen (an ARouterManager call) and starts the screen it asked for. */
    protected inline fun <reified T : Activity> open(route: () -> Unit): T {
        route()
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(T::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(T::class.java, intent).setup().get()
    }

    /** The name of the screen the last route or button asked for. */
    protected fun nextStarted(): String? =
        shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.component?.className?.substringAfterLast('.')
}
