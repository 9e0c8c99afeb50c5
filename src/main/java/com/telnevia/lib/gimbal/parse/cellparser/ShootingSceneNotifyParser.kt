/*
 * Handles a pushed scene change. It stores the new scene in the cache and broadcasts a
 * ShootingScene filled out with cached user parameters and a device support flag.
 */
package com.telnevia.lib.gimbal.parse.cellparser

import com.telnevia.lib.gimbal.Gimbal
import com.telnevia.lib.gimbal.data.ShootingScene
import com.telnevia.lib.gimbal.entity.Cache
import com.telnevia.lib.gimbal.event.ResponseEvent
import com.telnevia.lib.gimbal.request.RequestTask
import com.telnevia.lib.gimbal.transport.GimbalDevice

/**
 * 掌机主动推送场景变更通知
 */
internal class ShootingSceneNotifyParser(gimbal: Gimbal, device: GimbalDevice, cache: Cache) :
    CellParser(gimbal, device, cache) {
    override fun parse(task: RequestTask?, data: ByteArray, originCmd: ByteArray) {
        // Only payloads with a zero first byte and a scene byte are handled; anything else is
        // dropped silently.
        if (data.size < 2 || data[0] != 0x00.toByte()) return
        cache.updateCache(48, -1, data[1].toInt())
        // The !! throws if cache.shootingScene is still null after the update. Speed and dead area
        // fall back to -1 when they are unset.
        val scene = ShootingScene(cache.shootingScene!!)
        scene.speed = cache.getUserParam(15) ?: -1
        scene.deadArea = cache.getUserParam(14) ?: -1
        scene.isSupportCustomMode = device.isPropertySupported(device.properties.shootingSceneProperty.custom)
        notifyResponseEvent(
            null,
            ResponseEvent(device, null, 61, 2, true, scene)
        )
    }
}
