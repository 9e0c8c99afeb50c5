/*
 * Declares the Retrofit endpoints for the user-profile area. Every fixed route posts to the same
 * path and picks the server operation through the action query value, and each call returns an
 * RxJava Observable, so nothing is sent until it is subscribed.
 */
package com.telnevia.module_mine.net;

import com.telnevia.bean.AdvertisingBean;
import com.telnevia.bean.LauncherBean;
import com.telnevia.module_base.bean.ProductBean;
import com.telnevia.module_base.net.Response;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface MineApiService {
    /**
     * Multipart request: the caller supplies ready-built form parts, such as the mail field and
     * file part assembled in MineRequesHelper.upAvatar.
     */
    @Multipart
    @POST("/CM/api?action=1007")
    Observable<Response> upAvatar(@Part List<MultipartBody.Part> files);

    @POST("/CM/api?action=4001")
    Observable<Response<Object>> upFeedback(@Query("content") String content);

    @POST("/CM/api?action=1008")
    Observable<Response> getUserAvatar(@Query("mail") String mail);

    @POST("/CM/api?action=6001")
    Observable<Response<ArrayList<AdvertisingBean>>> getActivity();

    /**
     * Uses the same action as getLauncher and differs only by the extra l query value.
     */
    @POST("/CM/api?action=3001")
    Observable<Response<ArrayList<LauncherBean>>> checkAppVersion(@Query("p") String p, @Query("t") String t, @Query("l") int l);

    @POST("/CM/api?action=3001")
    Observable<Response<ArrayList<LauncherBean>>> getLauncher(@Query("p") String p, @Query("t") String t);

    @POST
    Observable<ProductBean> getProductConf(@Url String productConfPath);
}
