/*
 * Keeps the most recently known state of one GimbalDevice in memory. The updateCache overloads
 * turn notification commands, request responses and the device-name reply into typed fields, the
 * user-parameter map or the firmware-version map. Callers read the values back through getters,
 * through getUserParam and getSysParam, or by name through getCell. forceFirmwareUpdateState reads
 * as false once 1500 ms pass without a new write. clone is Object's shallow copy, so a copy shares
 * the sparse arrays and cacheDeviceParamsManager with the original.
 */
package com.telnevia.lib.gimbal.entity

import android.util.Log
import android.util.SparseArray
import android.util.SparseIntArray

import com.telnevia.lib.gimbal.Gimbal
import com.telnevia.lib.gimbal.data.CustomMotorStrength
import com.telnevia.lib.gimbal.data.DeviceInfo
import com.telnevia.lib.gimbal.data.DialWheelCtrl
import com.telnevia.lib.gimbal.data.GimbalState
import com.telnevia.lib.gimbal.data.ImageTransmissionStatus
import com.telnevia.lib.gimbal.data.UsbCameraConnectionState
import com.telnevia.lib.gimbal.data.UsbCtrlCameraParams
import com.telnevia.lib.gimbal.transport.GimbalDevice

import java.util.Locale

class Cache(val device: GimbalDevice) : Cloneable {
    var deviceName: String? = null
    /**
     * Two-level map: the outer key is a request id and the inner SparseIntArray maps a parameter
     * id to its value. setSysParam creates the inner map lazily.
     */
    internal val sysParams = SparseArray<SparseIntArray>()
    /**
     * Keyed by user parameter id. Int.MAX_VALUE is the read-side marker for a missing entry, so a
     * stored Int.MAX_VALUE also reads back as null.
     */
    internal val userParams = SparseIntArray()
    /**
     * Keyed by Firmware.Type.value, so each type holds one version and a later set replaces the
     * earlier one.
     */
    val firmwareVersions = SparseArray<FirmwareVersion>()
    var keyboardSupportCameraIds: SparseArray<IntArray>? = null
    // 键盘支持的相机类型
    var keyboardSupportCameraType: Int? = null
    // 摇杆控制模式
    var knobControlType: Int? = null
    // 拨轮控制信息
    var dialWheelCtrl: DialWheelCtrl? = null
    var voltage: Int? = null
    var installationMethod: Int? = null
    var sn: String? = null
    var deviceInfo: DeviceInfo? = null
    var carryingCapacity: Int? = null
    var updateModes: UpdateModes? = null
    var currentCamera: Int? = null
    // 相机品牌
    var cameraBrand: Int? = null
    // 相机型号
    var cameraModel: Int? = null
    var cameraType: Int? = null
    // 相机模式
    var cameraMode: Int? = null
    var gimbalState: GimbalState? = null
    // 拍摄模式
    var shootingScene: Int? = null
    var timelapsePhotographyState: Int? = null
    var timelapsePhotographyCoursePhysicsAngle: Int? = null
    var timelapsePhotographyCourseCurrentPoint: Int? = null
    var timelapsePhotographyCourseTotalPoints: Int? = null
    var timelapsePhotographyCourseCurrentAngle: Int? = null
    var timelapsePhotographyPitchPhysicsAngle: Int? = null
    var timelapsePhotographyPitchCurrentPoint: Int? = null
    var timelapsePhotographyPitchTotalPoints: Int? = null
    var timelapsePhotographyPitchCurrentAngle: Int? = null
    var timelapsePhotographyCourseAngleRange: Int? = null
    var timelapsePhotographyPitchAngleRange: Int? = null
    var keyboardFirmwareType: Firmware.Type? = null // 键盘的固件类型
    var customMotorStrengths: SparseArray<CustomMotorStrength>? = null // 自定义电机力度
    // 是否强制升级标识，超过1500ms未再收到则视为无效
    var forceFirmwareUpdateState: Boolean = false
        get() = if (System.currentTimeMillis() - lastReceiveForceUpdateTime > 1500L) false else field
        set(value) {
            field = value
            // The timestamp is refreshed on every write, including a write of false. After a write
            // of true at t=1000 ms the getter returns true through t=2500 and false from t=2501.
            lastReceiveForceUpdateTime = System.currentTimeMillis()
        }
    // 上次收到强制升级指令的时间
    private var lastReceiveForceUpdateTime: Long = 0
    var imageTransmissionStatus: ImageTransmissionStatus? = null
    var usbCameraConnectionState: UsbCameraConnectionState? = null
    var usbCtrlCameraParams: UsbCtrlCameraParams? = null
    /**
     * This is declared last, so every property above is already initialized when the manager
     * receives this.
     */
    val cacheDeviceParamsManager = CacheDeviceParamsManager(this)
    public override fun clone(): Cache {
        return super.clone() as Cache
    }

