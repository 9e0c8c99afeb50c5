/*
 * Builds the MineApiService client once per process and exposes its calls with the network work
 * moved onto RxJava's IO scheduler. The first getInstance call builds the client and reads a
 * stored flag to choose the server base address, so that choice holds for the life of the
 * singleton. Each public method forwards to the matching MineApiService call and adds the fixed
 * query values that call needs.
 */
package com.telnevia.module_mine.net;

import com.telnevia.bean.AdvertisingBean;
import com.telnevia.bean.LauncherBean;
import com.telnevia.module_base.bean.ProductBean;
import com.telnevia.module_base.net.Response;
import com.telnevia.module_base.net.retrofit.CacheProviders;
import com.telnevia.module_base.net.retrofit.RetrofitHelper;
import com.telnevia.module_base.net.retrofit.RetrofitManager;
import com.tencent.mmkv.MMKV;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class MineRequesHelper extends RetrofitHelper<MineApiService, CacheProviders> {

    public static final String TAG = "MineRequesHelper";
    /**
     * Volatile is what makes the double-checked locking in getInstance work: without it, another
     * thread could see a reference whose fields are not yet set.
     */
    private static volatile MineRequesHelper instance;

    public static MineRequesHelper getInstance() {
        if (instance == null) {
            synchronized (MineRequesHelper.class) {
                if (instance == null)
                    instance = new MineRequesHelper();
            }
        }
        return instance;
    }

    private MineRequesHelper() {
        // The flag is read only here, when the singleton is first built, so later changes to it do
        // not switch servers for this instance.
        if (MMKV.defaultMMKV().decodeBool("test_environment")){
            mApiService = RetrofitManager.getInstance().getClient("http://203.0.113.10:7080").create(MineApiService.class);
        }else {
            mApiService = RetrofitManager.getInstance().getClient("https://app.appvendor.example").create(MineApiService.class);
        }
    }

    public Observable<Response<Object>> upFeedback(String text) {
        // subscribeOn only moves the request onto an IO thread; callers still choose where results
        // are observed, for example the main thread before touching views.
        return mApiService.upFeedback(text).subscribeOn(Schedulers.io());
    }

    public Observable<Response> getUserAvatar(String mail) {
        return mApiService.getUserAvatar(mail).subscribeOn(Schedulers.io());
    }

    public Observable<Response<ArrayList<AdvertisingBean>>> getActivity() {
        return mApiService.getActivity().subscribeOn(Schedulers.io());
    }

    public Observable<Response<ArrayList<LauncherBean>>> checkAppVersion() {
        // Fixed values: p names the app, t asks for the APK record, and l is sent as 1;
        // getLauncher sends the same p with a different t.
        return mApiService.checkAppVersion("FEIYUSCORPAPP", "APK", 1).subscribeOn(Schedulers.io());
    }

    public Observable<Response<ArrayList<LauncherBean>>> getLauncher() {
        return mApiService.getLauncher("FEIYUSCORPAPP", "PRODUCTCONF").subscribeOn(Schedulers.io());
    }

    public Observable<ProductBean> getProductConf(String url) {
        return mApiService.getProductConf(url).subscribeOn(Schedulers.io());
    }

    /**
     * The mail goes in as the "mailaddress" form field and the file as the "file" part under its
     * own name; OkHttp reads the file only when the request body is written.
     */
    public Observable<Response> upAvatar(String mail, String filePath) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        File file = new File(filePath);
        RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        builder.addFormDataPart("mailaddress", mail);
        builder.addFormDataPart("file", file.getName(), body);
        // Only the parts are passed on, because the @Multipart service method builds its own
        // multipart body from them.
        List<MultipartBody.Part> parts = builder.build().parts();
        return mApiService.upAvatar(parts).subscribeOn(Schedulers.io());
    }

}
