/*
 * Takes one system parameter request, then buildAndExecute runs it with the shared builder
 * settings.
 */
package com.telnevia.lib.gimbal.request;

/**
 * 系统参数请求构造器，一次执行一个请求
 */
public interface SysParamsRequesterBuilder extends ParamsRequesterBuilder {
    void setRequest(SysParamsRequest request);

    /**
     * 按请求的isSet执行查询或设置
     */
    void buildAndExecute();
}
