package com.telnevia.f4.device.ui.connect.camera.entity

/**
 * A frame size offered by the camera, matched by the resolution filters of the camera screen.
 */
data class Resolution(val width: Int, val height: Int)
