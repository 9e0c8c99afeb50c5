/*
 * Mutable holder for horizontal and vertical field-of-view values, both 0 until set.
 */
package com.telnevia.camera2.lib

class CameraFOV {
    var hFOV = 0f
    var vFov = 0f
}
