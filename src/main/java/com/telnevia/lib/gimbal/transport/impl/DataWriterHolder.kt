/*
 * Wraps a DataWriter so the result of each write is reported to the gimbal's internal observable;
 * with a null device nothing is written and nothing is reported.
 */
package com.telnevia.lib.gimbal.transport.impl

import com.telnevia.lib.gimbal.Gimbal
import com.telnevia.lib.gimbal.transport.DataWriter
import com.telnevia.lib.gimbal.transport.GimbalDevice

class DataWriterHolder(private val gimbal: Gimbal, val writer: DataWriter) {
    fun write(tag: String, device: GimbalDevice?, vararg data: Byte) {
        if (device != null) {
            writer.write(tag, device, data) { success ->
                // 写入结果通知给内部观察者
                gimbal.internalObservable.notifyDataWrite(success, tag, device, data)
            }
        }
    }
}
