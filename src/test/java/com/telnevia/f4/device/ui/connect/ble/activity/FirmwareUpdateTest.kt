package com.telnevia.f4.device.ui.connect.ble.activity

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.wandersnail.ble.EasyBLE
import cn.wandersnail.ble.SimulatedPeripheral
import com.telnevia.f4.device.GimbalModule
import com.telnevia.f4.device.GimbalTestSupport
import com.telnevia.f4.device.R
import com.telnevia.f4.device.bean.FirmwareData
import com.telnevia.f4.testing.AppTesting
import com.telnevia.lib.gimbal.ble.BleDevice
import com.telnevia.lib.gimbal.ble.BleManager
import com.telnevia.lib.gimbal.ble.ota.DfuService
import com.telnevia.lib.gimbal.entity.Firmware
import com.telnevia.module_base.manager.ARouterManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.gimbal.SimulatedGimbal
import android.net.Uri
import java.io.File
import java.io.FileInputStream
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Firmware info and updates (OTA) against the gimbal and backend stand-ins. The stand-in's model
 * (SCORP_Mini3) updates its gimbal firmware by sending the file (AK, mode 3) and its Bluetooth board
 * by URL over its Wi-Fi (mode 5); SCORP_Mini2 sends the file by the older protocol (2), SCORP_C uses
 * Nordic DFU (6), SCORP_C2 the BaiRui SDK (7) and SCORP_M2P the Elet service (0). The backend offers
 * each model its own firmware, newer than the stand-in's 1.234.
 */
class FirmwareUpdateTest : GimbalTestSupport() {
    private val app get() = RuntimeEnvironment.getApplication()
    /** What GimbalModule posted to the OTA state broadcast, with whether an update was running then. */
    private val otaStates = CopyOnWriteArrayList<Boolean>()
    /** The app status the gimbal got while the update ran (none: its push pauses). */
    private var statusDuringUpdate: ByteArray? = null
    private val subscriber = object {
        @Subscribe
        fun onEvent(action: String) {
            if (action != "com.telnevia.gimbal.OTA_STATE_CHANGE") return
            otaStates.add(GimbalModule.instance.isUpdating())
            if (otaStates.size == 1) gimbal.pushes.remove(0x72) else statusDuringUpdate = gimbal.pushes[0x72]
        }
    }

    /** The firmware info screen last opened. */
    private var screen: ActivityController<FirmwareInfoActivity>? = null

    @Before
    fun setUp() {
        AppTesting.backend()
        EventBus.getDefault().register(subscriber)
    }

    @After
    fun tearDown() {
        EventBus.getDefault().unregister(subscriber)
        if (screen?.get()?.isDestroyed == false) screen!!.pause().stop().destroy() // ends an update still running
        GimbalModule.instance.destroy() // while the screens it sends home can still route
        AppTesting.resetLibraries()
    }

    private fun <T : Activity> started(cls: Class<T>): ActivityController<T> =
        Robolectric.buildActivity(cls, shadowOf(app).nextStartedActivity).setup()

