/*
 * A group is supported when any Property in supportedValues is supported; the return inside the
 * inline forEach leaves isSupported at the first match, and an empty group gives false.
 */
package com.telnevia.lib.gimbal.property

import android.util.SparseArray
import androidx.core.util.forEach

open class PropertyGroup : Supportable {

    val supportedValues = SparseArray<Property>()

    override fun isSupported(): Boolean {
        supportedValues.forEach { _, value ->
            if (value.isSupported) {
                return true
            }
        }
        return false
    }
}
