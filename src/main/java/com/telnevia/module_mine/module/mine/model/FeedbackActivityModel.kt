/*
 * Sends feedback text through MineRequesHelper and hands the result back on the Android main
 * thread, so the callbacks of whoever subscribes run there.
 */
package com.telnevia.module_mine.module.mine.model

import com.telnevia.module_base.base.interfaces.BaseContract
import com.telnevia.module_base.net.Response
import com.telnevia.module_mine.net.MineRequesHelper
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

class FeedbackActivityModel : BaseContract.BaseModel() {

    fun upFeedback(content: String): Observable<Response<Any>> {
        return MineRequesHelper.getInstance().upFeedback(content).observeOn(AndroidSchedulers.mainThread())
    }
}
