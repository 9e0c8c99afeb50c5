/*
 * Extends PropertyGroup with a list of allowed combo numbers that are checked by membership.
 */
package com.telnevia.lib.gimbal.property

class ModeKeyConfigProperty : PropertyGroup() {

    val supportedCombos = ArrayList<Int>()

    override fun isSupported(): Boolean {
        // Both conditions must hold, so an empty list turns off support even when the group itself
        // is supported.
        return super.isSupported() && supportedCombos.isNotEmpty()
    }

    fun isCombosSupported(combosNum: Int): Boolean {
        return supportedCombos.contains(combosNum)
    }
}
