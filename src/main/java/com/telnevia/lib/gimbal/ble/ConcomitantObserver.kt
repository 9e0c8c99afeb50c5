/*
 * Turns the BLE library's connection events for one device into calls on the communicator's
 * connection listener and data callback, and sets up the link once services are discovered. When a
 * connection reaches service discovery, the observer checks the update mode, reads the
 * product-name and hardware-version characteristics asynchronously, and enables notifications. It
 * then asks for a larger MTU, and onMtuChanged later sizes the writer's packets from the answer.
 * Firmware cells in the device properties are rewritten from what these reads report. channelMap
 * gives each service/characteristic pair a stable random channel id for incoming data.
 */
package com.telnevia.lib.gimbal.ble

import android.os.Build
import android.util.Log
import cn.wandersnail.ble.Connection
import cn.wandersnail.ble.ConnectionState
import cn.wandersnail.ble.Device
import cn.wandersnail.ble.EasyBLE
import cn.wandersnail.ble.EventObserver
import cn.wandersnail.ble.Request
import cn.wandersnail.ble.RequestBuilderFactory
import cn.wandersnail.ble.RequestType
import cn.wandersnail.ble.callback.ReadCharacteristicCallback
import cn.wandersnail.commons.util.StringUtils
import com.telnevia.lib.gimbal.Gimbal
import com.telnevia.lib.gimbal.R
import com.telnevia.lib.gimbal.ble.ota.EletUpdater
import com.telnevia.lib.gimbal.callback.ByteArrayCallback
import com.telnevia.lib.gimbal.entity.Firmware
import com.telnevia.lib.gimbal.entity.HardwareVersion
import com.telnevia.lib.gimbal.property.FirmwareProperty
import com.telnevia.lib.gimbal.transport.GimbalDevice
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.util.UUID

/**
 * 连接的事件观察者。连接状态、特征值改变、通知/指示开关、请求失败、MTU变化等事件在这里处理。
 */
class ConcomitantObserver(private val communicator: BleCommunicator, private val device: Device) : EventObserver {
    /**
     * Maps the concatenated service and characteristic UUID text to a random channel id, created
     * on first data from that pair and kept for this observer's lifetime.
     */
    private val channelMap = HashMap<String, String>()

    override fun onConnectionStateChanged(dev: Device) {
        // Events for other devices are ignored, so one observer serves only the device it was
        // built with.
        if (device == dev) {
            val connectionListener = communicator.connectionListener
            when (dev.connectionState) {
                ConnectionState.CONNECTING -> {
                    // The listener gets numeric states: 1 connecting, 2 services discovered, 3
                    // released or disconnected; all other states send nothing.
                    connectionListener?.onConnectionStateChange(1)
                }

                // The steps run in order: firmware-cell checks and reads are started first, and
                // the listener hears state 2 before notifications are enabled. The writer's
                // options are reset before the MTU request, whose answer in onMtuChanged sets the
                // package size.
                ConnectionState.SERVICE_DISCOVERED -> {
                    //连接成功监测是否支持新的欣享连pro公板的升级方式
                    checkIfSupportedEletUpdateMode(dev)
                    //连接成功读取真实的产品名称
                    readRealProductNameCharacteristic(dev)
                    connectionListener?.onConnectionStateChange(2)
                    // 打开自定义通道的通知
                    BleManager.toggleNormalNotification(dev, true)
                    //重置写入选项
                    BleManager.getCommunicator().writer.resetWriteOptions()
                    //设置MTU
                    handleSetMTU(dev)
                }

                ConnectionState.RELEASED, ConnectionState.DISCONNECTED -> {
                    connectionListener?.onConnectionStateChange(3)
                }

                else -> {
                    // NO OP
                }
            }
        }
    }

    override fun onCharacteristicChanged(device: Device, service: UUID, characteristic: UUID, value: ByteArray) {
        // Only GimbalDevice instances reach the data callback; data from other device types is
        // dropped.
        if (device is GimbalDevice) {
            val key = service.toString() + characteristic
            //生成一个唯一的字符串
            var uuid = channelMap[key]
            // The first packet from a new service/characteristic pair creates its id, and later
            // packets reuse it, so the receiver can tell channels apart by id.
            if (uuid == null) {
                synchronized(this) {
                    uuid = StringUtils.randomUuid()
                    channelMap[key] = uuid!!
                }
            }
            communicator.callback?.onDataReceive(device, uuid, value)
        }
    }

