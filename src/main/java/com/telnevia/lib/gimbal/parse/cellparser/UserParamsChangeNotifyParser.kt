package com.telnevia.lib.gimbal.parse.cellparser

import com.telnevia.lib.gimbal.Gimbal
import com.telnevia.lib.gimbal.entity.Cache
import com.telnevia.lib.gimbal.event.ResponseEvent
import com.telnevia.lib.gimbal.parse.Cmd
import com.telnevia.lib.gimbal.request.RequestTask
import com.telnevia.lib.gimbal.transport.GimbalDevice

class UserParamsChangeNotifyParser(
    gimbal: Gimbal,
    device: GimbalDevice,
    cache: Cache
) : CellParser(gimbal, device, cache) {
    override fun parse(task: RequestTask?, data: ByteArray, originCmd: ByteArray) {
        //do nothing, because there is parse(task, cmd) method.
    }

    override fun parse(task: RequestTask?, cmd: Cmd) {
        // The payload needs a parameter id plus a two-byte value.
        if (cmd.data.size < 3) {
            return
        }

        val id = cmd.data[0]
        // Id 0xFF is ignored: nothing is cached and no event is sent.
        if (id == 0xFF.toByte()) {
            return
        }

        val paramValue = bytesToInt(cmd.data[1], cmd.data[2])
        // The cache is updated before notifying, so listeners reading it see the new value.
        cache.setUserParam(id.toInt(), paramValue)

        // The request id comes from the parameter id. A result of -1 means no mapping and falls
        // back to type 128. Either way the parameter id is carried as the sub-id.
        val requestCmd = getRequestIdFromUserParamId(id.toInt() and 0xFF)
        if (requestCmd != -1) {
            val event = ResponseEvent(
                device,
                null,
                requestCmd,
                2,
                true,
                paramValue
            ).setSubId(id.toInt())
            notifyResponseEvent(null, event)
        } else {
            val event = ResponseEvent(
                device,
                null,
                128,
                2,
                true,
                paramValue
            ).setSubId(id.toInt())
            notifyResponseEvent(null, event)
        }

    }
}
