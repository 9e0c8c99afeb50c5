/*
 * Adds three settings to a Property: whether the interface is required, parse support and a byte
 * cap.
 */
package com.telnevia.lib.gimbal.property

class AppStatusPushProperty : com.telnevia.lib.gimbal.property.Property() {
    
    var required: Boolean = true // 3B 接口是否必须
    var supportParse: Boolean = true // 是否支持解析
    var supportMaxBytes: Int = -1 // 支持的最多字节数（包含头的2个字节），-1表示不限制
}
