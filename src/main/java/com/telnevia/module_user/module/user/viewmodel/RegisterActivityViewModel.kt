/*
 * View model for the register screen that turns the model's verification-code and registration
 * Observables into LiveData. Each method subscribes, posts every emitted bean to its field, and
 * returns that same field for the screen to observe.
 */
package com.telnevia.module_user.module.user.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.telnevia.module_base.base.mvvm.BaseViewModel
import com.telnevia.module_user.module.user.bean.RegisterBean
import com.telnevia.module_user.module.user.bean.VerifyCodeBean
import com.telnevia.module_user.module.user.model.RegisterActivityModel

class RegisterActivityViewModel(application: Application) :
    BaseViewModel<RegisterActivityModel>(application) {
    val mVerifyCodeData : MutableLiveData<VerifyCodeBean> = MutableLiveData()
    val mRegisterData : MutableLiveData<RegisterBean> = MutableLiveData()

    override fun getRealModel() = RegisterActivityModel()

    fun getVerifyCode(phone: String): MutableLiveData<VerifyCodeBean> {
        // Only a success callback is given, so a failed request posts nothing and mVerifyCodeData
        // keeps its previous value.
        getModel().getVerifyCode(phone).subscribe { bean ->
                mVerifyCodeData.postValue(bean)
        }
        return mVerifyCodeData
    }

    fun register(phone: String, id: String, user_name: String, user_pass: String, smscode: String) : MutableLiveData<RegisterBean> {
        getModel().register(phone, id, user_name, user_pass, smscode).subscribe { bean ->
            mRegisterData.postValue(bean)
        }
        // The same field is returned on every call, so observers attached earlier also receive
        // later registration results.
        return mRegisterData
    }
}
