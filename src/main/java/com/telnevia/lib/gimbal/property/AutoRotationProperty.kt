/*
 * Extends Property with a legacy flag, on by default, and two nested Property entries.
 */
package com.telnevia.lib.gimbal.property

class AutoRotationProperty : Property() {

    var isLegacy = true
    val timingTakePhoto = Property() // 定时拍照
    val takePhotoWaitDuration = Property() // 拍照动作延时
}