    override fun onNotificationChanged(request: Request, isEnabled: Boolean) {
        val serviceUuid = UuidHelper.getNotificationServiceUuid(device)
        val characteristicUuid = UuidHelper.getNotificationCharacteristicUuid(device)
        // Only enabling the notification characteristic that UuidHelper names for this observer's
        // device opens the data channel; disabling it sends nothing.
        if (request.service == serviceUuid && request.characteristic == characteristicUuid) {
            if (isEnabled) {
                communicator.connectionListener?.onDataChannelOpen()
            }
        }
    }

    override fun onIndicationChanged(request: Request, isEnabled: Boolean) {
        val serviceUuid = UuidHelper.getIndicationServiceUuid(device)
        val characteristicUuid = UuidHelper.getIndicationCharacteristicUuid(device)
        // Same rule as onNotificationChanged, but for the indication service and characteristic.
        if (request.service == serviceUuid && request.characteristic == characteristicUuid) {
            if (isEnabled) {
                communicator.connectionListener?.onDataChannelOpen()
            }
        }
    }

    override fun onRequestFailed(request: Request, failType: Int, gattStatus: Int, value: Any?) {
        //部分型号设置indication失败时，仍视为数据通道已打开
        if (request.type == RequestType.SET_INDICATION) {
            // For two listed model strings, a failed request to enable indication on the
            // indication characteristic is still reported as an open data channel; failures of
            // other request types are ignored.
            if (device is BleDevice && (device.properties.model == "Feiyu Pocket 3" || device.properties.model == "IZIIRIS")) {
                val serviceUuid = UuidHelper.getIndicationServiceUuid(device)
                val characteristicUuid = UuidHelper.getIndicationCharacteristicUuid(device)
                if (request.service == serviceUuid && request.characteristic == characteristicUuid) {
                    communicator.connectionListener?.onDataChannelOpen()
                }
            }
        }
    }


    override fun onConnectFailed(device: Device, failType: Int) {
        communicator.connectionListener?.onConnectFailed()
    }

    private fun handleSetMTU(device: Device?) {
        if (device is BleDevice) {
            // Only devices whose properties allow MTU changes ask for 512; the tag lets
            // onMtuChanged ignore MTU changes it did not request.
            if (device.properties.supportMTU) {
                val connection = EasyBLE.getInstance().getConnection(device)
                if (connection != null) {
                    val request = RequestBuilderFactory().getChangeMtuBuilder(512).setTag(
                        "REQUEST_MTU"
                    ).build()
                    connection.execute(request)
                }
            }
        }
    }

    override fun onMtuChanged(request: Request, mtu: Int) {
        // Every MTU change is logged, including ones that the check below then ignores.
        Gimbal.instance.logger.log(Log.INFO, Gimbal.instance.context.getString(R.string.mtu_modified_new_value_pattern, mtu))
        // 23 is the default BLE ATT MTU, so only a real increase from this observer's own request
        // changes the package size.
        if (request.tag == "REQUEST_MTU" && mtu > 23) {
            // 修改BleManager的writer中的包体大小属性
            val model = Build.MODEL.lowercase()
            val brand = Build.BRAND.lowercase()
            if (request.device is BleDevice) {
                // Example: maxPackageSize 180 with mtu 247 is inside 1..246, so 180 is used; with
                // maxPackageSize 0, the size becomes 247 - 3 = 244, leaving room for the 3-byte
                // ATT header.
                val maxPackageSize = (request.device as BleDevice).properties.maxPackageSize
                // 可写包体大小有效且小于MTU时直接使用，否则按MTU计算
                if (maxPackageSize in 1..<mtu) {
                    BleManager.getCommunicator().writer.setPackageSize(maxPackageSize)
                } else {
                    BleManager.getCommunicator().writer.setPackageSize(mtu - 3)
                    //部分手机让写入操作降级
                    if (brand == "google" && model.contains("pixel")) {
                        // For the listed phone brand and model matches, the MTU-based size is
                        // replaced by 20, the payload of a default-MTU write.
                        BleManager.getCommunicator().writer.setPackageSize(20)
                    }
                    if (brand == "samsung" && model.contains("sm-s918b")) {
                        BleManager.getCommunicator().writer.setPackageSize(20)
                    }
                    if (brand == "samsung" && model.contains("sm-s906u1")) {
                        BleManager.getCommunicator().writer.setPackageSize(20)
                    }
                }
            }
        }
    }


