/*
 * Holds a state code, a model code and raw SSID bytes. Equality and hashing are written by hand so
 * that the byte array is compared by its content.
 */
package com.telnevia.lib.gimbal.data

data class KeyboardWifiState @JvmOverloads constructor(val state: Int, val model: Int, val ssid: ByteArray = byteArrayOf()) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is KeyboardWifiState) return false
        if (state != other.state) return false
        if (model != other.model) return false
        // Default data-class equality would compare arrays by identity, so two states with equal
        // SSID bytes would count as different without contentEquals.
        if (!ssid.contentEquals(other.ssid)) return false
        return true
    }

    override fun hashCode(): Int {
        var result = state
        result = 31 * result + model
        // contentHashCode keeps hashing consistent with the contentEquals check above.
        result = 31 * result + ssid.contentHashCode()
        return result
    }
}
