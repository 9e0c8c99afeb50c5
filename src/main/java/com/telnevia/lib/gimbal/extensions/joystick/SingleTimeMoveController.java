package com.telnevia.lib.gimbal.extensions.joystick;

/**
 * move takes numbers of command periods per axis, not angles. setIgnoreAngle does nothing unless
 * an implementation overrides it.
 */
public interface SingleTimeMoveController {
    /**
     * Implementors also receive onStart, onCancel, onFinish and onError with its ERROR_ codes.
     */
    interface Callback extends OnMoveCallback {
        /**
         * 准备完成，可以发送请求
         */
        void onPrepared();

        /**
         * 进行
         * @param progress 已发送的命令数量
         * @param total 总数量
         */
        void onProgress(int progress, int total);
    }

    /**
     * 准备
     */
    void prepare();

    /**
     * 设置忽略跟踪的云台角度
     * @param axis 轴
     * @param angle 角度
     */
    default void setIgnoreAngle(int axis, int angle) {}

    /**
     * 移动
     * @param pitch 俯仰保持移动命令周期数
     * @param roll 横滚保持移动命令周期数
     * @param yaw 航向保持移动命令周期数
     */
    void move(int pitch, int roll, int yaw);

    /**
     * 复位
     */
    void reset();

    /**
     * 停止
     */
    void stop();

    /**
     * 设置回调
     * @param callback 回调
     */
    void setCallback(Callback callback);

    /**
     * 是否正在移动
     * @return 移动中为true
     */
    boolean isRunning();
}
