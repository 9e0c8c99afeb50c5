/*
 * Reads and writes a device's three motor strength values as one MotorStrength, through the
 * ParamsRequester that the base class builds from getCacheNames. Reads rebuild the value from the
 * device's real cache in Gimbal, and writes become one map keyed by user parameter cache names.
 */
package com.telnevia.lib.gimbal.extensions.request.impl

import com.telnevia.lib.gimbal.Gimbal
import com.telnevia.lib.gimbal.data.MotorStrength
import com.telnevia.lib.gimbal.entity.Cache
import com.telnevia.lib.gimbal.extensions.request.OnSetCallback
import com.telnevia.lib.gimbal.transport.GimbalDevice

class MotorStrengthRequester(device: GimbalDevice) : SingleFuncSettingRequester<MotorStrength, MotorStrength>(device) {


    // User params: 7 = pitch, 9 = course, 8 = roll
    override fun getCacheNames(): List<String> {
        return listOf(
            Cache.getUserParamCacheName(7),
            Cache.getUserParamCacheName(9),
            Cache.getUserParamCacheName(8)
        )
    }

    override fun createParams(): MotorStrength {
        val cache = Gimbal.getInstance().getRealCache(device)

        // The constructor takes course, pitch, roll, so the values are read as params 9, 7, 8. If
        // any of them is missing from the cache, the !! throws NullPointerException.
        return MotorStrength(
            cache.getUserParam(9)!!,
            cache.getUserParam(7)!!,
            cache.getUserParam(8)!!
        )
    }

    override fun set(data: MotorStrength, callback: OnSetCallback<MotorStrength>?) {
        val map = HashMap<String, Any?>()
        map[Cache.getUserParamCacheName(9)] = data.course
        map[Cache.getUserParamCacheName(7)] = data.pitch
        map[Cache.getUserParamCacheName(8)] = data.roll
        mixParamsRequester.set(map, SingleFuncSetCallback(callback, data))
    }
}
