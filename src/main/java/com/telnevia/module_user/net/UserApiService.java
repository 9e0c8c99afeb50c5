/*
 * Declares the Retrofit endpoints for the user module: mail and phone login, SMS verification
 * codes, registration and account removal, each returning an RxJava Observable of the parsed
 * response. @Query values go in the URL after any query already in the path, while @Field values
 * go in a form-encoded body.
 */
package com.telnevia.module_user.net;

import com.telnevia.module_user.module.user.bean.LoginBean;
import com.telnevia.module_user.module.user.bean.LoginByPhoneBean;
import com.telnevia.module_user.module.user.bean.RegisterBean;
import com.telnevia.module_user.module.user.bean.VerifyCodeBean;

import com.telnevia.module_base.net.Response;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface UserApiService {

    @POST("/CM/api?action=1001")
    Observable<LoginBean> loginMail(@Query("mail") String mail);

    @FormUrlEncoded
    @POST("/CM/api?action=1013")
    Observable<LoginByPhoneBean> loginPhone(@Query("phone") String phone,
                                            @Field("code") String code);

    @POST("/CM/api?action=1011")
    Observable<VerifyCodeBean> getVerifyCode(@Query("phone") String phone);

    @FormUrlEncoded
    @POST("/apph5/newuser.jsp")
    Observable<RegisterBean> register(@Query("phone") String phone,
                                      @Query("id") String id,
                                      @Query("user_name") String user_name,
                                      @Field("user_pass") String user_pass,
                                      @Query("smscode") String smscode);

    @POST
    Observable<Response<Object>> logOut(@Url String url, @Query("mailAddress") String mailAddress);
}
