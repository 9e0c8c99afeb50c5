/*
 * Walks the newbie guide steps and the highlight guides on the main screen. setUp starts the
 * shared backend and registers a second simulated gimbal, plain; connect either takes the usual
 * gimbal path or scans for and connects the given one. next and start build each screen from the
 * intent the last navigation started and record its controller in opened, and each step is checked
 * by tapping its Next button, finding the next started screen and seeing the old one finish.
 * Progress persists in the MMKV keys key_newbie_guide and key_newbie_control, and the end of the
 * guide shows as a sticky EventBus event of type NEWBIE_GUIDE.
 */
package com.telnevia.f4.device.ui.connect.guide

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.wandersnail.ble.SimulatedPeripheral
import com.telnevia.f4.device.ui.connect.ble.activity.GimbalControlActivity
import com.telnevia.f4.device.ui.connect.ble.activity.ScreenTesting
import com.telnevia.f4.device.R
import com.telnevia.f4.device.ui.connect.guide.activity.DeviceNewbieGuideActivity
import com.telnevia.f4.device.ui.connect.guide.activity.NewbieCameraBalanceActivity
import com.telnevia.f4.device.ui.connect.guide.activity.NewbieHorizontalCalibrationActivity
import com.telnevia.f4.device.ui.connect.guide.activity.NewbieMotorStrengthActivity
import com.telnevia.f4.testing.AppTesting
import com.telnevia.f4.testing.AppTesting.tap
import com.telnevia.f4.ui.main.MainActivity
import com.telnevia.lib.gimbal.ble.BleDevice
import com.telnevia.lib.gimbal.ble.BleManager
import com.telnevia.lib.gimbal.entity.Firmware
import com.telnevia.module_base.base.activity.WebViewActivity
import com.telnevia.module_base.manager.ARouterManager
import com.telnevia.module_base.manager.LibEventBusManager
import com.tencent.mmkv.MMKV
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import android.app.Dialog
import org.robolectric.shadows.ShadowToast
import standin.gimbal.SimulatedGimbal

/**
 * The newbie guide, its steps and the highlight guides, reached by their routes and tabs, with the
 * gimbal and backend stand-ins; each test's screens end with it (ScreenTesting), so none of them
 * answers the next test's connection.
 */
class NewbieGuideTest : ScreenTesting() {
    /** A model without the phone balance check, so the guide takes its own balance step. */
    private val plain = SimulatedGimbal("C0:FF:EE:00:00:0C", "SCORP_C-0A0C")

    @Before
    fun setUp() {
        // backend() starts the server once per JVM and returns that same one on later calls;
        // registering plain lets scans find it.
        AppTesting.backend()
        SimulatedPeripheral.register(plain)
    }

    /**
     * Unregistering keeps plain out of the scans of later tests.
     */
    @After
    fun tearDown() = SimulatedPeripheral.unregister(plain)

    /**
     * The usual gimbal goes through connectGimbal; any other is picked from a scan by address
     * (first throws if the scan missed it), connected, and counted as ready once its Bluetooth
     * firmware version has been read.
     */
    private fun connect(target: SimulatedGimbal) {
        // run returns Unit, so this returns early after connecting the usual gimbal.
        if (target === gimbal) return run { connectGimbal() }
        waitForCatalogue()
        val device = scan(100).first { it.address == target.address } as BleDevice
        assertTrue(BleManager.connect(device, false))
        waitFor("the versions") { device.getFirmwareVersion(Firmware.Type.BLUETOOTH) != null }
    }

    /** Builds the activity the last navigation started (from the app, or from the given screen). */
    private fun <T : Activity> next(type: Class<T>, from: Activity? = null): T {
        // Screens started through the router land on the application's shadow, screens started by
        // a screen on that screen's shadow; nextStartedActivity consumes the intent, so each call
        // sees the next one.
        val intent = if (from == null) shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        else shadowOf(from).nextStartedActivity
        // Checks the target before building, so a wrong navigation fails here rather than opening
        // the wrong class.
        assertEquals(type.name, intent.component!!.className)
        return start(type, intent)
    }

