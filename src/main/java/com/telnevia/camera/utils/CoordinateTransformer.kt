package com.telnevia.camera.utils

import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.RectF
import android.hardware.camera2.CameraCharacteristics

/**
 * Maps rectangles drawn on the preview view into the camera's active-array coordinates, the space
 * of CaptureRequest regions (AF/AE). The sensor image is turned by SENSOR_ORIENTATION to reach the
 * preview, and a front camera's preview is mirrored, so both are undone here.
 */
class CoordinateTransformer(characteristics: CameraCharacteristics, previewRect: RectF) {

    private val activeArray: Rect? =
        characteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE)

    // preview view -> active array; null when either side has no area
    private val previewToCamera: Matrix?

    init {
        val active = activeArray
        if (active == null || active.isEmpty || previewRect.isEmpty) {
            previewToCamera = null
        } else {
            val sensorOrientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION) ?: 0
            val mirrored = characteristics.get(CameraCharacteristics.LENS_FACING) ==
                    CameraCharacteristics.LENS_FACING_FRONT
            // camera -> preview: the active array to a square of -1000..1000 around its centre,
            // mirrored for a front camera, turned to the display, then stretched over the view.
            val cameraToPreview = Matrix()
            cameraToPreview.setRectToRect(
                RectF(0f, 0f, active.width().toFloat(), active.height().toFloat()),
                RectF(-1000f, -1000f, 1000f, 1000f),
                Matrix.ScaleToFit.FILL
            )
            cameraToPreview.postScale(if (mirrored) -1f else 1f, 1f)
            cameraToPreview.postRotate(sensorOrientation.toFloat())
            cameraToPreview.postScale(previewRect.width() / 2000f, previewRect.height() / 2000f)
            cameraToPreview.postTranslate(previewRect.centerX(), previewRect.centerY())
            val inverse = Matrix()
            previewToCamera = if (cameraToPreview.invert(inverse)) inverse else null
        }
    }

    /**
     * The rectangle in active-array coordinates, cut to the array; null when no mapping exists or
     * the rectangle falls wholly outside the array.
     */
    fun toCameraSpace(source: RectF): RectF? {
        val matrix = previewToCamera ?: return null
        val active = activeArray ?: return null
        val result = RectF()
        matrix.mapRect(result, source)
        val bounds = RectF(0f, 0f, active.width().toFloat(), active.height().toFloat())
        return if (result.intersect(bounds)) result else null
    }
}
