package com.telnevia.f4.device.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * The firmware package of a model: the newest firmware of each type on the server.
 */
class FirmwareData {
    var firmware: List<FirmwareBean> = emptyList()

    /**
     * One firmware file: firmware_type is the server's type code, version the dotted version,
     * path_cn/path_en the download addresses, desc_cn/desc_en the change notes. field_path (the
     * downloaded file) and local_version (the installed version) are filled in by the app.
     */
    class FirmwareBean() : Parcelable {
        var firmware_type = 0
        var version = ""
        var path_cn = ""
        var path_en = ""
        var desc_cn = ""
        var desc_en = ""
        var field_path = ""
        var local_version = ""

        constructor(source: Parcel) : this() {
            firmware_type = source.readInt()
            version = source.readString() ?: ""
            path_cn = source.readString() ?: ""
            path_en = source.readString() ?: ""
            desc_cn = source.readString() ?: ""
            desc_en = source.readString() ?: ""
            field_path = source.readString() ?: ""
            local_version = source.readString() ?: ""
        }

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(firmware_type)
            dest.writeString(version)
            dest.writeString(path_cn)
            dest.writeString(path_en)
            dest.writeString(desc_cn)
            dest.writeString(desc_en)
            dest.writeString(field_path)
            dest.writeString(local_version)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<FirmwareBean> = object : Parcelable.Creator<FirmwareBean> {
                override fun createFromParcel(source: Parcel) = FirmwareBean(source)
                override fun newArray(size: Int): Array<FirmwareBean?> = arrayOfNulls(size)
            }
        }
    }
}
