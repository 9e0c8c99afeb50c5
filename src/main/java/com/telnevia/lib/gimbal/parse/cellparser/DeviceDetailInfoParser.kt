/*
 * Walks the tagged entries of a device detail reply. Tags 1 to 3 become firmware versions and tags
 * 4 to 6 are kept as raw update-mode settings, both in the cache. The request is then answered
 * with the cached update modes.
 */
package com.telnevia.lib.gimbal.parse.cellparser

import com.telnevia.lib.gimbal.Gimbal
import com.telnevia.lib.gimbal.entity.Cache
import com.telnevia.lib.gimbal.entity.Firmware
import com.telnevia.lib.gimbal.entity.FirmwareVersion
import com.telnevia.lib.gimbal.entity.UpdateModes
import com.telnevia.lib.gimbal.request.RequestTask
import com.telnevia.lib.gimbal.transport.GimbalDevice
import com.telnevia.lib.gimbal.util.GimbalUtils

import java.nio.ByteBuffer

/**
 * 设备详细信息解析器
 */
internal class DeviceDetailInfoParser(gimbal: Gimbal, device: GimbalDevice, cache: Cache) :
    CellParser(gimbal, device, cache) {

    override fun parse(task: RequestTask?, data: ByteArray, originCmd: ByteArray) {
        val buffer = ByteBuffer.wrap(data)
        //每项为：2字节子命令、2字节长度、对应长度的内容
        while (buffer.remaining() > 4) {
            val subId = GimbalUtils.bytesToInt(false, buffer.get(), buffer.get())
            val length = GimbalUtils.bytesToInt(false, buffer.get(), buffer.get())
            val setting = ByteArray(length).also { buffer.get(it) }
            // The whole content is folded into one integer, but only tags 1 to 3 use it; tags 4 to
            // 6 keep the raw bytes instead.
            val value = GimbalUtils.bytesToInt(false, *setting)
            when (subId) {
                1 -> {
                    cache.setFirmwareVersion(
                        FirmwareVersion(Firmware.Type.GIMBAL, value))
                }
                2 -> {
                    cache.setFirmwareVersion(
                        FirmwareVersion(Firmware.Type.KEYBOARD, value))
                }
                3 -> {
                    cache.setFirmwareVersion(
                        FirmwareVersion(Firmware.Type.BLUETOOTH, value))
                }
                //固件升级方式
                4,
                5,
                6 -> {
                    if (cache.updateModes == null) {
                        cache.updateModes = UpdateModes()
                    }
                    // UpdateModes is created once and then stays in the cache, so entries from
                    // earlier replies remain next to new ones.
                    cache.updateModes!!.put(subId, setting)
                }
                else -> {}
            }
        }
        // No event is sent when no update mode has ever been cached or when there is no task. A
        // reply carrying only version tags still reports an UpdateModes cached earlier.
        cache.updateModes?.let {
            if (task != null) {
                notifyResponseEvent(task, getResponseEvent(task, it).setRaw(originCmd))
            }
        }
    }
}
