package com.telnevia.lib.gimbal.request;

import com.telnevia.lib.gimbal.event.ResponseEvent;

import java.util.List;

/**
 * 常规参数请求构造器。Requests are added in order; the get ones run on execGet and the set ones
 * on execSet.
 */
public interface GeneralParamsRequesterBuilder extends ParamsRequesterBuilder {
    /**
     * The result of the whole group of requests.
     */
    interface Callback {
        /**
         * 全部请求成功
         */
        void onSuccess(List<ResponseEvent> events);

        /**
         * 有请求失败，events为已收到的响应，可为空
         */
        void onFail(List<ResponseEvent> events);
    }

    void addRequest(ParamsRequest request);

    void setCallback(Callback callback);

    ParamsRequester build();

    void buildAndExecGet();

    void buildAndExecSet();
}
