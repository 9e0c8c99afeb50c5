/*
 * Query result: the data on success, or a message text on failure.
 */
package com.telnevia.lib.gimbal.extensions.request;

/**
 * 查询结果回调
 */
public interface OnGetCallback<T> {
    void onSuccess(T data);

    void onFail(String msg);
}
