/*
 * Decodes a camera's name and MAC address from a fixed-layout payload and publishes them as a
 * CameraBleInfo event. The raw overload reports an unsolicited event with no task, so the request
 * queue is not advanced. The Cmd overload answers the given task, also reads a state byte and uses
 * a different event id. A payload too short for the layout still produces an event, with the info
 * fields left unset.
 */
package com.telnevia.lib.gimbal.parse.cellparser

import cn.wandersnail.commons.util.Logger
import com.telnevia.lib.gimbal.Gimbal
import com.telnevia.lib.gimbal.data.CameraBleInfo
import com.telnevia.lib.gimbal.entity.Cache
import com.telnevia.lib.gimbal.event.ResponseEvent
import com.telnevia.lib.gimbal.parse.Cmd
import com.telnevia.lib.gimbal.request.RequestTask
import com.telnevia.lib.gimbal.transport.GimbalDevice

/**
 * 相机通信信息解析
 */
class CameraBleInfoParser(
    gimbal: Gimbal,
    device: GimbalDevice,
    cache: Cache
) : CellParser(gimbal, device, cache) {
    override fun parse(task: RequestTask?, data: ByteArray, originCmd: ByteArray){
        val cameraBleInfo =  CameraBleInfo()
        // The payload needs at least 31 bytes. Bytes 0-24 hold the name, decoded as UTF-8 with
        // spaces and control characters such as zero padding trimmed from both ends, and bytes
        // 25-30 hold the MAC.
        if (data.size > 30){

            val mac = data.copyOfRange(25, 25 + 6)
            cameraBleInfo.name = String(data.copyOfRange(0, 25)).trim { it <= ' ' }
            cameraBleInfo.mac =mac
            // Bytes print as unsigned two-digit hex, so 0xA4 appears as A4.
            cameraBleInfo.macStc = mac.joinToString(":") { "%02X".format(it.toInt() and 0xFF) }
        }
        Logger.e("cameraBleInfo SWITCH","cameraBleInfo:"+cameraBleInfo.name+" mac：${cameraBleInfo.macStc}")

        // 通知解析结果
        notifyResponseEvent(
            null, ResponseEvent(
                device, null, 147,
                0, true, cameraBleInfo
            ).setRaw(originCmd)
        )

    }

    override fun parse(task: RequestTask?, cmd: Cmd) {
        val cameraBleInfo =  CameraBleInfo()
        if (cmd.data.size > 30){

            val mac = cmd.data.copyOfRange(25, 25 + 6)
            cameraBleInfo.name = String(cmd.data.copyOfRange(0, 25)).trim { it <= ' ' }
            cameraBleInfo.mac =mac
            cameraBleInfo.macStc = mac.joinToString(":") { "%02X".format(it.toInt() and 0xFF) }
        }
        if (cmd.data.size > 31){
            // Byte 31 is read as a signed value, so 0xFF gives -1.
            cameraBleInfo.state = cmd.data[31].toInt()

        }
        Logger.e("cameraBleInfo  CONNECT","cameraBleInfo:"+cameraBleInfo.name+" mac：${cameraBleInfo.macStc}")

        // 通知解析结果
        notifyResponseEvent(
            task, ResponseEvent(
                device, null, 148,
                2, true, cameraBleInfo
            ).setRaw(cmd.originCmd)
        )

    }
}
