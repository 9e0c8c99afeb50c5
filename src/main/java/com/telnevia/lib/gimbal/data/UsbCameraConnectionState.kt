/*
 * Three connection flags for USB camera control, all false until set.
 */
package com.telnevia.lib.gimbal.data

/**
 * Description: Usb连接状态
 * 简述: 包括是否通过SonyUsbKey连接,是否开启Usb控制相机连接，是否连接GoPro相机
 */
class UsbCameraConnectionState {
    var usbConnected = false
    var sonyInterfaceWayConnected = false
    var goproConnected = false
}
