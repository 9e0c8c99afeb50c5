package com.telnevia.lib.gimbal.request;

import com.telnevia.lib.gimbal.transport.GimbalDevice;

/**
 * 摇杆反向判断，由APP设置
 */
public interface JoystickReverseHandler {
    /**
     * 是否需要按用户参数反转摇杆方向
     */
    boolean needReverse(GimbalDevice device);
}
