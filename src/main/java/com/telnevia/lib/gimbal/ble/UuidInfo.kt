package com.telnevia.lib.gimbal.ble

import java.util.UUID

/**
 * UuidHelper selects these entries by a device's uuidType. Any UUID left null is returned as null
 * by the matching getter.
 */
class UuidInfo {

    /**
     * 类型，用以唯一对应一个UuidInfo对象。
     */
    var type = 0

    /**
     * 写特征值的service uuid
     */
    var writeService: UUID? = null

    /**
     * 写特征值的characteristic uuid
     */
    var writeCharc: UUID? = null

    /**
     * notification接收数据的service uuid
     */
    var notifyService: UUID? = null

    /**
     * notification接收数据的characteristic uuid
     */
    var notifyCharc: UUID? = null

    /**
     * indication接收数据的service uuid
     */
    var indicateService: UUID? = null

    /**
     * indication特征值的characteristic uuid
     */
    var indicateCharc: UUID? = null

    /**
     * 描述
     */
    var description: String = ""
}
