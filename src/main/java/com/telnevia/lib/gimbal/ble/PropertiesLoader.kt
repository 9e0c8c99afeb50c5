/*
 * Parses an XML gimbal properties file into a PropertiesHolder that holds one BleProperties per
 * gimbal model, plus shared shutdown reasons. load drives the work: it checks the version header,
 * fills the process-wide UuidInfoHolder and the shutdown-reason table, then runs a fixed sequence
 * of per-feature loaders on each gimbal element. Each loader marks a feature as supported only
 * when its child element is present, and it records per-firmware minimum versions through
 * readFirmwareVersions. Missing numeric attributes fall back to defaults through the small read
 * helpers, and any exception ends the whole load with null.
 */
package com.telnevia.lib.gimbal.ble

import android.text.TextUtils
import android.util.Log
import android.util.SparseArray

import androidx.core.util.putAll

import cn.wandersnail.commons.util.IOUtils
import cn.wandersnail.commons.util.Logger

import com.telnevia.lib.gimbal.Gimbal
import com.telnevia.lib.gimbal.entity.CameraBrand
import com.telnevia.lib.gimbal.entity.CameraInfo
import com.telnevia.lib.gimbal.entity.Firmware
import com.telnevia.lib.gimbal.property.AutoShutReason
import com.telnevia.lib.gimbal.property.FirmwareProperty
import com.telnevia.lib.gimbal.property.PropertiesHolder
import com.telnevia.lib.gimbal.property.Property
import com.telnevia.lib.gimbal.property.PropertyGroup

import java.io.InputStream
import java.util.HashMap
import java.util.UUID

import org.dom4j.Document
import org.dom4j.Element
import org.dom4j.Node
import org.dom4j.io.SAXReader

class PropertiesLoader {
    companion object {
        /**
         * Highest loaderVer that readVersion accepts; a file whose loaderVer is larger is
         * rejected.
         */
        private const val LOADER_VERSION = 26
    }

    /**
     * A missing or empty attribute yields defValue, which is -1 unless the caller passes another
     * default; a present value goes through readNumber as a Double and is truncated toward zero.
     */
    private fun readInt(element: Node, attr: String, defValue: Int = -1): Int {
        return readNumber(element, attr, defValue.toDouble()).toInt()
    }

    private fun readLong(element: Node, attr: String, defValue: Long = -1): Long {
        return readNumber(element, attr, defValue.toDouble()).toLong()
    }

    /**
     * Collects only the direct firmwareRequirement children, mapping their type to their version
     * string. A repeated type keeps the last version, and a requirement with no type is stored
     * under key -1.
     */
    private fun readFirmwareVersions(node: Element): SparseArray<String> {
        val result = SparseArray<String>()
        val iterator = node.elementIterator()
        while (iterator.hasNext()) {
            val n = iterator.next()
            if (n.name == "firmwareRequirement") {
                result.put(readInt(n, "type"), n.valueOf("@version"))
            }
        }
        return result
    }

    /**
     * valueOf returns an empty string for an absent attribute, so emptiness is what selects the
     * default. A present value is evaluated as an XPath number, which reads decimal text only.
     */
    private fun readNumber(element: Node, attr: String, defValue: Double): Number {
        val value = element.valueOf("@${attr}")
        return if (value.isNotEmpty()) {
            element.numberValueOf("@${attr}")
        } else defValue
    }

    private fun loadBaseInfo(bleProperties: BleProperties, root: Element) {
        bleProperties.model = root.valueOf("@model")
        bleProperties.bleNameRegex = root.valueOf("@bleNameRegex")
        bleProperties.otaNameRegex = root.valueOf("@otaNameRegex")
        // officialModel falls back to model when the attribute is absent or empty.
        bleProperties.officialModel = root.valueOf("@officialModel").takeIf { !it.isNullOrEmpty() } ?: bleProperties.model
        bleProperties.category = readInt(root, "category")
        bleProperties.uuidType = readInt(root, "uuidType")
        bleProperties.protocolType = readInt(root, "protocolType")
        bleProperties.series = readInt(root, "series")
        // readBoolean gives false here when the attribute is missing.
        bleProperties.useAutoConnect = readBoolean(root, "useAutoConnect")
    }

