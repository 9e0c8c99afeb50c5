/*
 * One-method callback delivering a byte array; implementations must accept null.
 */
package com.telnevia.lib.gimbal.callback;

/**
 * 字节数据回调，失败时为null
 */
public interface ByteArrayCallback {
    void onCall(byte[] value);
}
