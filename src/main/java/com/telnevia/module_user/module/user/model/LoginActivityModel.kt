/*
 * Gives the login screen its network calls by forwarding each argument to the shared
 * UserRequesHelper instance. Every method then applies observeOn(AndroidSchedulers.mainThread()),
 * so results and errors reach subscribers on the Android main thread. Subscribing is left to the
 * view model.
 */
package com.telnevia.module_user.module.user.model

import com.telnevia.module_base.base.interfaces.BaseContract
import com.telnevia.module_user.module.user.bean.LoginBean
import com.telnevia.module_user.module.user.bean.LoginByPhoneBean
import com.telnevia.module_user.module.user.bean.VerifyCodeBean
import com.telnevia.module_user.net.UserRequesHelper
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

class LoginActivityModel : BaseContract.BaseModel() {

    /**
     * The mail login uses only the address; phone login pairs the number with a code from
     * getVerifyCode.
     */
    fun loginMail(mail: String): Observable<LoginBean> {
        return UserRequesHelper.getInstance()
            .loginMail(mail)
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun login(phone: String, code: String): Observable<LoginByPhoneBean> {
        return UserRequesHelper.getInstance()
            .login(phone, code)
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun getVerifyCode(phone: String): Observable<VerifyCodeBean> {
        return UserRequesHelper.getInstance()
            .getVerifyCode(phone)
            .observeOn(AndroidSchedulers.mainThread())
    }
}