    private fun loadMinVersions(property: Property, node: Element) {
        // Merges into the existing minVersions instead of replacing it, so types already there and
        // not in this node are kept.
        property.minVersions.putAll(readFirmwareVersions(node))
    }

    private fun loadUuidInfos(document: Document) {
        // The hard cast makes uuidInfos mandatory: when the node is absent the cast throws and
        // load returns null. Each of the four UUID children is also required, because a missing
        // child or malformed UUID text throws.
        val uuidInfos = document.selectSingleNode("//props//uuidInfos") as Element
        val iterator = uuidInfos.elementIterator()
        while (iterator.hasNext()) {
            val GPSInfo = iterator.next()
            val info = UuidInfo()
            info.type = readInt(GPSInfo, "type")
            info.desc = GPSInfo.valueOf("@desc")
            info.notifyService = UUID.fromString(GPSInfo.element("notifyService").text)
            info.writeService = UUID.fromString(GPSInfo.element("writeService").text)
            info.notifyCharc = UUID.fromString(GPSInfo.element("notifyCharc").text)
            info.writeCharc = UUID.fromString(GPSInfo.element("writeCharc").text)
            // Entries go into the shared UuidInfoHolder rather than the returned holder, and load
            // never removes them, so entries stored before a later failure stay in place.
            UuidInfoHolder.uuidInfos[info.key] = info
        }
    }

    private fun loadAutoShutdownReasons(document: Document, propertiesHolder: PropertiesHolder) {
        // The safe cast makes this section optional; with no node the table is left untouched.
        val autoShutdownReason = document.selectSingleNode("//props//autoShutdownReason") as? Element
        autoShutdownReason?.elementIterator()?.apply {
            while (hasNext()) {
                val shutdownReason = next()
                val reason = AutoShutReason(readInt(shutdownReason, "code"))
                reason.descriptionCn = shutdownReason.valueOf("@descriptionCn")
                reason.descriptionEn = shutdownReason.valueOf("@descriptionEn")
                // Reasons are keyed by code, and a missing code attribute reads as -1.
                propertiesHolder.autoShutdownReasons[reason.code] = reason
            }
        }
    }

    private fun loadAppStatus(node: Element, properties: BleProperties) {
        node.element("appStatusPush")?.apply {
            properties.appStatusProperty.supported = true
            // Presence of appStatusPush implies support; required defaults to true when its
            // attribute is absent, and supportMaxBytes defaults to -1.
            properties.appStatusProperty.required = readBoolean(this, "required", true)
            properties.appStatusProperty.supportMaxBytes = readInt(this, "supportMaxBytes")
        }
    }

    /**
     * Presence of the named element alone marks the property supported; writeLimit defaults to
     * false.
     */
    private fun loadProperty(root: Element, property: Property, name: String) {
        root.element(name)?.apply {
            property.supported = true
            property.writeLimit = readBoolean(this, "writeLimit")
            loadMinVersions(property, this)
        }
    }

    /**
     * Group-level firmwareRequirement entries act as defaults that each item inherits unless it
     * states its own version for that type. Example: the group gives type 1 version 1.0 and type 2
     * version 2.0, and an item gives type 2 version 2.5, so the item's property ends up with 1 →
     * 1.0 and 2 → 2.5.
     */
    private fun loadProperty(root: Element, group: PropertyGroup, name: String) {
        root.element(name)?.apply {
            val types = readFirmwareVersions(this)
            elementIterator().apply {
                while (hasNext()) {
                    val item = next()
                    // Children other than item, including the group's own firmwareRequirement
                    // entries, are skipped here.
                    if (item.name == "item") {
                        val readTypes = readFirmwareVersions(item)

                        var i = 0
                        // 在读取函数的versions中添加type的versions
                        val size = types.size()
                        while (i < size) {
                            val type = types.keyAt(i)
                            val version = types.valueAt(i)
                            if (readTypes[type] == null) readTypes.put(type, version)
                            i++
                        }

                        val property = Property()
                        property.supported = true
                        property.writeLimit = readBoolean(item, "writeLimit")
                        property.minVersions.putAll(readTypes)
                        // An item without a value attribute is stored under key -1.
                        group.supportedValues.put(readInt(item, "value"), property)
                    }
                }
            }
        }
    }

