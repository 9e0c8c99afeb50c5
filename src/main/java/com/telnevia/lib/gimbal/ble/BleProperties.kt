/*
 * BLE-specific product properties: name patterns for normal and OTA advertising, MTU and
 * autoConnect flags, a UUID type, real product types and a maximum package size whose default is
 * -1.
 */
package com.telnevia.lib.gimbal.ble

import com.telnevia.lib.gimbal.property.Properties

class BleProperties : Properties() {
    /**
     * 设备名称的正则表达式
     */
    val bleNameRegex = ArrayList<String>()

    /**
     * OTA模式下设备名称的正则表达式
     */
    val otaNameRegex = ArrayList<String>()

    /**
     * 是否支持MTU改变
     */
    var supportMTU = false

    /**
     * 连接时是否使用autoConnect方式
     */
    var useAutoConnect = false

    /**
     * UUID的类型
     */
    var uuidType = 0

    /**
     * 真实型号
     */
    var realProductType = intArrayOf()

    /**
     * 包的最大尺寸
     */
    var maxPackageSize = -1

    /**
     * Narrows the result of super.clone to BleProperties so that table entries can be cloned
     * without a cast at each call site.
     */
    public override fun clone(): BleProperties {
        return super.clone() as BleProperties
    }
}
