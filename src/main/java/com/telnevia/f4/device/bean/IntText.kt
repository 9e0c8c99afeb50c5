/*
 * A label paired with a number. The label serves as display text and as the sort key, using
 * case-sensitive String order, and both values pass through a Parcel.
 */
package com.telnevia.f4.device.bean

import android.os.Parcel
import android.os.Parcelable
import cn.wandersnail.commons.base.interfaces.IText

class IntText @JvmOverloads constructor(val string: String, var value: Int = 0) : IText, Parcelable,
    Comparable<IntText> {
    /**
     * Reads the label and then the number, matching writeToParcel. A null label becomes an empty
     * string.
     */
    constructor(source: Parcel) : this(
        source.readString() ?: "",
            source.readInt()
    )

    override fun getText(): String = string

    /**
     * The value plays no part in ordering, so two items with the same label compare as equal.
     */
    override fun compareTo(other: IntText): Int = string.compareTo(other.string)

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(string)
        writeInt(value)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IntText> = object : Parcelable.Creator<IntText> {
            override fun createFromParcel(source: Parcel): IntText = IntText(source)
            override fun newArray(size: Int): Array<IntText?> = arrayOfNulls(size)
        }
    }
}
