/*
 * Supplies the register screen's requests: fetching an SMS verification code and submitting the
 * registration. Both delegate to the shared UserRequesHelper instance and hand emissions to the
 * Android main thread. Callers subscribe to the returned Observable.
 */
package com.telnevia.module_user.module.user.model

import com.telnevia.module_base.base.interfaces.BaseContract
import com.telnevia.module_user.module.user.bean.RegisterBean
import com.telnevia.module_user.module.user.bean.VerifyCodeBean
import com.telnevia.module_user.net.UserRequesHelper
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

class RegisterActivityModel : BaseContract.BaseModel() {

    fun getVerifyCode(phone: String): Observable<VerifyCodeBean> {
        return UserRequesHelper.getInstance()
            .getVerifyCode(phone)
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Arguments go to the helper in the same order; since all five are String, a swapped pair
     * would still compile.
     */
    fun register(phone: String, id: String, user_name: String, user_pass: String, smscode: String): Observable<RegisterBean> {
        return UserRequesHelper.getInstance()
                .register(phone, id, user_name, user_pass, smscode)
                .observeOn(AndroidSchedulers.mainThread())
    }
}
