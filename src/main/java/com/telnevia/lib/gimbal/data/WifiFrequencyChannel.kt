/*
 * Pairs a band code with a channel code, with the allowed values for both listed as constants.
 */
package com.telnevia.lib.gimbal.data

class WifiFrequencyChannel {
    companion object {
        const val TYPE_2_4G = 0x00
        const val TYPE_5G = 0x01

        const val CHANNEL_2_4G_1 = 0x01
        const val CHANNEL_2_4G_2 = 0x02
        const val CHANNEL_2_4G_3 = 0x03
        const val CHANNEL_2_4G_4 = 0x04
        const val CHANNEL_2_4G_5 = 0x05
        const val CHANNEL_2_4G_6 = 0x06
        const val CHANNEL_2_4G_7 = 0x07
        const val CHANNEL_2_4G_8 = 0x08
        const val CHANNEL_2_4G_9 = 0x09
        const val CHANNEL_2_4G_10 = 0x0A
        const val CHANNEL_2_4G_11 = 0x0B


        /**
         * Each 5G code is its channel number in hex, so 0xA5 is 165. The 2.4G codes likewise equal
         * 1 through 11.
         */
        const val CHANNEL_5G_36: Int = 0x24
        const val CHANNEL_5G_40: Int = 0x28
        const val CHANNEL_5G_44: Int = 0x2C
        const val CHANNEL_5G_48: Int = 0x30
        const val CHANNEL_5G_149: Int = 0x95
        const val CHANNEL_5G_153: Int = 0x99
        const val CHANNEL_5G_157: Int = 0x9D
        const val CHANNEL_5G_161: Int = 0xA1
        const val CHANNEL_5G_165: Int = 0xA5
    }

    /**
     * A value of -1 matches no band or channel constant until it is assigned.
     */
    var type = -1
    var channel = -1
}
