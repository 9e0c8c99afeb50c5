/*
 * Picks the firmware updater for a device from the update mode that its firmware property reports
 * for the firmware type. Four known modes map to built-in updaters. Any other mode is delegated to
 * the updater factory of the available communicator, and the result is null when there is no
 * communicator or it has no factory.
 */
package com.telnevia.lib.gimbal.factory.impl

import android.content.Context

import com.telnevia.lib.gimbal.Gimbal
import com.telnevia.lib.gimbal.entity.Firmware
import com.telnevia.lib.gimbal.factory.UpdaterFactory
import com.telnevia.lib.gimbal.ota.AkSendFileUpdater
import com.telnevia.lib.gimbal.ota.AkSendUrlUpdater
import com.telnevia.lib.gimbal.ota.BeforeAkSendFileUpdater
import com.telnevia.lib.gimbal.ota.BeforeAkSendUrlUpdater
import com.telnevia.lib.gimbal.ota.Updater
import com.telnevia.lib.gimbal.transport.CommunicatorHolder
import com.telnevia.lib.gimbal.transport.GimbalDevice

class UpdaterFactoryImpl : UpdaterFactory {
    override fun getUpdater(context: Context, device: GimbalDevice, firmware: Firmware): Updater? {
        val communicatorHolder: CommunicatorHolder? = Gimbal.getInstance().getAvailableCommunicatorHolder()
        var factory: (UpdaterFactory)? = null
        // The fallback factory is looked up before the mode is checked, but it is used only in the
        // last branch.
        if (communicatorHolder != null) {
            factory = communicatorHolder.communicator?.updaterFactory()
        }
        return when (device.properties.firmwareProperty.getUpdateMode(firmware.type)) {
            Updater.MODE_SEND_FILE_G6 -> BeforeAkSendFileUpdater(context, device, firmware)
            Updater.MODE_SEND_FILE_AK -> {
                if (firmware.type == Firmware.Type.KEYBOARD) {
                    // Keyboard firmware is retargeted by device model, keeping the same uri. For
                    // example, model FA14 turns it into BLE_REMOTE, MVG_REMOT into REMOTE, and any
                    // unlisted model keeps KEYBOARD.
                    val type: Firmware.Type = when (device.properties.model) {
                        "REMOTE", "MVG_REMOT" -> Firmware.Type.REMOTE
                        "FA14", "FA14Beta" -> Firmware.Type.BLE_REMOTE
                        else -> firmware.type
                    }
                    AkSendFileUpdater(context, device, Firmware(type, firmware.uri))
                } else {
                    AkSendFileUpdater(context, device, firmware)
                }
            }
            Updater.MODE_SEND_URL_WG2X -> {
                return BeforeAkSendUrlUpdater(context, device, firmware);
            }
            Updater.MODE_SEND_URL_AK -> {
                return AkSendUrlUpdater(context, device, firmware);
            }
            else -> factory?.getUpdater(context, device, firmware)
        }
    }
}
