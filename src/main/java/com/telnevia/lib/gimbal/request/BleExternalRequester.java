package com.telnevia.lib.gimbal.request;

import com.telnevia.lib.gimbal.callback.ByteArrayCallback;
import com.telnevia.lib.gimbal.transport.GimbalDevice;

/**
 * BLE特有的请求
 */
public interface BleExternalRequester {
    /**
     * 读取固件信息特征值，读取失败时回调null
     */
    void readFirmwareInfoCharacteristic(GimbalDevice device, ByteArrayCallback callback);
}
