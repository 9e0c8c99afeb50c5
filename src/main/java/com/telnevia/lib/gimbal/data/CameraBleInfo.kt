package com.telnevia.lib.gimbal.data

class CameraBleInfo {

    var name: String? = null
    /**
     * MAC地址
     */
    var mac: ByteArray? = null

    /**
     * String格式的MAC地址
     */
    var macStc: String? = null

    var state: Int = -1

    /**
     * Equality uses the MAC bytes only. A null own mac never matches, and a null other.mac never
     * matches.
     */
    override fun equals(other: Any?): Boolean {
        if (other is CameraBleInfo) {
            mac?.let { mac ->
                val otherMac = other.mac
                return otherMac != null && mac.contentEquals(otherMac)
            }
            return false
        }
        return super.equals(other)
    }

    override fun hashCode(): Int = mac?.contentHashCode() ?: 0
}
