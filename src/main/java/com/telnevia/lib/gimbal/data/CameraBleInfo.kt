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
     * Equality uses the MAC bytes only. A null own mac never matches, and other.mac must not be
     * null.
     */
    override fun equals(other: Any?): Boolean {
        if (other is CameraBleInfo) {
            mac?.let { mac ->
                return mac.contentEquals(other.mac!!)
            }
            return false
        }
        return super.equals(other)
    }
}
