/*
 * Reads the version of one firmware type for a device, and set sends no requests. The version is
 * read from the real cache, which is filled by whichever get request addGetRequests picks for the
 * type.
 */
package com.telnevia.lib.gimbal.extensions.request.impl

import com.telnevia.lib.gimbal.Gimbal
import com.telnevia.lib.gimbal.entity.Firmware
import com.telnevia.lib.gimbal.entity.FirmwareVersion
import com.telnevia.lib.gimbal.request.GeneralParamsRequesterBuilder
import com.telnevia.lib.gimbal.request.GetRequest
import com.telnevia.lib.gimbal.transport.GimbalDevice

internal class FirmwareVersionRequester(device: GimbalDevice, private val firmwareType: Firmware.Type) :
    BaseExtensionRequester<FirmwareVersion, Int>(device) {

    override fun hasCache(): Boolean {
        // A missing version makes get skip the cached answer and send requests, then fail if the
        // version is still absent.
        return Gimbal.instance.getRealCache(device).getFirmwareVersion(firmwareType) != null
    }

    override fun createParams(): FirmwareVersion {
        return Gimbal.instance.getRealCache(device).getFirmwareVersion(firmwareType)!!
    }

    /**
     * No requests are added, so set on this requester sends an empty batch.
     */
    override fun addSetRequests(
        builder: GeneralParamsRequesterBuilder,
        data: Int
    ) {
    }

    override fun addGetRequests(builder: GeneralParamsRequesterBuilder) {
        val cell = device.properties.firmwareProperty.getCell(firmwareType)

        // When the type's cell supports the 0x26 read, the type-keyed request 67 is used for every
        // type. Otherwise the request depends on the type.
        if (cell != null && cell.isReadBy0x26Supported) {
            builder.addRequest(GetRequest(67, firmwareType))
        } else {
            // A type not listed here adds no request, leaving the version to whatever the cache
            // already holds.
            when (firmwareType) {
                // Both gimbal types share request 20, and the keyboard and three camera types
                // share request 21.
                Firmware.Type.GIMBAL, Firmware.Type.DUAL_CHIP_GIMBAL -> builder.addRequest(GetRequest(20))
                Firmware.Type.KEYBOARD, Firmware.Type.PANASONIC, Firmware.Type.SONY, Firmware.Type.CANON -> builder.addRequest(
                    GetRequest(21)
                )
                Firmware.Type.BLUETOOTH -> builder.addRequest(GetRequest(35))
                // These types use request 67 even when their cell lacks 0x26 support.
                Firmware.Type.ICON_LIBRARY, Firmware.Type.REMOTE, Firmware.Type.USB_HUB, Firmware.Type.FOCUS_FOLLOWER, Firmware.Type.MULTIFUNCTION_KNOB, Firmware.Type.REMOTE_FONT_LIB, Firmware.Type.IMAGE_TRANSMISSION, Firmware.Type.AI_MODULE, Firmware.Type.BLE_REMOTE, Firmware.Type.HANDLE_BLE -> builder.addRequest(
                    GetRequest(
                        67, firmwareType
                    )
                )
                else -> {}
            }
        }
    }
}