    /**
     * A name with the user-param prefix reads the user-param map: "userParam#7" reads param 7, and
     * a non-numeric suffix returns null. Any other name is matched against the backing-field names
     * of the runtime class, such as "voltage". The cast is unchecked, so a wrong T fails at the
     * caller, not here.
     */
    fun <T : Any?> getCell(name: String): T? {
        if (name.startsWith(USER_PARAM_CACHE_NAME_PREFIX)) {
            val paramId = name.replace(USER_PARAM_CACHE_NAME_PREFIX, "").toIntOrNull()
            return getUserParam(paramId ?: return null) as T?
        }
        try {
            val fields = javaClass.declaredFields
            for (field in fields) {
                // Kotlin backing fields are private, so reflection must unlock them before get.
                field.isAccessible = true
                val fieldName = field.name
                if (fieldName == name) {
                    return field.get(this) as T?
                }
            }
        } catch (e: java.lang.Exception) {
            // DO NOTHING
        }
        return null
    }

    // 根据通知命令更新缓存，未知命令不做处理
    internal fun updateCache(cmdId: Int, paramId: Int, value: Int) {
        when (cmdId) {
            25 -> {
                setFirmwareVersion(FirmwareVersion(Firmware.Type.BLUETOOTH, value))
            }
            27 -> {
                // 键盘类型值减2即为键盘支持的相机类型(1-3)
                val supportCameraType = value - 2
                if (supportCameraType == 1 || supportCameraType == 2 || supportCameraType == 3) {
                    keyboardSupportCameraType = supportCameraType
                }
                keyboardFirmwareType = Firmware.parseType(value)
            }
            48 -> {
                shootingScene = value
            }
            57 -> {
                carryingCapacity = value
            }
            31 -> {
                when (paramId) {
                    7 -> {
                        voltage = value
                    }
                    102 -> {
                        installationMethod = value
                    }
                    127 -> {
                        // Devices of series 10 file this version under USB_HUB, and all other
                        // series file it under GIMBAL.
                        if (device.properties.series == 10) {
                            setFirmwareVersion(FirmwareVersion(Firmware.Type.USB_HUB, value))
                        } else {
                            setFirmwareVersion(FirmwareVersion(Firmware.Type.GIMBAL, value))
                        }
                    }
                }
            }
            32 -> {
                // Here the paramId goes into the map unchanged.
                setUserParam(paramId, value)
            }
            else -> return
        }
        Gimbal.getInstance().logger.log(Log.DEBUG, String.format(Locale.US, "更新缓存： cmdId = %d, paramId = %d, value = %d", cmdId, paramId, value))
    }

    /**
     * For KEYBOARD on multi-firmware devices, this reads the slot of the keyboard type reported by
     * command 27. If no type is known yet, it falls through to the plain KEYBOARD slot.
     * DUAL_CHIP_GIMBAL shares the GIMBAL slot. A missing slot yields null.
     */
    fun getFirmwareVersion(firmwareType: Firmware.Type): FirmwareVersion? {
        if (firmwareType == Firmware.Type.KEYBOARD && device.properties.firmwareProperty.isKeyboardMultiFirmware) {
            keyboardFirmwareType?.let { return firmwareVersions[it.value] }
        }
        if (firmwareType == Firmware.Type.DUAL_CHIP_GIMBAL) {
            return firmwareVersions[Firmware.Type.GIMBAL.value]
        }
        return firmwareVersions[firmwareType.value]
    }