    /**
     * Only the exact lowercase string true counts as true, so True or 1 read as false; only an
     * absent or empty attribute returns defValue.
     */
    private fun readBoolean(element: Node, attr: String, defValue: Boolean = false): Boolean {
        val value = element.valueOf("@${attr}")
        return if (value.isEmpty()) defValue else value == "true"
    }

    /**
     * All three header nodes must exist, be non-empty and parse as integers, or a format error is
     * thrown. configType must be 0 and loaderVer must not exceed LOADER_VERSION: for example,
     * loaderVer 27 is rejected and 26 passes. Only ver is returned.
     */
    private fun readVersion(document: Document): Int {
        val verNode = document.selectSingleNode("//props//ver")
        val configTypeNode = document.selectSingleNode("//props//configType")
        val loaderVerNode = document.selectSingleNode("//props//loaderVer")
        if (verNode != null && configTypeNode != null && loaderVerNode != null && !TextUtils.isEmpty(configTypeNode.text) && !TextUtils.isEmpty(verNode.text) && !TextUtils.isEmpty(loaderVerNode.text)) {
            val ver = verNode.text.toIntOrNull() ?: throw Exception("properties file format error")
            val configType = configTypeNode.text.toIntOrNull() ?: throw Exception("properties file format error")
            val loaderVer = loaderVerNode.text.toIntOrNull() ?: throw Exception("properties file format error")
            if (configType != 0) throw Exception("properties type does not match")
            if (LOADER_VERSION < loaderVer) throw Exception("PropertiesLoader version is too low")
            return ver
        }
        throw Exception("properties file format error")
    }

    private fun loadAutoRotation(root: Element, bleProperties: BleProperties) {
        root.element("autoRotation")?.apply {
            bleProperties.autoRotationProperty.supported = true
            loadMinVersions(bleProperties.autoRotationProperty, this)
            // This relies on loadBaseInfo having already set protocolType. Only 0 or 1 give
            // legacy, and the -1 default from a missing attribute does not.
            bleProperties.autoRotationProperty.legacy = bleProperties.protocolType == 1 || bleProperties.protocolType == 0
            // The two sub-features are marked supported independently of each other, and only when
            // autoRotation itself is present.
            element("timingTakePhoto")?.apply {
                bleProperties.autoRotationProperty.timingTakePhoto.supported = true
                loadMinVersions(bleProperties.autoRotationProperty.timingTakePhoto, this)
            }
            element("takePhotoWaitDuration")?.apply{
                bleProperties.autoRotationProperty.takePhotoWaitDuration.supported = true
                loadMinVersions(bleProperties.autoRotationProperty.takePhotoWaitDuration, this)
            }
        }
    }

    private fun loadAutoStrength(root: Element, bleProperties: BleProperties) {
        root.element("autoStrength")?.apply {
            bleProperties.autoMotorStrengthProperty.supported = true
            // value defaults to -1 when absent, and useCmd3E defaults to false.
            bleProperties.autoMotorStrengthProperty.autoMotorValue = readInt(this, "value")
            bleProperties.autoMotorStrengthProperty.useCmd3E = readBoolean(this, "useCmd3E")
            loadMinVersions(bleProperties.autoMotorStrengthProperty, this)
        }
    }

