/*
 * Decodes a system parameter change pushed from one of three sources. It writes the value to the
 * cache under the id mapped from cmd.src and broadcasts it as a GimbalParam without a task.
 */
package com.telnevia.lib.gimbal.parse.cellparser

import com.telnevia.lib.gimbal.Gimbal
import com.telnevia.lib.gimbal.data.GimbalParam
import com.telnevia.lib.gimbal.entity.Cache
import com.telnevia.lib.gimbal.event.ResponseEvent
import com.telnevia.lib.gimbal.parse.Cmd
import com.telnevia.lib.gimbal.request.RequestTask
import com.telnevia.lib.gimbal.transport.GimbalDevice

internal class SysParamsChangeNotifyParser(gimbal: Gimbal, device: GimbalDevice, cache: Cache) :
    CellParser(gimbal, device, cache) {

    /**
     * Does nothing, because decoding needs cmd.src, which only the Cmd overload sees.
     */
    override fun parse(task: RequestTask?, data: ByteArray, originCmd: ByteArray) {}

    override fun parse(task: RequestTask?, cmd: Cmd) {

        val gimbalId = when (cmd.src.toInt()) {
            0 -> {
                // 手柄系统参数返回
                77
            }

            1 -> {
                // 拇指陀螺仪系统参数返回
                78
            }

            2 -> {
                // 投掷云台
                79
            }

            else -> -1
        }

        // Unknown sources map to -1 and are skipped, and so are payloads shorter than three bytes.
        // Byte 0 is the sub id and bytes 1 and 2 are the value.
        if (gimbalId > 0 && cmd.data.size >= 3) {
            val value = bytesToInt(cmd.data[1], cmd.data[2])
            val subId = cmd.data[0]
            // A sub id of 0xFF is skipped without caching or notifying.
            if (subId == 0xFF.toByte()) {
                return
            } else {
                // subId.toInt() is signed, so a sub id byte of 0x80 is stored and reported as
                // -128.
                cache.setSysParam(gimbalId, subId.toInt(), value)
                notifyResponseEvent(
                    null,
                    ResponseEvent(
                        device,
                        null,
                        gimbalId,
                        2,
                        true,
                        GimbalParam(subId.toInt(), value)
                    ).setSubId(subId.toInt())
                )
            }
        }
    }
}
