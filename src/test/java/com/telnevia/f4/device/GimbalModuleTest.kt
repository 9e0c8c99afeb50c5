/*
 * Drives GimbalModule and the gimbal SDK against a simulated gimbal the way the device screens do,
 * one test per job: set-up and tear-down, scanning and connecting, parameter and system-parameter
 * traffic, pushes in both directions, and the extension requesters and firmware versions. Each
 * test connects through the shared support class, starts requests, and then spins the main looper
 * with waitFor until the recorded responses, the SDK cache or the gimbal's own tables show the
 * result. Replies are matched to their requests by request id through responsesTo.
 */
package com.telnevia.f4.device

import cn.wandersnail.ble.EasyBLE
import cn.wandersnail.ble.SimulatedPeripheral
import com.telnevia.lib.gimbal.Gimbal
import com.telnevia.lib.gimbal.ble.BleConfig
import com.telnevia.lib.gimbal.ble.BleManager
import com.telnevia.lib.gimbal.entity.Firmware
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.concurrent.CopyOnWriteArrayList
import standin.gimbal.SimulatedGimbal
import com.telnevia.lib.gimbal.data.GimbalParam
import com.telnevia.lib.gimbal.data.GimbalState
import com.telnevia.lib.gimbal.data.JoystickSetting
import com.telnevia.lib.gimbal.data.MarkABC
import com.telnevia.lib.gimbal.data.MotorStrength
import com.telnevia.lib.gimbal.data.ShootingScene
import com.telnevia.lib.gimbal.entity.Cache
import com.telnevia.lib.gimbal.event.ResponseEvent
import com.telnevia.lib.gimbal.extensions.request.OnGetCallback
import com.telnevia.lib.gimbal.extensions.request.OnSetCallback
import com.telnevia.lib.gimbal.request.GeneralParamsRequesterBuilder
import com.telnevia.lib.gimbal.request.GetRequest
import com.telnevia.lib.gimbal.request.SetRequest
import com.telnevia.lib.gimbal.request.SysParamGetRequest
import com.telnevia.lib.gimbal.request.SysParamSetRequest

/** The gimbal jobs through GimbalModule and the SDK, as the device screens call them. */
class GimbalModuleTest : GimbalTestSupport() {
    /**
     * Eleven names, the same count the catalogue wait requires. Each name must be searchable and
     * use protocol type 2.
     */
    private val models = listOf("SCORP", "SCORP2", "SCORP_PRO", "SCORP_C", "SCORP_Mini", "SCORP_Mini2",
        "SCORP_M3P", "SCORP_Mini3", "SCORP3", "SCORP_C2", "SCORP_M2P")

    @Test
    fun startSetsUpTheSdkAndDestroyUndoesIt() {
        // These already hold before the test calls anything, so application start-up does this
        // set-up.
        assertTrue(Gimbal.instance.isCommunicatorPlugged(BleManager.communicator))
        assertTrue(EasyBLE.getInstance().isInitialized)
        waitForCatalogue()
        val config = Gimbal.instance.config as BleConfig
        for (model in models) {
            assertTrue(model, config.isSearchable(model))
            assertEquals(2, Gimbal.instance.propertiesHolder.propertiesMap[model]!!.protocolType)
        }

        // tearDownGimbal calls destroy again after this test, so a second call must not fail.
        GimbalModule.instance.destroy()
        assertFalse(Gimbal.instance.isCommunicatorPlugged(BleManager.communicator))
    }

