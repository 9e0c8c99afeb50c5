/*
 * Fetches teaching entries for a product, type and language through the technique request helper,
 * and delivers the results on the main thread.
 */
package com.telnevia.module_technique.module.model

import com.telnevia.module_base.base.interfaces.BaseContract
import com.telnevia.module_base.net.Response
import com.telnevia.module_technique.bean.TeachingBean
import com.telnevia.module_technique.net.TechniqueRequesHelper

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.ArrayList

class TeachingFragmentModel : BaseContract.BaseModel() {

    fun getTechnique(product: String, type: String, lang: String): Observable<Response<ArrayList<TeachingBean>>> {
        // Only the observer side is moved to the main thread; where the request itself runs is
        // left to the helper.
        return TechniqueRequesHelper.getInstance().getTechnique(product, type, lang)
            .observeOn(AndroidSchedulers.mainThread())
    }
}
