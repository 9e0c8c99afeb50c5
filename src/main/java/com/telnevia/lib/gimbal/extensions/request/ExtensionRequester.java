package com.telnevia.lib.gimbal.extensions.request;

/**
 * 拓展请求者：一组参数的查询与设置
 *
 * @param <GD> 查询得到的数据类型
 * @param <SD> 设置的数据类型
 */
public interface ExtensionRequester<GD, SD> {
    /**
     * @param refresh 为false且已有缓存时，直接回调缓存的数据
     */
    void get(boolean refresh, OnGetCallback<GD> callback);

    void set(SD data, OnSetCallback<SD> callback);
}
