/*
 * Holds hardware model numbers for the gimbal and its accessories, each -1 until set, and passes
 * them through Android Parcels. The Parcel constructor reads the nine ints in exactly the order
 * writeToParcel writes them, and CREATOR calls that constructor.
 */
package com.telnevia.lib.gimbal.entity

import android.os.Parcel
import android.os.Parcelable

class HardwareVersion() : Parcelable {
    /**
     * 云台型号，默认-1
     */
    var gimbal = -1

    /**
     * 图标库硬件版本，默认-1
     */
    var iconLib = -1

    /**
     * 键盘硬件版本，默认-1
     */
    var keyboard = -1

    /**
     * 遥控器硬件版本，默认-1
     */
    var remote = -1

    /**
     * USB HUB硬件型号，默认-1
     */
    var usbHub = -1

    /**
     * 遥控器字库硬件型号，默认-1
     */
    var remoteIconLib = -1

    /**
     * 双芯片云台硬件型号，默认-1
     */
    var dualChipGimbal = -1

    /**
     * 跟焦器硬件型号，默认-1
     */
    var focusFollower = -1

    /**
     * 旋钮硬件型号，默认-1
     */
    var multifunctionKnob = -1

    /**
     * Reads must follow the write order below field for field. Adding or moving a field means
     * changing both lists together, or values land in the wrong fields.
     */
    constructor(parcel: Parcel) : this() {
        gimbal = parcel.readInt()
        iconLib = parcel.readInt()
        keyboard = parcel.readInt()
        remote = parcel.readInt()
        usbHub = parcel.readInt()
        remoteIconLib = parcel.readInt()
        dualChipGimbal = parcel.readInt()
        focusFollower = parcel.readInt()
        multifunctionKnob = parcel.readInt()
    }

    /**
     * flags is ignored. Every field is written as a plain int in declaration order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(gimbal)
        parcel.writeInt(iconLib)
        parcel.writeInt(keyboard)
        parcel.writeInt(remote)
        parcel.writeInt(usbHub)
        parcel.writeInt(remoteIconLib)
        parcel.writeInt(dualChipGimbal)
        parcel.writeInt(focusFollower)
        parcel.writeInt(multifunctionKnob)
    }

    /**
     * Zero means no file descriptors are carried.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "HardwareVersion(gimbal=$gimbal, iconLib=$iconLib, keyboard=$keyboard, remote=$remote, usbHub=$usbHub, remoteIconLib=$remoteIconLib, dualChipGimbal=$dualChipGimbal, focusFollower=$focusFollower, multifunctionKnob=$multifunctionKnob)"
    }

    companion object {
        /**
         * 键盘主芯片为GD32时设置
         */
        const val KEYBOARD_GD32 = 1

        /**
         * 键盘主芯片为Nation时设置
         */
        const val KEYBOARD_NATION = 2

        /**
         * JvmField exposes CREATOR as a static field, which the Parcelable framework looks up by
         * that name.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<HardwareVersion> = object : Parcelable.Creator<HardwareVersion> {
            override fun createFromParcel(parcel: Parcel): HardwareVersion {
                return HardwareVersion(parcel)
            }

            // Returns an array of nulls for the framework to fill.
            override fun newArray(size: Int): Array<HardwareVersion?> {
                return arrayOfNulls(size)
            }
        }
    }
}
