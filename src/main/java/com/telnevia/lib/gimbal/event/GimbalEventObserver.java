package com.telnevia.lib.gimbal.event;

import cn.wandersnail.commons.observer.Observer;

import com.telnevia.lib.gimbal.parse.Cmd;
import com.telnevia.lib.gimbal.transport.GimbalDevice;

/**
 * Every method has an empty default, so an observer overrides only what it needs. Publisher names
 * these methods by string and lists their parameter types, so renaming or retyping one here stops
 * its events reaching observers.
 */
public interface GimbalEventObserver extends Observer {
    /**
     * 连接状态改变
     * @param device 设备
     * @param state 连接状态
     */
    default void onConnectionStateChange(GimbalDevice device, int state) {}

    /**
     * 连接失败
     * @param device 设备
     */
    default void onConnectFailed(GimbalDevice device) {}


    /**
     * 数据通道打开
     * @param device 设备
     */
    default void onDataChannelOpen(GimbalDevice device) {}


    /**
     * 数据写入
     * @param success 成功
     * @param subActionId 子操作ID
     * @param device 设备
     * @param data 数据
     */
    default void onDataWrite(boolean success, String subActionId, GimbalDevice device, byte[] data) {}

    /**
     * 数据接收
     * @param device 设备
     * @param subActionId 子操作ID
     * @param data 数据
     */
    default void onDataReceive(GimbalDevice device, String subActionId, byte[] data) {}


    /**
     * 请求响应
     * @param event          事件
     */
    default void onResponse(ResponseEvent event) {}


    /**
     * 数据解析完成
     * @param cmd 命令
     */
    default void onDataParsed(Cmd cmd) {}
}
