/*
 * Defines a gimbal follow-mode contract: read the mode, request a new one, and receive results,
 * mode changes and gimbal states through one registered callback.
 */
package com.telnevia.f4.device.ui.connect.imgtrans.model

import com.telnevia.lib.gimbal.data.GimbalState

interface FollowModeModel : SimpleLifecycle {
    fun setCallback(callback: FollowModeCallback)
    fun getMode(): Int
    fun setMode(mode: Int)

    /**
     * 回调的监听
     */
    interface FollowModeCallback {
        fun onModeChange(mode: Int)
        fun onModeSetResult(result: Boolean)
        fun onGimbaleState(state: GimbalState)
    }
}
