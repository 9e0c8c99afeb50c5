/*
 * Open, mutable holder of roller setting values, all Int fields starting at zero.
 */
package com.telnevia.lib.gimbal.data

open class RollerSetting {
    var address: Int = 0
    var target: Int = 0
    var damping: Int = 0
    var sensitivity: Int = 0
    var smoothness: Int = 0
    var linkage: Int = 0
    var speaker: Int = 0
    var light: Int = 0
    var abcMarkSubdivision: Int = 0
}
