/*
 * Extends Property with a command-choice flag and an integer value defaulting to 30000.
 */
package com.telnevia.lib.gimbal.property

/**
 * 自动电机强度
 */
class AutoAdaptionMotorStrengthProperty : Property() {
    
    var useCmd3E = false // 是否使用新的自动调整电机强度命令3E（使用新命令3E的兼容定值模式下的自动调整电机强度）
    var autoMotorValue = 30000
}
