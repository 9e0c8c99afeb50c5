package com.telnevia.lib.gimbal.transport;

/**
 * What a Communicator reports about one connection. State values are those of
 * GimbalDevice.getGimbalConnectionState().
 */
public interface ConnectionListener {
    GimbalDevice getDevice();

    void onConnectionStateChange(int state);

    void onConnectFailed();

    /**
     * 数据通道已打开，可以收发数据
     */
    void onDataChannelOpen();
}
