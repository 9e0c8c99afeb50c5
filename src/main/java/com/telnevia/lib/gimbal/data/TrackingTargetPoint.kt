/*
 * Holds a tracking target's type codes and start and end coordinates.
 */
package com.telnevia.lib.gimbal.data

class TrackingTargetPoint {
    var type = 0

    var typeValue = 0

    var startX = 0
    var startY = 0

    var endX = 0
    var endY = 0
}
