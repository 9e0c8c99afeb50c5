/*
 * Extends Property with a maximum gear count and a per-gear custom setting count, both zero.
 */
package com.telnevia.lib.gimbal.property

/**
 * 自定义电机强度
 */
class CustomMotorStrengthProperty : Property() {
    
    var maxGear = 0 // 最大档位
    var customCount = 0 // 每个档位下的自定义设置个数 
}
