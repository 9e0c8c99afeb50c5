/*
 * Answers feature questions for the scenario screen from the device model and the firmware
 * versions cached for it, and reads the gimbal's current task type. Both read cached data only and
 * send no requests.
 */
package com.telnevia.f4.device.ui.connect.ble.viewmodel

import android.app.Application
import com.telnevia.f4.device.GimbalModule
import com.telnevia.f4.device.ui.connect.ble.model.ScenarioActivityModel
import com.telnevia.f4.device.ui.connect.imgtrans.IGimbalPresenter
import com.telnevia.lib.gimbal.Gimbal
import com.telnevia.lib.gimbal.entity.Firmware
import com.telnevia.module_base.base.mvvm.BaseViewModel

class ScenarioActivityViewModel(application: Application): BaseViewModel<ScenarioActivityModel>(application), IGimbalPresenter {
    override fun getRealModel(): ScenarioActivityModel {
        return ScenarioActivityModel()
    }

    /**
     * Returns false with no device. SCORP and SCORP_C need gimbal or remote firmware code 120 or
     * higher. SCORP_PRO needs all three: USB hub 105 or higher, gimbal 106 or higher and remote
     * 106 or higher. Any other model returns true. For example, a SCORP_PRO with hub 105, gimbal
     * 106 and no remote version returns false.
     */
    fun isSupportNewVideo(): Boolean {
        val device = device ?: return false
        return when(device.properties.model) {
            "SCORP", "SCORP_C" -> {
                val cache = Gimbal.getInstance().getCache(device)
                val ghVersion = cache.getFirmwareVersion(Firmware.Type.GIMBAL)
                val remoteVersion = cache.getFirmwareVersion(Firmware.Type.REMOTE)
                ((ghVersion != null && ghVersion.versionCode() >= 120) ||
                        (remoteVersion != null && remoteVersion.versionCode() >= 120))
            }
            "SCORP_PRO" -> {
                val cache = Gimbal.getInstance().getCache(device)
                val usbVersion = cache.getFirmwareVersion(Firmware.Type.USB_HUB)
                val ghVersion = cache.getFirmwareVersion(Firmware.Type.GIMBAL)
                val remoteVersion = cache.getFirmwareVersion(Firmware.Type.REMOTE)
                (usbVersion != null && usbVersion.versionCode() >= 105) &&
                        (ghVersion != null && ghVersion.versionCode() >= 106) &&
                        (remoteVersion != null &&  remoteVersion.versionCode() >= 106)
            }
            else -> {
                true
            }
        }
    }

    /**
     * The return inside run leaves the getter with taskType. The getter gives 0 when there is no
     * active device or no cached gimbal state.
     */
    val gimbalTask: Int get() {
        return GimbalModule.getInstance().activeDevice?.let {
            Gimbal.getInstance().getCache(it).gimbalState?.run {
                return taskType
            }
        } ?: 0
    }
}
