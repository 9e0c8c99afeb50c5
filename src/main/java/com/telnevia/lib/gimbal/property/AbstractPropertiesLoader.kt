/*
 * Builds a catalogue of gimbal device capabilities from bundled asset JSON on a background thread.
 * load() admits one run at a time through isLoading, reads the common auto-shutdown reasons, then
 * parses every .json file under config/devices. Each file goes into a fresh subclass-created
 * properties object through a fixed chain of parse helpers, and the result is stored in a
 * PropertiesHolder keyed by model. Firmware minimum versions come from getFirmwareRequirement and
 * end up in each Property's minVersions; group-level requirements are inherited by items that do
 * not name the same firmware type. Subclasses supply newProperties() and
 * loadCommunicatorProperties(), and the callback receives the holder even after a failure.
 */
package com.telnevia.lib.gimbal.property

import android.content.Context
import android.util.Log
import android.util.SparseArray
import androidx.core.util.forEach
import androidx.core.util.putAll
import com.telnevia.lib.gimbal.Gimbal
import com.telnevia.lib.gimbal.entity.CameraBrand
import com.telnevia.lib.gimbal.entity.CameraInfo
import com.telnevia.lib.gimbal.entity.Firmware
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.IOException
import java.io.InputStreamReader
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Generic over the concrete Properties type so subclasses can add their own fields; every parse
 * helper writes into a T produced by newProperties().
 */
