/*
 * Process-wide entry point to the gimbal BLE layer. init plugs the BLE communicator into the
 * Gimbal library once and sets up logging, searchable device names and scan settings. destroy
 * releases connections and unplugs the communicator. Every device lookup resolves to BleManager's
 * latest device, and requesters come from the Gimbal library for that device. Updaters register
 * through onUpdateStart and onUpdateStop under this object's lock, and AppStatusPusher checks
 * isUpdating before every push.
 */
package com.telnevia.f4.device

import android.app.Application
import android.bluetooth.le.ScanSettings
import cn.wandersnail.ble.EasyBLE
import cn.wandersnail.commons.util.SystemUtils
import com.telnevia.lib.gimbal.Gimbal
import com.telnevia.lib.gimbal.ble.BleConfig
import com.telnevia.lib.gimbal.ble.BleDevice
import com.telnevia.lib.gimbal.ble.BleManager
import com.telnevia.lib.gimbal.ota.Updater
import com.telnevia.lib.gimbal.request.PushRequester
import com.telnevia.lib.gimbal.request.RequesterProvider
import com.telnevia.lib.gimbal.transport.GimbalDevice
import org.greenrobot.eventbus.EventBus

class GimbalModule {
    /**
     * Created during construction and bound to this module. Because the pusher is a singleton, it
     * stays tied to the first GimbalModule ever built.
     */
    val appStatusPusher = AppStatusPusher.getInstance(this)
    /**
     * 记录正在升级的对象
     */
    private val updates = ArrayList<Updater>()
    
    companion object {
        private lateinit var module: GimbalModule

        fun getInstance(): GimbalModule {
            if (!::module.isInitialized) {
                synchronized(GimbalModule::class.java) {
                    if (!::module.isInitialized) {
                        module = GimbalModule()
                    }
                }
            }
            return module
        }

        // The JvmName gives the property getter a different JVM name, so it does not clash with
        // the getInstance() function above.
        val instance: GimbalModule @JvmName("instanceProp") get() = getInstance()
    }
    
    fun init(application: Application) {
        // If the BLE communicator is already plugged in, the whole setup is skipped, so a repeated
        // init call changes nothing.
        if (!Gimbal.getInstance().isCommunicatorPlugged(BleManager.getCommunicator())) {
            Gimbal.getInstance().initialize(application)
            //仅调试环境包输出日志
            if (SystemUtils.isRunInDebug(application)) {
                Gimbal.getInstance().logEnabled = true
                // 不输出以下指令的日志
                Gimbal.getInstance().logger.setLogFilter { _, msg ->
                    !msg.contains("A5 5A 00 FF 1E")
                            && !msg.contains("A5 5A 03 99")
                            && !msg.contains("A5 5A 03 10")
                            && !msg.contains("A5 5A 00 10")
                            && !msg.contains("A5 5A 02 FF 28")
                            && !msg.contains("A5 5A 00 FF 28")
                            && !msg.contains("A5 5A 01 FF 28")
                }
            }
            //设置蓝牙信号相关
            BleManager.plugCommunicatorIntoGimbal()
            (Gimbal.getInstance().config as BleConfig).apply {
                // Each call marks one device name as searchable. Names not listed keep whatever
                // setting the config already has.
                setSearchable("SCORP", true)
                setSearchable("SCORP2", true)
                setSearchable("SCORP_PRO", true)
                setSearchable("SCORP_C", true)
                setSearchable("SCORP_Mini", true)
                setSearchable("SCORP_Mini2", true)
                setSearchable("SCORP_M3P", true)
                setSearchable("SCORP_Mini3", true)
                setSearchable("SCORP3", true)
                setSearchable("SCORP_C2", true)
                setSearchable("SCORP_M2P", true)
            }
            //将系统已经连接的设备当作是扫描到了
            EasyBLE.getInstance().scanConfiguration.apply {
                acceptSysConnectedDevice = true
                // Scanning uses low-latency mode.
                scanSettings = ScanSettings.Builder()
                        .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                        .build()
            }
        }
    }

    fun destroy() {
        // 释放所有连接
        EasyBLE.getInstance().releaseAllConnections()
        // Connections are released first, and then the communicator is removed from the library.
        Gimbal.getInstance().removeCommunicator(BleManager.getCommunicator())
    }

    /**
     * Returns false both when there is no device and when the latest device is disconnected.
     */
    fun isDeviceConnected(): Boolean = BleManager.getLatestDevice()?.isConnected == true
    
    fun getActiveDevice(): BleDevice? = BleManager.getLatestDevice()

    /**
     * The JvmName avoids a clash with the getActiveDevice() function.
     */
    val activeDevice: BleDevice? @JvmName("activeDeviceProp") get() = getActiveDevice()

    fun bondDevice() {
        getActiveDevice()?.apply {
            // A bond is requested only for the "SCORP_M3P" model. Other models, or no device at
            // all, leave bonding unchanged.
            if (this.properties.model == "SCORP_M3P") {
                EasyBLE.getInstance().createBond(this.address)
            }
        }
    }
    
    fun unBondDevice() {
        getActiveDevice()?.apply {
            EasyBLE.getInstance().removeBond(this.address)
        }
    }
    
    fun onUpdateStart(updater: Updater) {
        synchronized(this) {
            // A duplicate updater is not added again, but the state-change event is still posted
            // on every start call.
            if (!updates.contains(updater)) {
                updates.add(updater)
            }
            EventBus.getDefault().post("com.telnevia.gimbal.OTA_STATE_CHANGE")
        }
    }
    
    fun onUpdateStop(updater: Updater) {
        synchronized(this) {
            // The event is posted only when this removal empties the list. Example: with two
            // updaters, the first stop posts nothing and the second one posts. Removing an unknown
            // updater posts nothing.
            if (updates.remove(updater) && updates.isEmpty()) {
                EventBus.getDefault().post("com.telnevia.gimbal.OTA_STATE_CHANGE")
            }
        }
    }
    
    fun isUpdating(): Boolean {
        // Copies the list under the lock and then polls each updater outside it. Returns true as
        // soon as any updater reports it is updating.
        for (updater in synchronized(this) { ArrayList(updates) }) {
            if (updater.isUpdating) {
                return true
            }
        }
        return false
    }

    fun getLatestDevice(): BleDevice? = BleManager.getLatestDevice()
    
    fun getRequesterProvider(): RequesterProvider {
        // Passes null through to the library when no device is known.
        return Gimbal.getInstance().getRequesterProvider(getLatestDevice() as GimbalDevice?)
    }
    
    fun getPushRequester(): PushRequester = getRequesterProvider().pushRequester
    
    fun notifyAlbumState(opened: Boolean) {
        appStatusPusher.appStatus.albumOpened = opened
        // Pushes immediately instead of waiting for the timer tick. The pusher's skip rules still
        // apply.
        appStatusPusher.pushAppStatus()
    }
}
