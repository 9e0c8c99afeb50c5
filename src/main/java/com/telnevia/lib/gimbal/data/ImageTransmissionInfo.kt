package com.telnevia.lib.gimbal.data

/**
 * 图传产品信息
 */
class ImageTransmissionInfo {
    /**
     * 信息类型
     */
    var type: Byte = 0

    /**
     * 信息内容
     */
    var content: String = ""

    /**
     * 原始数据，包括类型字节
     */
    var dataOrigin: ByteArray? = null
}
