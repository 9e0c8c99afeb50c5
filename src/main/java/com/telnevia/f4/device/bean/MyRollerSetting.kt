package com.telnevia.f4.device.bean

import com.telnevia.lib.gimbal.data.RollerSetting

/**
 * 在云台的基础类上拓展字段用于本地使用
 */
class MyRollerSetting : RollerSetting() {
    /**
     * Defaults to true; paser leaves it unchanged.
     */
    var fromGimbal = true

    /**
     * Copies the nine fields into this object and returns this, so the call can be chained.
     */
    fun paser(rollerSetting: RollerSetting): MyRollerSetting {
        super.setAddress(rollerSetting.address)
        super.setTarget(rollerSetting.target)
        super.setDamping(rollerSetting.damping)
        super.setSensitivity(rollerSetting.sensitivity)
        super.setSmoothness(rollerSetting.smoothness)
        super.setLinkage(rollerSetting.linkage)
        super.setSpeaker(rollerSetting.speaker)
        super.setLight(rollerSetting.light)
        super.setAbcMarkSubdivision(rollerSetting.abcMarkSubdivision)
        return this
    }
}
