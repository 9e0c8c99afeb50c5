/*
 * Updates the cached dial wheel control from a reply. Type 0 carries the list of available targets
 * and type 1 the current target, and the event is tagged with that type as its subId.
 */
package com.telnevia.lib.gimbal.parse.cellparser

import com.telnevia.lib.gimbal.Gimbal
import com.telnevia.lib.gimbal.data.DialWheelCtrl
import com.telnevia.lib.gimbal.entity.Cache
import com.telnevia.lib.gimbal.request.RequestTask
import com.telnevia.lib.gimbal.transport.GimbalDevice

/**
 * 转盘控制解析器
 */
internal class DialWheelCtrlParser(gimbal: Gimbal, device: GimbalDevice, cache: Cache) :
    CellParser(gimbal, device, cache) {
    override fun parse(task: RequestTask?, data: ByteArray, originCmd: ByteArray) {
        // Payloads that arrive without a request are dropped entirely, and the cache is left
        // untouched.
        if (task != null) {
            val dialWheelCtrl = cache.dialWheelCtrl ?: DialWheelCtrl().also { cache.dialWheelCtrl = it }
            dialWheelCtrl.type = data[0].toInt()
            when (dialWheelCtrl.type.toInt()) {
                0 -> {
                    // Every byte after the type is one target, read as unsigned. For example, the
                    // payload 00 01 05 gives targets [1, 5], and the previous list is replaced.
                    dialWheelCtrl.availableTargets = IntArray(data.size - 1)
                    var i = 0
                    data.forEachIndexed { index, byte ->
                        if (index > 0) {
                            dialWheelCtrl.availableTargets[i++] = byte.toInt() and 0xFF
                        }
                    }
                }
                1 -> {
                    dialWheelCtrl.currentTarget = data[1].toInt()
                }
                else -> {
                }
            }
            notifyResponseEvent(
                task, getResponseEvent(task, dialWheelCtrl)
                    .setRaw(originCmd).setSubId(dialWheelCtrl.type)
            )
        }
    }
}