    private fun loadCameraConnection(root: Element, bleProperties: BleProperties) {
        root.element("cameraConnection")?.apply {
            val cameraConnectionProperty = bleProperties.cameraConnectionProperty
            val iterator = elementIterator()
            while (iterator.hasNext()) {
                val element = iterator.next()
                if (element.name == "brand") {
                    val brand = CameraBrand(readInt(element, "id"))
                    val firmwareType = element.valueOf("@firmwareType")
                    // firmwareType is assigned only when the attribute exists, so CameraBrand
                    // keeps its own default instead of the -1 that readInt would produce.
                    if (firmwareType.isNotEmpty()) {
                        brand.firmwareType = readInt(element, "firmwareType")
                    }
                    val iterator1 = element.elementIterator()
                    while (iterator1.hasNext()) {
                        val element1 = iterator1.next()
                        // Only camera children become CameraInfo entries. Absent minGimbal,
                        // minBluetooth or minKeyboard attributes leave empty strings.
                        if (element1.name == "camera") {
                            val name = element1.valueOf("@name")
                            val id = readInt(element1, "id")
                            val cameraInfo = CameraInfo(id, name)
                            cameraInfo.minGimbalVersion = element1.valueOf("@minGimbal")
                            cameraInfo.minBluetoothVersion = element1.valueOf("@minBluetooth")
                            cameraInfo.minKeyboardVersion = element1.valueOf("@minKeyboard")
                            brand.cameras.add(cameraInfo)
                        }
                    }
                    cameraConnectionProperty.cameraInfos.add(brand)
                }
            }
        }
    }

    private fun loadCommTargetAddress(root: Element, bleProperties: BleProperties) {
        root.element("commTargetAddress")?.apply {
            val iterator = elementIterator()
            while (iterator.hasNext()) {
                val e = iterator.next()
                val commandIdStr = e.valueOf("@id")
                val addressStr = e.text
                // Entries missing either the id attribute or the element text are skipped.
                if (!commandIdStr.isNullOrEmpty() && !addressStr.isNullOrEmpty()) {
                    try {
                        // Both the command id and the address are read as hex, with an optional 0x
                        // or 0X prefix. For example, id 0x1A with text 0x05 stores 26 → 5. The
                        // text is not trimmed, so surrounding whitespace makes parsing fail.
                        bleProperties.commTargetAddressArray.put(
                            ((if (commandIdStr.startsWith("0x") || commandIdStr.startsWith("0X")) commandIdStr.substring(2) else commandIdStr).toInt(16)),
                            ((if (addressStr.startsWith("0x") || addressStr.startsWith("0X")) addressStr.substring(2) else addressStr).toInt(16))
                        )
                    } catch (ignore: Exception) {

                    }
                }
            }
        }
        // This runs even when commTargetAddress is absent, logging whatever the array already
        // holds.
        Logger.d("Prop", "commTargetAddressArray = ${bleProperties.commTargetAddressArray}")
    }

    private fun loadCustomStrength(root: Element, bleProperties: BleProperties) {
        root.element("customStrength")?.apply {
            bleProperties.customMotorStrengthProperty.supported = true
            // Both maxGear and customCount default to -1 when absent.
            bleProperties.customMotorStrengthProperty.maxGear = readInt(this, "maxGear")
            bleProperties.customMotorStrengthProperty.customCount = readInt(this, "customCount")
            loadMinVersions(bleProperties.customMotorStrengthProperty, this)
        }
    }

    private fun loadElectricity(root: Element, bleProperties: BleProperties) {
        root.element("electricity")?.apply {
            bleProperties.electricityProperty.supported = true
            loadMinVersions(bleProperties.electricityProperty, this)
            // Defaults differ from the usual -1: the battery count defaults to 2 and the format to
            // 1.
            bleProperties.electricityProperty.batteryNum = readInt(this, "batNum", 2)
            bleProperties.electricityProperty.format = readInt(this, "format", 1)
        }
    }

