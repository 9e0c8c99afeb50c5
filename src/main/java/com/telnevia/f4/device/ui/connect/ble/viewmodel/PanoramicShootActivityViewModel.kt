/*
 * Drives panoramic shooting on the active gimbal over BLE and reports the outcomes to the UI
 * through LiveData. Every command is a SetRequest with id 111 that carries a PanoramicShooting,
 * and the object's type field picks the operation (0 to 6). Replies come back through onResponse.
 * Replies with respType 1 are routed by that type to one of the Event flags. Replies with respType
 * 2 carry the shooting state. The preset and custom builders only post parameters to
 * mPanoramicShootData and send nothing themselves. onAttachView must run before replies can
 * arrive, and onDetachView stops them and sends the destroy command.
 */
package com.telnevia.f4.device.ui.connect.ble.viewmodel

import android.app.Application

import androidx.lifecycle.MutableLiveData

import cn.wandersnail.commons.poster.RunOn
import cn.wandersnail.commons.poster.ThreadMode

import com.telnevia.f4.device.GimbalModule
import com.telnevia.f4.device.bean.Event
import com.telnevia.f4.device.ui.connect.ble.model.PanoramicShootActivityModel
import com.telnevia.lib.gimbal.Gimbal
import com.telnevia.lib.gimbal.ble.BleDevice
import com.telnevia.lib.gimbal.data.PanoramicShooting
import com.telnevia.lib.gimbal.data.PanoramicShootingResp
import com.telnevia.lib.gimbal.event.GimbalEventObserver
import com.telnevia.lib.gimbal.event.ResponseEvent
import com.telnevia.lib.gimbal.request.GetRequest
import com.telnevia.lib.gimbal.request.SetRequest
import com.telnevia.module_base.base.mvvm.BaseViewModel

