/*
 * Runs as the completion step of a ParamsRequester set. When the earlier check allows setting, it
 * validates any shooting scene entry in the map and only then calls the inherited set through
 * superSet. Every refusal goes to the callback's onFail, and nothing is sent.
 */
package com.telnevia.lib.gimbal.extensions.request.impl

import com.telnevia.lib.gimbal.R
import com.telnevia.lib.gimbal.data.ShootingScene
import com.telnevia.lib.gimbal.extensions.request.OnSetCallback

class ParamsSetHandler(
    private val data: MutableMap<String, Any?>,
    private val requester: ParamsRequester,
    private val callback: OnSetCallback<MutableMap<String, Any?>>?,
    // Performs the inherited set of the requester
    private val superSet: (MutableMap<String, Any?>, OnSetCallback<MutableMap<String, Any?>>?) -> Unit
) : (Boolean, String) -> Unit {
    override fun invoke(canSet: Boolean, msg: String) {
        if (canSet) {
            val shootingScene = data[requester.context.getString(R.string.gcn_shootingScene)]
            if (shootingScene != null) {
                // A value under the shooting scene key that is not a ShootingScene is refused, and
                // the message names the expected class.
                if (shootingScene !is ShootingScene) {
                    callback?.onFail("拍摄场景参数类型不正确，必须是：" + ShootingScene::class.java.name)
                } else {
                    // Mode 3 is the custom shooting scene
                    if (!requester.isCustomShootingSceneSupported(requester.device) && shootingScene.mode == 3) {
                        callback?.onFail("该云台不支持拍摄场景自定义")
                    } else {
                        superSet(data, callback)
                    }
                }
            } else {
                // A map without a shooting scene key skips the scene checks.
                superSet(data, callback)
            }
        } else {
            callback?.onFail(msg)
        }
    }
}
