/*
 * Immutable pair of a mode name and an icon resource id; equality compares both fields.
 */
package com.telnevia.camera.utils

data class ShootingMode(
    val name:String,
    val iconResId:Int
)