    /**
     * 读取欣享连云台的真实产品名称（自定义特征6e400004），这是个异步操作。
     */
    private fun readRealProductNameCharacteristic(device: Device?) {
        // Nothing is read unless the device is a BleDevice with an open connection.
        if (device is BleDevice) {
            val connection = EasyBLE.getInstance().getConnection(device)
            if (connection != null) {
                // With no scheduler, the emitter runs when subscribe is called on this thread, so
                // the product-name request is issued before the hardware-version read below.
                // Example reply 43 50 44 4D 02 03: the prefix is ASCII CPDM, so realProductType
                // becomes [2, 3] and the keyboard cell is reset to mode 0. Byte values 0x80 and
                // above are negative, so they never pass the greater-than-1 test.
                Observable.create(ObservableOnSubscribe { emitter: ObservableEmitter<Array<UUID>> ->
                    val uuids = getRealProductNameCharacteristic6e400004(connection)
                    emitter.onNext(uuids)
                }).subscribe(
                    getReadCharacteristicObserver(connection, ByteArrayCallback { value ->
                        if (value == null) {
                            //读取失败或设备没有该特征，什么都不做
                        } else if (value.size >= 6
                            && byteArrayOf('C'.code.toByte(), 'P'.code.toByte(), 'D'.code.toByte(), 'M'.code.toByte())
                                .contentEquals(value.copyOfRange(0, 4))) {
                            //赋值realProductType
                            if (value[5] > 1) {
                                device.properties.realProductType = intArrayOf(value[4].toInt(), value[5].toInt())
                            }
                            if (value[4] == 2.toByte()) {
                                setKeyboardUpdateMode(device, 0)
                            }
                        } else if (device.properties.model == "Vimble2S") {
                            setKeyboardUpdateMode(device, 0)
                        }
                    })
                )
                //读取硬件版本号
                readHardwareVersionCharacteristic(device, connection)
            }
        }
    }

    private fun setKeyboardUpdateMode(device: BleDevice, mode: Int) {
        // Replaces an existing keyboard cell with a new one that supports reading and updating in
        // the given mode, dropping any earlier settings on it. Devices without a keyboard cell are
        // left unchanged.
        val cells = device.properties.firmwareProperty.cells
        if (cells[Firmware.Type.KEYBOARD.value] != null) { //区分有键盘的设备
            val cell = FirmwareProperty.Cell()
            cell.isReadSupported = true
            cell.isUpdateSupported = true
            cell.upgradeMode = mode
            cells.put(Firmware.Type.KEYBOARD.value, cell)
        }
    }


    /**
     * 获取读取特征的观察者，收到特征的UUID后执行读取并回调结果。
     *
     * @param connection 设备连接对象
     * @param callback  回调
     * @return 新的观察者实例
     */
    private fun getReadCharacteristicObserver(connection: Connection, callback: ByteArrayCallback?): Observer<Array<UUID>> {
        return object : Observer<Array<UUID>> {
            private var disposable: Disposable? = null
            override fun onSubscribe(d: Disposable) {
                disposable = d
            }

            /**
             * An empty array means the characteristic is missing: the subscription is disposed and
             * the callback gets null. Otherwise uuids[0] is the service and uuids[1] the
             * characteristic.
             */
            override fun onNext(uuids: Array<UUID>) {
                if (uuids.isEmpty()) {
                    disposable?.dispose()
                    callback?.onCall(null)
                } else {
                    //读取实际的产品名字
                    val readCharacteristicRequest = RequestBuilderFactory().getReadCharacteristicBuilder(uuids[0], uuids[1])
                        .setCallback(object : ReadCharacteristicCallback {
                            // A failed read is reported as null, the same as a missing
                            // characteristic, so the callback cannot tell the two apart.
                            override fun onRequestFailed(request: Request, failType: Int, gattStatus: Int, value: Any?) {
                                callback?.onCall(null)
                            }

                            override fun onCharacteristicRead(request: Request, value: ByteArray) {
                                callback?.onCall(value)
                            }
                        }).build()
                    connection.execute(readCharacteristicRequest)
                }
            }

            /**
             * The emitter never signals an error or completion, so these handlers have nothing to
             * do.
             */
            override fun onError(e: Throwable) {}
            override fun onComplete() {}
        }
    }

