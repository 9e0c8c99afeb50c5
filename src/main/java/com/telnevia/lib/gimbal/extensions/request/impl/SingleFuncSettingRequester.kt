/*
 * Base for requesters whose whole value lives in a fixed set of cache entries. Reads, cache checks
 * and writes all go through one ParamsRequester, so the builder hooks are left empty.
 */
package com.telnevia.lib.gimbal.extensions.request.impl

import com.telnevia.lib.gimbal.extensions.request.OnGetCallback
import com.telnevia.lib.gimbal.request.GeneralParamsRequesterBuilder
import com.telnevia.lib.gimbal.transport.GimbalDevice

abstract class SingleFuncSettingRequester<GD : Any, SD : Any>(device: GimbalDevice) : BaseExtensionRequester<GD, SD>(device) {
    /**
     * This is built during base construction, so getCacheNames runs before any subclass property
     * is initialised and must not depend on one.
     */
    protected val mixParamsRequester = ParamsRequester(device, getCacheNames())
    abstract fun getCacheNames(): List<String>
    override fun addGetRequests(builder: GeneralParamsRequesterBuilder) {}
    override fun addSetRequests(builder: GeneralParamsRequesterBuilder, data: SD) {}
    override fun hasCache(): Boolean {
        return mixParamsRequester.hasCache()
    }

    override fun get(refresh: Boolean, callback: OnGetCallback<GD>?) {
        mixParamsRequester.get(refresh, SingleFuncGetCallback(callback, this))
    }
}