    @Test
    fun scanFindsSearchableModelsAndConnectOpensTheChannel() {
        // One name matches a model that is made unsearchable below, and the other matches no
        // model, so only the default gimbal may turn up in the scan.
        val hidden = SimulatedGimbal("C0:FF:EE:00:00:02", "SCORP-0A0B")
        val unknown = SimulatedGimbal("C0:FF:EE:00:00:03", "CAMERA-0A0B")
        SimulatedPeripheral.register(hidden)
        SimulatedPeripheral.register(unknown)
        waitForCatalogue()
        (Gimbal.instance.config as BleConfig).setSearchable("SCORP", false)
        val found = scan(100).map { it.address }
        SimulatedPeripheral.unregister(hidden)
        SimulatedPeripheral.unregister(unknown)
        assertEquals(listOf(gimbal.address), found)

        val device = connectGimbal()
        assertSame(device, GimbalModule.instance.activeDevice)
        assertEquals("SCORP_Mini3", device.properties.model)
        assertEquals("1.234", device.getFirmwareVersion(Firmware.Type.GIMBAL)!!.versionName())
        assertEquals("2.10", device.getFirmwareVersion(Firmware.Type.BLUETOOTH)!!.versionName())

        // Disconnecting at the BLE level, not through GimbalModule, must still reach the observers
        // (state 3) and clear the module's connected flag.
        EasyBLE.getInstance().getConnection(device)!!.disconnect()
        waitFor("the disconnection") { events.contains("state 3") }
        assertFalse(GimbalModule.instance.isDeviceConnected())
    }

    @Test
    fun parametersAndSystemParametersGoThroughTheRequesterProvider() {
        // Request 1 reads user parameter 7 and request 2 writes user parameter 8, as the cache
        // checks below show.
        gimbal.userParams[7] = 35
        // The system-parameter table is keyed by board × 256 + parameter: request 77 reads key 6,
        // and the set of parameter 5 by request 79 lands at 2 × 256 + 5 = 517.
        gimbal.sysParams[6] = 42 // course board, parameter 6
        val device = connectGimbal()
        val provider = Gimbal.instance.getRequesterProvider(device)
        var got: List<ResponseEvent>? = null
        provider.generalRequestBuilder.apply {
            addRequest(GetRequest(1))
            setCallback(object : GeneralParamsRequesterBuilder.Callback {
                override fun onSuccess(responses: List<ResponseEvent>) {
                    got = responses
                }

                override fun onFail(responses: List<ResponseEvent>?) = throw AssertionError("get failed")
            })
        }.buildAndExecGet()
        // Waits for the callback and the cache together, so the asserts below run only after both
        // are filled.
        waitFor("the get") { got != null && Gimbal.instance.getCache(device).getUserParam(7) == 35 }
        assertEquals(35, got!!.single().data)
        provider.generalRequestBuilder.apply { addRequest(SetRequest(2, 55)) }.buildAndExecSet()
        waitFor("the set") { responsesTo(2).any { it.result } && Gimbal.instance.getCache(device).getUserParam(8) == 55 }
        assertEquals(55, gimbal.userParams[8])
        assertEquals(35, Gimbal.instance.getCache(device).getUserParam(7))

        // the get first: a set's reply replaces the cached system parameters with the copy the set took
        // when it was sent, after its observers heard of it
        provider.sysParamRequestBuilder.apply { setRequest(SysParamGetRequest(77, 6)) }.buildAndExecute()
        waitFor("the system parameter get") { responsesTo(77).isNotEmpty() && Gimbal.instance.getCache(device).getSysParam(77, 6) == 42 }
        assertEquals(GimbalParam(6, 42), responsesTo(77).single().data)
        provider.sysParamRequestBuilder.apply { setRequest(SysParamSetRequest(79, 5, -120)) }.buildAndExecute()
        waitFor("the system parameter set") { responsesTo(79).isNotEmpty() }
        assertEquals(-120, gimbal.sysParams[2 * 256 + 5])
        assertEquals(42, Gimbal.instance.getCache(device).getSysParam(77, 6))
    }

