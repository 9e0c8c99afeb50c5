package com.telnevia.camera.utils

import android.app.Activity
import android.content.Context
import android.os.Build
import android.util.DisplayMetrics
import cn.wandersnail.commons.util.Logger
import java.io.File

/**
 * Screen and device information helpers
 */
object CameraUtils {
    /** Width in pixels of the device's screen */
    var width: Int = 0

    /** Height in pixels of the device's screen */
    var height: Int = 0
    /**
     * This must run before width, height, density or densityDpi are read, because they stay 0
     * until then. getMetrics can report less than getRealSize, which is used in CameraSizes.
     */
    fun getScreenSize(context: Activity) {
        val metric = DisplayMetrics()
        context.windowManager.defaultDisplay.getMetrics(metric)
        width = metric.widthPixels // 宽度（PX）
        height = metric.heightPixels // 高度（PX）
        Logger.e("1841894516545"," width = $width ,height= $height")

        density = metric.density  // 密度（0.75 / 1.0 / 1.5）
        densityDpi = metric.densityDpi // 密度DPI（120 / 160 / 240）
    }

    var density: Float = 0f
    var densityDpi: Int = 0



    fun getDeviceBrand():String{
        return Build.BRAND
    }

    fun getPhoneMODEL():String?{
        return Build.MODEL
    }

    fun getPanoFinalTempDir(context: Context): File {
        val temp = File(context.cacheDir, "pano")
        // The system may clear the cache directory, so existence is checked on every call.
        if (!temp.exists()) {
            temp.mkdirs()
        }
        return temp
    }
}