    internal fun setFirmwareVersion(version: FirmwareVersion) {
        firmwareVersions[version.type.value] = version
    }

    internal fun clearFirmwareVersions() {
        firmwareVersions.clear()
    }

    // 根据请求响应ID更新缓存，未知ID不做处理
    internal fun updateCache(reqId: Int, value: Int) {
        when (reqId) {
            26 -> {
                voltage = value
            }
            25 -> {
                installationMethod = value
            }
            61 -> {
                shootingScene = value
            }
            1 -> {
                setUserParam(7, value)
            }
            2 -> {
                setUserParam(8, value)
            }
            3 -> {
                setUserParam(9, value)
            }
            4 -> {
                setUserParam(10, value)
            }
            5 -> {
                setUserParam(11, value)
            }
            6 -> {
                setUserParam(12, value)
            }
            7 -> {
                setUserParam(13, value)
            }
            8 -> {
                setUserParam(14, value)
            }
            9 -> {
                setUserParam(15, value)
            }
            10 -> {
                setUserParam(18, value)
            }
            11 -> {
                setUserParam(19, value)
            }
            12 -> {
                setUserParam(16, value)
            }
            13 -> {
                setUserParam(17, value)
            }
            14 -> {
                setUserParam(20, value)
            }
            15 -> {
                setUserParam(21, value)
            }
            27 -> {
                setUserParam(23, value)
            }
            81 -> {
                setUserParam(36, value)
            }
            96 -> {
                setUserParam(37, value)
            }
            97 -> {
                setUserParam(38, value)
            }
            98 -> {
                setUserParam(39, value)
            }
            123 -> {
                setUserParam(42, value)
            }
            126 -> {
                setUserParam(43, value)
            }
            127 -> {
                setUserParam(44, value)
            }
            141 -> {
                setUserParam(45, value)
            }
            143 -> {
                setUserParam(34, value)
            }
            145 -> {
                setUserParam(46, value)
            }
            20 -> {
                // Unlike command 31/127, this path has no series check and always writes the
                // GIMBAL slot.
                setFirmwareVersion(FirmwareVersion(Firmware.Type.GIMBAL, value))
            }
            else -> return
        }
        Gimbal.getInstance().logger.log(Log.DEBUG, String.format(Locale.US, "更新缓存： reqRespId = %d, value = %d", reqId, value))
    }

    /**
     * Only response 17 is recognized, and nothing is logged.
     */
    internal fun updateCache(respId: Int, value: String) {
        if (respId == 17) {
            deviceName = value
        }
    }

    /**
     * A missing id returns Int.MAX_VALUE from the lookup, which is mapped to null.
     */
    fun getUserParam(paramId: Int): Int? {
        val result = userParams.get(paramId, Int.MAX_VALUE)
        return if (result == Int.MAX_VALUE) null else result
    }

    internal fun setUserParam(paramId: Int, value: Int) {
        userParams.put(paramId, value)
    }

    fun getSysParam(requestId: Int, paramId: Int): Int? {
        val sysParam = sysParams.get(requestId)
        // With an unknown requestId, sysParam is null, so the comparison is false and the else
        // branch returns null. With a known request but a missing paramId, the lookup gives
        // Int.MAX_VALUE and the result is null. The plain get is reached only when the key exists.
        return if (sysParam?.get(paramId, Int.MAX_VALUE) == Int.MAX_VALUE) null else sysParam?.get(paramId)
    }

    internal fun setSysParam(requestId: Int, paramId: Int, value: Int) {
        val sysParam = sysParams.get(requestId)
        if (sysParam == null) {
            sysParams.put(requestId, SparseIntArray().apply { put(paramId, value) })
        } else {
            sysParam.put(paramId, value)
        }
    }

    companion object {
        const val USER_PARAM_CACHE_NAME_PREFIX = "userParam#"
        /**
         * getUserParamCacheName(7) gives "userParam#7", the form that getCell resolves.
         */
        fun getUserParamCacheName(paramId: Int): String {
            return USER_PARAM_CACHE_NAME_PREFIX + paramId
        }
    }
}
