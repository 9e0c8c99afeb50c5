/*
 * Splits a product info payload into a type byte and text, then delivers it to the waiting task or
 * as an unsolicited event.
 */
package com.telnevia.lib.gimbal.parse.cellparser

import com.telnevia.lib.gimbal.Gimbal
import com.telnevia.lib.gimbal.data.ImageTransmissionInfo
import com.telnevia.lib.gimbal.entity.Cache
import com.telnevia.lib.gimbal.event.ResponseEvent
import com.telnevia.lib.gimbal.request.RequestTask
import com.telnevia.lib.gimbal.transport.GimbalDevice

/**
 * 返回图传产品信息
 */
internal class ProductInfoParser(
    gimbal: Gimbal,
    device: GimbalDevice,
    cache: Cache
) : CellParser(gimbal, device, cache) {

    override fun parse(task: RequestTask?, data: ByteArray, originCmd: ByteArray) {
        val type = data[0]
        // Kotlin's String(ByteArray) decodes as UTF-8. An empty payload throws at data[0] above,
        // and a single byte gives empty content.
        val content = String(data.copyOfRange(1, data.size))

        val info = ImageTransmissionInfo()
        info.content = content
        info.type = type
        // dataOrigin keeps the full payload, including the type byte.
        info.dataOrigin = data

        task?.let {
            notifyResponseEvent(it, getResponseEvent(it, info).setRaw(originCmd))
        } ?: run {
            notifyResponseEvent(
                null,
                ResponseEvent(
                    device,
                    null,
                    134,
                    2,
                    true,
                    info
                ).setRaw(originCmd)
            )
        }
    }
}
