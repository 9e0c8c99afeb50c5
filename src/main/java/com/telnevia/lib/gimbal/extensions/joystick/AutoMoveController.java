/*
 * Moves the gimbal through a list of target angles in order. setTrackPoints supplies the list,
 * start or startWithoutReset begins the run, and next advances to the following angle. The
 * callback hears each arrival, and setResetWhenOver decides whether a reset follows the last
 * point.
 */
package com.telnevia.lib.gimbal.extensions.joystick;

import com.telnevia.lib.gimbal.data.TargetAngle;

import java.util.List;

/**
 * 自动移动控制器：依次转到设定的各个目标角度
 */
public interface AutoMoveController {
    interface Callback extends OnMoveCallback {
        /**
         * 到达一个目标角度
         */
        void onArrive(AutoMoveController controller, TargetAngle targetAngle);
    }

    void setCallback(Callback callback);

    boolean isRunning();

    /**
     * 设置需移动到的目标角度
     */
    void setTrackPoints(List<TargetAngle> targetAngles);

    /**
     * 复位后开始移动
     */
    void start();

    /**
     * 不复位，直接开始移动
     */
    void startWithoutReset();

    /**
     * 移动到下一个目标角度，没有时结束
     */
    void next();

    void stop();

    /**
     * 设置结束后是否复位
     */
    void setResetWhenOver(boolean reset);
}