class PanoramicShootActivityViewModel(application: Application) : BaseViewModel<PanoramicShootActivityModel>(application),
    GimbalEventObserver {

    /**
     * Holds the parameters built by the preset and custom methods. Nothing here sends them; a
     * caller has to pass them to setPanoramicShootParam or to the start overload.
     */
    val mPanoramicShootData = MutableLiveData<PanoramicShooting>()
    /**
     * Holds the latest state pushed by a respType 2 reply to request 111.
     */
    val mPanoramicShootingStateData = MutableLiveData<PanoramicShootingResp>()
    /**
     * The Event flags are set to false locally when there is no active device, and set to true
     * only by a successful reply in onResponse.
     */
    val enterResultEvent = MutableLiveData<Event<Boolean>>()
    val startResultEvent = MutableLiveData<Event<Boolean>>()
    val stopResultEvent = MutableLiveData<Event<Boolean>>()
    val destroyResultEvent = MutableLiveData<Event<Boolean>>()
    val paramSetResultEvent = MutableLiveData<Event<Boolean>>()
    val clearParamResultEvent = MutableLiveData<Event<Boolean>>()

    override fun getRealModel(): PanoramicShootActivityModel {
        return PanoramicShootActivityModel()
    }


    fun onAttachView() {
        Gimbal.instance.registerObserver(this)
    }

    fun onDetachView() {
        Gimbal.instance.unregisterObserver(this)
        // Unregisters first, so any reply to this destroy command is no longer routed into these
        // LiveData.
        destroyPanoramicShooting()
    }

    /**
     * Runs on the main thread, so assigning .value directly below is allowed.
     */
    @RunOn(ThreadMode.MAIN)
    override fun onResponse(event: ResponseEvent) {
        super.onResponse(event)
        // Failed replies are dropped here, so every Event emitted by this method carries true.
        if (event.result && event.requestId == 111) {
            if (event.respType == 1) {
                // The reply data echoes the command type sent in requestSimple. A non-Int payload
                // is ignored.
                val type = event.data as? Int ?: return
                when (type) {
                    0 -> {
                        enterResultEvent.value = Event(event.result)
                    }

                    1 -> {
                        paramSetResultEvent.value = Event(event.result)
                    }

                    // Types 2 and 3 are the two start overloads, so both report to
                    // startResultEvent.
                    2 -> {
                        startResultEvent.value=Event(event.result)
                    }

                    3 -> {
                        startResultEvent.value=Event(event.result)
                    }

                    4 -> {
                        stopResultEvent.value=Event(event.result)
                    }

                    5 -> {
                        destroyResultEvent.value=Event(event.result)
                    }

                    6 -> {
                        clearParamResultEvent.value=Event(event.result)
                    }
                }
            } else if (event.respType == 2) {
                val data = event.data as? PanoramicShootingResp ?: return
                mPanoramicShootingStateData.value = data
            }
        }
    }


    /**
     * Fixed 180-degree horizontal sweep: six photos in one row, pitch 0, waiting duration 1.
     */
    fun set180PanoramicShooting() {
        val panoramicShoot = PanoramicShooting()
        panoramicShoot.courseAngle = 180
        panoramicShoot.pitchAngle = 0
        panoramicShoot.coursePhotoCount = 6
        panoramicShoot.pitchPhotoCount = 1
        panoramicShoot.waitingDuration = 1
        mPanoramicShootData.postValue(panoramicShoot)
    }

    fun set3X3PanoramicShootingAuto() {
        val panoramicShoot = PanoramicShooting()
        panoramicShoot.courseAngle = 80
        panoramicShoot.pitchAngle = 40
        panoramicShoot.coursePhotoCount = 3
        panoramicShoot.pitchPhotoCount = 3
        panoramicShoot.waitingDuration = 1
        mPanoramicShootData.postValue(panoramicShoot)
    }

    /**
     * Derives the sweep from the lens's view angle. For example, focalDistance 35 gives a
     * horizontal angle of 2·atan(17.5/35) ≈ 53.13°, so courseAngle = (53.13 × 0.7 × 2).toInt() =
     * 74. A focalDistance of 0 does not throw here, because a Double divided by zero gives
     * Infinity and atan of that gives 90°.
     */
    fun set3X3PanoramicShootingCustom(focalDistance: Int) {

        val flightSensorWidth = 17.5
        val flightSensorHeight = 12.0
        val overlap = 0.30f

        // Full view angle in degrees from half the sensor size and the focal length
        val horizontalAngle = Math.toDegrees(Math.atan(flightSensorWidth / focalDistance) * 2.0)
        val verticalAngle = Math.toDegrees(Math.atan(flightSensorHeight / focalDistance) * 2.0)
        val panoramicShoot = PanoramicShooting()
        // Two steps of view angle minus the 30% overlap cover three photos per axis.
        panoramicShoot.courseAngle = (horizontalAngle * (1 - overlap) * 2).toInt()
        panoramicShoot.pitchAngle = (verticalAngle * (1 - overlap) * 2).toInt()
        panoramicShoot.coursePhotoCount = 3
        panoramicShoot.pitchPhotoCount = 3
        panoramicShoot.waitingDuration = 1
        mPanoramicShootData.postValue(panoramicShoot)
    }

    /**
     * Keeps the caller's angles and derives the photo counts from the lens view angle and the
     * overlap.
     */
    fun setCustomPanoramic(
        customHorizontalAngle: Int,
        customVerticalAngle: Int,
        overlap: Float,
        focalLength: Int,
        waitingDuration: Int
    ) {

        val flightSensorWidth = 17.5
        val flightSensorHeight = 12.0
        // Full view angle in degrees from half the sensor size and the focal length
        val horizontalAngle = Math.toDegrees(Math.atan(flightSensorWidth / focalLength) * 2.0)
        val verticalAngle = Math.toDegrees(Math.atan(flightSensorHeight / focalLength) * 2.0)

        val panoramicShoot = PanoramicShooting()
        panoramicShoot.courseAngle = customHorizontalAngle
        panoramicShoot.pitchAngle = customVerticalAngle
        panoramicShoot.waitingDuration = waitingDuration
        // The count is the number of steps plus one, truncated. For example, 180°, overlap 0.3 and
        // focal length 35 give 180 / (53.13 × 0.7) + 1 ≈ 5.84, so the count is 5.
        panoramicShoot.coursePhotoCount = (customHorizontalAngle / (horizontalAngle * (1 - overlap)) + 1).toInt()
        panoramicShoot.pitchPhotoCount = (customVerticalAngle / (verticalAngle * (1 - overlap)) + 1).toInt()

        mPanoramicShootData.postValue(panoramicShoot)

    }


    /**
     * Does nothing when no device is active. Only a success reply reaches onResponse, where
     * respType 2 data updates mPanoramicShootingStateData.
     */
    fun query(type: Int) {
        val device = GimbalModule.instance.activeDevice ?: return
        val requestProvider = Gimbal.instance.getRequesterProvider(device)
        val builder = requestProvider.generalRequestBuilder
        builder.addRequest(GetRequest(111,type))
        builder.buildAndExecGet()
    }

    fun enterPanoramicShootSetting() {
        requestSimple(0, PanoramicShooting(),enterResultEvent)
    }

    fun setPanoramicShootParam(panoramicShooting: PanoramicShooting) {
        // Emits false first, so observers see true only after a successful reply for this attempt.
        paramSetResultEvent.value=Event(false)
        requestSimple(1, panoramicShooting,paramSetResultEvent)
    }

    fun startPanoramicShootParam() {
        requestSimple(2, PanoramicShooting(),startResultEvent)
    }

    fun startPanoramicShootParam(panoramicShooting: PanoramicShooting) {
        requestSimple(3, panoramicShooting,startResultEvent)
    }

    fun stopPanoramicShooting() {
        requestSimple(4, PanoramicShooting(),stopResultEvent)
    }

    fun destroyPanoramicShooting() {
        requestSimple(5, PanoramicShooting(),destroyResultEvent)
    }

    fun clearPanoramicShooting() {
        requestSimple(6, PanoramicShooting(),clearParamResultEvent)
    }

    /**
     * Writes type into the passed object, which mutates it. With no active device, the result is
     * false, emitted synchronously through .value, so it must be called on the main thread.
     */
    private fun requestSimple(type: Int, panoramicShooting: PanoramicShooting,resultEvent: MutableLiveData<Event<Boolean>>){
        val device = GimbalModule.instance.activeDevice
        // apply returns the non-null device, so the run branch runs only when there is no device.
        device?.apply {
            panoramicShooting.type = type
            sendData(this, panoramicShooting)
        } ?: run {
            resultEvent.value=Event(false)
        }
    }

    /**
     * Every panoramic command shares request id 111, which is the id onResponse filters on.
     */
    private fun sendData(device: BleDevice, panoramicShooting: PanoramicShooting) {
        val requestProvider = Gimbal.instance.getRequesterProvider(device)
        val builder = requestProvider.generalRequestBuilder
        builder.addRequest(SetRequest(111, panoramicShooting))
        builder.buildAndExecSet()
    }

}
