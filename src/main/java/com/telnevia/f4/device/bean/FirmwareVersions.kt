/*
 * Tracks a local and a remote version string for each firmware type, kept in a SparseArray keyed
 * by the type's value. setLocal and setRemote fill the two halves of one shared Version entry
 * separately, in either order. hasNew reports whether any entry is not latest, and get reads the
 * GIMBAL entry when asked for DUAL_CHIP_GIMBAL.
 */
package com.telnevia.f4.device.bean

import android.util.SparseArray

import cn.wandersnail.commons.util.VersionUtils

import com.telnevia.lib.gimbal.entity.Firmware

class FirmwareVersions {
    private val versions = SparseArray<Version>()
    
    class Version @JvmOverloads constructor(var local: String = "", var remote: String = "") {
        // An empty string on either side counts as latest, so a type with only one side known
        // never counts as new; otherwise a compare result of zero or more counts as latest.
        fun latest(): Boolean {
            return local.isEmpty() || remote.isEmpty() || VersionUtils.compare(local, remote, true) >= 0
        }
    }
    
    fun clear() {
        versions.clear()
    }
    
    /**
     * A null argument leaves that half unchanged, so setLocal(GIMBAL, "1.0") and then
     * setRemote(GIMBAL, "1.1") end with one entry holding both.
     */
    private fun set(type: Firmware.Type, local: String?, remote: String?) {
        var version = versions[type.value]
        if (version == null) {
            version = Version(local ?: "", remote ?: "")
            versions.put(type.value, version)
        }
        local?.also {
            version.local = it
        }
        remote?.also {
            version.remote = it
        }
    }
    
    fun setLocal(type: Firmware.Type, local: String) {
        set(type, local, null)
    }
    
    fun setRemote(type: Firmware.Type, remote: String) {
        set(type, null, remote)
    }
    
    /**
     * Returns null when nothing has been set for the type.
     */
    operator fun get(type: Firmware.Type): Version? {
        return if (type == Firmware.Type.DUAL_CHIP_GIMBAL) {
            versions[Firmware.Type.GIMBAL.value]
        } else {
            versions[type.value]
        }
    }
    
    /**
     * Returns false when there are no entries.
     */
    fun hasNew(): Boolean {
        val size = versions.size()
        if (size > 0) {
            for (i in 0 until size) {
                val version = versions.valueAt(i)
                // 有一个不是最新的，返回true
                if (!version.latest()) {
                    return true
                }
            }
        }
        return false
    }
}
