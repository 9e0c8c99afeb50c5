/*
 * One-method callback that delivers a single boolean result.
 */
package com.telnevia.lib.gimbal.callback;

/**
 * 结果回调
 */
public interface BoolCallback {
    void onCall(boolean result);
}
