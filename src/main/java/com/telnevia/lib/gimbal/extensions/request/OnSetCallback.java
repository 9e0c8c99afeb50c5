/*
 * Set result: the data on success, or a message text on failure.
 */
package com.telnevia.lib.gimbal.extensions.request;

/**
 * 设置结果回调，成功时带回所设置的数据
 */
public interface OnSetCallback<T> {
    void onSuccess(T data);

    void onFail(String msg);
}
