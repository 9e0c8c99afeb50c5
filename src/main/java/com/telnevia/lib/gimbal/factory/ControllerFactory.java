/*
 * Creates, for a given device, each of the three move controllers: automatic moves through target
 * angles, single-time moves, and joystick-driven free moves.
 */
package com.telnevia.lib.gimbal.factory;

import com.telnevia.lib.gimbal.extensions.joystick.AutoMoveController;
import com.telnevia.lib.gimbal.extensions.joystick.FreeMoveController;
import com.telnevia.lib.gimbal.extensions.joystick.SingleTimeMoveController;
import com.telnevia.lib.gimbal.transport.GimbalDevice;

/**
 * 运动控制器工厂
 */
public interface ControllerFactory {
    AutoMoveController getAutoMoveController(GimbalDevice device);

    SingleTimeMoveController getSingleTimeMoveController(GimbalDevice device);

    FreeMoveController getFreeMoveController(GimbalDevice device);
}
