/*
 * Response model whose result holds a list of firmware file version entries. Each Cell stores an
 * empty string whenever null is assigned to a string field, sorts by build number in descending
 * order, and shows its version as display text. A Cell can pass through a Parcel, but only its
 * numeric fields and its active flag are carried.
 */
package com.telnevia.f4.device.bean

import android.os.Parcel
import android.os.Parcelable
import cn.wandersnail.commons.base.interfaces.IText

class FileVerInfo : BaseResponse() {
    var result: List<Cell>? = null

    class Cell() : Comparable<Cell>, IText, Parcelable {
        var remark: Any? = null
        var type: String? = ""
            set(value) {
                // Null is replaced, so reading these string fields never returns null despite
                // their nullable type.
                field = value ?: ""
            }
        var productName: String? = ""
            set(value) {
                field = value ?: ""
            }
        var version: String? = ""
            set(value) {
                field = value ?: ""
            }

        var localPath: String? = ""
            set(value) {
                field = value ?: ""
            }

        var checkSum: String? = ""
            set(value) {
                field = value ?: ""
            }

        var descEn: String? = ""
            set(value) {
                field = value ?: ""
            }
        var descCh: String? = ""
            set(value) {
                field = value ?: ""
            }

        var thumbnail: String? = ""
            set(value) {
                field = value ?: ""
            }

        var id = 0
        var build = 0L
        var fileSize = 0L
        var isActive = false

        var subid = 0

        fun setIsActive(value: Int?) {
            // Only 1 gives true. Any other number, or null, gives false.
            isActive = value == 1
        }

        override fun getText(): String? = version

        /**
         * The comparison is reversed, so a Cell with build 5 sorts before one with build 3.
         */
        override fun compareTo(other: Cell): Int = other.build.compareTo(build)

        /**
         * Fields are read in exactly the order writeToParcel writes them. The string fields and
         * remark are not carried, so a rebuilt Cell has them empty, and remark is null.
         */
        constructor(parcel: Parcel) : this() {
            id = parcel.readInt()
            build = parcel.readLong()
            fileSize = parcel.readLong()
            isActive = parcel.readByte() != 0.toByte()
            subid = parcel.readInt()
        }

        /**
         * This write order must stay in step with the Parcel constructor.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(id)
            parcel.writeLong(build)
            parcel.writeLong(fileSize)
            parcel.writeByte(if (isActive) 1 else 0)
            parcel.writeInt(subid)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Naming the companion CREATOR gives the class the static CREATOR field that Parcelable
         * requires.
         */
        companion object CREATOR : Parcelable.Creator<Cell> {
            override fun createFromParcel(parcel: Parcel): Cell {
                return Cell(parcel)
            }

            override fun newArray(size: Int): Array<Cell?> {
                return arrayOfNulls(size)
            }
        }
    }
}
