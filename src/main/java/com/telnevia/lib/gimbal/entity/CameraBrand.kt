/*
 * Describes one camera brand by id, with a firmware type that starts at -1 and a mutable list of
 * its CameraInfo models.
 */
package com.telnevia.lib.gimbal.entity

import java.util.ArrayList

/**
 * 品牌
 *
 */
class CameraBrand(val id: Int) {
    /**
     * 固件类型
     *
     */
    var firmwareType = -1
    /**
     * 相机型号
     *
     */
    val cameras: ArrayList<CameraInfo> = ArrayList()

    /**
     * Brand ids are the consecutive values 1 through 7, which are compared against id.
     */
    companion object {
        /**
         * GOPRO
         *
         */
        const val BRAND_ID_GOPRO = 0x01
        /**
         * HISILICON
         *
         */
        const val BRAND_ID_HISILICON = 0x02

        /**
         * SONY
         *
         */
        const val BRAND_ID_SONY = 0x03

        /**
         * PANASONIC
         *
         */
        const val BRAND_ID_PANASONIC = 0x04

        /**
         * CANON
         *
         */
        const val BRAND_ID_CANON = 0x05
        /**
         * SJCAM
         *
         */
        const val BRAND_ID_SJCAM = 0x06
        /**
         * YI
         *
         */
        const val BRAND_ID_YI = 0x07
    }
}
