/*
 * Extends RollerSetting with a local fromGimbal flag, which is true by default, and copies another
 * setting's values into itself.
 */
package com.telnevia.f4.device.bean

import com.telnevia.lib.gimbal.data.RollerSetting

/**
 * 在云台的基础类上拓展字段用于本地使用
 */
class MyRollerSetting : RollerSetting() {
    var fromGimbal = true

    /**
     * Copies nine fields from the argument into this object and returns this for chaining.
     * fromGimbal is left unchanged.
     */
    fun paser(rollerSetting: RollerSetting): MyRollerSetting {
        super.address = rollerSetting.address
        super.target = rollerSetting.target
        super.damping = rollerSetting.damping
        super.sensitivity = rollerSetting.sensitivity
        super.smoothness = rollerSetting.smoothness
        super.linkage = rollerSetting.linkage
        super.speaker = rollerSetting.speaker
        super.light = rollerSetting.light
        super.abcMarkSubdivision = rollerSetting.abcMarkSubdivision
        return this
    }
}
