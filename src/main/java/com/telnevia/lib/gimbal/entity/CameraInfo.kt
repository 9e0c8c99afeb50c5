/*
 * Pairs a camera id and name with minimum version strings that start empty.
 */
package com.telnevia.lib.gimbal.entity

data class CameraInfo(val cameraId: Int, val name: String) {
    var minGimbalVersion: String = ""
    /**
     * 最小键盘版本号
     */
    var minKeyboardVersion: String = ""
    /**
     * 最小蓝牙版本号
     */
    var minBluetoothVersion: String = ""
}