    private fun loadFirmwares(root: Element, bleProperties: BleProperties) {
        root.element("firmwares")?.apply {
            // Read before the loop so that it governs how every type-7 entry below is registered.
            bleProperties.firmwareProperty.isKeyboardMultiFirmware = readBoolean(this, "keyboardMulti", false)
            val firmwareCells = bleProperties.firmwareProperty.cells
            val iterator = elementIterator()
            while (iterator.hasNext()) {
                val f = iterator.next()
                // The cell is placed in the map before its fields are set. This works because the
                // map holds the same object that is filled in further down.
                val cell = FirmwareProperty.Cell()
                var type = readInt(f, "type")
                // 处理固件读取/升级支持情况，类型为7的键盘固件单独处理
                if (type == 7) {
                    // 键盘固件
                    firmwareCells.put(Firmware.Type.KEYBOARD.value, cell)
                    if (bleProperties.firmwareProperty.isKeyboardMultiFirmware) {
                        // 键盘多固件时，以下固件共用同一配置
                        firmwareCells.put(Firmware.Type.SONY.value, cell)
                        // In multi-firmware mode these keys share one Cell instance, so every
                        // field set below applies to all of them at once.
                        firmwareCells.put(Firmware.Type.PANASONIC.value, cell)
                        firmwareCells.put(Firmware.Type.CANON.value, cell)
                    }
                } else {
                    // 其它固件
                    firmwareCells.put(type, cell)
                }

                // A repeated type replaces the earlier cell in the map.
                cell.readSupported = readBoolean(f, "readSupported")
                cell.updateSupported = readBoolean(f, "updateSupported")
                // The updateMode attribute feeds upgradeMode and defaults to -1.
                cell.upgradeMode = readInt(f, "updateMode")

                val readCmdTargetAddress = f.valueOf("@readCmdTargetAddress")
                if (!readCmdTargetAddress.isNullOrEmpty()) {
                    // These addresses are read as decimal XPath numbers and are assigned only when
                    // present, so the Cell defaults stay otherwise.
                    cell.readCmdTargetAddress = f.numberValueOf("@readCmdTargetAddress").toInt()
                }

                val updateCmdTargetAddress = f.valueOf("@updateCmdTargetAddress")
                if (!updateCmdTargetAddress.isNullOrEmpty()) {
                    cell.updateCmdTargetAddress = f.numberValueOf("@updateCmdTargetAddress").toInt()
                }

                val needWaitSuccessCmdPush = f.valueOf("@needWaitSuccessCmdPush")
                if (!needWaitSuccessCmdPush.isNullOrEmpty()) {
                    // Assigned only when the attribute is present, so an absent attribute keeps
                    // the Cell default rather than forcing false.
                    cell.needWaitSuccessCmdPush = needWaitSuccessCmdPush == "true"
                }

                cell.readBy0x26Supported = readBoolean(f, "readBy0x26Supported")
            }
        }
    }

    private fun loadJoystickControl(root: Element, bleProperties: BleProperties) {
        root.element("joystickControl")?.apply {
            bleProperties.joystickControlProperty.supported = true
            bleProperties.joystickControlProperty.pitchSameAsVb2 = readBoolean(this, "pitchSameAsVb2")
            // Both durations default to -1 when absent.
            bleProperties.joystickControlProperty.keepZeroSendingDuration = readLong(this, "keepZeroSendingDuration")
            bleProperties.joystickControlProperty.transmitFrequency = readLong(this, "transmitFrequency")
        }
    }

    private fun loadJoystickRollControl(root: Element, bleProperties: BleProperties) {
        root.element("joystickRollControl")?.apply {
            bleProperties.joystickRollControlProperty.supported = true
            // keepSendingTimes defaults to -1.
            bleProperties.joystickRollControlProperty.keepSendingTimes = readInt(this, "keepSendingTimes")
            loadMinVersions(bleProperties.joystickRollControlProperty, this)
        }
    }

