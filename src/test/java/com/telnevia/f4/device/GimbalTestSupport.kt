package com.telnevia.f4.device

import android.bluetooth.BluetoothAdapter
import android.os.Looper
import cn.wandersnail.ble.Device
import cn.wandersnail.ble.EasyBLE
import cn.wandersnail.ble.SimulatedPeripheral
import cn.wandersnail.ble.callback.ScanListener
import com.telnevia.lib.gimbal.Gimbal
import com.telnevia.lib.gimbal.ble.BleDevice
import com.telnevia.lib.gimbal.ble.BleManager
import com.telnevia.lib.gimbal.entity.Firmware
import com.telnevia.lib.gimbal.event.GimbalEventObserver
import com.telnevia.lib.gimbal.event.ResponseEvent
import com.telnevia.lib.gimbal.transport.GimbalDevice
import com.telnevia.f4.testing.ShadowFYSecurity
import com.telnevia.f4.testing.ShadowGimbal
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.gimbal.SimulatedGimbal
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The app as MyApplication starts it, behind the tamper and licence checks (test shadows), with the
 * gimbal stand-in registered and Bluetooth on; an observer records what the SDK reports.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFYSecurity::class, ShadowGimbal::class])
abstract class GimbalTestSupport {
    protected val gimbal = SimulatedGimbal("C0:FF:EE:00:00:01", "SCORP_Mini3-5A01")
    protected val responses = CopyOnWriteArrayList<ResponseEvent>()
    protected val events = CopyOnWriteArrayList<String>()
    private val observer = object : GimbalEventObserver {
        override fun onResponse(event: ResponseEvent) {
            responses.add(event)
        }

        override fun onConnectionStateChange(device: GimbalDevice, state: Int) {
            events.add("state $state")
        }

        override fun onDataChannelOpen(device: GimbalDevice) {
            events.add("channel open")
        }

        override fun onDataWrite(success: Boolean, tag: String, device: GimbalDevice, data: ByteArray) {
            events.add("write $tag")
        }
    }

    @Before
    fun setUpGimbal() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        SimulatedPeripheral.register(gimbal)
        Gimbal.instance.registerObserver(observer)
    }

    /** The SDK outlives the test's Application (Robolectric calls no onTerminate): end it as the app does. */
    @After
    fun tearDownGimbal() {
        GimbalModule.instance.destroy()
        Gimbal.instance.unregisterObserver(observer)
        SimulatedPeripheral.unregister(gimbal)
    }

    /** The responses of one request id. */
    protected fun responsesTo(requestId: Int) = responses.filter { it.requestId == requestId }

    protected fun waitForCatalogue() =
        waitFor("the device catalogue") { Gimbal.instance.propertiesHolder.propertiesMap.size == 11 }

    /** The devices a scan reports, until it has run for the given (looper) time. */
    protected fun scan(millis: Long): List<Device> {
        val found = CopyOnWriteArrayList<Device>()
        val listener = object : ScanListener {
            override fun onScanStart() {}
            override fun onScanStop() {}
            override fun onScanResult(device: Device, isConnectedBySys: Boolean) {
                found.add(device)
            }

            override fun onScanError(errorCode: Int, errorMsg: String) = throw AssertionError(errorMsg)
        }
        EasyBLE.getInstance().addScanListener(listener)
        EasyBLE.getInstance().startScan()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
        EasyBLE.getInstance().stopScan()
        EasyBLE.getInstance().removeScanListener(listener)
        return found
    }

    /** Scans, connects the stand-in and waits until its data channel is open and its versions read. */
    protected fun connectGimbal(standIn: SimulatedGimbal = gimbal): BleDevice {
        waitForCatalogue()
        val device = scan(100).first { it.address == standIn.address } as BleDevice
        assertTrue(BleManager.connect(device, false))
        waitFor("the versions") {
            events.contains("channel open") && device.getFirmwareVersion(Firmware.Type.BLUETOOTH) != null
        }
        return device
    }

    /** Runs the main looper (its clock included) until the condition holds, for at most 15 s. */
    protected fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15000
        while (!condition()) {
            assertTrue("timed out waiting for $what; events $events; responses " +
                    responses.map { "${it.requestId}:${it.result}" }, System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(5)
        }
    }
}
