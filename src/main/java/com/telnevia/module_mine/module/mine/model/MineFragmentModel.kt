/*
 * Wraps four MineRequesHelper calls for the mine screen: fetching and uploading a user avatar,
 * loading activity entries as AdvertisingBean lists, and checking the app version. Each returned
 * Observable delivers on the Android main thread, so a view-model can touch UI state from its
 * callbacks.
 */
package com.telnevia.module_mine.module.mine.model

import com.telnevia.bean.AdvertisingBean
import com.telnevia.module_base.base.interfaces.BaseContract
import com.telnevia.module_base.net.Response
import com.telnevia.module_mine.net.MineRequesHelper
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

class MineFragmentModel : BaseContract.BaseModel() {

    fun getUserAvatar(account: String): Observable<Response<Any>> {
        return MineRequesHelper.getInstance().getUserAvatar(account)
            .observeOn(AndroidSchedulers.mainThread()) as Observable<Response<Any>>
    }

    fun upAvatar(account: String, file: String): Observable<Response<Any>> {
        return MineRequesHelper.getInstance().upAvatar(account,file).observeOn(AndroidSchedulers.mainThread()) as Observable<Response<Any>>
    }


    /**
     * This list comes back typed, while the other calls here return Response<Any>.
     */
    fun getActivity(): Observable<Response<ArrayList<AdvertisingBean>>> {
        return MineRequesHelper.getInstance().getActivity().observeOn(AndroidSchedulers.mainThread())
    }


    fun checkAppVersion(): Observable<Response<Any>> {
        return MineRequesHelper.getInstance().checkAppVersion().observeOn(AndroidSchedulers.mainThread()) as Observable<Response<Any>>
    }


}
