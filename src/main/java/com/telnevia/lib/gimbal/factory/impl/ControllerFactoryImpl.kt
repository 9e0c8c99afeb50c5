/*
 * Creates joystick movement controllers for a device. Only the auto move choice depends on the
 * device; the other two kinds always get a new instance of their single implementation.
 */
package com.telnevia.lib.gimbal.factory.impl

import com.telnevia.lib.gimbal.extensions.joystick.AutoMoveController
import com.telnevia.lib.gimbal.extensions.joystick.FreeMoveController
import com.telnevia.lib.gimbal.extensions.joystick.SingleTimeMoveController
import com.telnevia.lib.gimbal.extensions.joystick.impl.AutoMoveControllerImpl
import com.telnevia.lib.gimbal.extensions.joystick.impl.AutoMoveControllerImpl2
import com.telnevia.lib.gimbal.extensions.joystick.impl.FreeMoveControllerImpl
import com.telnevia.lib.gimbal.extensions.joystick.impl.SingleTimeMoveControllerImpl
import com.telnevia.lib.gimbal.factory.ControllerFactory
import com.telnevia.lib.gimbal.transport.GimbalDevice

class ControllerFactoryImpl : ControllerFactory {
    override fun getAutoMoveController(device: GimbalDevice): AutoMoveController {
        // Devices that support rotating to a specified angle get AutoMoveControllerImpl2, and all
        // others get AutoMoveControllerImpl. The check runs on each call, so the choice follows
        // the device's properties at that moment.
        return if (device.isPropertySupported(device.properties.rotateSpecifiedAngleProperty)) {
            AutoMoveControllerImpl2(device)
        } else {
            AutoMoveControllerImpl(device)
        }
    }

    override fun getSingleTimeMoveController(device: GimbalDevice): SingleTimeMoveController {
        return SingleTimeMoveControllerImpl(device)
    }

    override fun getFreeMoveController(device: GimbalDevice): FreeMoveController {
        return FreeMoveControllerImpl(device)
    }
}
