/*
 * Finds the BleProperties entry whose name patterns match a given device name or OTA name. Both
 * methods scan the properties map held for the BLE communicator and return the first BleProperties
 * with a matching regex, so map iteration order decides which entry wins. An empty name, a missing
 * holder or no match gives null.
 */
package com.telnevia.lib.gimbal.ble

import com.telnevia.lib.gimbal.Gimbal
import java.util.Locale

object PropertiesHelper {

    fun findProperties(name: String): BleProperties? {
        if (name.isEmpty()) {
            return null
        }
        Gimbal.getInstance().getPropertiesHolder(BleManager.getCommunicator())?.propertiesMap?.values?.forEach {
            // Spaces are removed and the name is upper-cased before a whole-string match that
            // ignores case. For example, "ab 12" is tested as "AB12".
            val deviceName = name.replace(" ", "").uppercase(Locale.ENGLISH)
            if (it is BleProperties) {
                for (regex in it.bleNameRegex) {
                    // matches requires the regex to cover the whole normalized name, not only part
                    // of it.
                    if (deviceName.matches(regex.toRegex(RegexOption.IGNORE_CASE))) {
                        return it
                    }
                }
            }
        }
        return null
    }

    fun findPropertiesByOtaName(name: String): BleProperties? {
        if (name.isEmpty()) {
            return null
        }
        Gimbal.getInstance().getPropertiesHolder(BleManager.getCommunicator())?.propertiesMap?.values?.forEach {
            // This uses the same normalization as findProperties but is tested against
            // otaNameRegex instead of bleNameRegex.
            val otaName = name.replace(" ", "").uppercase(Locale.ENGLISH)
            if (it is BleProperties) {
                for (regex in it.otaNameRegex) {
                    if (otaName.matches(regex.toRegex(RegexOption.IGNORE_CASE))) {
                        return it
                    }
                }
            }
        }
        return null
    }
}
