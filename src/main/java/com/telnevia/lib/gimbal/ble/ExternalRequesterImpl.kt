/*
 * Reads the firmware-information characteristic of a connected BLE gimbal and hands the raw bytes
 * to a callback. readFirmwareInfoCharacteristic checks the device type and the connection. An
 * Observable then emits the service/characteristic pair found by
 * getFirmwareInfoCharacteristic347f7608, and the observer from getReadCharacteristicObserver turns
 * that pair into a read request on the connection. The callback gets the bytes on success and null
 * when the request fails. It is not called when the device is not a BleDevice, has no connection,
 * or lacks the characteristic.
 */
package com.telnevia.lib.gimbal.ble

import cn.wandersnail.ble.Connection
import cn.wandersnail.ble.EasyBLE
import cn.wandersnail.ble.Request
import cn.wandersnail.ble.RequestBuilderFactory
import cn.wandersnail.ble.callback.ReadCharacteristicCallback
import com.telnevia.lib.gimbal.ble.ota.EletUpdater
import com.telnevia.lib.gimbal.callback.ByteArrayCallback
import com.telnevia.lib.gimbal.request.BleExternalRequester
import com.telnevia.lib.gimbal.transport.GimbalDevice
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.util.UUID

/**
 * 蓝牙设备的便捷读写实现类，用于读写某些特征值。
 *
 */
class ExternalRequesterImpl : BleExternalRequester {

    /**
     * The observer expects either an empty array, meaning the characteristic is absent, or a
     * two-element array holding the service UUID and then the characteristic UUID.
     */
    private fun getReadCharacteristicObserver(
        connection: Connection,
        callback: ByteArrayCallback?
    ): Observer<Array<UUID>> {
        return object : Observer<Array<UUID>> {
            private var disposable: Disposable? = null

            override fun onSubscribe(d: Disposable) {
                disposable = d
            }

            override fun onError(e: Throwable) {
                // do nothing
            }

            override fun onComplete() {
                // do nothing
            }

            override fun onNext(t: Array<UUID>) {
                if (t.isEmpty()) {
                    // An empty array ends the subscription without running any request or calling
                    // the callback.
                    disposable?.dispose()
                } else {
                    val builder = RequestBuilderFactory().getReadCharacteristicBuilder(t[0], t[1])!!
                    builder.setCallback(object : ReadCharacteristicCallback {
                        override fun onRequestFailed(request: Request, failType: Int, gattStatus: Int, value: Any?) {
                            callback?.onCall(null)
                        }

                        override fun onCharacteristicRead(request: Request, value: ByteArray) {
                            callback?.onCall(value)
                        }
                    })
                    connection.execute(builder.build())
                }
            }
        }
    }

    override fun readFirmwareInfoCharacteristic(
        device: GimbalDevice,
        callback: ByteArrayCallback?
    ) {
        if (device !is BleDevice) {
            return
        }
        val connection = EasyBLE.getInstance().getConnection(device)
        if (connection != null) {
            val observer = getReadCharacteristicObserver(connection, callback)
            Observable.create<Array<UUID>> {
                // No scheduler is set, so the pair is computed and emitted on the calling thread
                // during subscribe.
                it.onNext(getFirmwareInfoCharacteristic347f7608(connection))
            }.subscribe(observer)
        }
    }

    /**
     * 347f7608服务广播内容
     */
    private fun getFirmwareInfoCharacteristic347f7608(connection: Connection): Array<UUID> {
        val serviceUuid = EletUpdater.UUID_UPGRADE_SERVICE
        val charc = EletUpdater.UUID_UPGRADE_VER_OR_ABILITY
        // Returns the pair only when the connection yields this characteristic under the upgrade
        // service.
        return if (connection.getCharacteristic(serviceUuid, charc) != null) {
            arrayOf(serviceUuid, charc)
        } else {
            arrayOf()
        }
    }

}
