/*
 * Mutable per-axis reverse and speed settings. clone returns a field-by-field copy, which for
 * these four Ints is fully independent of the original.
 */
package com.telnevia.lib.gimbal.data

data class JoystickSetting(
        var courseReverse: Int,
        var courseSpeed: Int,
        var pitchReverse: Int,
        var pitchSpeed: Int
) : Cloneable {
    @Throws(ClassCastException::class, CloneNotSupportedException::class)
    public override fun clone() = super.clone() as JoystickSetting
}
