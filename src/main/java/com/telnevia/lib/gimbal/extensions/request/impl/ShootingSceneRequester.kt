/*
 * Exposes the single shooting scene entry of ParamsRequester as a typed ShootingScene, read and
 * written under the gcn_shootingScene string resource key.
 */
package com.telnevia.lib.gimbal.extensions.request.impl

import com.telnevia.lib.gimbal.R
import com.telnevia.lib.gimbal.data.ShootingScene
import com.telnevia.lib.gimbal.extensions.request.OnSetCallback
import com.telnevia.lib.gimbal.transport.GimbalDevice

class ShootingSceneRequester(device: GimbalDevice) : SingleFuncSettingRequester<ShootingScene, ShootingScene>(device) {
    override fun getCacheNames(): List<String> {
        return listOf(context.getString(R.string.gcn_shootingScene))
    }

    override fun createParams(): ShootingScene {
        // The non-null cast throws if the entry is missing or has another type.
        return mixParamsRequester.createParams()[context.getString(R.string.gcn_shootingScene)] as ShootingScene
    }

    override fun set(data: ShootingScene, callback: OnSetCallback<ShootingScene>?) {
        val map: MutableMap<String, Any?> = HashMap()
        map[context.getString(R.string.gcn_shootingScene)] = data
        mixParamsRequester.set(map, SingleFuncSetCallback(callback, data))
    }
}
