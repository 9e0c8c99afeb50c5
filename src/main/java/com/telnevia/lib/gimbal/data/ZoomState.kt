/*
 * An immutable zoom type and speed, where equality compares both values.
 */
package com.telnevia.lib.gimbal.data

data class ZoomState(val type: Int, val speed: Int)
