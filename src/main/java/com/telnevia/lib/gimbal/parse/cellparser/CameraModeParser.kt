/*
 * Reads camera brand, model and mode from a four-byte payload into the shared cache, then
 * publishes them as a CameraMode. The event is either the reply to a task or an unsolicited one.
 */
package com.telnevia.lib.gimbal.parse.cellparser

import com.telnevia.lib.gimbal.Gimbal
import com.telnevia.lib.gimbal.data.CameraMode
import com.telnevia.lib.gimbal.entity.Cache
import com.telnevia.lib.gimbal.event.ResponseEvent
import com.telnevia.lib.gimbal.request.RequestTask
import com.telnevia.lib.gimbal.transport.GimbalDevice

/**
 * 相机模式数据的解析器
 */
class CameraModeParser(gimbal: Gimbal, device: GimbalDevice, cache: Cache) :
    CellParser(gimbal, device, cache) {
    override fun parse(task: RequestTask?, data: ByteArray, originCmd: ByteArray) {
        // Byte 0 is the brand, bytes 1-2 the model and byte 3 the mode. A shorter array throws
        // IndexOutOfBoundsException; with exactly three bytes, brand and model are already cached
        // when it throws.
        val model: Int = bytesToInt(data[1], data[2])
        cache.cameraBrand = data[0].toInt()
        cache.cameraModel = model
        cache.cameraMode = data[3].toInt()
        val cm = CameraMode(model, data[3].toInt(), data[0].toInt())
        // 通知解析结果
        if (task != null) {
            // The cache is updated before listeners are notified, so they see the new values.
            notifyResponseEvent(task, getResponseEvent(task, cm).setRaw(originCmd))
        } else {
            notifyResponseEvent(null, ResponseEvent(
                device,
                null,
                49,
                0,
                true,
                cm
            ).setRaw(originCmd))
        }
    }

}
