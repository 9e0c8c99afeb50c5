/*
 * Holds Properties keyed by string, plus auto-shutdown reasons keyed by integer.
 */
package com.telnevia.lib.gimbal.property

import android.util.SparseArray

class PropertiesHolder {

    val propertiesMap = hashMapOf<String, Properties>()

    val autoShutdownReasons = SparseArray<AutoShutReason>()

}
