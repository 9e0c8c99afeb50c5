package com.telnevia.lib.gimbal.ble

import android.util.SparseArray
import cn.wandersnail.ble.Device
import java.util.UUID

/**
 * Looks up write, notify and indicate UUIDs by the uuidType of a device's properties.
 */
object UuidHelper {

    /**
     * Nothing in this object adds entries. The table is filled by callers through getUuidInfos.
     */
    private val uuidInfos = SparseArray<UuidInfo>()

    /**
     * Generic Access服务的UUID
     */
    val GENERIC_ACCESS_SERVICE_UUID: UUID = UUID.fromString("00001800-0000-1000-8000-00805f9b34fb")

    /**
     * Device Name特征值的UUID
     */
    val DEVICE_NAME_CHARACTERISTIC_UUID: UUID = UUID.fromString("00002a00-0000-1000-8000-00805f9b34fb")

    /**
     * This returns the live array, so changes made to it are seen by every lookup below.
     */
    fun getUuidInfos(): SparseArray<UuidInfo> {
        return uuidInfos
    }

    /**
     * Devices that are not BleDevice, including null, fall back to type 0.
     */
    private fun getType(device: Device?): Int {
        return if (device is BleDevice) {
            device.getProperties().uuidType
        } else 0
    }

    /**
     * 进入OTA模式的service uuid
     *
     * @return boolean 是否是Ota模式的uuid
     */
    fun isOtaMode(uuid: UUID) = uuid == LEGACY_DFU_SERVICE_UUID || uuid == SECURE_DFU_SERVICE_UUID

    /**
     * 写特征值的service uuid
     * @param device 请求发送方的设备
     * @return UUID
     */
    fun getWriteServiceUuid(device: Device?): UUID? {
        // This is null when no UuidInfo is registered for the type or its field is unset. The same
        // holds for every getter below.
        return uuidInfos[getType(device)]?.writeService
    }

    /**
     * notification特征值的service uuid
     * @param device 请求发送方的设备
     * @return UUID
     */
    fun getNotificationServiceUuid(device: Device?): UUID? {
        return uuidInfos[getType(device)]?.notifyService
    }

    /**
     * indication特征值的service uuid
     * @param device 请求发送方的设备
     * @return UUID
     */
    fun getIndicationServiceUuid(device: Device?): UUID? {
        return uuidInfos[getType(device)]?.indicateService
    }

    /**
     * 写特征值的characteristic uuid
     * @param device 请求发送方的设备
     * @return UUID
     */
    fun getWriteCharacteristicUuid(device: Device?): UUID? {
        return uuidInfos[getType(device)]?.writeCharc
    }

    /**
     * notification特征值的characteristic uuid
     * @param device 请求发送方的设备
     * @return UUID
     */
    fun getNotificationCharacteristicUuid(device: Device?): UUID? {
        return uuidInfos[getType(device)]?.notifyCharc
    }

    /**
     * indication特征值的characteristic uuid
     * @param device 请求发送方的设备
     * @return UUID
     */
    fun getIndicationCharacteristicUuid(device: Device?): UUID? {
        return uuidInfos[getType(device)]?.indicateCharc
    }

    // 进入legacy dfu是的service uuid
    private val LEGACY_DFU_SERVICE_UUID = UUID(23296205844446, 1523193452336828707L)
    // 进入secure dfu是的service uuid
    private val SECURE_DFU_SERVICE_UUID = UUID(279658205548544L, -9223371485494954757L)
}
