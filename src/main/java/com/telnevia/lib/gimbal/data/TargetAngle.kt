/*
 * Mutable target angle for one axis, with needWait defaulting to false.
 */
package com.telnevia.lib.gimbal.data

import com.telnevia.lib.gimbal.entity.Axis

data class TargetAngle(var axis: Axis, var angle: Int, var needWait: Boolean = false) {
    /**
     * Declared outside the constructor, so equals, hashCode and copy ignore it.
     */
    internal var isDefault: Boolean = false
}
