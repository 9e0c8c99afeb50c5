/*
 * Wraps two network calls for firmware: listing firmware packages for a given model, and
 * downloading a file with progress reports. Both results are delivered on the Android main thread.
 */
package com.telnevia.f4.device.ui.connect.ble.model

import com.telnevia.f4.device.bean.FirmwareInfor
import com.telnevia.f4.device.net.DeviceRequestHelper
import com.telnevia.module_base.base.interfaces.BaseContract
import com.telnevia.module_base.net.ProgressResponseBody
import com.telnevia.module_base.net.Response
import com.telnevia.module_base.net.retrofit.DownLoadHelper

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.ArrayList

import okhttp3.ResponseBody

class FirmwareInfoActivityModel : BaseContract.BaseModel() {

    fun getFirmware(model: String): Observable<Response<ArrayList<FirmwareInfor>>> {

        // The package type is fixed to "FWPACKAGE"; observeOn changes only where results are
        // delivered, not where the request itself runs.
        return DeviceRequestHelper.getInstance().getFirmware(model, "FWPACKAGE").observeOn(
            AndroidSchedulers.mainThread())
    }

    fun downFiemware(url: String, progressListener: ProgressResponseBody.ProgressListener): Observable<ResponseBody> {

        return DownLoadHelper.downLoadFile(url,progressListener).observeOn(AndroidSchedulers.mainThread())
    }
}