    private fun getRealProductNameCharacteristic6e400004(connection: Connection): Array<UUID> {
        val uuidCustomer = UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e")
        val productNameCharacteristicUuid = UUID.fromString("6e400004-b5a3-f393-e0a9-e50e24dcca9e")
        // The characteristic is looked up in the discovered services first, so no read is sent
        // when the device lacks it.
        val characteristic = connection.getCharacteristic(uuidCustomer, productNameCharacteristicUuid)
        return if (characteristic != null) {
            arrayOf(uuidCustomer, productNameCharacteristicUuid)
        } else {
            //没有该特征时返回空数组
            emptyArray()
        }
    }

    private fun readHardwareVersionCharacteristic(device: BleDevice, connection: Connection) {
        val uuidCustomer = UUID.fromString("0000ffff-0000-1000-8000-00805f9b34fb")
        val hardwareVersionUuid = UUID.fromString("0000ff03-0000-1000-8000-00805f9b34fb")
        // HardwareVersion is attached to the device before the read is sent. Until the read
        // succeeds, it keeps its default field values, and after a failure it keeps them for good.
        if (connection.getCharacteristic(uuidCustomer, hardwareVersionUuid) != null) {
            val hardwareVersion = HardwareVersion()
            device.hwVersion = hardwareVersion
            val request: Request = RequestBuilderFactory().getReadCharacteristicBuilder(uuidCustomer, hardwareVersionUuid).setCallback(object : ReadCharacteristicCallback {
                override fun onRequestFailed(request: Request, failType: Int, gattStatus: Int, value: Any?) {
                    Gimbal.instance.logger.log(Log.ERROR, "硬件版本号读取失败，失败类型：$failType")
                }

                override fun onCharacteristicRead(request: Request, value: ByteArray) {
                    // Each byte position maps to one component, 0 through 8; components past the
                    // end of a short reply become -1.
                    hardwareVersion.gimbal = getHardwareVersionIntValue(value, 0)
                    hardwareVersion.iconLib = getHardwareVersionIntValue(value, 1)
                    hardwareVersion.keyboard = getHardwareVersionIntValue(value, 2)
                    hardwareVersion.remote = getHardwareVersionIntValue(value, 3)
                    hardwareVersion.usbHub = getHardwareVersionIntValue(value, 4)
                    hardwareVersion.remoteIconLib = getHardwareVersionIntValue(value, 5)
                    hardwareVersion.dualChipGimbal = getHardwareVersionIntValue(value, 6)
                    hardwareVersion.focusFollower = getHardwareVersionIntValue(value, 7)
                    hardwareVersion.multifunctionKnob = getHardwareVersionIntValue(value, 8)
                    Gimbal.instance.logger.log(Log.DEBUG, "硬件版本号读取成功，原始数据：${StringUtils.toHex(value)}，解析后：$hardwareVersion")
                }
            }).build()
            connection.execute(request)
        }
    }

    /**
     * Reads one byte as unsigned. Example: 0x05 gives 5, 0xFF gives 255 and is reported as -1, and
     * index 4 on a 3-byte array also gives -1.
     */
    fun getHardwareVersionIntValue(value: ByteArray, index: Int): Int {
        return if (value.size > index) {
            val result = value[index].toInt() and 0xFF
            if (result == 255) -1 else result
        } else {
            //数据长度不足时返回-1
            -1
        }
    }


    /**
     * 连接成功之后检测云台是否支持欣享连pro公板的升级方式
     *
     * @param device 云台
     */
    private fun checkIfSupportedEletUpdateMode(device: Device?) {
        // The keyboard cell is reset to mode 0 only when the connection supports that update
        // method, the device is a BleDevice, and it has no Bluetooth firmware cell.
        val connection = EasyBLE.getInstance().getConnection(device)
        if (connection != null) {
            //检测设备是否能够支持欣享连pro公板的升级方式
            if (EletUpdater.isSupported(connection)
                && device is BleDevice) {
                val cells = device.properties.firmwareProperty.cells
                if (cells[Firmware.Type.BLUETOOTH.value] == null) {
                    setKeyboardUpdateMode(device, 0)
                }
            }
        }
    }
}
