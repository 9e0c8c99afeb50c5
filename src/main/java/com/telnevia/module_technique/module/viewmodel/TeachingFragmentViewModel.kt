/*
 * View model for the teaching screen that passes teaching responses from its model into one
 * observable LiveData.
 */
package com.telnevia.module_technique.module.viewmodel

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.telnevia.module_base.base.mvvm.BaseViewModel
import com.telnevia.module_base.net.Response
import com.telnevia.module_technique.bean.TeachingBean
import com.telnevia.module_technique.module.model.TeachingFragmentModel

import java.util.ArrayList

class TeachingFragmentViewModel(application: Application) : BaseViewModel<TeachingFragmentModel>(application) {
    /**
     * Every getTechnique call writes to this same field, so a later response replaces an earlier
     * one for all observers.
     */
    val mLoginData = MutableLiveData<Response<ArrayList<TeachingBean>>>()

    override fun getRealModel(): TeachingFragmentModel {
        return TeachingFragmentModel()
    }

    fun getTechnique(product: String, type: String, lang: String) : MutableLiveData<Response<ArrayList<TeachingBean>>>{
        getModel().getTechnique(product, type, lang).subscribe {
            mLoginData.postValue(it)
        }
        // This is returned at once, before any response arrives; the value is posted later from
        // the subscription.
        return mLoginData
    }

}