    private fun loadModeKey(root: Element, bleProperties: BleProperties) {
        root.element("modeKey")?.apply {
            // As in the PropertyGroup overload, modeKey-level firmwareRequirement entries are the
            // default minimum versions, and each fun child can override them per type.
            val types = readFirmwareVersions(this)
            elementIterator().apply {
                while (hasNext()) {
                    val n = next()
                    if(n.name == "fun") {
                        val readTypes = readFirmwareVersions(n)
                        var i = 0
                        // 在读取函数的versions中添加type的versions
                        val size = types.size()
                        while (i < size) {
                            val type = types.keyAt(i)
                            val version = types.valueAt(i)
                            if (readTypes[type] == null) readTypes.put(type, version)
                            i++
                        }

                        val property = Property()
                        property.supported = true
                        property.minVersions.putAll(readTypes)
                        bleProperties.modeKeyConfigProperty.supportedValues.put(readInt(n, "value"), property)
                    }
                    if (n.name == "fun") {
                        val readTypes = readFirmwareVersions(n)
                        var i = 0
                        // 在读取函数的versions中添加type的versions
                        val size = types.size()
                        while (i < size) {
                            val type = types.keyAt(i)
                            val version = types.valueAt(i)
                            if (readTypes[type] == null) readTypes.put(type, version)
                            i++
                        }
                        val property = Property()
                        property.supported = true
                        property.minVersions.putAll(readTypes)
                        bleProperties.modeKeyConfigProperty.supportedValues.put(readInt(n, "value"), property)
                    } else if (n.name == "combos") {
                        // nums is a comma list with spaces removed. Tokens that are not integers
                        // are skipped, so 1, 2,x adds 1 and 2.
                        n.valueOf("@nums")?.run {
                            replace(" ", "").split(",").forEach { v ->
                                v.toIntOrNull()?.run { bleProperties.modeKeyConfigProperty.supportedCombos.add(this) }
                            }
                        }
                    }
                }
            }
        }
    }

    private fun loadShootingScene(root: Element, bleProperties: BleProperties) {
        root.element("shootingScene")?.apply {
            element("normal")?.apply {
                // normal and custom are marked supported independently, each with its own minimum
                // versions.
                bleProperties.shootingSceneProperty.normal.supported = true
                loadMinVersions(bleProperties.shootingSceneProperty.normal, this)
            }
            element("custom")?.apply {
                bleProperties.shootingSceneProperty.custom.supported = true
                loadMinVersions(bleProperties.shootingSceneProperty.custom, this)
            }
        }
    }

    private fun loadMotorStrength(root: Element, bleProperties: BleProperties) {
        root.element("strength")?.apply {
            bleProperties.motorStrengthProperty.supported = true
            val motorStrengthRange = valueOf("@range")
            // An absent range gets a six-value default array.
            if (motorStrengthRange.isEmpty()) {
                bleProperties.motorStrengthProperty.strengthRange = intArrayOf(
                    -20000, 20000, -20000, 20000,
                    -20000, 20000
                )
            } else {
                // Parsed values are written by index into the existing strengthRange array. For
                // example, -100,100,-200,200,-300,300 replaces all six entries.
                val arr = motorStrengthRange.replace(" ", "").split(",")

                try {
                    arr.forEachIndexed { index, s ->
                        bleProperties.motorStrengthProperty.strengthRange[index] = s.toInt()
                    }
                } catch (ignore: Exception) {
                    bleProperties.motorStrengthProperty.strengthRange = intArrayOf(
                        -20000, 20000, -20000, 20000,
                        -20000, 20000
                    )
                }
            }
            // Minimum versions load whether or not the range parsed.
            loadMinVersions(bleProperties.motorStrengthProperty, this)
        }
    }