    private fun dialogText() = ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.tvMsg)?.text?.toString()

    /** Opens firmware info by its route, and starts the update the new-version popup offers: the model's own firmware file. */
    private fun openAndUpdate(
        model: SimulatedGimbal = gimbal, file: String = "gimbal-1.2.40.bin", beforeUpdate: (FirmwareInfoActivity) -> Unit = {}
    ): ActivityController<FirmwareInfoActivity> {
        // The updaters open the downloaded file by its path as a Uri; Android's resolver refuses a
        // Uri without scheme (the updaters then open the path), Robolectric's gives a stream that
        // cannot be read: let it read the file.
        val downloaded = File(app.cacheDir, file)
        shadowOf(app.contentResolver).registerInputStreamSupplier(Uri.parse(downloaded.path)) { FileInputStream(downloaded) }
        ARouterManager.startFirmwareInfoActivity()
        val controller = started(FirmwareInfoActivity::class.java)
        screen = controller
        val page = controller.get()
        waitFor("the new-version popup") { shadowOf(app).latestPopupWindow?.isShowing == true }
        val popup = shadowOf(app).latestPopupWindow.contentView
        val versions = popup.findViewById<TextView>(R.id.tv_version_current).text.toString()
        assertTrue(versions, versions.contains("1.234") && versions.contains(file.substringAfterLast('-').substringBeforeLast('.')))
        model.battery = 7 - model.battery // levels 3 and 4 in turn, above the low-battery warning (0-1)
        model.pushState() // a changed state reaches the screen
        waitFor("the battery level") { page.mViewModel.mElectricityData.value == model.battery }
        beforeUpdate(page)
        AppTesting.tap(popup.findViewById(R.id.tv_update))
        return controller
    }

    @Test
    fun firmwareInfoListsVersionsAndSendsTheNewerGimbalFirmware() {
        connectGimbal()
        GimbalModule.instance.appStatusPusher.isEnabled = true
        val page = openAndUpdate().get()
        val rows = page.findViewById<RecyclerView>(R.id.rv_firmware)
        assertEquals(2, rows.adapter!!.itemCount) // the gimbal's name, its motor (gimbal) firmware
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.cl_bluetooth_info).visibility)
        assertEquals("2.10", page.findViewById<TextView>(R.id.tv_bluetooth_version).text.toString())

        waitFor("the update") { dialogText() == app.getString(R.string.update_success) }
        val sent = File("stubs/backend/data/files/fw/gimbal-1.2.40.bin").readBytes()
        assertArrayEquals(sent.copyOfRange(2, sent.size), gimbal.otaData.toByteArray().copyOf(sent.size - 2)) // all but the leading type and form
        assertTrue(File(app.cacheDir, "gimbal-1.2.40.bin").isFile) // downloaded into the cache
        waitFor("the restart") { gimbal.values.containsKey(0x34) }
        // the OTA state broadcast at the start (updating) and at the end (not); no app status meanwhile
        assertEquals(listOf(true, false), otaStates)
        assertNull(statusDuringUpdate)
    }

    @Test
    fun refusedUpdateFailsAndLeavingCancelsARunningOne() {
        connectGimbal()
        gimbal.otaStartCode = 2
        openAndUpdate()
        waitFor("the failure") { dialogText() == app.getString(R.string.update_faild) }

        // a second try, accepted, left at once: the running update is cancelled
        gimbal.otaStartCode = 0
        val page = openAndUpdate()
        waitFor("the update start") { GimbalModule.instance.isUpdating() }
        page.pause().stop().destroy()
        assertFalse(GimbalModule.instance.isUpdating())
    }

    @Test
    fun bluetoothBoardUpdatesByUrlOverTheGimbalsWifi() {
        connectGimbal()
        val bean = FirmwareData.FirmwareBean().apply {
            firmware_type = 6; version = "2.2.0"; path_cn = AppTesting.backend().url() + "/files/fw/bluetooth-2.2.0.bin"; path_en = path_cn
        }
        ARouterManager.startBluetoothUpdateActivity(bean)
        val page = started(BluetoothUpdateActivity::class.java).get()
        assertEquals(app.getString(R.string.bluetooth_baord_upgrade), page.findViewById<TextView>(R.id.tv_title).text.toString())
        val list = page.findViewById<RecyclerView>(R.id.rv_wifi)
        waitFor("the Wi-Fi list") { list.adapter!!.itemCount == 2 }
        AppTesting.idle(100) // the page lays the list out
        // the gimbal's answers are parsed in parallel, so the list's order may vary
        val chosen = list.findViewHolderForAdapterPosition(1)!!.itemView
        val ssid = chosen.findViewById<TextView>(R.id.tv_wifi_name).text.toString()
        chosen.performClick()
        val popup = shadowOf(app).latestPopupWindow.contentView
        // an empty password is refused with a toast; no password is sent, so no network is joined
        AppTesting.idle(100) // lays the popup out
        AppTesting.tap(popup.findViewById(R.id.tv_join))
        assertEquals(app.getString(R.string.Login_password_incorrect), ShadowToast.getTextOfLatestToast())
        assertNull(gimbal.wifiJoined)

        val progress = CopyOnWriteArrayList<Int>()
        page.mViewModel.updateProgress.observeForever { progress.add(it.progress * 100 / it.total) }
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        popup.findViewById<TextView>(R.id.et_password).text = "secret-pass"
        AppTesting.tap(popup.findViewById(R.id.tv_join))
        waitFor("the update") { dialogText() == app.getString(R.string.update_success) }
        assertEquals(ssid, gimbal.wifiJoined)
        assertEquals(bean.path_cn, gimbal.otaUrl)
        assertTrue(progress.toString(), progress.isNotEmpty() && progress.all { it <= 100 }) // the one step, done: 100 %
    }

    /** Connects a stand-in of another model and starts the gimbal update from firmware info. */
    private fun updateOn(model: SimulatedGimbal, file: String, beforeUpdate: (FirmwareInfoActivity) -> Unit = {}): BleDevice {
        SimulatedPeripheral.register(model)
        waitForCatalogue()
        val device = scan(100).first { it.address == model.address } as BleDevice
        assertTrue(BleManager.connect(device, false))
        waitFor("the versions") { device.getFirmwareVersion(Firmware.Type.GIMBAL) != null }
        openAndUpdate(model, file, beforeUpdate)
        return device
    }

    @Test
    fun dfuUpdateHandsTheBootloaderToTheNordicService() {
        val dfuGimbal = SimulatedGimbal("C0:FF:EE:00:01:10", "SCORP_C-1A10")
        val bootloader = SimulatedGimbal("C0:FF:EE:00:01:11", "DfuTarg")
        SimulatedPeripheral.register(bootloader)
        try {
            val device = updateOn(dfuGimbal, "SCORP_C-gimbal-1.2.50.zip")
            waitFor("the DFU service") { shadowOf(app).peekNextStartedService() != null }
            val service = shadowOf(app).nextStartedService
            assertEquals(DfuService::class.java.name, service.component!!.className)
            assertEquals(bootloader.address, service.getStringExtra("no.nordicsemi.android.dfu.extra.EXTRA_DEVICE_ADDRESS"))
            assertNull(EasyBLE.getInstance().getConnection(device)) // the app's own link released
        } finally {
            SimulatedPeripheral.unregister(bootloader)
            SimulatedPeripheral.unregister(dfuGimbal)
        }
    }

    @Test
    fun eletUpdateWritesTheFileAndItsCrc() {
        val other = SimulatedGimbal("C0:FF:EE:00:03:30", "SCORP_M2P-3C30")
        try {
            updateOn(other, "SCORP_M2P-gimbal-1.2.38.bin")
            waitFor("the update") { dialogText() == app.getString(R.string.update_success) }
            assertArrayEquals(File("stubs/backend/data/files/fw/SCORP_M2P-gimbal-1.2.38.bin").readBytes(), other.otaData.toByteArray())
        } finally {
            SimulatedPeripheral.unregister(other)
        }
    }

    @Test
    fun olderProtocolSendFileChecksEachPageAndTheSha256() {
        val other = SimulatedGimbal("C0:FF:EE:00:04:40", "SCORP_Mini2-4D40")
        try {
            updateOn(other, "SCORP_Mini2-gimbal-1.2.36.bin")
            waitFor("the update") { dialogText() == app.getString(R.string.update_success) }
            val sent = File("stubs/backend/data/files/fw/SCORP_Mini2-gimbal-1.2.36.bin").readBytes()
            assertArrayEquals(sent.copyOfRange(8, sent.size), other.otaData.toByteArray().copyOf(sent.size - 8)) // all but the 8-byte header of board sizes
        } finally {
            SimulatedPeripheral.unregister(other)
        }
    }

    @Test
    fun baiRuiUpdateSendsThePackageOverItsOtaService() {
        val other = SimulatedGimbal("C0:FF:EE:00:02:20", "SCORP_C2-2B20")
        try {
            val progress = CopyOnWriteArrayList<Int>()
            // progress is watched from before the update starts, so no step of it is missed
            updateOn(other, "SCORP_C2-gimbal-1.2.45.bin") { page ->
                page.mViewModel.updateProgress.observeForever { progress.add(it.progress * 100 / it.total) }
            }
            waitFor("the update") { dialogText() == app.getString(R.string.update_success) }
            assertArrayEquals(File("stubs/backend/data/files/fw/SCORP_C2-gimbal-1.2.45.bin").readBytes(), other.otaData.toByteArray())
            assertTrue(progress.toString(), progress.first() in 1..99 && progress.last() == 100)
        } finally {
            SimulatedPeripheral.unregister(other)
        }
    }
}
