/*
 * Immutable pair of model and mode codes; fwType defaults to -1 when omitted.
 */
package com.telnevia.lib.gimbal.data

data class CameraMode(val model: Int, val mode: Int, val fwType: Int = -1)
