/*
 * Base class for Bluetooth LE firmware updaters. It casts the gimbal device to a BleDevice once,
 * at construction. On release it asks the GATT connection for balanced connection priority and
 * then runs the base updater's release.
 */
package com.telnevia.lib.gimbal.ble.ota

import android.bluetooth.BluetoothGatt
import android.content.Context
import cn.wandersnail.ble.EasyBLE
import com.telnevia.lib.gimbal.ble.BleDevice
import com.telnevia.lib.gimbal.entity.Firmware
import com.telnevia.lib.gimbal.ota.BaseUpdater
import com.telnevia.lib.gimbal.transport.GimbalDevice

abstract class BaseBleUpdater : BaseUpdater {
    protected val bleDevice: BleDevice

    constructor(context: Context, device: GimbalDevice, firmware: Firmware) : super(
        context,
        device,
        firmware
    ) {
        // Throws ClassCastException when the device is not a BleDevice.
        bleDevice = device as BleDevice
    }

    override fun release() {
        val connection = EasyBLE.getInstance().getConnection(bleDevice)
        connection?.gatt?.requestConnectionPriority(BluetoothGatt.CONNECTION_PRIORITY_BALANCED)
        super.release()
    }
}
