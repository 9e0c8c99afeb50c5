/*
 * Chooses the updater for a device and firmware using the update mode that the device's firmware
 * properties give for that firmware type. The three BLE OTA modes map to EletUpdater,
 * DfuUpdaterImpl and BaiRuiUpdater. Any other mode returns null, so callers must handle
 * unsupported firmware types.
 */
package com.telnevia.lib.gimbal.ble.ota

import android.content.Context
import com.telnevia.lib.gimbal.ble.ota.bairui.BaiRuiUpdater
import com.telnevia.lib.gimbal.entity.Firmware
import com.telnevia.lib.gimbal.factory.UpdaterFactory
import com.telnevia.lib.gimbal.ota.Updater
import com.telnevia.lib.gimbal.transport.GimbalDevice

class UpdaterFactoryImpl : UpdaterFactory {
    override fun getUpdater(context: Context, device: GimbalDevice, firmware: Firmware): Updater? {
        val updateMode = device.properties.firmwareProperty.getUpdateMode(firmware.type)
        when (updateMode) {
            Updater.MODE_BLE_OTA_ELET -> {
                return EletUpdater(context, device, firmware)
            }
            Updater.MODE_BLE_OTA_DFU -> {
                return DfuUpdaterImpl(context, device, firmware)
            }
            Updater.MODE_BLE_OTA_BAIRUI -> {
                return BaiRuiUpdater(context, device, firmware)
            }
            else -> {
                return null
            }
        }
    }
}
