/*
 * Immutable snapshot of one firmware type's update state; state holds a STATE_ code, where forced
 * updating uses -1 and the others run 0 to 3.
 */
package com.telnevia.lib.gimbal.data

import com.telnevia.lib.gimbal.entity.Firmware

data class FirmwareUpdateState(val firmwareType: Firmware.Type, val state: Int) {
    companion object {
        const val STATE_IDLE = 0                 //闲置状态
        const val STATE_IN_PROGRESS = 1          //升级中
        const val STATE_COMPLETE = 2             //升级完成
        const val STATE_CANCEL = 3               //升级取消
        const val STATE_FORCE_UPDATING = -1      //强制升级中
    }
}
