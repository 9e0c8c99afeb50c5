package com.telnevia.lib.gimbal.request;

/**
 * Settings shared by every params request builder.
 */
public interface ParamsRequesterBuilder {
    /**
     * 设置目的地址，请求自身的目的地址优先
     */
    void setDestAddress(int address);

    /**
     * 设置超时后是否重发
     */
    void setResendWhenTimeout(boolean resend);

    /**
     * 设置优先级
     */
    void setPriority(int priority);

    /**
     * 设置请求标识，响应事件带回该标识
     */
    void setTag(String tag);

    /**
     * 设置无响应命令的发送次数
     */
    void setNoResponseCmdSendTimes(int times);
}
