package com.telnevia.lib.gimbal.transport;

import com.telnevia.lib.gimbal.callback.BoolCallback;

/**
 * Writes frames to a device. Data longer than the package size is split into packages written one
 * after another, with the package delay between them.
 */
public interface DataWriter {
    /**
     * @param tag      请求标识
     * @param callback 写入结果，可为空
     */
    void write(String tag, GimbalDevice device, byte[] data, BoolCallback callback);

    /**
     * 包大小，单位字节
     */
    void setPackageSize(int size);

    int getPackageSize();

    /**
     * 包的写入间隔，单位毫秒
     */
    void setPackageWriteDelayMillis(int millis);

    /**
     * Writers that keep no delay answer 0.
     */
    default int getPackageWriteDelayMillis() {
        return 0;
    }
}
