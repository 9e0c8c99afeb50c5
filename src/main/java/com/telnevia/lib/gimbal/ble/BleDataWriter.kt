/*
 * Sends byte data to a BLE device's write characteristic through its EasyBLE connection. Every
 * request uses the shared writeOptions. Each setter copies the current options through
 * getWriteOptionsBuilder and changes one field, so settings build up until resetWriteOptions. The
 * DataWriter write reports its result through BoolCallback and forwards EasyBLE's result to Gimbal
 * observers. The two extra overloads send without any result and do nothing when UUIDs or the
 * connection are missing.
 */
package com.telnevia.lib.gimbal.ble

import cn.wandersnail.ble.EasyBLE
import cn.wandersnail.ble.Request
import cn.wandersnail.ble.RequestBuilderFactory
import cn.wandersnail.ble.WriteOptions
import cn.wandersnail.ble.callback.WriteCharacteristicCallback
import cn.wandersnail.commons.poster.MethodInfo

import com.telnevia.lib.gimbal.Gimbal
import com.telnevia.lib.gimbal.callback.BoolCallback
import com.telnevia.lib.gimbal.transport.DataWriter
import com.telnevia.lib.gimbal.transport.GimbalDevice

import java.util.UUID

open class BleDataWriter : DataWriter {
    /**
     * The options are replaced, never mutated, and each request takes whatever instance is current
     * when it is built.
     */
    var writeOptions: WriteOptions = WriteOptions.Builder().build()
    override fun setPackageSize(size: Int) {
        // Other fields carry over. For example, a package delay of 10 ms stays 10 when the package
        // size is changed to 20.
        writeOptions = getWriteOptionsBuilder().setPackageSize(size).build()
        Gimbal.instance.logger.log(4, "BleDataWriter，setPackageSize = $size")
    }

    override fun getPackageSize(): Int {
        return writeOptions.packageSize
    }

    override fun setPackageWriteDelayMillis(millis: Int) {
        writeOptions = getWriteOptionsBuilder().setPackageWriteDelayMillis(millis).build()
    }

    /**
     * The callback gets false right away for a non-BLE device, a missing service or characteristic
     * UUID, or no connection. Otherwise the result arrives later from the request callback.
     */
    override fun write(tag: String, device: GimbalDevice, data: ByteArray, callback: BoolCallback?) {
        if (device is BleDevice) {
            val service = UuidHelper.getWriteServiceUuid(device)
            val characteristic = UuidHelper.getWriteCharacteristicUuid(device)
            if (service != null && characteristic != null) {
                val connection = EasyBLE.getInstance().getConnection(device)
                if (null == connection) {
                    callback?.onCall(false)
                    return
                }
                val builder = RequestBuilderFactory().getWriteCharacteristicBuilder(service, characteristic, data)
                    .setTag(tag)
                    .setCallback(object : WriteCharacteristicCallback {
                        // The caller's callback runs before observers, which get the same four
                        // arguments as EasyBLE's own onRequestFailed.
                        override fun onRequestFailed(request: Request, failType: Int, gattStatus: Int, value: Any?) {
                            callback?.onCall(false)
                            Gimbal.instance.notifyObservers(
                                MethodInfo(
                                    "onRequestFailed",
                                    MethodInfo.Parameter(Request::class.java, request),
                                    MethodInfo.Parameter(Int::class.javaPrimitiveType!!, failType),
                                    MethodInfo.Parameter(Int::class.javaPrimitiveType!!, gattStatus),
                                    MethodInfo.Parameter(Any::class.java, value)
                                )
                            )
                        }

                        // On success the caller's callback gets true before observers receive the
                        // request and the written bytes.
                        override fun onCharacteristicWrite(request: Request, value: ByteArray) {
                            callback?.onCall(true)
                            Gimbal.instance.notifyObservers(
                                MethodInfo(
                                    "onCharacteristicWrite",
                                    MethodInfo.Parameter(Request::class.java, request),
                                    MethodInfo.Parameter(ByteArray::class.java, value)
                                )
                            )
                        }
                    })
                    .setWriteOptions(writeOptions)
                    .build()
                // The request is queued on the device's connection, so this method returns before
                // the write completes.
                connection.execute(builder)
            } else {
                callback?.onCall(false)
            }
        } else {
            callback?.onCall(false)
        }
    }

    /**
     * 根据指定蓝牙设备下发数据
     *
     * @param device 蓝牙设备
     * @param data   数据包
     */
    fun write(requestTag: String, device: BleDevice?, vararg data: Byte) {
        // If either UUID cannot be resolved, the method returns without sending or reporting
        // anything.
        val service = UuidHelper.getWriteServiceUuid(device) ?: return
        val characteristic = UuidHelper.getWriteCharacteristicUuid(device) ?: return
        val connection = EasyBLE.getInstance().getConnection(device)
        val builder = RequestBuilderFactory().getWriteCharacteristicBuilder(service, characteristic, data)
            .setTag(requestTag)
            .setWriteOptions(writeOptions)
        // With no connection for the device, nothing is sent and no error is raised.
        connection?.execute(builder.build())
    }

    /**
     * This overload skips the UuidHelper lookup and writes to the given service and
     * characteristic.
     */
    fun write(
        requestTag: String,
        device: BleDevice?,
        service: UUID,
        characteristic: UUID,
        vararg data: Byte
    ) {
        val connection = EasyBLE.getInstance().getConnection(device)
        val builder = RequestBuilderFactory().getWriteCharacteristicBuilder(service, characteristic, data)
            .setTag(requestTag)
            .setWriteOptions(writeOptions)
        connection?.execute(builder.build())
    }

    /**
     * 将写入配置恢复为默认配置
     */
    fun resetWriteOptions() {
        // Any package size, delay or write type set earlier is lost.
        writeOptions = WriteOptions.Builder().build()
    }

    /**
     * The builder copies all five option fields, so a caller can change one field and keep the
     * other four.
     */
    fun getWriteOptionsBuilder(): WriteOptions.Builder {
        return WriteOptions.Builder()
            .setPackageWriteDelayMillis(writeOptions.packageWriteDelayMillis)
            .setRequestWriteDelayMillis(writeOptions.requestWriteDelayMillis)
            .setWriteType(writeOptions.writeType)
            .setPackageSize(writeOptions.packageSize)
            .setWaitWriteResult(writeOptions.isWaitWriteResult)
    }
}
