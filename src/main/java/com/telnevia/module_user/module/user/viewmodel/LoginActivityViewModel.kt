/*
 * Runs phone and mail login for the login screen and publishes each outcome through LiveData. Each
 * login method subscribes to the model's Observable and posts the bean on success or null on
 * error. saveUser stores the phone number on the logged-in user, or on a new User if none exists.
 */
package com.telnevia.module_user.module.user.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.telnevia.basic.model.entity.User
import com.telnevia.module_base.base.mvvm.BaseViewModel
import com.telnevia.module_user.module.user.bean.LoginBean
import com.telnevia.module_user.module.user.bean.LoginByPhoneBean
import com.telnevia.module_user.module.user.model.LoginActivityModel

class LoginActivityViewModel(application: Application) :
    BaseViewModel<LoginActivityModel>(application) {
    val mLoginData : MutableLiveData<LoginBean> = MutableLiveData()
    val mLoginByPhoneData : MutableLiveData<LoginByPhoneBean> = MutableLiveData()

    override fun getRealModel(): LoginActivityModel {
        return LoginActivityModel()
    }

    /**
     * Unlike loginMail, this returns nothing; callers observe mLoginByPhoneData.
     */
    fun login(phone: String, code: String) {
        val observable = getModel().login(phone, code)
        observable.subscribe({ bean ->
            mLoginByPhoneData.postValue(bean)
        }, {
            // Null signals failure, so observers must treat a null value as a failed login rather
            // than dereference it.
            mLoginByPhoneData.postValue(null)
        })
    }

    /**
     * Returns the same mLoginData field on every call, so repeated calls feed the same observers.
     */
    fun loginMail(mail: String) : MutableLiveData<LoginBean> {
        val observable = getModel().loginMail(mail)
        observable.subscribe({ bean ->
            mLoginData.postValue(bean)
                }, {
            mLoginData.postValue(null)
                })
        return mLoginData
    }

    /**
     * uniqueId is set before generateAccount reads it, so the account is derived from this phone
     * number.
     */
    fun saveUser(phone: String) {
        val user = getUser()
        user.uniqueId = phone
        user.account = User.generateAccount(user.uniqueId, 4)
        user.save()
    }

    // Falls back to a new user when nobody is logged in
    private fun getUser() : User {
        return User.getLoginedInUser() ?: User()
    }


}
