/*
 * Reports a single byte taken from the command, either as the reply to a waiting task or as an
 * unsolicited event.
 */
package com.telnevia.lib.gimbal.parse.cellparser

import com.telnevia.lib.gimbal.Gimbal
import com.telnevia.lib.gimbal.entity.Cache
import com.telnevia.lib.gimbal.event.ResponseEvent
import com.telnevia.lib.gimbal.parse.Cmd
import com.telnevia.lib.gimbal.request.RequestTask
import com.telnevia.lib.gimbal.transport.GimbalDevice

/**
 * 俯拍水平和竖直
 */
internal class ShotVerticalHorizontalParser(gimbal: Gimbal, device: GimbalDevice, cache: Cache) :
    CellParser(gimbal, device, cache) {
    /**
     * Does nothing; the Cmd overload below does the decoding.
     */
    override fun parse(task: RequestTask?, data: ByteArray, originCmd: ByteArray) {
    }

    override fun parse(task: RequestTask?, cmd: Cmd) {
        task?.let {
            val data = cmd.data
            notifyResponseEvent(it, getResponseEvent(it, data[0]))
        } ?: run {
            // For cmdType 0x03 the value sits in the second data byte; otherwise it is in the
            // first.
            val data = if (cmd.cmdType == 0x03) cmd.data[1] else cmd.data[0]
            notifyResponseEvent(
                null,
                ResponseEvent(device, null, 140, 2, true, data)
            )
        }
    }
}
