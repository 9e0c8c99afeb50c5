/*
 * Reads a MarkABC payload. Two or more bytes are treated as a pushed notice sent without a task,
 * while a single byte is the reply to a get request.
 */
package com.telnevia.lib.gimbal.parse.cellparser

import com.telnevia.lib.gimbal.Gimbal
import com.telnevia.lib.gimbal.data.MarkABC
import com.telnevia.lib.gimbal.entity.Cache
import com.telnevia.lib.gimbal.event.ResponseEvent
import com.telnevia.lib.gimbal.request.RequestTask
import com.telnevia.lib.gimbal.transport.GimbalDevice
import com.telnevia.lib.gimbal.util.GimbalUtils

internal class MarkABCParser(gimbal: Gimbal, device: GimbalDevice, cache: Cache) :
    CellParser(gimbal, device, cache) {
    override fun parse(task: RequestTask?, data: ByteArray, originCmd: ByteArray) {
        val abc = MarkABC()
        // 掌机主动推送
        if (data.size > 1) {
            abc.target = data[0].toInt()
            abc.type = data[1].toInt()
            // Duration is read only when bytes 2 and 3 exist; otherwise MarkABC keeps its default.
            if (data.size > 3) abc.duration = GimbalUtils.bytesToInt(false, data[2], data[3])
            notifyResponseEvent(
                null,
                ResponseEvent(device, null, 129, 0, true, abc)
                    .setRaw(originCmd)
            )
        } else {
            // 正常获取
            task?.let {
                // The single byte is passed as the result without the raw frame, and an empty
                // payload throws at data[0].
                notifyResponseEvent(it, getResponseEvent(it, data[0]))
            } ?: run {
                // Without a task, the whole original frame is sent as the payload.
                notifyResponseEvent(
                    null,
                    ResponseEvent(device, null, 129, 1, true, originCmd)
                )
            }
        }
    }
}
