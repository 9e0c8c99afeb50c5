/*
 * Deprecated time-lapse path entry: a type and three values that default to zero.
 */
package com.telnevia.lib.gimbal.data

@Deprecated("废弃", ReplaceWith("byte[]"))
data class TimelapsePhotographyPath2(var type: Int, var value1: Int = 0, var value2: Int = 0, var value3: Int = 0) {
}
