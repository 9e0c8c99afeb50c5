/*
 * Wraps UserApiService in a lazily created singleton that picks the backend once, at construction,
 * from the test_environment flag in the default MMKV store. Each public method forwards its
 * arguments to the matching service call and subscribes on RxJava's IO scheduler, so the request
 * runs off the calling thread. logOut passes a full account-deletion URL that is chosen together
 * with the base host.
 */
package com.telnevia.module_user.net;

import com.telnevia.module_base.net.retrofit.CacheProviders;
import com.telnevia.module_base.net.retrofit.RetrofitHelper;
import com.telnevia.module_base.net.retrofit.RetrofitManager;
import com.telnevia.module_user.module.user.bean.LoginBean;
import com.telnevia.module_user.module.user.bean.LoginByPhoneBean;
import com.telnevia.module_user.module.user.bean.RegisterBean;
import com.telnevia.module_user.module.user.bean.VerifyCodeBean;
import com.telnevia.module_base.net.Response;
import com.tencent.mmkv.MMKV;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class UserRequesHelper extends RetrofitHelper<UserApiService, CacheProviders> {

    public static final String TAG = "UserRequesHelper";

    /**
     * volatile lets the double-checked locking in getInstance hand other threads a fully
     * constructed instance.
     */
    private static volatile UserRequesHelper instance;

    /** Account deletion: port 8828 of the user server. */
    private final String deleteAccountUrl;

    public static UserRequesHelper getInstance() {
        if (null == instance) {
            synchronized (UserRequesHelper.class) {
                // This second check inside the lock stops two threads that both saw null from each
                // building an instance.
                if (null == instance) {
                    instance = new UserRequesHelper();
                }
            }
        }
        return instance;
    }

    private UserRequesHelper() {
        // The flag is read only here, so changing it later has no effect until a new process
        // creates the singleton. A missing key decodes as false and selects the production host.
        boolean b = MMKV.defaultMMKV().decodeBool("test_environment");
        if(b){
            mApiService = RetrofitManager.getInstance().getClient("http://203.0.113.10:7080").create(UserApiService.class);
            deleteAccountUrl = "http://203.0.113.10:8828/account/delete";
        }else{
            mApiService = RetrofitManager.getInstance().getClient("https://api.example").create(UserApiService.class);
            deleteAccountUrl = "https://api.example:8828/account/delete";
        }
    }

    public Observable<LoginBean> loginMail(String mail) {
        return mApiService.loginMail(mail)
                .subscribeOn(Schedulers.io());
    }

    /**
     * The pass argument is sent as the code form field.
     */
    public Observable<LoginByPhoneBean> login(String phone, String pass) {
        return mApiService.loginPhone(phone, pass)
                .subscribeOn(Schedulers.io());
    }

    public Observable<VerifyCodeBean> getVerifyCode(String phone){
        return mApiService.getVerifyCode(phone)
                .subscribeOn(Schedulers.io());
    }

    public Observable<RegisterBean> register(String phone, String verify, String name, String pass, String scode){
        return mApiService.register(phone, verify, name, pass, scode)
                .subscribeOn(Schedulers.io());
    }

    public Observable<Response<Object>> logOut(String mailAddress){
        return mApiService.logOut(deleteAccountUrl, mailAddress)
                .subscribeOn(Schedulers.io());
    }

}
