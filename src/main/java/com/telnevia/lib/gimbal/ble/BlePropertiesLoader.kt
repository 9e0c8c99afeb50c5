/*
 * Reads a bundled JSON asset of BLE UUID layouts and per-model device settings, and writes them
 * into property objects already held in a PropertiesHolder. parseUuidInfos runs first and
 * registers each UUID entry in UuidHelper's shared map by type. Each device entry is then matched
 * by model to an existing BleProperties and filled in. Models absent from the holder, or mapped to
 * another type, are skipped. After the last device, the communicator's callback, if set, receives
 * the holder.
 */
package com.telnevia.lib.gimbal.ble

import android.content.Context
import com.telnevia.lib.gimbal.property.AbstractPropertiesLoader
import com.telnevia.lib.gimbal.property.PropertiesHolder
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.InputStreamReader
import java.util.UUID

class BlePropertiesLoader(context: Context, private val communicator: BleCommunicator) :
    AbstractPropertiesLoader<BleProperties>(context) {

    override fun newProperties(): BleProperties {
        return BleProperties()
    }

    override fun loadCommunicatorProperties(holder: PropertiesHolder) {
        val inputStream = context.assets.open("gimbal-ble-properties.json")
        // use closes the asset stream after parsing, including when a missing required key makes
        // parsing throw.
        inputStream.use {
            val reader = InputStreamReader(inputStream)
            val json = JsonParser.parseReader(reader)
            val root = json.asJsonObject
            // UUID entries are registered before any device is read, so a failure here leaves
            // every device unchanged.
            parseUuidInfos(root)
            val devices = root["devices"].asJsonArray
            for (dev in devices) {
                val deviceObj = dev.asJsonObject
                val model = deviceObj["model"].asString
                val bleProperties = holder.propertiesMap[model]
                if (bleProperties is BleProperties) {
                    // A regex value may be one string or an array of strings. Values are appended,
                    // so earlier entries stay and duplicates are kept.
                    deviceObj["bleNameRegex"]?.run {
                        if (isJsonArray) {
                            asJsonArray.forEach {
                                bleProperties.bleNameRegex.add(it.asString)
                            }
                        } else {
                            bleProperties.bleNameRegex.add(asString)
                        }
                    }
                    // uuidType is read with no null check, so every device entry whose model is in
                    // the holder must carry it.
                    bleProperties.uuidType = deviceObj["uuidType"].asInt
                    deviceObj["otaNameRegex"]?.run {
                        if (isJsonArray) {
                            asJsonArray.forEach {
                                bleProperties.otaNameRegex.add(it.asString)
                            }
                        } else {
                            bleProperties.otaNameRegex.add(asString)
                        }
                    }
                    // Absent optional keys default to false for both flags and to -1 for
                    // maxPackageSize.
                    bleProperties.useAutoConnect = deviceObj["useAutoConnect"]?.asBoolean ?: false
                    bleProperties.supportMTU = deviceObj["supportMTU"]?.asBoolean ?: false
                    bleProperties.maxPackageSize = deviceObj["maxPackageSize"]?.asInt ?: -1
                }
            }
            // This runs only once every device has been processed without error.
            communicator.callback?.onPropertiesLoaded(holder)
        }
    }

    /**
     * Each entry must have type and description. A malformed UUID string makes UUID.fromString
     * throw IllegalArgumentException.
     */
    private fun parseUuidInfos(root: JsonObject) {
        val jsonArray = root["uuidInfos"].asJsonArray
        for (infoItem in jsonArray) {
            val info = UuidInfo()
            val infoObj = infoItem.asJsonObject
            info.type = infoObj["type"].asInt
            info.description = infoObj["description"].asString
            val globalService = infoObj["service"]
            val notifyService = infoObj["notifyService"]
            val notifyCharacter = infoObj["notifyCharc"]
            val writeService = infoObj["writeService"]
            val writeCharacter = infoObj["writeCharc"]
            val indicateService = infoObj["indicateService"]
            val indicateCharacter = infoObj["indicateCharc"]
            // Specific services fall back to the shared "service" entry when absent
            if (notifyService != null && !notifyService.isJsonNull) {
                info.notifyService = UUID.fromString(notifyService.asString)
            } else if (globalService != null && !globalService.isJsonNull) {
                info.notifyService = UUID.fromString(globalService.asString)
            }
            if (writeService != null && !writeService.isJsonNull) {
                info.writeService = UUID.fromString(writeService.asString)
            } else if (globalService != null && !globalService.isJsonNull) {
                info.writeService = UUID.fromString(globalService.asString)
            }
            if (indicateService != null && !indicateService.isJsonNull) {
                info.indicateService = UUID.fromString(indicateService.asString)
            } else if (globalService != null && !globalService.isJsonNull) {
                info.indicateService = UUID.fromString(globalService.asString)
            }
            // Characteristics have no fallback. An absent or JSON null value leaves the field at
            // its UuidInfo default.
            if (notifyCharacter != null && !notifyCharacter.isJsonNull) {
                info.notifyCharc = UUID.fromString(notifyCharacter.asString)
            }
            if (writeCharacter != null && !writeCharacter.isJsonNull) {
                info.writeCharc = UUID.fromString(writeCharacter.asString)
            }
            if (indicateCharacter != null && !indicateCharacter.isJsonNull) {
                info.indicateCharc = UUID.fromString(indicateCharacter.asString)
            }
            // The map is keyed by type, so a later entry with the same type replaces an earlier
            // one.
            UuidHelper.getUuidInfos().put(info.type, info)
        }
    }
}
