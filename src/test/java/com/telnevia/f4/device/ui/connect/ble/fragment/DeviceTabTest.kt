package com.telnevia.f4.device.ui.connect.ble.fragment

import android.Manifest
import android.app.Dialog
import android.bluetooth.BluetoothAdapter
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import cn.wandersnail.ble.SimulatedPeripheral
import com.telnevia.f4.device.GimbalModule
import com.telnevia.f4.device.GimbalTestSupport
import com.telnevia.f4.device.R
import com.telnevia.f4.device.databinding.FragmentDeviceBinding
import com.telnevia.f4.device.net.DeviceRequestHelper
import com.telnevia.f4.testing.AppTesting
import com.telnevia.f4.ui.main.MainActivity
import com.telnevia.lib.gimbal.entity.Firmware
import com.telnevia.lib.gimbal.ota.Updater
import com.telnevia.module_base.utils.Utils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import androidx.lifecycle.ViewModelProvider
import com.telnevia.f4.device.ui.connect.ble.viewmodel.DeviceMainFragmentViewModel
import com.telnevia.lib.gimbal.data.GimbalState
import java.lang.reflect.Proxy
import standin.gimbal.SimulatedGimbal

/** The device tab (tab 0 of the main screen) with the gimbal and backend stand-ins. */
class DeviceTabTest : GimbalTestSupport() {
    private val permissions = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
    private lateinit var main: MainActivity

    @Before
    fun setUp() {
        AppTesting.backend()
        // the main screen's own first-start guide is not this tab's
        Utils.getMMKV().encode("key_newbie_skill", true)
        Utils.getMMKV().encode("key_newbie_connected", true)
        // the identity the tab reads after a connection; 2: activated (the tab acts on 0 and 1 only)
        gimbal.values[0x7E] = byteArrayOf(2)
        gimbal.values[0x7B] = byteArrayOf(0x12, 0x34, 0x56, 0x78)
        gimbal.values[0x6A] = "SN0001".toByteArray()
    }

    @After
    fun tearDown() = AppTesting.resetLibraries()

    private fun openTab() {
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitForCatalogue()
    }

    private inline fun <reified F : Fragment> shown(): F? =
        main.supportFragmentManager.fragments.filterIsInstance<F>().firstOrNull { it.isAdded && it.view != null }

    private fun home() = DataBindingUtil.getBinding<FragmentDeviceBinding>(shown<DeviceFragment>()!!.requireView())!!

    private fun texts(view: View, into: MutableList<String> = mutableListOf()): List<String> {
        if (view is TextView && view.visibility == View.VISIBLE) into.add(view.text.toString())
        if (view is ViewGroup) for (i in 0 until view.childCount) texts(view.getChildAt(i), into)
        return into
    }

