/*
 * Mutable per-axis dead zone and speed values; the roll values default to 0.
 */
package com.telnevia.lib.gimbal.data

data class FollowSetting(

    var courseDead: Int,

    var courseSpeed: Int,

    var pitchDead: Int,

    var pitchSpeed: Int,

    var rollDead: Int = 0,

    var rollSpeed: Int = 0,
) : Cloneable {

    /**
     * Returns a field-by-field copy through Object.clone, and since every field is an Int, edits
     * to the copy leave the original unchanged.
     */
    @Throws(ClassCastException::class, CloneNotSupportedException::class)
    public override fun clone(): FollowSetting {
        return super.clone() as FollowSetting
    }
}
