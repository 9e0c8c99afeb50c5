/*
 * Reads and writes custom motor strength entries through parameter 43. The entries are kept in the
 * device's real cache as a sparse array keyed by index. get sends four indexed requests, and the
 * cache counts as complete only when all four indices are present. set writes one entry per call.
 */
package com.telnevia.lib.gimbal.extensions.request.impl

import android.util.SparseArray
import com.telnevia.lib.gimbal.Gimbal
import com.telnevia.lib.gimbal.data.CustomMotorStrength
import com.telnevia.lib.gimbal.request.GeneralParamsRequesterBuilder
import com.telnevia.lib.gimbal.request.GetRequest
import com.telnevia.lib.gimbal.request.SetRequest
import com.telnevia.lib.gimbal.transport.GimbalDevice

internal class CustomMotorStrengthRequester(device: GimbalDevice) :
    BaseExtensionRequester<SparseArray<CustomMotorStrength>, CustomMotorStrength>(device) {

    override fun hasCache(): Boolean {
        val cache = Gimbal.instance.getRealCache(device)
        // Indices -1, 50, 51 and 52 must all be present, matching the four get requests. If any
        // one is missing, get takes the network path.
        return cache.customMotorStrengths != null && cache.customMotorStrengths!!.get(-1) != null && cache.customMotorStrengths!!.get(50) != null && cache.customMotorStrengths!!.get(
            51
        ) != null && cache.customMotorStrengths!!.get(52) != null
    }

    override fun createParams(): SparseArray<CustomMotorStrength> {
        // This relies on hasCache having returned true, because a null array throws here.
        return Gimbal.instance.getRealCache(device).customMotorStrengths!!
    }

    override fun addSetRequests(
        builder: GeneralParamsRequesterBuilder,
        data: CustomMotorStrength
    ) {
        // A new CustomMotorStrength is built from data's index, course, pitch and roll, and the
        // index selects which entry is written.
        builder.addRequest(
            SetRequest(
                43,
                CustomMotorStrength(data.index, data.course, data.pitch, data.roll)
            )
        )
    }

    override fun addGetRequests(builder: GeneralParamsRequesterBuilder) {
        builder.addRequest(
            GetRequest(
                43, -1
            )
        )
        builder.addRequest(GetRequest(43, 50))
        builder.addRequest(GetRequest(43, 51))
        builder.addRequest(GetRequest(43, 52))
    }
}
