/*
 * Lists camera brands; it counts as supported exactly when the list holds at least one entry.
 */
package com.telnevia.lib.gimbal.property

import com.telnevia.lib.gimbal.entity.CameraBrand

class CameraConnectionProperty : Supportable {

    val cameraInfos = ArrayList<CameraBrand>()

    override fun isSupported() = cameraInfos.isNotEmpty()

}
