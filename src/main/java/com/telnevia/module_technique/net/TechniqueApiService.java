package com.telnevia.module_technique.net;

import com.telnevia.module_base.net.Response;
import com.telnevia.module_technique.bean.TeachingBean;
import com.telnevia.module_technique.bean.TeachingVideoBean;

import io.reactivex.Observable;

import java.util.ArrayList;

import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface TechniqueApiService {
    /**
     * 获取爆款秘籍/拍摄技巧 方案
     *
     * @param p   国家码,地区码
     * @param t   获取条件
     * @param l   排除已加载的数据ID
     */
    @POST("/CM/api?action=7001&")
    Observable<Response<ArrayList<TeachingBean>>> getTechnique(@Query("p") String p,
                                                               @Query("t") String t,
                                                               @Query("l") String l);

    /**
     * 获取爆款秘籍/拍摄技巧 方案
     *
     * @param url 接口链接
     */
    @POST
    Observable<Response<ArrayList<TeachingBean>>> getTechnique(@Url() String url);

    /**
     * 获取爆款秘籍/拍摄技巧 视频
     *
     * @param p   国家码,地区码
     * @param t   视频列表类型，例如 VIDEOLIST
     */
    @POST("/CM/api?action=3001")
    Observable<Response<ArrayList<TeachingVideoBean>>> getVideoList(@Query("p") String p,
                                                                    @Query("t") String t);
}
