/*
 * Works on a caller-chosen list of cache names. hasCache reports whether every name already has a
 * cached value, and createParams builds the result map from the cache. The shooting scene is put
 * together from the scene mode plus user params 15 and 14. addGetRequests and addSetRequests turn
 * user param ids into request ids through USER_PARAM_REQUEST_IDS, with request 61 carrying the
 * scene mode; a name with no known id sends nothing. set runs through ParamsSetHandler together
 * with a connection check.
 */
package com.telnevia.lib.gimbal.extensions.request.impl

import com.telnevia.lib.gimbal.Gimbal
import com.telnevia.lib.gimbal.R
import com.telnevia.lib.gimbal.data.ShootingScene
import com.telnevia.lib.gimbal.entity.Cache
import com.telnevia.lib.gimbal.extensions.request.OnSetCallback
import com.telnevia.lib.gimbal.request.GeneralParamsRequesterBuilder
import com.telnevia.lib.gimbal.request.GetRequest
import com.telnevia.lib.gimbal.request.SetRequest
import com.telnevia.lib.gimbal.transport.GimbalDevice

/**
 * Gets and sets the parameters named by cacheNames, as a map from cache name to value. A name
 * "userParam#N" ([Cache.getUserParamCacheName]) is user parameter N, an Int; the gcn_shootingScene
 * name is the [ShootingScene], whose speed and dead area are user parameters 15 and 14.
 */
class ParamsRequester(device: GimbalDevice, private val cacheNames: List<String>) :
    BaseExtensionRequester<MutableMap<String, Any?>, MutableMap<String, Any?>>(device) {
    /**
     * Resolved from resources once per instance; names are matched against it by string equality.
     */
    private val shootingSceneName = context.getString(R.string.gcn_shootingScene)

    override fun hasCache(): Boolean {
        val cache = Gimbal.instance.getRealCache(device)
        // all() on an empty list is true, so an empty cacheNames always counts as cached and the
        // base get can answer from the cache.
        return cacheNames.all {
            // The scene lives in its own cache field rather than a cell, so it is checked
            // separately.
            if (it == shootingSceneName) cache.shootingScene != null else cache.getCell<Any>(it) != null
        }
    }

    override fun createParams(): MutableMap<String, Any?> {
        val cache = Gimbal.instance.getRealCache(device)
        val params = HashMap<String, Any?>()
        for (name in cacheNames) {
            // Every requested name gets an entry, null when nothing is cached for it.
            params[name] = if (name == shootingSceneName) {
                cache.shootingScene?.let { mode ->
                    ShootingScene(mode).apply {
                        // -1 marks an uncached value; addSetRequests treats a negative value as
                        // "leave unchanged", so a scene read and written back does not overwrite
                        // these two params.
                        speed = cache.getUserParam(15) ?: -1
                        deadArea = cache.getUserParam(14) ?: -1
                        isSupportCustomMode = isCustomShootingSceneSupported(device)
                    }
                }
            } else {
                cache.getCell<Any>(name)
            }
        }
        return params
    }

    /**
     * The set goes out only after [ParamsSetHandler] has checked it; a device that is not connected
     * refuses it.
     */
    override fun set(data: MutableMap<String, Any?>, callback: OnSetCallback<MutableMap<String, Any?>>?) {
        // Only state 2 passes. Any other state hands the handler false together with the
        // not-connected message.
        val canSet = device.gimbalConnectionState == 2
        // super.set is passed as the continuation, so the base set, and with it addSetRequests,
        // runs only if the handler lets it through.
        ParamsSetHandler(data, this, callback) { d, cb -> super.set(d, cb) }.invoke(canSet, "设备未连接")
    }

    override fun addGetRequests(builder: GeneralParamsRequesterBuilder) {
        for (name in cacheNames) {
            if (name == shootingSceneName) {
                // A scene needs three reads: the mode through request 61, and user params 15 and
                // 14 through their request ids 9 and 8.
                builder.addRequest(GetRequest(61))
                builder.addRequest(GetRequest(getRequestId(15)))
                builder.addRequest(GetRequest(getRequestId(14)))
            } else {
                // A name for user param 20 maps to request 14. User param 24 has no table entry,
                // gives -1 and adds no request.
                val requestId = getRequestId(getUserParamId(name))
                if (requestId != -1) {
                    builder.addRequest(GetRequest(requestId))
                }
            }
        }
    }

    override fun addSetRequests(builder: GeneralParamsRequesterBuilder, data: MutableMap<String, Any?>) {
        for ((name, value) in data) {
            // The scene is recognised by the value's type, not by its name.
            if (value is ShootingScene) {
                builder.addRequest(SetRequest(61, value.mode))
                // Speed and dead area belong to the custom scene only, and -1 leaves them as they are.
                if (value.mode == ShootingScene.MODE_CUSTOM) {
                    if (value.speed >= 0) builder.addRequest(SetRequest(getRequestId(15), value.speed))
                    if (value.deadArea >= 0) builder.addRequest(SetRequest(getRequestId(14), value.deadArea))
                }
            } else if (value != null) {
                val requestId = getRequestId(getUserParamId(name))
                if (requestId != -1) {
                    builder.addRequest(SetRequest(requestId, value))
                }
            }
        }
    }

    /**
     * 是否支持自定义拍摄场景
     */
    fun isCustomShootingSceneSupported(device: GimbalDevice): Boolean {
        // Support depends on the device's custom scene property, so the same requester can report
        // differently for different devices.
        return device.isPropertySupported(device.properties.shootingSceneProperty.custom)
    }

    private fun getUserParamId(cacheName: String): Int {
        return if (cacheName.startsWith(Cache.USER_PARAM_CACHE_NAME_PREFIX)) {
            // A name with the prefix but a non-numeric rest, or with no prefix at all, yields -1,
            // which getRequestId then maps to -1.
            cacheName.removePrefix(Cache.USER_PARAM_CACHE_NAME_PREFIX).toIntOrNull() ?: -1
        } else -1
    }

    /**
     * 用户参数ID对应的请求ID，未知的为-1
     */
    private fun getRequestId(userParamId: Int): Int = USER_PARAM_REQUEST_IDS[userParamId] ?: -1

    companion object {
        /**
         * Maps a user param id to its request id. The order is not monotonic (16→12, 18→10), and
         * ids 24 to 33 have no entry, so they can be neither read nor set here.
         */
        private val USER_PARAM_REQUEST_IDS = mapOf(
            7 to 1, 8 to 2, 9 to 3, 10 to 4, 11 to 5, 12 to 6, 13 to 7, 14 to 8, 15 to 9,
            16 to 12, 17 to 13, 18 to 10, 19 to 11, 20 to 14, 21 to 15, 22 to 52, 23 to 27,
            34 to 143, 35 to 53, 36 to 81, 37 to 96, 38 to 97, 39 to 98, 40 to 101, 41 to 104,
            42 to 123, 43 to 126, 44 to 127, 45 to 141, 46 to 145
        )
    }
}