    @Test
    fun pushesReachTheObserversAndTheGimbal() {
        connectGimbal()
        waitFor("the first state") { responsesTo(48).isNotEmpty() }
        assertEquals(3, (responsesTo(48).last().data as GimbalState).batLevel)

        // The simulated gimbal answers 200 and -100 with course 2 and pitch -1 degrees in the next
        // state push.
        GimbalModule.instance.getPushRequester().controlJoystick(false, 200, -100)
        waitFor("the moved state") { responsesTo(48).size == 2 }
        val moved = responsesTo(48).last().data as GimbalState
        assertEquals(2f, moved.courseAngle)
        assertEquals(-1f, moved.pitchAngle)

        // Only bit 0x04 of byte 1 of the status stored under 0x72 is checked.
        GimbalModule.instance.notifyAlbumState(true)
        waitFor("the app status") { gimbal.pushes[0x72] != null }
        assertEquals(0x04, gimbal.pushes[0x72]!![1].toInt() and 0x04)

        // These pushes arrive together: the change must surface as request 3 with sub-id 9 and
        // value 70, and the push made with 0x95 must give exactly one mark, whose duration is its
        // third data byte, 0x10.
        gimbal.changeUserParam(9, 70) // user parameter 9 is request 3
        gimbal.push(0x99) // a heartbeat: nothing to report
        gimbal.push(0x95, 1, 2, 0x10, 0)
        waitFor("the mark") { responsesTo(129).isNotEmpty() }
        assertEquals(1, responsesTo(129).size)
        assertEquals(0x10, (responsesTo(129).single().data as MarkABC).duration)
        val change = responsesTo(3).single()
        assertEquals(listOf(9, 70), listOf(change.subId, change.data))
    }

    @Test
    fun extensionRequestersAndFirmwareVersions() {
        // The expected objects show how the parameters map: motor strength is built from 9, 7 and
        // 8 (40, 20, 30), and the joystick setting from 11, 13, 10 and 12 (0, 60, 1, 50).
        gimbal.userParams.putAll(mapOf(7 to 20, 8 to 30, 9 to 40, 10 to 1, 11 to 0, 12 to 50, 13 to 60))
        val device = connectGimbal()
        val factory = Gimbal.instance.getExtensionRequesterFactory()
        val results = CopyOnWriteArrayList<Any>()
        // Every callback adds to one concurrent list, so progress is counted by its size, and
        // results are compared as a set because the gets may finish in any order.
        fun <T> onGet() = object : OnGetCallback<T> {
            override fun onSuccess(data: T) {
                results.add(data as Any)
            }

            override fun onFail(msg: String) = throw AssertionError(msg)
        }
        fun <T> onSet() = object : OnSetCallback<T> {
            override fun onSuccess(data: T) {
                results.add("set $data")
            }

            override fun onFail(msg: String) = throw AssertionError(msg)
        }
        factory.getMotorStrengthRequester(device).get(true, onGet())
        factory.getJoystickSettingRequester(device).get(true, onGet())
        // The generic requester answers with a map keyed by cache name, here userParam#12.
        factory.getParamsRequester(device, listOf(Cache.getUserParamCacheName(12))).get(true, onGet())
        waitFor("the gets") { results.size == 3 }
        assertEquals(setOf(MotorStrength(40, 20, 30), JoystickSetting(0, 60, 1, 50), mapOf("userParam#12" to 50)),
            results.toSet())

        factory.getMotorStrengthRequester(device).set(MotorStrength(45, 25, 35), onSet())
        factory.getShootingSceneRequester(device).set(ShootingScene(ShootingScene.MODE_MOTION), onSet())
        waitFor("the sets") { results.size == 5 }
        assertEquals(mapOf(9 to 45, 7 to 25, 8 to 35), gimbal.userParams.filterKeys { it in 7..9 })
        // The shooting scene is not written as a user parameter: its mode is byte 0 of the value
        // stored under 0x30.
        assertEquals(ShootingScene.MODE_MOTION, gimbal.values[0x30]!![0].toInt())

        // 1300 reads back as "1.300". The cache is cleared first so that the new read can replace
        // the version read during connect.
        gimbal.versions[1] = 1300
        Gimbal.instance.getFirmwareManager(device).apply {
            clearVersionInfosCache()
            readAllVersionInfos()
        }
        waitFor("the versions") { device.getFirmwareVersion(Firmware.Type.GIMBAL)?.versionName() == "1.300" }
    }
}
