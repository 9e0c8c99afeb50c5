/*
 * Mutable course, pitch and roll values; clone returns a separate instance that can be changed
 * independently.
 */
package com.telnevia.lib.gimbal.data

data class MotorStrength(var course: Int, var pitch: Int, var roll: Int) : Cloneable {
    @Throws(ClassCastException::class, CloneNotSupportedException::class)
    public override fun clone(): MotorStrength {
        return super.clone() as MotorStrength
    }
}
