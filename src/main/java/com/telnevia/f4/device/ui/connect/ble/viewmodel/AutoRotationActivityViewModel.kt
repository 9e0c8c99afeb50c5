/*
 * Keeps the gimbal's inception mode in LiveData and sends changes to the device. The LiveData
 * starts with a default of type 1, speed 5 and rotation mode 0. Responses to request 115 overwrite
 * it, and setInceptionMode posts the new value locally before sending it. Responses arrive only
 * between onAttachView and onDetachView, which register this object as a gimbal event observer and
 * then remove it.
 */
package com.telnevia.f4.device.ui.connect.ble.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import cn.wandersnail.commons.poster.RunOn
import cn.wandersnail.commons.poster.ThreadMode
import com.telnevia.f4.device.GimbalModule
import com.telnevia.f4.device.ui.connect.ble.model.AutoRotationActivityModel
import com.telnevia.lib.gimbal.Gimbal
import com.telnevia.lib.gimbal.data.InceptionMode
import com.telnevia.lib.gimbal.event.GimbalEventObserver
import com.telnevia.lib.gimbal.event.ResponseEvent
import com.telnevia.lib.gimbal.request.SetRequest
import com.telnevia.module_base.base.mvvm.BaseViewModel

class AutoRotationActivityViewModel(application: Application) : BaseViewModel<AutoRotationActivityModel>(application), GimbalEventObserver {
    val mInceptionMode = MutableLiveData<InceptionMode>().apply {
        val inceptionMode = InceptionMode()
        inceptionMode.type = 1
        inceptionMode.speed = 5
        inceptionMode.rotationMode = 0
        value = inceptionMode
    }

    override fun getRealModel(): AutoRotationActivityModel {
        return AutoRotationActivityModel()
    }

    @RunOn(ThreadMode.MAIN)
    override fun onResponse(event: ResponseEvent) {
        // Both response types post the mode they carry. Type 0 checks the data's type before
        // casting, and type 1 returns when the data is not an InceptionMode.
        if (event.requestId == 115) {
            when (event.respType) {
                0 -> if (event.data is InceptionMode) {
                    val mode = event.data as InceptionMode
                    mInceptionMode.postValue(mode)
                }
                1 -> {
                    // A set that failed (no answer in time) carries no mode.
                    val mode = event.data as? InceptionMode ?: return
                    mInceptionMode.postValue(mode)
                }
            }
        }
    }

    fun onAttachView() {
        Gimbal.getInstance().registerObserver(this)
    }

    fun onDetachView() {
        Gimbal.getInstance().unregisterObserver(this)
    }

    fun setInceptionMode(mode: InceptionMode){
        // The local value is posted before sending and is kept even when no device is active. The
        // set request goes to destination address 9.
        mInceptionMode.postValue(mode)
        GimbalModule.getInstance().activeDevice?.let {
            val builder = Gimbal.getInstance().getRequesterProvider(it).generalRequestBuilder
            builder.addRequest(SetRequest(115, mode))
            builder.setDestAddress(9)
            builder.buildAndExecSet()
        }
    }

}
