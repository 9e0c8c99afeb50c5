/*
 * Default handler that takes a Boolean and does nothing with it.
 */
package com.telnevia.camera2.lib

internal val CameraOpenedCallback: (Boolean) -> Unit = {}