    /**
     * With a null intent Robolectric builds the activity with its default intent; each controller
     * goes into opened before setup.
     */
    private fun <T : Activity> start(type: Class<T>, intent: android.content.Intent? = null): T =
        Robolectric.buildActivity(type, intent).also { opened.add(it) }.setup().get()

    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    /**
     * Depth-first search for the first TextView whose whole text equals the given text; null when
     * none does.
     */
    private fun find(view: View, text: String): View? = if (view is TextView && text == view.text.toString()) view
    else (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it), text) } }

    /**
     * False both when no view shows the text and when the click reached no listener.
     */
    private fun clickText(view: View, text: String) = find(view, text)?.performClick() == true

    /** The dialog showing this text, if one shows. */
    private fun dialogWith(text: String): Dialog? =
        ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && find(it.window!!.decorView, text) != null }

    /**
     * Null when no sticky event of this class exists or the last one posted has another type.
     */
    private fun sticky10002() = EventBus.getDefault().getStickyEvent(LibEventBusManager.Event::class.java)
        ?.takeIf { it.eventType == LibEventBusManager.NEWBIE_GUIDE }

    /** The highlight guide laid over the activity's window, if one shows. */
    private fun overlay(activity: Activity): View? {
        // The highlight guide is added as the decor view's last child; checking the class's
        // package tells it from the activity's own content.
        val decor = activity.window.decorView as ViewGroup
        return decor.getChildAt(decor.childCount - 1).takeIf { it.javaClass.name.startsWith("com.app.hubert.guide") }
    }

    /** Taps the highlighted view under the guide laid over the activity. */
    private fun tapHighlight(activity: Activity) = (overlay(activity) as ViewGroup).let { guide ->
        (0 until guide.childCount).map { guide.getChildAt(it) }.first { it.hasOnClickListeners() }.performClick()
    }

    /** The skill tab, then the device tab (the tab bar posts the tab shown, 10001). */
    private fun visitDeviceTab(main: MainActivity) {
        // Switching away and back makes the device tab show again; idle(600) runs the posted tab
        // event and the guide it brings.
        main.findViewById<View>(R.id.tab_skill).performClick()
        main.findViewById<View>(R.id.tab_device).performClick()
        AppTesting.idle(600)
    }

    @Test
    fun highlightGuidesShowAsOftenAsTheirLabelsAllow() {
        MMKV.defaultMMKV().encode("key_newbie_guide", true) // the intro was answered before
        // the identity the device home asks for after a connection: activated (2), its id and number
        gimbal.values[0x7E] = byteArrayOf(2)
        gimbal.values[0x7B] = byteArrayOf(0x12, 0x34, 0x56, 0x78)
        gimbal.values[0x6A] = "SN0001".toByteArray()
        // The first main screen shows the skill tab's guide once idle(100) has run its posted
        // work.
        val first = start(MainActivity::class.java)
        AppTesting.idle(100)
        tapHighlight(first) // the skill tab's guide
        visitDeviceTab(first)
        // Having shown the skill guide, the device tab now shows its own guide with the
        // newbie_connected text.
        assertTrue(find(overlay(first)!!, first.getString(R.string.newbie_connected)) != null)

        // each label allows one showing, counted across runs: a restarted main screen shows neither
        opened.removeAt(0).pause().stop().destroy()
        val main = start(MainActivity::class.java)
        AppTesting.idle(100)
        assertNull(overlay(main))
        visitDeviceTab(main)
        assertNull(overlay(main))

        // a connection brings the control guide; its highlight opens gimbal control
        connectGimbal()
        // The control guide shows only once the connection is made, and showing it sets
        // key_newbie_control.
        AppTesting.waitFor("the control guide") { overlay(main)?.let { find(it, main.getString(R.string.newbie_control)) } != null }
        assertTrue(MMKV.defaultMMKV().decodeBool("key_newbie_control", false))
        tapHighlight(main)
        assertEquals(GimbalControlActivity::class.java.simpleName, nextStarted())
        // Tapping the highlight also removes the guide from the window.
        assertNull(overlay(main))
    }

    @Test
    fun nextWalksTheFourStepsBackToMain() {
        connect(plain)
        ARouterManager.startDeviceNewbieGuideActivity(true)
        val guide = next(DeviceNewbieGuideActivity::class.java)
        assertEquals(guide.getString(R.string.guide_content), text(guide, R.id.tv_content))

        tap(guide.findViewById(R.id.tvNext))
        val balance = next(NewbieCameraBalanceActivity::class.java, guide)
        assertTrue(guide.isFinishing)
        // In the guide flow the balance step offers Skip and hides its own Enter button.
        assertTrue(balance.intent.getBooleanExtra("isNewbie", false))
        assertEquals(View.VISIBLE, balance.findViewById<View>(R.id.tv_skip).visibility)
        assertEquals(View.GONE, balance.findViewById<View>(R.id.tv_enter).visibility)

        tap(balance.findViewById(R.id.tvNext))
        val horizontal = next(NewbieHorizontalCalibrationActivity::class.java, balance)
        assertTrue(balance.isFinishing)
        tap(horizontal.findViewById(R.id.tvNext))
        val motor = next(NewbieMotorStrengthActivity::class.java, horizontal)
        assertTrue(horizontal.isFinishing)

        // Set to true before the last step; since decodeBool below defaults to true, reading false
        // proves the step wrote false.
        MMKV.defaultMMKV().encode("key_newbie_control", true)
        tap(motor.findViewById(R.id.tvNext))
        assertEquals(MainActivity::class.java.name,
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component!!.className)
        assertFalse(MMKV.defaultMMKV().decodeBool("key_newbie_control", true))
        // The last step posts the sticky NEWBIE_GUIDE event that main reacts to.
        assertTrue(sticky10002() != null)
    }

    @Test
    fun skipAsksThenEndsTheGuide() {
        ARouterManager.startDeviceNewbieGuideActivity(true)
        val guide = next(DeviceNewbieGuideActivity::class.java)
        tap(guide.findViewById(R.id.tv_skip))
        // Skip asks first, in a dialog offering btn_exit and btn_continue.
        val ask = dialogWith(guide.getString(R.string.btn_exit))!!
        assertTrue(clickText(ask.window!!.decorView, guide.getString(R.string.btn_continue)))
        // Continue closes the dialog and keeps the guide open.
        assertFalse(ask.isShowing || guide.isFinishing)
        // With a default of false, reading false shows Continue stored nothing true.
        assertFalse(MMKV.defaultMMKV().decodeBool("key_newbie_guide", false))

        tap(guide.findViewById(R.id.tv_skip))
        assertTrue(clickText(ask.window!!.decorView, guide.getString(R.string.btn_exit)))
        assertTrue(guide.isFinishing)
        // With a default of false, reading true proves Exit marked the guide as done.
        assertTrue(MMKV.defaultMMKV().decodeBool("key_newbie_guide", false))
        assertTrue(sticky10002() != null)
    }

    @Test
    fun balanceStepListsTheBackendTutorialsAndCentresTheGimbal() {
        // The usual gimbal has the balance check, unlike plain.
        connect(gimbal)
        ARouterManager.startNewbieCameraBalanceActivity(false)
        val balance = next(NewbieCameraBalanceActivity::class.java)
        // a gimbal with the balance check is put to its start position (0x33 = 2) and use mode 0
        waitFor("the use mode") { gimbal.values[0x33]?.get(0)?.toInt() == 0 }
        val list = balance.findViewById<RecyclerView>(R.id.ry_video)
        // Waits for two items both in the adapter and laid out, so getChildAt(1) below exists.
        waitFor("the tutorials") { list.adapter!!.itemCount == 2 && list.childCount == 2 }
        // The titles and pages come from the backend's tutorial list.
        assertEquals("Balancing the tilt axis", (list.getChildAt(1).findViewById<TextView>(R.id.tv_title)).text)
        assertEquals(View.GONE, balance.findViewById<View>(R.id.tvNext).visibility)

        list.getChildAt(1).performClick()
        val page = next(WebViewActivity::class.java)
        // The failure message prints the extras; the page address must carry this tutorial's path.
        assertTrue(page.intent.extras.toString(), page.intent.extras.toString().contains("/conf/balance-tilt.html"))
        tap(balance.findViewById(R.id.ivClose))
        assertTrue(balance.isFinishing)
    }

    @Test
    fun horizontalCalibrationRunsOnTheGimbalUntilDone() {
        connect(plain)
        // Started with no intent, outside the guide flow.
        val step = start(NewbieHorizontalCalibrationActivity::class.java)
        tap(step.findViewById(R.id.tv_enter))
        waitFor("the calibrating dialog") { dialogWith(step.getString(R.string.calibrating)) != null }
        val calibrating = dialogWith(step.getString(R.string.calibrating))!!
        // The dialog closes when the gimbal reports the calibration done.
        waitFor("the end of the calibration") { !calibrating.isShowing }
        assertEquals(step.getString(R.string.calibration_is_complete), ShadowToast.getTextOfLatestToast())
        // Waits for plain to hold 1 under this key once the screen has stopped the calibration.
        waitFor("the stop") { plain.values[0x28]?.get(0)?.toInt() == 1 }
    }

    @Test
    fun motorStrengthTunesItselfOnTheGimbal() {
        connect(plain)
        val step = start(NewbieMotorStrengthActivity::class.java)
        // Opening the step alone shows no dialog; tuning starts only on Enter.
        assertNull(ShadowDialog.getLatestDialog())
        tap(step.findViewById(R.id.tv_enter))
        // Either text may show first, depending on how far the tuning has gone when the check
        // runs.
        val tuning = { dialogWith(step.getString(R.string.calibrating_start)) ?: dialogWith(step.getString(R.string.calibrating)) }
        waitFor("the start") { tuning() != null }
        // Kept once, so isShowing below follows this dialog even if its text changes.
        val dialog = tuning()!!
        waitFor("the end of the tuning") { !dialog.isShowing }
        assertEquals(step.getString(R.string.calibration_is_complete), ShadowToast.getTextOfLatestToast())
    }
}
