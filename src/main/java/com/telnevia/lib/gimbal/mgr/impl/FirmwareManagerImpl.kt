/*
 * Queues firmware version reads for one gimbal device and sends them as a single batch. Both read
 * methods get a general request builder from the requester provider, turn firmware property cells
 * into at most one GetRequest each through appendVersionReadCell, then call buildAndExecGet once.
 * Clearing goes through the gimbal's cache for the same device.
 */
package com.telnevia.lib.gimbal.mgr.impl

import android.util.SparseArray
import com.telnevia.lib.gimbal.Gimbal
import com.telnevia.lib.gimbal.entity.Firmware
import com.telnevia.lib.gimbal.mgr.FirmwareManager
import com.telnevia.lib.gimbal.property.FirmwareProperty
import com.telnevia.lib.gimbal.request.GeneralParamsRequesterBuilder
import com.telnevia.lib.gimbal.request.GetRequest
import com.telnevia.lib.gimbal.request.ParamsRequest
import com.telnevia.lib.gimbal.transport.GimbalDevice

internal class FirmwareManagerImpl(gimbal: Gimbal, device: GimbalDevice) : FirmwareManager {
    val gimbal: Gimbal
    val device: GimbalDevice

    /**
     * Acts only on the cache entry that the gimbal keeps for this device.
     */
    override fun clearVersionInfosCache() {
        gimbal.getRealCache(device).clearFirmwareVersions()
    }

    override fun readAllVersionInfos() {
        val builder = Gimbal.instance.getRequesterProvider(device).generalRequestBuilder
        val firmwareProperty: FirmwareProperty = device.properties.firmwareProperty
        // For multi-firmware keyboards, request 0x3a is queued ahead of all per-cell requests.
        if (firmwareProperty.isKeyboardMultiFirmware) {
            builder.addRequest(GetRequest(0x3a))
        }
        val cells: SparseArray<FirmwareProperty.Cell> = firmwareProperty.cells
        val size: Int = cells.size()
        // SparseArray is walked by index; keyAt gives the firmware type value that
        // appendVersionReadCell branches on.
        for (i in 0 until size) {
            val type: Int = cells.keyAt(i)
            appendVersionReadCell(type, cells.valueAt(i), builder)
        }
        builder.buildAndExecGet()
    }

    /**
     * The first matching branch wins, so a cell readable by 0x26 always gets 0x43 with its type
     * value; a GIMBAL cell with both read flags true gets 0x43, not 0x14.
     */
    private fun appendVersionReadCell(type: Int, prop: FirmwareProperty.Cell, builder: GeneralParamsRequesterBuilder) {
        if (prop.isReadSupported && prop.isReadBy0x26Supported) {
            val firmwareType: Firmware.Type? = Firmware.parseType(type)
            // Type keys that Firmware.parseType cannot map add no request.
            if (firmwareType != null) {
                val req = GetRequest(0x43, firmwareType.value)
                // Without a target address the request keeps the destination GetRequest was built
                // with.
                if (prop.readCmdTargetAddress != null) {
                    req.setDestAddress(prop.readCmdTargetAddress!!)
                }
                builder.addRequest(req)
            }
        } else if (type == Firmware.Type.GIMBAL.value || type == Firmware.Type.DUAL_CHIP_GIMBAL.value) {
            if (prop.isReadSupported) {
                // GIMBAL and DUAL_CHIP_GIMBAL share command 0x14.
                builder.addRequest(GetRequest(0x14))
            }
        } else if (type == Firmware.Type.BLUETOOTH.value) {
            if (prop.isReadSupported) {
                builder.addRequest(GetRequest(0x23))
            }
        } else if (type == Firmware.Type.KEYBOARD.value) {
            if (prop.isReadSupported) {
                builder.addRequest(GetRequest(0x15))
            }
        } else if (type == Firmware.Type.REMOTE.value) {
            // REMOTE cells ignore isReadSupported and add 0x15, the keyboard command, only for
            // these two model strings.
            if (device.properties.model == "REMOTE" || device.properties.model == "MVG_REMOT") {
                builder.addRequest(GetRequest(0x15)) // MVG_REMOT
            }
        }
    }

    /**
     * Only the first cell whose key equals the type is appended; with no match the batch is still
     * executed, empty.
     */
    override fun readVersionInfo(type: Firmware.Type) {
        val builder = Gimbal.instance.getRequesterProvider(device).generalRequestBuilder
        val firmwareProperty: FirmwareProperty = device.properties.firmwareProperty
        val size: Int = firmwareProperty.cells.size()
        for (i in 0 until size) {
            val firmwareType: Int = firmwareProperty.cells.keyAt(i)
            val cell: FirmwareProperty.Cell? = firmwareProperty.cells.valueAt(i)
            if (firmwareType == type.value) {
                appendVersionReadCell(firmwareType, cell!!, builder)
                break
            }
        }
        builder.buildAndExecGet()
    }

    init {
        this.gimbal = gimbal
        this.device = device
    }
}
