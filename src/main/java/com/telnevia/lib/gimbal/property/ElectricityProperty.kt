package com.telnevia.lib.gimbal.property

class ElectricityProperty : Property() {
    
    var batteryNum = 2 // 电池数量
    var maxGrid = 4 // 格子数量
    var format = 1 // 0 固定值，1 计算值
}
