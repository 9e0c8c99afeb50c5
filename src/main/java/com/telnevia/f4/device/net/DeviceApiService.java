/*
 * Declares the Retrofit endpoints for device data; each call returns an RxJava Observable that
 * sends its request only when subscribed. Three methods POST to the same path and action,
 * differing only in the query parameters appended to the URL. The activation call instead posts
 * form-encoded fields to a full URL, which replaces the client's base URL.
 */
package com.telnevia.f4.device.net;

import com.telnevia.f4.device.bean.FirmwareInfor;
import com.telnevia.f4.device.bean.InstructionBean;
import com.telnevia.f4.device.bean.ResponseResult;
import com.telnevia.module_base.net.Response;

import io.reactivex.Observable;

import java.util.ArrayList;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface DeviceApiService{
    /**
     * 获取设备升级信息
     */
    @POST("/CM/api?action=3001")
    Observable<Response<ArrayList<FirmwareInfor>>> getFirmware(@Query("p") String p, @Query("t") String t);

    @POST("/CM/api?action=3001")
    Observable<Response<Object>> poshBleConnection(@Query("pn") String pn, @Query("pm") String pm, @Query("p") String p, @Query("v") String v);

    /**
     * 激活
     */
    @FormUrlEncoded
    @POST("http://203.0.113.10:8989/api/activation")
    Observable<Response<Object>> getActive(@Field("encrypt") String encrypt, @Field("key") String key);

    @POST("/CM/api?action=3001")
    Observable<Response<ArrayList<ResponseResult>>> getInstructions(@Query("p") String p, @Query("t") String t);

    @POST
    Observable<InstructionBean> getDeviceInstruction(@Url String url);
}
