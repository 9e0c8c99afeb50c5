/*
 * Process-wide entry point for the technique module's network calls. A lazily built singleton
 * creates the Retrofit service for TechniqueApiService once, from the shared RetrofitManager
 * client for a fixed base URL. Each public method forwards its arguments to the service and
 * returns the Observable set to subscribe on the io scheduler. The caller must subscribe to start
 * the request and choose its own observeOn thread for results.
 */
package com.telnevia.module_technique.net;

import com.telnevia.module_base.net.Response;
import com.telnevia.module_base.net.retrofit.CacheProviders;
import com.telnevia.module_base.net.retrofit.RetrofitHelper;
import com.telnevia.module_base.net.retrofit.RetrofitManager;
import com.telnevia.module_technique.bean.TeachingBean;
import com.telnevia.module_technique.bean.TeachingVideoBean;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class TechniqueRequesHelper<T> extends RetrofitHelper<TechniqueApiService, CacheProviders> {
    public static final String TAG = "TechniqueRequesHelper";

    private final static String REQUES_BASE_URL = "https://api.vendor.example";

    private static volatile TechniqueRequesHelper instance = null;

    /**
     * Double-checked locking: the volatile field lets the unlocked first check see a fully built
     * instance, and the locked second check stops two threads that both saw null from creating two
     * instances.
     */
    public static TechniqueRequesHelper<?> getInstance() {
        if (instance == null) {
            synchronized (TechniqueRequesHelper.class) {
                if (instance == null) {
                    instance = new TechniqueRequesHelper();
                }
            }
        }
        return instance;
    }

    private TechniqueRequesHelper() {
        // mApiService is inherited and set here once, so every call made through the singleton
        // shares one service and one client.
        mApiService = RetrofitManager
                .getInstance()
                .getClient(REQUES_BASE_URL)
                .create(TechniqueApiService.class);

    }

    /**
     * 获取爆款秘籍/拍摄技巧 方案
     * @param p   国家码,地区码
     * @param t   获取条件
     * @param l   排除已加载的数据ID
     */
    public Observable<Response<ArrayList<TeachingBean>>> getTechnique(String p, String t, String l) {
        return mApiService
                .getTechnique(p, t, l)
                .subscribeOn(Schedulers.io());
    }

    /**
     * 获取爆款秘籍/拍摄技巧 方案
     *
     * @param  url  技巧方案请求连接
     */
    public Observable<Response<ArrayList<TeachingBean>>> getTechnique(String url) {
        // Retrofit's @Url replaces the base URL with the given address for this one call.
        return mApiService
                .getTechnique(url)
                .subscribeOn(Schedulers.io());
    }

    /**
     * 获取爆款秘籍、拍摄技巧 视频
     *
     * @param p   国家码,地区码
     */
    public Observable<Response<ArrayList<TeachingVideoBean>>> getVideoList(String p) {
        return mApiService
                .getVideoList(p, "VIDEOLIST")
                .subscribeOn(Schedulers.io());
    }
}
