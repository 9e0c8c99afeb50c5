package com.telnevia.lib.gimbal.entity

/**
 * Writes into a device's cache the parameters the app has just set on the device, so that reads
 * from the cache agree with the device without asking it again.
 */
class CacheDeviceParamsManager internal constructor(private val cache: Cache) {
    /**
     * params: course, pitch, roll strength, kept as user params 9, 7 and 8 (the ids the motor
     * strength requester reads and writes).
     */
    fun cacheMotorStrengthParams(params: IntArray) {
        cache.setUserParam(9, params[0])
        cache.setUserParam(7, params[1])
        cache.setUserParam(8, params[2])
    }
}