    private fun dialogWith(text: String): Dialog? =
        ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && texts(it.window!!.decorView).contains(text) }

    private fun click(dialog: Dialog, text: String) {
        fun find(v: View): View? = if (v is TextView && v.text.toString() == text) v
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        find(dialog.window!!.decorView)!!.performClick()
        AppTesting.idle(10)
    }

    @Test
    fun tabConnectsThroughTheScanListAndSwapsScreens() {
        openTab()
        assertEquals("Not connected", home().tvBleState.text.toString())
        // with the gimbal away, a card asks for a connection first
        AppTesting.tap(home().clScenes)
        assertEquals("Please connect a gimbal first", ShadowToast.getTextOfLatestToast())

        // auto connect is stored, and opens the connect screen while no gimbal is connected
        home().switchAutoConnect.performClick()
        assertTrue(Utils.getMMKV().decodeBool("key_auto_connect_gimbal", false))
        AppTesting.idle(100)
        val connect = shown<ConnectFragment>()!!
        assertNull(shown<DeviceFragment>())

        // the permissions are asked for first; once granted, the scan finds the stand-in
        val ask = dialogWith("F4 needs these permissions")!!
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*permissions)
        ask.findViewById<View>(com.telnevia.module_base.R.id.tvRequest).performClick()
        val list = connect.requireView().findViewById<ListView>(R.id.lv_devices)
        waitFor("the stand-in in the list") { list.adapter.count == 1 }
        assertEquals(gimbal.name, texts(list.adapter.getView(0, null, list))[0])

        list.performItemClick(list.getChildAt(0), 0, 0)
        assertNotNull(dialogWith("Connecting…"))
        AppTesting.waitFor("the device screen") { shown<DeviceFragment>() != null && home().tvBleState.text == "Current device" }
        assertNull(shown<ConnectFragment>())
        assertEquals(gimbal.name, home().tvBleConnectTip.text.toString())
        assertFalse(dialogWith("Connecting…")?.isShowing ?: false)

        // disconnecting leaves the device screen, back to "not connected"
        home().ivStopConnected.performClick()
        waitFor("the disconnected state") { home().tvBleState.text == "Not connected" }
    }

    private fun viewModel() = ViewModelProvider(main).get(DeviceMainFragmentViewModel::class.java)

    @Test
    fun unactivatedGimbalAsksForActivationAndTheServerRefuses() {
        gimbal.values[0x7E] = byteArrayOf(0) // not activated
        openTab()
        connectGimbal()
        val ask = "This gimbal is not activated yet. Activate it now?"
        AppTesting.waitFor("the activation dialog") { dialogWith(ask) != null }
        assertEquals("12345678", viewModel().productUUID.value)
        assertEquals("SN0001", viewModel().productSN.value)

        val dialog = dialogWith(ask)!!
        click(dialog, "Activate")
        assertFalse(dialog.isShowing)
        // the activation is tried 3 s later; without its keys (hidden) or the server's yes it fails,
        // and the gimbal is asked about again, the tab still working
        AppTesting.idle(3100)
        assertEquals("Activation failed, please try again", ShadowToast.getTextOfLatestToast())
        assertNotNull(dialogWith(ask))
        assertEquals("Current device", home().tvBleState.text.toString())

        // the activation server's stand-in (reached in place of its fixed address) refuses
        val answer = DeviceRequestHelper.getInstance().getActive("identity", "key").blockingFirst()
        assertEquals(403, answer.code)
        assertTrue(AppTesting.backend().requests().any { it.startsWith("POST /api/activation") })
    }

    @Test
    fun deviceHomeShowsModelBatteryNewFirmwareAndTheStoreUpdate() {
        Utils.getMMKV().encode("key_newbie_guide", true)
        Utils.getMMKV().encode("key_newbie_control", true)
        openTab()
        connectGimbal()
        AppTesting.waitFor("the model logo") {
            shadowOf(home().ivDeviceLogo.drawable).createdFromResId == R.mipmap.ic_scorp_mini3_logo
        }
        assertEquals(responsesTo(48).last().data.let { (it as GimbalState).batLevel }, viewModel().mElectricityData.value)
        assertEquals(75, home().batteryMsg.power) // level 3 of 4

        // 3 s after connecting: the firmware list of the backend has a newer gimbal and Bluetooth board firmware
        val news = "Gimbal firmware: steadier motors.\nSteadier connections.\n"
        AppTesting.waitFor("the new-firmware dialog") { dialogWith(news) != null }
        val requests = AppTesting.backend().requests()
        assertTrue(requests.any { it.contains("action=3001") && it.contains("p=SCORP_Mini3") && it.contains("t=FWPACKAGE") })
        assertTrue(requests.any { it.contains("action=1004") && it.contains("pn=${gimbal.name}") })
        // its update button opens firmware info
        dialogWith(news)!!.findViewById<View>(R.id.tvPositive).performClick()
        assertEquals("com.telnevia.f4.device.ui.connect.ble.activity.FirmwareInfoActivity",
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component!!.className)
        // the store lists a newer app
        assertNotNull(dialogWith("has new version"))
        // no camera on the gimbal, and the model takes the phone's: the camera tile opens the phone camera
        AppTesting.waitFor("the phone camera tile") { home().tvCameraSetting.text == "Phone camera" }
        AppTesting.tap(home().clCameraSetting)
        assertEquals("com.telnevia.f4.device.ui.connect.camera.activity.CameraActivity",
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component!!.className)
        // a card opens its screen (scenes here)
        AppTesting.tap(home().clScenes)
        assertEquals("com.telnevia.f4.device.ui.connect.ble.activity.ScenarioActivity",
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component!!.className)
    }

    @Test
    fun appStatusIsPushedEverySecondWhileConnectedButNotDuringAnUpdate() {
        openTab()
        connectGimbal()
        AppTesting.waitFor("an app status push") { gimbal.pushes[0x72] != null }
        assertEquals(1, gimbal.pushes[0x72]!![0].toInt()) // in the foreground
        // the pusher's timer runs on the wall clock
        gimbal.pushes.clear()
        AppTesting.waitFor("the next push") { gimbal.pushes[0x72] != null }

        val updater = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(Updater::class.java)) { proxy, method, args ->
            when (method.name) { "isUpdating" -> true; "equals" -> proxy === args[0]; "hashCode" -> 0; else -> null }
        } as Updater
        GimbalModule.instance.onUpdateStart(updater)
        Thread.sleep(1100)
        gimbal.pushes.clear()
        Thread.sleep(1500)
        AppTesting.idle(100)
        assertNull(gimbal.pushes[0x72])
        GimbalModule.instance.onUpdateStop(updater)
    }

    @Test
    fun twoGimbalsAreListedAFailedConnectionIsReportedAndOffersRetryAndAnEmptyScanTellsNoDeviceWasFound() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*permissions)
        val second = SimulatedGimbal("C0:FF:EE:00:00:02", "SCORP_Mini2-5A02")
        SimulatedPeripheral.register(second)
        openTab()
        AppTesting.tap(home().clTop)
        val connect = shown<ConnectFragment>()!!
        val list = connect.requireView().findViewById<ListView>(R.id.lv_devices)
        AppTesting.waitFor("both stand-ins in the list") { list.adapter.count == 2 }
        // the gimbals go away before the tap: the connection times out, and the report says so (1005, s=0)
        SimulatedPeripheral.unregister(gimbal)
        SimulatedPeripheral.unregister(second)
        list.performItemClick(list.getChildAt(0), 0, 0)
        AppTesting.idle(30000) // the connection's time-out
        AppTesting.waitFor("the retry dialog") { dialogWith("Connection failed") != null }
        AppTesting.waitFor("the failure report") { AppTesting.backend().requests().any { it.contains("action=1005") && it.contains("s=0") } }
        click(dialogWith("Connection failed")!!, "Cancel")

        AppTesting.tap(connect.requireView().findViewById(R.id.tv_searching))
        AppTesting.idle(30000) // the scan runs out
        AppTesting.waitFor("the no-device dialog") { ShadowDialog.getShownDialogs().any { it.isShowing && it.findViewById<View>(R.id.tvNotFound) != null } }
    }
}
