package com.telnevia.f4.device.ui.connect.imgtrans.model

/**
 * 生命周期接口
 */
interface SimpleLifecycle {
    /**
     * 调用生命周期的onCreate
     */
    fun onCreate()

    /**
     * 调用生命周期的onDestroy
     */
    fun onDestroy()
}
