/*
 * Runs the get or set request that a params builder has prepared.
 */
package com.telnevia.lib.gimbal.request;

/**
 * 参数请求者，执行构造器中的查询或设置请求
 */
public interface ParamsRequester {
    void execGet();

    void execSet();
}
