/*
 * Holds a dial wheel type code, its current target and its selectable targets.
 */
package com.telnevia.lib.gimbal.data

class DialWheelCtrl {

    var type = 0

    var currentTarget = 0x00
    var availableTargets = intArrayOf()
}
