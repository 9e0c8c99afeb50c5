/*
 * Holds camera-screen state as LiveData and forwards key-function responses from the gimbal to
 * observers of mKeyEvent. It registers itself as a gimbal observer on resume, only when not
 * already registered, and unregisters on pause.
 */
package com.telnevia.f4.device.ui.connect.camera.viewmodel

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.telnevia.camera2.lib.FYCameraManager
import com.telnevia.f4.device.ui.connect.ble.viewmodel.GimbalControlActivityViewModel
import com.telnevia.lib.gimbal.Gimbal
import com.telnevia.lib.gimbal.data.KeyFunction
import com.telnevia.lib.gimbal.event.ResponseEvent

class CameraActivityViewModel : GimbalControlActivityViewModel() {
    val mKeyEvent = MutableLiveData<KeyFunction>()

    val mCameraModel: MutableLiveData<FYCameraManager.CameraMode> =
            MutableLiveData<FYCameraManager.CameraMode>().apply {
                value = FYCameraManager.CameraMode.PHOTO
            };
    val mTabsTypes = MutableLiveData<List<String>>()
    val mTabsTypesFront = MutableLiveData<List<String>>()
    /**
     * Video offers 30 and 60 fps by default, and slow motion offers 120 fps.
     */
    val mVideoFps = MutableLiveData<List<Int>>().apply {
        value = mutableListOf(30, 60);
    };
    val mSlowmotionFps = MutableLiveData<List<Int>>().apply {
        value = listOf(120)
    }

    override fun onResume(owner: LifecycleOwner) {
        if (!Gimbal.getInstance().isObserverRegistered(this)) {
            Gimbal.getInstance().registerObserver(this);
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        Gimbal.getInstance().unregisterObserver(this);
    }


    override fun onResponse(event: ResponseEvent) {
        // The parent handler runs first, so its own handling of every response is kept.
        super.onResponse(event)
        // 按键功能的响应
        if (event.requestId == 89){
            // postValue may be called from any thread. The data is cast to KeyFunction, so a
            // response with request id 89 carrying another type throws ClassCastException.
            mKeyEvent.postValue(event.data as KeyFunction)
        }
    }
}
