package com.telnevia.lib.gimbal.transport;

/**
 * One connection to a gimbal, kept by the transport. After destroy the connection cannot be used
 * again.
 */
public interface GimbalConnection {
    GimbalDevice getDevice();

    /**
     * 销毁连接
     */
    void destroy();

    boolean isDestroyed();

    /**
     * 连接，已销毁时返回false
     */
    boolean connect();

    /**
     * 断开连接，已销毁时返回false
     */
    boolean disconnect();

    /**
     * 设置是否自动重连
     */
    void setAutoReconnectEnabled(boolean enabled);
}
