/*
 * Exposes the follow settings as one FollowSetting built from four user params in the real cache.
 * Reads go through SingleFuncSettingRequester using the cache names listed here. Writes go through
 * its mixParamsRequester as one map keyed by those same names.
 */
package com.telnevia.lib.gimbal.extensions.request.impl

import com.telnevia.lib.gimbal.Gimbal
import com.telnevia.lib.gimbal.data.FollowSetting
import com.telnevia.lib.gimbal.entity.Cache
import com.telnevia.lib.gimbal.extensions.request.OnSetCallback
import com.telnevia.lib.gimbal.transport.GimbalDevice

internal class FollowSettingRequester(device: GimbalDevice) :
    SingleFuncSettingRequester<FollowSetting, FollowSetting>(device) {

    // User params: 18 course dead zone, 19 course speed, 14 pitch dead zone, 15 pitch speed
    override fun getCacheNames(): List<String> {
        return listOf(
            Cache.getUserParamCacheName(18),
            Cache.getUserParamCacheName(19),
            Cache.getUserParamCacheName(14),
            Cache.getUserParamCacheName(15)
        )
    }

    override fun createParams(): FollowSetting {
        val cache = Gimbal.instance.getRealCache(device)
        // Each !! throws if its param is missing, so this must run only after all four cache names
        // are filled.
        val courseDead = cache.getUserParam(18)!!
        val courseSpeed = cache.getUserParam(19)!!
        val pitchDead = cache.getUserParam(14)!!
        val pitchSpeed = cache.getUserParam(15)!!
        return FollowSetting(courseDead, courseSpeed, pitchDead, pitchSpeed)
    }

    override fun set(data: FollowSetting, callback: OnSetCallback<FollowSetting>?) {
        // The map keys must match getCacheNames so that a write updates the same entries
        // createParams reads.
        val params: MutableMap<String, Any?> = HashMap()
        params[Cache.getUserParamCacheName(18)] = data.courseDead
        params[Cache.getUserParamCacheName(19)] = data.courseSpeed
        params[Cache.getUserParamCacheName(14)] = data.pitchDead
        params[Cache.getUserParamCacheName(15)] = data.pitchSpeed
        // The caller's callback and data go to SingleFuncSetCallback instead of being stored on
        // this instance.
        mixParamsRequester.set(params, SingleFuncSetCallback(callback, data))
    }
}
