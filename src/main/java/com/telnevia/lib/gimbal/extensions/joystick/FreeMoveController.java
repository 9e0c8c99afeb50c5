/*
 * Joystick-driven movement. initialize reads the needed parameters and reports success; move takes
 * course and pitch input plus a roll flag.
 */
package com.telnevia.lib.gimbal.extensions.joystick;

import com.telnevia.lib.gimbal.callback.BoolCallback;

/**
 * 自由移动控制器：按摇杆输入移动云台
 */
public interface FreeMoveController {
    /**
     * 是否按云台的反向设置反转方向
     */
    boolean isReverseEnabled();

    void setReverseEnabled(boolean enabled);

    /**
     * 读取移动所需的参数，回调是否成功
     */
    void initialize(BoolCallback callback);

    void move(boolean roll, int course, int pitch);

    /**
     * 复位
     */
    void reset();
}
