package com.telnevia.lib.gimbal.request;

import com.telnevia.lib.gimbal.transport.GimbalDevice;

/**
 * 请求提供者。Hands out the requesters for one device; the device may be null, and requests
 * built for a null device are dropped.
 */
public interface RequesterProvider {
    GimbalDevice getDevice();

    /**
     * 常规参数请求构造器，每次调用返回新的构造器
     */
    GeneralParamsRequesterBuilder getGeneralRequestBuilder();

    /**
     * 系统参数请求构造器，每次调用返回新的构造器
     */
    SysParamsRequesterBuilder getSysParamRequestBuilder();

    /**
     * 推送请求者
     */
    PushRequester getPushRequester();
}
