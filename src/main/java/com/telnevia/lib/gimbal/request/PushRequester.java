package com.telnevia.lib.gimbal.request;

import com.telnevia.lib.gimbal.data.AppStatus;
import com.telnevia.lib.gimbal.transport.Communicator;

/**
 * 推送请求，不等待响应。A null communicatorClass selects the available communicator. A protocol
 * that has no such push ignores the call.
 */
public interface PushRequester {
    /**
     * 摇杆控制
     *
     * @param enableRoll 是否控制横滚
     * @param course     航向
     * @param pitch      俯仰
     */
    default void controlJoystick(Class<Communicator> communicatorClass, boolean enableRoll, int course, int pitch) {}

    default void controlJoystick(boolean enableRoll, int course, int pitch) {}

    /** The app's joystick loops pass the axis values as shorts. */
    default void controlJoystick(boolean enableRoll, short course, short pitch) {
        controlJoystick(enableRoll, (int) course, (int) pitch);
    }

    /**
     * 推送相机模式
     */
    default void pushCameraMode(Class<Communicator> communicatorClass, int mode) {}

    default void pushCameraMode(int mode) {}

    /**
     * 运动控制
     */
    default void motionControl(Class<Communicator> communicatorClass, int course, int pitch, int roll) {}

    default void motionControl(int course, int pitch, int roll) {}

    /**
     * 推送APP状态
     */
    default void pushAppStatus(Class<Communicator> communicatorClass, AppStatus status) {}

    default void pushAppStatus(AppStatus status) {}

    /**
     * 发送心跳
     *
     * @param target 目标地址
     */
    default void sendHeartbeat(Class<Communicator> communicatorClass, int target) {}

    default void sendHeartbeat(int target) {}
}
