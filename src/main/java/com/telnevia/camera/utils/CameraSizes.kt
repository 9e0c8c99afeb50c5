package com.telnevia.camera.utils

import android.graphics.Point
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.params.StreamConfigurationMap
import android.util.Log
import android.util.Size
import android.view.Display

/** Standard High Definition size for pictures and video */
val SIZE_1080P: SmartSize = SmartSize(1920, 1080)

val SIZE_720P: SmartSize = SmartSize(1280, 720)

/** Ultra High Definition size for pictures and video */
val SIZE_4K: SmartSize = SmartSize(3840, 2160)

/** Returns a [SmartSize] object for the given [Display] */
fun getDisplaySmartSize(display: Display):SmartSize{
    val outPoint = Point()
    // getRealSize reports the full display, including areas used by system bars.
    display.getRealSize(outPoint)
    return SmartSize(outPoint.x,outPoint.y)
}
fun getDisplaySize(display: Display): Size {
    val outPoint = Point()
    display.getRealSize(outPoint)
    return Size(outPoint.x,outPoint.y)
}

/**
 * The height is always the shorter screen side. The width is 16:9 for the video presets and 4:3
 * otherwise. Example: 1080x2340 gives 1919x1080 (toInt truncates) or 1440x1080.
 */
fun  getBestPreviewSize(display: Display, previewSize: PreviewSize):Size{
    val size = getDisplaySize(display)
    val minLen = Math.min(size.width,size.height)
    Log.e("CameraSize","屏幕大小："+size)
    return when(previewSize){
        PreviewSize.Video720p,PreviewSize.Video1080P,PreviewSize.Video4K->{
            Size((minLen * 1.7777777777777777).toInt(),minLen)
        }
        else -> {
            Size((minLen * 1.3333333333333333).toInt(),minLen)

        }
    }

}


/**
 * Returns the largest available PREVIEW size.
 */
fun <T>getPreviewOutputSize(
        display: Display,
        characteristics: CameraCharacteristics,
        targetClass: Class<T>,
        format: Int? = null
): Size {
    // First, find the preferred size
    val screenSize = getDisplaySmartSize(display)

    //优先选择1080P
    val preferredSize = if (screenSize.long >= SIZE_1080P.long ||
            screenSize.short >= SIZE_1080P.short) {
        // 1080P is chosen once either screen side reaches it, so a 1080x2340 screen is capped at
        // 1920x1080.
        SIZE_1080P
    } else {
        // A smaller screen, such as 720x1280, is used as the limit itself.
        screenSize
    }

    // The !! throws if no stream map is reported. Sizes are then tried from largest area down, and
    // first{} throws if none fits inside preferredSize.
    val config = characteristics.get(
            CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)!!

    //对于某个格式，检查当前设备是否支持
    if (format == null) assert(StreamConfigurationMap.isOutputSupportedFor(targetClass))
    else assert(config.isOutputSupportedFor(format))

    // If image format is provided, use it to determine supported sizes; else use target class
    val allSizes = if (format == null)config.getOutputSizes(targetClass) else config.getOutputSizes(format)

    //按面积排大小不是按长宽
    // Get available sizes and sort them by area from largest to smallest
    val validSizes = allSizes
            .sortedWith(compareBy { it.height * it.width }) //这里要从小到大排序
            .map { SmartSize(it.width, it.height) }
            .reversed()

    // Then, get the largest output size that is smaller or equal than our preferred size
    return validSizes.first { it.long <= preferredSize.long &&
            it.short <= preferredSize.short }.size
}