    fun load(input: InputStream): PropertiesHolder? {
        try {
            val saxReader = SAXReader()
            // Disabling external general and parameter entities keeps the parser from fetching
            // outside content while it reads the file. A parser that rejects these features still
            // goes on to parse.
            saxReader.encoding = "utf-8"
            // 禁止解析外部实体，解析器不支持时忽略
            try {
                saxReader.setFeature("http://xml.org/sax/features/external-general-entities", false)
                saxReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false)
            } catch (ignore: Exception) {
            }
            val document = saxReader.read(input)
            val propertiesHolder = PropertiesHolder()

            // The version check runs before anything else, so a mismatched file fails before the
            // shared UuidInfoHolder is touched.
            propertiesHolder.version = readVersion(document)

            // 预先加载配置，不需要进行匹配的信息
            loadUuidInfos(document)
            loadAutoShutdownReasons(document, propertiesHolder)

            // Results are keyed by model, so a later gimbal element with the same model replaces
            // an earlier one.
            val map = HashMap<String, BleProperties>()
            document.selectNodes("//props//gimbal").forEach { g ->
                val bleProperties = BleProperties()
                val element = g as Element
                // 解析基本信息
                loadBaseInfo(bleProperties, element)
                // 解析各项功能属性
                loadFirmwares(element, bleProperties)
                // loadBaseInfo must run before the feature loaders, because loadAutoRotation reads
                // protocolType from it.
                loadMotorStrength(element, bleProperties)
                loadAutoStrength(element, bleProperties)
                loadCustomStrength(element, bleProperties)
                loadJoystickControl(element, bleProperties)
                loadJoystickRollControl(element, bleProperties)
                loadProperty(element, bleProperties.followModeProperty, "followMode")
                loadProperty(element, bleProperties.followSpeedProperty, "followSpeed")
                loadProperty(element, bleProperties.joystickSettingProperty, "joystickSetting")
                loadCameraConnection(element, bleProperties)
                loadProperty(element, bleProperties.triggerKeyConfigProperty, "triggerKey")
                loadProperty(element, bleProperties.gimbalModePowerOnProperty, "gimbalModePowerOn")
                loadModeKey(element, bleProperties)
                loadAutoRotation(element, bleProperties)
                loadShootingScene(element, bleProperties)
                loadProperty(element, bleProperties.horizontalCalibrationProperty, "horizontalCalibration")
                loadProperty(element, bleProperties.timelapsePathProperty, "timelapsePath")
                loadProperty(element, bleProperties.rotateSpecifiedAngleProperty, "rotateSpecifiedAngle")
                loadProperty(element, bleProperties.followSettingProperty, "followSetting")
                loadProperty(element, bleProperties.defaultModeGimbalPowerOnProperty, "defaultModeGimbalPowerOn")
                loadProperty(element, bleProperties.autoSceneProperty, "autoSceneProperty")
                loadProperty(element, bleProperties.inceptionModeProperty, "inceptionMode")
                loadProperty(element, bleProperties.selfieModeProperty, "selfieMode")
                loadProperty(element, bleProperties.verticalPhotoModeProperty, "verticalPhotoMode")
                loadProperty(element, bleProperties.usbCtrlCameraProperty, "usbCtrlCamera")
                loadProperty(element, bleProperties.timelapsePath2Property, "timelapsePath2")
                loadProperty(element, bleProperties.panoramicShootingProperty, "panoramicShooting")
                loadProperty(element, bleProperties.gyroCalibrationProperty, "gyroCalibration")
                loadProperty(element, bleProperties.motorStrengthSelfAdaptionProperty, "motorStrengthSelfAdaption")
                loadProperty(element, bleProperties.triggerKey2SingleClickProperty, "triggerKey2SingleClick")
                loadProperty(element, bleProperties.triggerKey2DoubleClickProperty, "triggerKey2DoubleClick")
                loadProperty(element, bleProperties.triggerKey2LongPressProperty, "triggerKey2LongPress")
                loadProperty(element, bleProperties.rollerSettingProperty, "rollerSetting")
                loadProperty(element, bleProperties.dialWheelCtrlProperty, "dialWheelCtrl")
                loadProperty(element, bleProperties.markABCDurationSettingProperty, "markABCDurationSetting")
                loadElectricity(element, bleProperties)
                loadAppStatus(element, bleProperties)
                loadCommTargetAddress(element, bleProperties)
                map[bleProperties.model] = bleProperties
            }
            // The map is copied into the holder only after every gimbal element has parsed.
            propertiesHolder.propertiesMap.putAll(map)
            Gimbal.getInstance().logger.log(Log.DEBUG, "properties file load succeeded. version = ${propertiesHolder.version}")
            return propertiesHolder
        } catch (e: Exception) {
            // Every exception, from the version check, a missing mandatory node or a malformed
            // UUID, is logged here, and load returns null.
            Gimbal.getInstance().logger.log(Log.ERROR, "properties file parsing failed", e)
        } finally {
            // The stream is closed on both success and failure, so callers must not reuse it.
            IOUtils.close(input)
        }
        return null
    }

}
