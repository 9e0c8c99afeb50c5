/*
 * Builds BleDevice instances from scan results for the BLE library and keeps only those whose name
 * matches a known product whose model BleConfig marks as searchable. It reads the complete local
 * name (AD type 9) from the raw advertisement and checks the advertised service UUIDs for OTA
 * mode. It tries the system device name first and the advertised name second, and logs a warning
 * and returns null when neither matches.
 */
package com.telnevia.lib.gimbal.ble

import android.bluetooth.BluetoothDevice
import android.bluetooth.le.ScanResult
import android.util.Log
import cn.wandersnail.ble.Device
import cn.wandersnail.ble.DeviceCreator
import com.telnevia.lib.gimbal.Gimbal
import java.nio.ByteBuffer

internal class BleDeviceCreator : DeviceCreator {
    override fun create(device: BluetoothDevice, scanResult: ScanResult?): Device? {
        var deviceName = ""
        var otaMode = false
        try {
            scanResult?.scanRecord?.let { record ->
                val buffer = record.bytes?.let {
                    ByteBuffer.wrap(it)
                }
                if (buffer != null) {
                    // Walks the advertisement as length-type-data records, where len counts the
                    // type byte plus the data, so the data is len-1 bytes; e.g. 05 09 followed by
                    // four name bytes gives len 5, type 9 and a 4-byte name.
                    loop@ while (buffer.remaining() != 0) {
                        val len = buffer.get().toInt() and 255
                        if (buffer.remaining() != 0) {
                            val type = buffer.get().toInt() and 255
                            // Stops on a truncated record or on a length under 2, which would
                            // leave no data bytes.
                            if (buffer.remaining() == 0 || len < 2) {
                                break
                            }
                            val bytes = ByteArray(len - 1)
                            // A record longer than the bytes that remain makes this throw, and the
                            // catch below absorbs it, leaving deviceName empty.
                            buffer.get(bytes)
                            when (type) {
                                9 -> {
                                    deviceName = String(bytes).trim()
                                    break@loop
                                }
                            }
                        }
                    }
                }
                // return@forEach only skips to the next UUID, and otaMode stays true once it is
                // set.
                record.serviceUuids?.forEach {
                    if (UuidHelper.isOtaMode(it.uuid)) {
                        otaMode = true
                        return@forEach
                    }
                }
            }
        } catch (e: Exception) {
            // Parse errors are only printed, and matching still goes ahead with the system name.
            e.printStackTrace()
        }
        val bleDevice = BleDevice(device)
        bleDevice.otaMode = otaMode
        if (extractInfoFromDeviceName(bleDevice)) {
            return bleDevice
        } else {
            // 若设备名称无法匹配，则使用从广播数据中解析出的设备名再次匹配
            bleDevice.name = deviceName
            if (extractInfoFromDeviceName(bleDevice)) {
                return bleDevice
            }
        }
        Gimbal.instance.logger.log(Log.WARN, Gimbal.instance.context.getString(R.string.no_matching_product_bt_name_pattern, deviceName))
        return null
    }

    private fun extractInfoFromDeviceName(device: BleDevice): Boolean {
        // In OTA mode only the OTA table is searched; otherwise a miss in the normal table falls
        // back to the OTA table and switches the device into OTA mode.
        val properties = if (device.otaMode) {
            PropertiesHelper.findPropertiesByOtaName(device.name) ?: return false
        } else {
            PropertiesHelper.findProperties(device.name) ?: (PropertiesHelper.findPropertiesByOtaName(device.name)
                ?: return false).also { device.otaMode = true }
        }
        // Stores the matched entry as returned, without the clone that getProperties makes.
        device.setProperties(properties)
        // The cast requires the Gimbal config to be a BleConfig; any other type throws
        // ClassCastException.
        val config = Gimbal.instance.config as BleConfig
        // A matched but non-searchable model still returns false, so create moves on to the
        // advertised name and then to null.
        return config.isSearchable(properties.model)
    }
}
