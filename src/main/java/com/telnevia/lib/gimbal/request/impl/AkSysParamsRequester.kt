/*
 * Reads and writes per-axis system parameters on a gimbal, with one method per axis (course,
 * pitch, roll) for each direction. Every call first requires gimbalConnectionState to be 2;
 * otherwise it returns without sending or reporting anything. A TaskParams bundles the tag,
 * device, an axis code, the parameter id, priority and resend flag, and AkCmdWriter sends it along
 * with an axis index. Writes also attach a copy of the system parameter cache that already holds
 * the new value, so the task carries the state expected after the write.
 */
package com.telnevia.lib.gimbal.request.impl

import android.util.SparseArray
import android.util.SparseIntArray

import cn.wandersnail.commons.util.MathUtils

import com.telnevia.lib.gimbal.Gimbal
import com.telnevia.lib.gimbal.request.AkCmdWriter
import com.telnevia.lib.gimbal.request.SysParamsRequesterBuilder
import com.telnevia.lib.gimbal.request.TaskParams
import com.telnevia.lib.gimbal.transport.GimbalDevice

/**
 * [SysParamsRequester]实现类
 */
internal class AkSysParamsRequester(device: GimbalDevice?, builder: SysParamsRequesterBuilder) : BaseSysParamsRequester(device, builder) {
    private val akCmdWriter = AkCmdWriter()

    override fun readCourseSystemParams(tag: String?, paramId: Int, isResendWhenTimeout: Boolean, priority: Int) {
        // Course pairs code 0x4d with index 0; in the methods below roll uses 0x4e with 1 and
        // pitch uses 0x4f with 2, so a code and its index must change together.
        if (device?.gimbalConnectionState == 2) {
            val params = TaskParams(tag, device, 0x4d, paramId, priority, isResendWhenTimeout)
            akCmdWriter.getParams(params, 0, 0x1f, paramId)
        }
    }

    override fun readPitchSystemParams(tag: String?, paramId: Int, isResendWhenTimeout: Boolean, priority: Int) {
        if (device?.gimbalConnectionState == 2) {
            val params = TaskParams(tag, device, 0x4f, paramId, priority, isResendWhenTimeout)
            akCmdWriter.getParams(params, 2, 0x1f, paramId)
        }
    }

    override fun readRollSystemParams(tag: String?, paramId: Int, isResendWhenTimeout: Boolean, priority: Int) {
        if (device?.gimbalConnectionState == 2) {
            val params = TaskParams(tag, device, 0x4e, paramId, priority, isResendWhenTimeout)
            akCmdWriter.getParams(params, 1, 0x1f, paramId)
        }
    }

    override fun writeCourseSystemParams(tag: String?, paramId: Int, value: Int, isResendWhenTimeout: Boolean, priority: Int) {
        if (device?.gimbalConnectionState == 2) {
            val params = TaskParams(tag, device, 0x4d, paramId, priority, isResendWhenTimeout)
            handlePrecache(params, 0x4d, paramId, value)
            // The value is sent as exactly two bytes, so only values that fit in 16 bits arrive
            // unchanged.
            akCmdWriter.setParams(params, 0, 0x1f, paramId, *MathUtils.numberToBytes(false, value, 2))
        }
    }

    /**
     * 对修改过的系统参数做下缓存
     */
    private fun handlePrecache(params: TaskParams, request: Int, param1: Int, param2: Int) {
        // Relies on device being non-null, which every caller ensures by checking the connection
        // state on device first.
        val realCache = Gimbal.getInstance().getRealCache(device!!)
        // Builds a deep copy, key by key, so the live cache itself is left unchanged.
        val altArray = SparseArray<SparseIntArray>()
        for (i in 0 until realCache.sysParams.size()) {
            val intArray = SparseIntArray()
            val key = realCache.sysParams.keyAt(i)
            altArray.put(key, intArray)
            val value = realCache.sysParams.valueAt(i)
            for (j in 0 until value.size()) {
                intArray.put(value.keyAt(j), value.valueAt(j))
            }
            // Only an axis already present in the cache gets the new value; if no entry exists
            // under request, the copy does not contain it.
            if (key == request) {
                intArray.put(param1, param2)
            }
        }
        // The copy travels with the task under the key sysParams.
        params.cacheMap["sysParams"] = altArray
    }

    override fun writePitchSystemParams(tag: String?, paramId: Int, value: Int, isResendWhenTimeout: Boolean, priority: Int) {
        if (device?.gimbalConnectionState == 2) {
            val params = TaskParams(tag, device, 0x4f, paramId, priority, isResendWhenTimeout)
            handlePrecache(params, 0x4f, paramId, value)
            akCmdWriter.setParams(params, 2, 0x1f, paramId, *MathUtils.numberToBytes(false, value, 2))
        }
    }

    override fun writeRollSystemParams(tag: String?, paramId: Int, value: Int, isResendWhenTimeout: Boolean, priority: Int) {
        if (device?.gimbalConnectionState == 2) {
            val params = TaskParams(tag, device, 0x4e, paramId, priority, isResendWhenTimeout)
            handlePrecache(params, 0x4e, paramId, value)
            akCmdWriter.setParams(params, 1, 0x1f, paramId, *MathUtils.numberToBytes(false, value, 2))
        }
    }
}
