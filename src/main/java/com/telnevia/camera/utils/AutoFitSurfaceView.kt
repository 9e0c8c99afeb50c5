/*
 * SurfaceView that keeps the width from the parent's measure spec. When aspectRatio is non-zero it
 * derives the height from that width; otherwise it takes both spec sizes unchanged.
 */
package com.telnevia.camera.utils

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.SurfaceView
import kotlin.math.roundToInt

/**
 * 根据内容填充对应的view的大小
 */
class AutoFitSurfaceView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : SurfaceView(context, attrs, defStyle) {

    private var aspectRatio = 0f
    fun setAspectRatio(width: Int, height: Int) {
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Called first so the default measurement runs; the setMeasuredDimension calls below then
        // replace its result.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        Log.e(TAG, "Measured dimensions original: $width x $height")
        if (aspectRatio == 0f) {
            setMeasuredDimension(width, height)
        } else {
            // aspectRatio acts as height over width here: a width of 1080 with 1.3333 gives a
            // height of 1440.
            val newHeight = (width * aspectRatio).roundToInt()
            Log.e(TAG, "Measured dimensions set: $newHeight x $width")
            setMeasuredDimension(width, newHeight)
        }
        invalidate() //重绘
    }


    companion object {
        private const val TAG = "AutoFitSurfaceView"
    }

}
