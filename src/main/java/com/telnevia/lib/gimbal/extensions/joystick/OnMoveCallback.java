package com.telnevia.lib.gimbal.extensions.joystick;

/**
 * Error codes passed to onError. ERROR_DEVICE_DISCONNECTED is 0 and the rest run from 1 to 8, so a
 * test such as code > 0 misses the disconnect error.
 */
public interface OnMoveCallback {
    /**
     * 未能从云台获取安装方向
     */
    int ERROR_GIMBAL_INSTALLATION_MODE_READ_FAIL = 1;
    /**
     * 设置角度限制失败
     */
    int ERROR_ANGLE_SET_TO_GIMBAL_FAIL = 2;
    /**
     * 等待角度到达限制值失败
     */
    int ERROR_ARRIVAL_LIMIT_FAIL = 3;
    /**
     * 不支持的模式
     */
    int ERROR_UNSUPPORTED = 4;
    /**
     * 超时
     */
    int ERROR_TIMEOUT = 5;
    /**
     * 移动失败
     */
    int ERROR_MOVE_FAIL = 6;
    /**
     * 初始化失败
     */
    int ERROR_INIT_FAIL = 7;
    /**
     * 还在移动中
     */
    int ERROR_ALREADY_STARTED = 8;
    /**
     * 设备已断开连接
     */
    int ERROR_DEVICE_DISCONNECTED = 0;

    void onStart();

    /**
     * 取消移动
     */
    void onCancel();

    /**
     * 结束移动
     */
    void onFinish();

    /**
     * 发生错误
     * @param code 错误码，参考ERROR_开头的静态字段
     * @param message 错误原因
     */
    void onError(int code, String message);

    /**
     * 移动过程中的日志输出
     * @param level 日志级别
     * @param msg 消息
     */
    default void onLog(int level, String msg) {}
}
