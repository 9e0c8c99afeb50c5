/*
 * Decodes camera ids grouped by type, adds a per-type base to each id, stores the resulting map in
 * the cache and answers any waiting task with the same map.
 */
package com.telnevia.lib.gimbal.parse.cellparser

import android.util.SparseArray
import com.telnevia.lib.gimbal.Gimbal
import com.telnevia.lib.gimbal.entity.Cache
import com.telnevia.lib.gimbal.request.RequestTask
import com.telnevia.lib.gimbal.transport.GimbalDevice
import java.nio.ByteBuffer

internal class KeyboardSupportCameraIdsParser(gimbal: Gimbal, device: GimbalDevice, cache: Cache) :
    CellParser(gimbal, device, cache) {
    override fun parse(task: RequestTask?, data: ByteArray, originCmd: ByteArray) {
        if (data.isEmpty()) { // 按键连接图传的摄像头id列表
            return
        }
        val supportCameraIds = SparseArray<IntArray>()
        val bf = ByteBuffer.wrap(data)
        // Each record is a type byte, a count byte and then that many ids. The loop stops once two
        // or fewer bytes remain, and a count running past the end makes bf.get throw
        // BufferUnderflowException.
        while (bf.remaining() > 2) {
            val type = bf.get().toUByte().toInt()
            val cameraIds = ByteArray(bf.get().toUByte().toInt())
            bf.get(cameraIds)

            // 每种类型的摄像头id加上对应的基数
            val base = when (type) {
                // Type 3 with raw id 7 becomes 1007, while an unlisted type 6 with id 2 becomes
                // 6002.
                3 -> 1000
                4 -> 2000
                5 -> 3000
                2 -> 5000
                else -> type * 1000
            }

            val realCameraIds = IntArray(cameraIds.size)
            cameraIds.forEachIndexed { index, id -> realCameraIds[index] = id.toUByte().toInt() + base }
            // A type that repeats in one payload overwrites the ids stored for it earlier.
            supportCameraIds.put(type, realCameraIds)
        }
        if (cache.keyboardSupportCameraIds == null) {
            cache.keyboardSupportCameraIds = SparseArray()
        }
        cache.keyboardSupportCameraIds = supportCameraIds
        task?.let {
            val event = getResponseEvent(it, supportCameraIds)
                .setRaw(originCmd)
            notifyResponseEvent(it, event)
        }
    }
}
