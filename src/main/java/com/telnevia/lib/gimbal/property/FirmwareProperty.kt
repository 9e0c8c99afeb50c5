/*
 * Stores per-firmware-type capability records in a sparse array keyed by each Firmware.Type's
 * value, and answers queries from it. Each query looks up the matching Cell and falls back to a
 * default, -1 or false, when no cell is stored for that type, so cells must be filled before the
 * answers mean anything.
 */
package com.telnevia.lib.gimbal.property

import android.util.SparseArray
import com.telnevia.lib.gimbal.entity.Firmware

class FirmwareProperty {

    /**
     * The nullable fields stay null until a value is set for this cell.
     */
    class Cell {
        var isUpdateSupported = false
        var isReadSupported = false
        var productCode = ""
        var upgradeMode = -1
        var updateCmdTargetAddress: Int? = null
        var readCmdTargetAddress: Int? = null
        var useMtuBlockSize: Int? = null
        var useMtuAsPackageSize: Boolean? = null
        var isReadBy0x26Supported = false
        var needWaitSuccessCmdPush: Boolean? = null
    }

    var isKeyboardMultiFirmware = false
    /**
     * A type with no entry here reads as unsupported in every query below.
     */
    val cells = SparseArray<Cell>()

    fun getUpdateMode(type: Firmware.Type): Int {
        return cells[type.value]?.upgradeMode ?: -1
    }

    fun isUpdateSupported(type: Firmware.Type): Boolean {
        return cells[type.value]?.isUpdateSupported ?: false
    }

    fun supportFirmwareVersionRead(type: Firmware.Type): Boolean {
        return when (type) {
            // A GIMBAL read query also succeeds through the DUAL_CHIP_GIMBAL cell. For example,
            // with no GIMBAL cell and a readable DUAL_CHIP_GIMBAL cell, the result is true.
            Firmware.Type.GIMBAL -> (cells[Firmware.Type.GIMBAL.value]?.isReadSupported ?: false)
                    || (cells[Firmware.Type.DUAL_CHIP_GIMBAL.value]?.isReadSupported ?: false)
            else -> cells[type.value]?.isReadSupported ?: false
        }
    }

    /**
     * Returns null when no cell is stored for the type.
     */
    fun getCell(type: Firmware.Type): Cell? {
        return cells[type.value]
    }
}
