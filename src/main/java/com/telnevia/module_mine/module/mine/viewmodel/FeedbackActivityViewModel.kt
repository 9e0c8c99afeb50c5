/*
 * Sends user feedback through FeedbackActivityModel and reports the outcome in two LiveData
 * fields: the server response on success, or the string "error" on failure.
 */
package com.telnevia.module_mine.module.mine.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.telnevia.module_base.base.mvvm.BaseViewModel
import com.telnevia.module_base.net.Response
import com.telnevia.module_mine.module.mine.model.FeedbackActivityModel
import io.reactivex.Observable
import io.reactivex.functions.Consumer

class FeedbackActivityViewModel(application: Application) :
    BaseViewModel<FeedbackActivityModel>(application) {
    val mErrorData = MutableLiveData<Any>()
    val mFeedbackData = MutableLiveData<Response<Any>>()


    /**
     * Builds a new model on every call.
     */
    override fun getRealModel() = FeedbackActivityModel()


    /**
     * Returns mFeedbackData at once, and it is filled later when the request completes. A failure
     * reaches only mErrorData, so callers should observe both.
     */
    fun upFeedback(content: String): MutableLiveData<Response<Any>> {
        val observable: Observable<Response<Any>> = model.upFeedback(content)
        observable.subscribe(Consumer { response: Response<Any> ->
            mFeedbackData.postValue(response)
        }, Consumer { throwable: Throwable ->
            mErrorData.postValue("error")
        })
        return mFeedbackData
    }


}
