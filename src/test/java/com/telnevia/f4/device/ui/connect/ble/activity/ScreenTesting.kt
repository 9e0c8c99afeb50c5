package com.telnevia.f4.device.ui.connect.ble.activity

import android.app.Activity
import com.telnevia.f4.device.GimbalTestSupport
import com.telnevia.f4.testing.AppTesting
import com.telnevia.lib.gimbal.Gimbal
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The device screens with the gimbal stand-in connected, each opened through its route. */
abstract class ScreenTesting : GimbalTestSupport() {
    /**
     * The stand-in's answers reach the SDK on the main looper, which runs only while a test idles
     * it, whereas the SDK times requests by the wall clock: a screen that asks in onCreate and takes
     * a while to set up must not see its requests time out meanwhile.
     */
    @Before
    fun patientRequests() {
        Gimbal.instance.config.requestTimeoutMillis = 20_000
        Gimbal.instance.config.resendIntervalWhenTimeout = 1_500
    }

    @PublishedApi internal val opened = mutableListOf<ActivityController<*>>()

    /** The screens end as the app ends them, so that their view models leave the SDK before the next test. */
    @After
    fun closeScreens() {
        opened.reversed().forEach { it.pause().stop().destroy() }
        AppTesting.resetLibraries()
        // the SDK outlives the test: a request left unanswered must not hold the next test's queue
        Gimbal.instance.config.requestTimeoutMillis = -1
        Gimbal.instance.config.resendIntervalWhenTimeout = 300
    }

    /** Runs what the app runs to open a screen (an ARouterManager call) and starts the screen it asked for. */
    protected inline fun <reified T : Activity> open(route: () -> Unit): T {
        route()
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(T::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(T::class.java, intent).also { opened.add(it) }.setup().get()
    }

    /** The name of the screen the last route or button asked for. */
    protected fun nextStarted(): String? =
        shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.component?.className?.substringAfterLast('.')
}
