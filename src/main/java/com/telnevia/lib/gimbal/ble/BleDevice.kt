/*
 * Wraps a Bluetooth device as a gimbal device, covering its id, product properties matched by
 * name, feature gating by firmware version and Parcel support. Properties are looked up by name in
 * the normal or OTA name table, picked by otaMode, and then cached, unless setProperties has
 * already stored them. isPropertySupported reads firmware versions from the shared Gimbal cache
 * for this device and checks each one against the property's minimums. The Parcel constructor must
 * read fields in the order writeToParcel writes them: the base device, then the hardware version,
 * then the OTA flag.
 */
package com.telnevia.lib.gimbal.ble

import android.bluetooth.BluetoothDevice
import android.os.Parcel
import android.os.Parcelable
import cn.wandersnail.ble.Device
import cn.wandersnail.commons.util.VersionUtils
import com.telnevia.lib.gimbal.Gimbal
import com.telnevia.lib.gimbal.entity.Firmware
import com.telnevia.lib.gimbal.entity.FirmwareVersion
import com.telnevia.lib.gimbal.entity.HardwareVersion
import com.telnevia.lib.gimbal.property.Property
import com.telnevia.lib.gimbal.transport.GimbalDevice

class BleDevice : Device, GimbalDevice {
    override fun getId(): String
        = "ble_$address"
    internal var hwVersion: HardwareVersion? = null
    var otaMode = false
        internal set
    /**
     * Filled either by getProperties or by setProperties; once it is set, later changes to otaMode
     * do not cause another lookup.
     */
    private var cachedProperties: BleProperties? = null
    override fun getProperties(): BleProperties
        {
            // Works on a clone of the matched table entry; when nothing matches, a fresh default
            // BleProperties is returned but not cached, so the lookup runs again on the next call.
            return cachedProperties ?: (if (otaMode) {
                PropertiesHelper.findPropertiesByOtaName(name)?.clone()
            } else {
                PropertiesHelper.findProperties(name)?.clone()
            }).also { cachedProperties = it } ?: BleProperties()
        }

    internal fun setProperties(properties: BleProperties) {
        cachedProperties = properties
    }

    /**
     * Returns false for a null or unsupported property; otherwise every firmware type must meet
     * its minimum.
     */
    override fun isPropertySupported(property: Property?): Boolean {
        if (property == null || !property.isSupported) {
            return false
        }
        val cache = Gimbal.instance.getCache(this)
        // Firmware versions that are not cached become empty strings, meaning not yet known.
        var gimbalVersion = cache.getFirmwareVersion(Firmware.Type.GIMBAL)?.versionName() ?: ""
        var bluetoothVersion = cache.getFirmwareVersion(Firmware.Type.BLUETOOTH)?.versionName() ?: ""
        var keyboardVersion = cache.getFirmwareVersion(Firmware.Type.KEYBOARD)?.versionName() ?: ""
        var usbHubVersion = cache.getFirmwareVersion(Firmware.Type.USB_HUB)?.versionName() ?: ""
        var remoteVersion = cache.getFirmwareVersion(Firmware.Type.REMOTE)?.versionName() ?: ""
        // For multi-firmware keyboards the minimum depends on the cached keyboard firmware type,
        // and an unknown type makes the property unsupported.
        val minKeyboardVersion = if (properties.firmwareProperty.isKeyboardMultiFirmware) {
            cache.keyboardFirmwareType?.let {
                property.getMinKeyboardVersion(it)
            } ?: return false
        } else {
            property.getMinKeyboardVersion()
        }
        // An empty minimum falls back to the device's own version, so the compare below gives 0
        // and passes; e.g. a minimum of "" with gimbal "1.2.0" compares "1.2.0" with itself.
        val minGimbalVersion = property.getMinGimbalVersion().ifEmpty {
            gimbalVersion
        }
        val minBluetoothVersion = property.getMinBluetoothVersion().ifEmpty {
            bluetoothVersion
        }
        // A USB hub or remote minimum with no minVersions entry likewise uses the current version.
        val minUsbHubVersion = property.minVersions[Firmware.Type.USB_HUB.value] ?: usbHubVersion
        val minRemoteVersion = property.minVersions[Firmware.Type.REMOTE.value] ?: remoteVersion
        // When a minimum is required but the matching version is still unknown, the result is
        // false rather than a comparison against an empty string.
        return if (gimbalVersion.isEmpty() && minGimbalVersion.isNotEmpty()) {
            false
        } else if (keyboardVersion.isEmpty() && minKeyboardVersion.isNotEmpty()) {
            false
        } else if (bluetoothVersion.isEmpty() && minBluetoothVersion.isNotEmpty()) {
            false
        } else if (usbHubVersion.isEmpty() && minUsbHubVersion.isNotEmpty()) {
            false
        } else if (remoteVersion.isEmpty() && minRemoteVersion.isNotEmpty()) {
            false
        } else {
            // All five versions must be at least their minimums.
            VersionUtils.compare(gimbalVersion, minGimbalVersion, true) >= 0
                    && VersionUtils.compare(keyboardVersion, minKeyboardVersion, true) >= 0
                    && VersionUtils.compare(bluetoothVersion, minBluetoothVersion, true) >= 0
                    && VersionUtils.compare(usbHubVersion, minUsbHubVersion, true) >= 0
                    && VersionUtils.compare(remoteVersion, minRemoteVersion, true) >= 0
        }
    }

    constructor(originDevice: BluetoothDevice) : super(originDevice)

    /**
     * The read order mirrors writeToParcel, and a missing BluetoothDevice throws
     * NullPointerException.
     */
    constructor(source: Parcel) : super(source.readParcelable(BluetoothDevice::class.java.classLoader) ?: throw NullPointerException()) {
        readFromParcel(source)
        hwVersion = source.readParcelable(HardwareVersion::class.java.classLoader)
        otaMode = source.readInt() == 1
    }

    override fun getFirmwareVersion(firmwareType: Firmware.Type): FirmwareVersion? {
        return Gimbal.instance.getCache(this).getFirmwareVersion(firmwareType)
    }

    override fun getHardwareVersion(): HardwareVersion? {
        return hwVersion
    }

    /**
     * Maps the BLE library's connection state to the gimbal SDK's state values through Utils.
     */
    override fun getGimbalConnectionState(): Int {
        return Utils.toGimbalConnectionState(connectionState)
    }

    /**
     * Must stay in the same order as the reads in the Parcel constructor.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeParcelable(hwVersion, flags)
        dest.writeInt(if (otaMode) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BleDevice> = object : Parcelable.Creator<BleDevice> {
            override fun createFromParcel(source: Parcel): BleDevice {
                return BleDevice(source)
            }

            override fun newArray(size: Int): Array<BleDevice?> {
                return arrayOfNulls(size)
            }
        }
    }
}
