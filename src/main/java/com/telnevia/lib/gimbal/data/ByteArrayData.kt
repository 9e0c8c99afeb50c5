/*
 * Open base for data types that keep their raw bytes; data stays null until set.
 */
package com.telnevia.lib.gimbal.data

/**
 * 带原始字节数据的数据
 */
open class ByteArrayData {
    var data: ByteArray? = null
}
