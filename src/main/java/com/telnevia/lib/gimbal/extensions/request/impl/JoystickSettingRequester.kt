/*
 * Exposes the joystick reverse and speed settings as one JoystickSetting built from four user
 * params in the real cache. Params 11 and 10 are also the ones FreeMoveControllerImpl.move reads
 * to choose axis signs. Reads use the cache names listed here, and writes go through
 * mixParamsRequester as one map under the same names.
 */
package com.telnevia.lib.gimbal.extensions.request.impl

import com.telnevia.lib.gimbal.Gimbal
import com.telnevia.lib.gimbal.data.JoystickSetting
import com.telnevia.lib.gimbal.entity.Cache
import com.telnevia.lib.gimbal.extensions.request.OnSetCallback
import com.telnevia.lib.gimbal.transport.GimbalDevice

internal class JoystickSettingRequester(device: GimbalDevice) :
    SingleFuncSettingRequester<JoystickSetting, JoystickSetting>(device) {

    // User params: 11 course reverse, 10 pitch reverse, 13 course speed, 12 pitch speed
    override fun getCacheNames(): List<String> {
        return listOf(
            Cache.getUserParamCacheName(11),
            Cache.getUserParamCacheName(10),
            Cache.getUserParamCacheName(13),
            Cache.getUserParamCacheName(12)
        )
    }

    override fun createParams(): JoystickSetting {
        val cache = Gimbal.instance.getRealCache(device)
        // The params are read in a different order than they are listed, but each goes to the
        // JoystickSetting argument for its own meaning. A missing param throws.
        val courseReverse = cache.getUserParam(11)!!
        val courseSpeed = cache.getUserParam(13)!!
        val pitchReverse = cache.getUserParam(10)!!
        val pitchSpeed = cache.getUserParam(12)!!
        return JoystickSetting(courseReverse, courseSpeed, pitchReverse, pitchSpeed)
    }

    override fun set(data: JoystickSetting, callback: OnSetCallback<JoystickSetting>?) {
        val params: MutableMap<String, Any?> = HashMap()
        // A reverse value above zero makes FreeMoveControllerImpl.move negate that axis, while
        // zero keeps its sign.
        params[Cache.getUserParamCacheName(11)] = data.courseReverse
        params[Cache.getUserParamCacheName(10)] = data.pitchReverse
        params[Cache.getUserParamCacheName(13)] =
            data.courseSpeed
        params[Cache.getUserParamCacheName(12)] =
            data.pitchSpeed
        // All four values travel in one mixed request, and the caller's callback is wrapped with
        // data for the result.
        mixParamsRequester.set(params, SingleFuncSetCallback(callback, data))
    }
}
