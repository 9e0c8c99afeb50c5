/*
 * Immutable course and pitch pair; clone returns a new instance holding the same two values.
 */
package com.telnevia.lib.gimbal.data

data class TimelapsePhotography(val courseValue: Int, val pitchValue: Int) : Cloneable {
    @Throws(ClassCastException::class, CloneNotSupportedException::class)
    public override fun clone(): TimelapsePhotography {
        return super.clone() as TimelapsePhotography
    }
}
