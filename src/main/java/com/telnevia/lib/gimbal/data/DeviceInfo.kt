package com.telnevia.lib.gimbal.data

/**
 *  云台硬件信息
 */
data class DeviceInfo(val deviceName: String, val firmwareVersion: Int, val date: String)
