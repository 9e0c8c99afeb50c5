/*
 * Holds the current ISO, AV and TV keys, the option count for each and their option lists, with
 * the keys and counts starting at -1.
 */
package com.telnevia.lib.gimbal.data

import android.util.SparseArray
import android.util.SparseIntArray

/**
 * Description: Usb控制相机的参数
 * 简述: 包括当前的ISO、AV、TV取值及其可选列表
 */
class UsbCtrlCameraParams {
    companion object {
        const val TYPE_ISO = 0
        const val TYPE_AV = 1
        const val TYPE_TV = 2

        /**
         * Value 3 follows the three parameter types, so it never collides with them.
         */
        const val TYPE_REQ_PUSH_ALL_PARAMS = 3
    }

    var currentISOKey = -1
    var currentAVKey = -1
    var currentTVKey = -1
    var totalISOCount = -1
    var totalAVCount = -1
    var totalTVCount = -1
    var mISOList = SparseIntArray()
    var mAVList = SparseIntArray()
    /**
     * Unlike the ISO and AV lists, each TV key maps to a whole int array.
     */
    var mTVList = SparseArray<IntArray>()
}