abstract class AbstractPropertiesLoader<T : Properties>(
    protected val context: Context
) {
    /**
     * Each accepted load() call submits exactly one task here, so parsing never runs on the
     * caller's thread.
     */
    private val executor: ExecutorService = Executors.newCachedThreadPool()

    /**
     * Becomes true when load() accepts a request and false when its background task finishes; only
     * this class can change it.
     */
    var isLoading: Boolean = false
        private set

    /**
     * Asynchronous: returns at once, and the result arrives only through the callback. A call made
     * while a load is running returns without doing anything, and its callback is never invoked.
     */
    fun load(callback: OnLoadCallback? = null) {
        // Check and set happen under one lock, so two threads calling at the same moment cannot
        // both start a load.
        synchronized(this) {
            if (isLoading) return
            isLoading = true
        }
        executor.execute {
            // A new holder for every run, filled in place; if an exception stops parsing, whatever
            // was already put into it is still passed to the callback.
            val holder = PropertiesHolder()
            val gimbal = Gimbal.getInstance()
            try {
                // The common file must contain an autoShutdownReason array whose entries all have
                // code, descriptionCn and descriptionEn. A missing key throws, the outer catch
                // logs it, and no device file is read in that run.
                context.assets.open("config/gimbal-core-common.json").use {
                    val json = JsonParser.parseReader(InputStreamReader(it))
                    val reasonList = json.asJsonObject["autoShutdownReason"].asJsonArray
                    for (jsonElement in reasonList) {
                        val reasonObject = jsonElement.asJsonObject
                        val item = AutoShutReason().apply {
                            code = reasonObject.get("code").asInt
                            descriptionCn = reasonObject.get("descriptionCn").asString
                            descriptionEn = reasonObject.get("descriptionEn").asString
                        }
                        // Keyed by code, so a later entry with a repeated code replaces the
                        // earlier one.
                        holder.autoShutdownReasons.put(item.code, item)
                    }
                }
                // list() can return null, and then no device is loaded; names that do not end in
                // .json are skipped.
                val list = context.assets.list("config/devices")
                if (list != null) {
                    for (filename in list) {
                        if (!filename.endsWith(".json")) {
                            continue
                        }
                        context.assets.open("config/devices/$filename").use {
                            // One instance per file, so no values leak from one device into the
                            // next.
                            val prop = newProperties()
                            val json = JsonParser.parseReader(InputStreamReader(it)).asJsonObject
                            // Runs first because it sets model, which is the map key, and
                            // protocolType, which parseAutoRotation reads later.
                            parseGimbalAttrs(prop, json)
                            parseFirmwareProperty(prop, json)
                            parseStrength(prop, json)
                            parseAutoStrength(prop, json)
                            parseCustomStrength(prop, json)
                            parseJoystickControl(prop, json)
                            parseJoystickRollControl(prop, json)
                            parseCameraConnection(prop, json)
                            parseModeKeyConfig(prop, json)
                            parseAutoRotation(prop, json)
                            parseShootingScene(prop, json)
                            parseElectricity(prop, json)
                            parseAppStatusPush(prop, json)
                            parseCommTargetAddress(prop, json)

                            // Group features hold a set of allowed values, each with its own
                            // firmware requirement; the JSON key is passed as given.
                            parsePropGroup(json, prop.followModeProperty, "followMode")
                            parsePropGroup(json, prop.triggerKeyConfigProperty, "triggerKey")
                            parsePropGroup(json, prop.gimbalModePowerOnProperty, "gimbalModePowerOn")
                            parsePropGroup(json, prop.triggerKey2SingleClickProperty, "triggerKey2SingleClick")
                            parsePropGroup(json, prop.triggerKeySingleClickProperty, "triggerKeySingleClick")
                            parsePropGroup(json, prop.triggerKey2DoubleClickProperty, "triggerKey2DoubleClick")
                            parsePropGroup(json, prop.triggerKey2LongPressProperty, "triggerKey2LongPress")
                            parsePropGroup(json, prop.triggerKeyLongPressProperty, "triggerKeyLongPress")
                            parsePropGroup(json, prop.mMKeyConfigProperty, "mMKeyConfigProperty")

                            // Single-flag features: a key that is present marks the feature
                            // supported, and a missing key leaves the property at its defaults.
                            parseSimpleProp(json, prop.followSpeedProperty, "followSpeed")
                            parseSimpleProp(json, prop.joystickSettingProperty, "joystickSetting")
                            parseSimpleProp(json, prop.horizontalCalibrationProperty, "horizontalCalibration")
                            parseSimpleProp(json, prop.timelapsePathProperty, "timelapsePath")
                            parseSimpleProp(json, prop.rotateSpecifiedAngleProperty, "rotateSpecifiedAngle")
                            parseSimpleProp(json, prop.followSettingProperty, "followSetting")
                            parseSimpleProp(json, prop.defaultModeGimbalPowerOnProperty, "defaultModeGimbalPowerOn")
                            parseSimpleProp(json, prop.autoSceneProperty, "autoSceneProperty")
                            parseSimpleProp(json, prop.inceptionModeProperty, "inceptionMode")
                            parseSimpleProp(json, prop.selfieModeProperty, "selfieMode")
                            parseSimpleProp(json, prop.verticalPhotoModeProperty, "verticalPhotoMode")
                            parseSimpleProp(json, prop.usbCtrlCameraProperty, "usbCtrlCamera")
                            parseSimpleProp(json, prop.timelapsePath2Property, "timelapsePath2")
                            parseSimpleProp(json, prop.panoramicShootingProperty, "panoramicShooting")
                            parseSimpleProp(json, prop.gyroCalibrationProperty, "gyroCalibration")
                            parseSimpleProp(json, prop.motorStrengthSelfAdaptionProperty, "motorStrengthSelfAdaption")
                            parseSimpleProp(json, prop.rollerSettingProperty, "rollerSetting")
                            parseSimpleProp(json, prop.dialWheelCtrlProperty, "dialWheelCtrl")
                            parseSimpleProp(json, prop.markABCDurationSettingProperty, "markABCDurationSetting")
                            parseSimpleProp(json, prop.hasAiModule, "hasAiModule")
                            parseSimpleProp(json, prop.autoCent, "autoCent")
                            parseSimpleProp(json, prop.followCustomize, "followCustomize")
                            parseSimpleProp(json, prop.bleControlCamera, "bleControlCamera")
                            parseSimpleProp(json, prop.bleRemoteMate, "bleRemoteMate")

                            // Two files with the same model overwrite each other, and the one
                            // listed later wins.
                            holder.propertiesMap.put(prop.model, prop)
                        }
                    }
                }
                gimbal.logger.log(Log.DEBUG, "基础配置加载成功. 产品数 = ${holder.propertiesMap.size}")

                // Runs only after every device file parsed without error, and it fills the same
                // holder; its IOException goes to the catch below.
                loadCommunicatorProperties(holder)
            } catch (e: Throwable) {
                gimbal.logger.log(Log.ERROR, "基础配置解析失败", e)
            }
            // Invoked on the executor thread, not on the thread that called load(), so callers
            // must switch threads themselves before touching UI.
            callback?.onLoadComplete(holder)

            isLoading = false
        }
    }

    private fun parseGimbalAttrs(prop: T, jsonObject: JsonObject) {
        // model, category, protocolType and series are required, and a missing one throws;
        // productCode is set only when present.
        prop.model = jsonObject["model"].asString
        jsonObject["productCode"]?.asString?.also {
            prop.productCode = it
        }
        // Falls back to model when officialModel is absent or empty. For example, model "X1" with
        // officialModel "" gives officialModel "X1".
        prop.officialModel =
            jsonObject["officialModel"]?.asString.orEmpty().ifEmpty { prop.model }
        prop.category = jsonObject["category"].asInt
        prop.protocolType = jsonObject["protocolType"].asInt
        prop.series = jsonObject["series"].asInt
    }

    private fun parseFirmwareProperty(prop: T, jsonObject: JsonObject) {
        jsonObject["firmware"]?.asJsonObject?.also {
            // Read before the cells so that the type-7 branch below knows whether to register the
            // cell under several keys.
            prop.firmwareProperty.isKeyboardMultiFirmware = it["keyboardMulti"]?.asBoolean ?: false
            val firmwareArray = it["cells"].asJsonArray
            val cellArray = prop.firmwareProperty.cells
            for (obj in firmwareArray) {
                val cell = FirmwareProperty.Cell()
                val jsonObj = obj.asJsonObject
                val type = jsonObj["type"].asInt
                // Type 7 is the keyboard firmware, shared by the camera brands when multi-firmware
                if (type == 7) {
                    // The same Cell object goes under several keys, and its fields are filled
                    // after the puts, so every key sees the values set below.
                    cellArray.put(Firmware.Type.KEYBOARD.value, cell)
                    if (prop.firmwareProperty.isKeyboardMultiFirmware) {
                        cellArray.put(Firmware.Type.SONY.value, cell)
                        cellArray.put(Firmware.Type.PANASONIC.value, cell)
                        cellArray.put(Firmware.Type.CANON.value, cell)
                    }
                } else {
                    // Other types are keyed by their raw number, and a repeated type replaces the
                    // earlier cell.
                    cellArray.put(type, cell)
                }
                cell.isReadSupported = jsonObj["readSupported"]?.asBoolean ?: false
                cell.isUpdateSupported = jsonObj["updateSupported"]?.asBoolean ?: false
                // upgradeMode defaults to -1; the address, wait flag and block-size fields stay
                // null when absent, so callers can tell a missing value from zero.
                cell.upgradeMode = jsonObj["updateMode"]?.asInt ?: -1
                cell.readCmdTargetAddress = jsonObj["readCmdTargetAddress"]?.asInt
                cell.updateCmdTargetAddress = jsonObj["updateCmdTargetAddress"]?.asInt
                cell.needWaitSuccessCmdPush = jsonObj["needWaitSuccessCmdPush"]?.asBoolean
                cell.isReadBy0x26Supported = jsonObj["readBy0x26Supported"]?.asBoolean ?: false
                cell.useMtuAsPackageSize = jsonObj["useMtuAsPackageSize"]?.asBoolean ?: false
                cell.useMtuBlockSize = jsonObj["useMtuBlockSize"]?.asInt
                // productCode is left untouched unless the key exists.
                if (jsonObj["productCode"] != null) {
                    cell.productCode =
                        jsonObj["productCode"]?.asString.toString()
                }
            }
        }
    }


    private fun parseStrength(prop: T, jsonObject: JsonObject) {
        jsonObject["strength"]?.asJsonObject?.also {
            // A strength object alone marks support, even when it has no range.
            prop.motorStrengthProperty.isSupported = true
            val rangeStr = it["range"]?.asString
            if (rangeStr != null && rangeStr.isNotEmpty()) {
                try {
                    // Spaces are removed and each number is written into the existing
                    // strengthRange by index. For "-100, 100" only slots 0 and 1 change, and the
                    // rest keep their prior values. A non-integer or an entry past the array's end
                    // throws and the whole range is replaced with the default six values.
                    val intSplit = rangeStr.replace(" ", "").split(",")
                    intSplit.forEachIndexed { index, intStr ->
                        prop.motorStrengthProperty.strengthRange[index] = intStr.toInt()
                    }
                } catch (e: Exception) {
                    prop.motorStrengthProperty.strengthRange =
                        intArrayOf(-20000, 20000, -20000, 20000, -20000, 20000)
                }
            } else {
                // An absent or empty range also gets the default six values.
                prop.motorStrengthProperty.strengthRange =
                    intArrayOf(-20000, 20000, -20000, 20000, -20000, 20000)
            }
            fillFirmwareRequirement(prop.motorStrengthProperty, it)
        }
    }

    private fun parseAutoStrength(prop: T, jsonObject: JsonObject) {
        jsonObject["autoStrength"]?.asJsonObject?.also {
            prop.autoMotorStrengthProperty.isSupported = true
            // -1 stands for no auto value when the key is missing.
            prop.autoMotorStrengthProperty.autoMotorValue = it["value"]?.asInt ?: -1
            prop.autoMotorStrengthProperty.useCmd3E = it["useCmd3E"]?.asBoolean ?: false
            fillFirmwareRequirement(prop.autoMotorStrengthProperty, it)
        }
    }

    private fun parseCustomStrength(prop: T, jsonObject: JsonObject) {
        jsonObject["customStrength"]?.asJsonObject?.also {
            prop.customMotorStrengthProperty.isSupported = true
            // maxGear and customCount change only when present; otherwise the property's own
            // defaults stand.
            it["maxGear"]?.asInt?.also { value ->
                prop.customMotorStrengthProperty.maxGear = value
            }
            it["customCount"]?.asInt?.also { value ->
                prop.customMotorStrengthProperty.customCount = value
            }
            fillFirmwareRequirement(prop.customMotorStrengthProperty, it)
        }
    }

    private fun parseJoystickControl(prop: T, jsonObject: JsonObject) {
        jsonObject["joystickControl"]?.asJsonObject?.also {
            prop.joystickControlProperty.isSupported = true
            // Durations are read as Long and overwrite the defaults only when present.
            prop.joystickControlProperty.isPitchSameAsVb2 = it["pitchSameAsVb2"]?.asBoolean ?: false
            it["keepZeroSendingDuration"]?.asLong?.also { value ->
                prop.joystickControlProperty.keepZeroSendingDuration = value
            }
            it["transmitFrequency"]?.asLong?.also { value ->
                prop.joystickControlProperty.transmitFrequency = value
            }
        }
    }

    private fun parseJoystickRollControl(prop: T, jsonObject: JsonObject) {
        jsonObject["joystickRollControl"]?.asJsonObject?.also {
            prop.joystickRollControlProperty.isSupported = true
            it["keepSendingTimes"]?.asInt?.also { value ->
                prop.joystickRollControlProperty.keepSendingTimes = value
            }
            fillFirmwareRequirement(prop.joystickRollControlProperty, it);
        }
    }

    private fun parseCameraConnection(prop: T, jsonObject: JsonObject) {
        jsonObject["cameraConnection"]?.asJsonArray?.also {
            val cameraConnectionProperty = prop.cameraConnectionProperty
            for (brandElem in it) {
                val brandObj = brandElem.asJsonObject
                // Brand id is required. A brand without cameras is still added, with an empty
                // camera list.
                val brand = CameraBrand(brandObj["id"].asInt)
                brandObj["firmwareType"]?.also { brand.firmwareType = it.asInt }
                brandObj["cameras"]?.asJsonArray?.also { cameras ->
                    for (cameraElem in cameras) {
                        val cameraObj = cameraElem.asJsonObject
                        // Camera id and name are required; each minimum version is optional and is
                        // set only when present.
                        val camera = CameraInfo(cameraObj["id"].asInt, cameraObj["name"].asString)
                        cameraObj["minGimbal"]?.asString?.also { camera.minGimbalVersion = it }
                        cameraObj["minBluetooth"]?.asString?.also { camera.minBluetoothVersion = it }
                        cameraObj["minKeyboard"]?.asString?.also { camera.minKeyboardVersion = it}
                        brand.cameras.add(camera)
                    }
                }
                cameraConnectionProperty.cameraInfos.add(brand)
            }
        }
    }

    private fun parseModeKeyConfig(prop: T, jsonObject: JsonObject) {
        jsonObject["modeKey"]?.asJsonObject?.also { modeKey ->
            val firmwareRequirement = getFirmwareRequirement(modeKey)
            modeKey["combos"]?.asString?.also {
                // Non-integer items are skipped without error. For example, "1, 2,x" adds 1 and 2.
                it.replace(" ", "").split(",")
                    .forEach { item -> item.toIntOrNull()?.also { combo -> prop.modeKeyConfigProperty.supportedCombos.add(combo) } }
            }
            modeKey["func"]?.asJsonArray?.also {
                for (func in it) {
                    val funcObj = func.asJsonObject
                    val funcRequirement = getFirmwareRequirement(funcObj)
                    // A func's own version for a type wins, and the group fills in the other
                    // types. For example, group {1:"1.0", 2:"2.0"} with func {2:"2.5"} gives
                    // {1:"1.0", 2:"2.5"}.
                    firmwareRequirement.forEach { type, version ->
                        if (funcRequirement[type] == null) funcRequirement.put(type, version)
                    }
                    val property = Property()
                    property.isSupported = true
                    property.minVersions.putAll(funcRequirement)
                    // Keyed by the func value; a repeated value replaces the earlier Property.
                    prop.modeKeyConfigProperty.supportedValues.put(
                        funcObj["value"].asInt,
                        property
                    )
                }
            }
        }
    }

    private fun parseAutoRotation(prop: T, jsonObject: JsonObject) {
        jsonObject["autoRotation"]?.asJsonObject?.also { autoRotationObj ->
            prop.autoRotationProperty.isSupported = true
            fillFirmwareRequirement(prop.autoRotationProperty, autoRotationObj)
            // Derived from protocolType, so it depends on parseGimbalAttrs having run first;
            // protocolType 0 or 1 gives true.
            prop.autoRotationProperty.isLegacy =
                prop.protocolType == 1 || prop.protocolType == 0
            // Each sub-feature is marked supported only if its own object exists, with its own
            // firmware requirement.
            autoRotationObj["timingTakePhoto"]?.asJsonObject?.also {
                prop.autoRotationProperty.timingTakePhoto.isSupported = true
                fillFirmwareRequirement(prop.autoRotationProperty.timingTakePhoto, it)
            }
            autoRotationObj["takePhotoWaitDuration"]?.asJsonObject?.also {
                prop.autoRotationProperty.takePhotoWaitDuration.isSupported = true
                fillFirmwareRequirement(prop.autoRotationProperty.takePhotoWaitDuration, it)
            }
        }
    }

    private fun parseShootingScene(prop: T, jsonObject: JsonObject) {
        jsonObject["shootingScene"]?.asJsonObject?.also { sceneObj ->
            sceneObj["normal"]?.asJsonObject?.also {
                prop.shootingSceneProperty.normal.isSupported = true
                fillFirmwareRequirement(prop.shootingSceneProperty.normal, it)
            }
            sceneObj["custom"]?.asJsonObject?.also {
                prop.shootingSceneProperty.custom.isSupported = true
                fillFirmwareRequirement(prop.shootingSceneProperty.custom, it)
            }
        }
    }

    private fun parseElectricity(prop: T, jsonObject: JsonObject) {
        jsonObject["electricity"]?.asJsonObject?.also {
            prop.electricityProperty.isSupported = true
            fillFirmwareRequirement(prop.electricityProperty, it)
            // Each field overwrites its default only when present.
            it["batNum"]?.asInt?.let { v -> prop.electricityProperty.batteryNum = v }
            it["format"]?.asInt?.let { v -> prop.electricityProperty.format = v }
            it["maxGrid"]?.asInt?.let { v -> prop.electricityProperty.maxGrid = v }
        }
    }

    private fun parseAppStatusPush(prop: T, jsonObject: JsonObject) {
        jsonObject["appStatusPush"]?.asJsonObject?.also {
            prop.appStatusProperty.isSupported = true
            // Same pattern: presence marks support, and each flag or limit overrides only when
            // given.
            it["required"]?.asBoolean?.let { v -> prop.appStatusProperty.required = v }
            it["supportParse"]?.asBoolean?.let { v -> prop.appStatusProperty.supportParse = v }
            it["supportMaxBytes"]?.asInt?.let { v -> prop.appStatusProperty.supportMaxBytes = v }
        }
    }

    private fun parseCommTargetAddress(prop: T, jsonObject: JsonObject) {
        jsonObject["commTargetAddress"]?.asJsonArray?.also {
            for (item in it) {
                val jsonObj = item.asJsonObject
                // Both id and address are required strings; an empty one causes the entry to be
                // skipped.
                var id = jsonObj["id"].asString
                var addr = jsonObj["address"].asString
                if (id != null && id.isNotEmpty() && addr != null && addr.isNotEmpty()) {
                    try {
                        // One 0x or 0X prefix is removed and the rest is read as hex. For example,
                        // "0x1A" maps to 26. A parse failure drops only that entry, without a log.
                        if (id.startsWith("0x")) {
                            id = id.substring(2)
                        } else if (id.startsWith("0X")) {
                            id = id.substring(2)
                        }
                        if (addr.startsWith("0x")) {
                            addr = addr.substring(2)
                        } else if (addr.startsWith("0X")) {
                            addr = addr.substring(2)
                        }
                        prop.commTargetAddressArray.put(id.toInt(16), addr.toInt(16))
                    } catch (e: Exception) {
                    }
                }
            }
        }
    }

    /**
     * Same inheritance rule as the modeKey funcs: the group's firmware requirement fills in any
     * type an item does not name, and writeLimit is read per item.
     */
    private fun parsePropGroup(jsonObject: JsonObject, prop: PropertyGroup, name: String) {
        jsonObject[name]?.asJsonObject?.also {
            val firmAry = getFirmwareRequirement(it)
            it["items"]?.asJsonArray?.also { items ->
                for (item in items) {
                    val itemObj = item.asJsonObject
                    val itemAry = getFirmwareRequirement(itemObj)
                    firmAry.forEach { type, version ->
                        if (itemAry[type] == null) itemAry.put(type, version)
                    }
                    val property = Property()
                    property.isSupported = true
                    property.minVersions.putAll(itemAry)
                    itemObj["writeLimit"]?.also {
                        property.isWriteLimit = it.asBoolean
                    }
                    // value is required; a repeated value replaces the earlier item.
                    prop.supportedValues.put(itemObj["value"].asInt, property)
                }
            }
        }
    }

    /**
     * Presence of the named object is what marks support; writeLimit and firmware requirements are
     * optional.
     */
    private fun parseSimpleProp(jsonObject: JsonObject, prop: Property, name: String) {
        jsonObject[name]?.asJsonObject?.also {
            prop.isSupported = true
            it["writeLimit"]?.also {
                prop.isWriteLimit = it.asBoolean
            }
            fillFirmwareRequirement(prop, it)
        }
    }

    private fun fillFirmwareRequirement(prop: Property, jsonObject: JsonObject) {
        // Adds to any versions already in minVersions; an entry with the same type is overwritten.
        prop.minVersions.putAll(getFirmwareRequirement(jsonObject))
    }

    /**
     * Returns a new array on each call, so callers may change it freely. An entry without a type
     * is keyed -1, an entry without a version gets "", and a repeated type keeps the last one.
     */
    private fun getFirmwareRequirement(jsonObject: JsonObject): SparseArray<String> {
        val requirement = SparseArray<String>()
        jsonObject["firmwareRequirement"]?.asJsonArray?.forEach {
            val requirementObj = it.asJsonObject
            requirement.put(
                requirementObj["type"]?.asInt ?: -1, requirementObj["version"]?.asString ?: ""
            )
        }
        return requirement
    }

    /**
     * Called on the loader thread after all device files are parsed, so implementations should
     * write into the given holder rather than start their own thread.
     */
    @Throws(IOException::class)
    abstract fun loadCommunicatorProperties(holder: PropertiesHolder)

    /**
     * Returns a new instance of [Properties]. You need to override this method in subclasses.
     *
     * @return New [Properties] instance.
     */
    abstract fun newProperties(): T

    /**
     * load() passes the holder it built, including one left partly filled after an error.
     */
    interface OnLoadCallback {
        /**
         * This method is invoked when loading the properties has finished.
         *
         * @param holder properties holder.
         */
        fun onLoadComplete(holder: PropertiesHolder?)
    }
}
