/*
 * Decodes a three-byte inception mode (type, speed, rotation mode). It is reported either as the
 * answer to a request or as an unsolicited event, and nothing is cached.
 */
package com.telnevia.lib.gimbal.parse.cellparser

import com.telnevia.lib.gimbal.Gimbal
import com.telnevia.lib.gimbal.data.InceptionMode
import com.telnevia.lib.gimbal.entity.Cache
import com.telnevia.lib.gimbal.event.ResponseEvent
import com.telnevia.lib.gimbal.request.RequestTask
import com.telnevia.lib.gimbal.transport.GimbalDevice

/**
 * 启动模式解析器
 */
internal class InceptionModeParser(gimbal: Gimbal, device: GimbalDevice, cache: Cache) :
    CellParser(gimbal, device, cache) {
    override fun parse(task: RequestTask?, data: ByteArray, originCmd: ByteArray) {
        // Payloads shorter than three bytes are ignored without any event, so a waiting task gets
        // no response from this parser.
        if (data.size >= 3) {
            val mv = InceptionMode()
            mv.type = data[0].toInt()
            mv.speed = data[1].toInt()
            mv.rotationMode = data[2].toInt()
            if (task != null) {
                notifyResponseEvent(task, getResponseEvent(task, mv).setRaw(originCmd))
            } else {
                notifyResponseEvent(
                    null,
                    ResponseEvent(device, null, 115, 1, true, mv).setRaw(originCmd)
                )
            }
        }
    }

}
