/*
 * Wraps one camera's CameraCharacteristics and exposes facts derived from it: lens facing,
 * hardware level, zoom limits, focus range, field of view, crop rectangles, and the stream sizes
 * and frame rates for normal and high-speed recording. The lazy properties read the
 * characteristics once and cache the result, while the getters written with get() query again on
 * each access. Zoom flows through zoomRange into minZoom and maxZoom. getCropRectWithZoomRatio
 * turns a ratio into a centred crop, and curZoomRatio turns a crop back into a ratio. Every
 * stream-map query goes through getCameraStreamConfiguration, which writes the map to the log at
 * error level on each call.
 */
package com.telnevia.camera2.lib

import android.graphics.ImageFormat
import android.graphics.Rect
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.params.StreamConfigurationMap
import android.os.Build
import android.util.Log
import android.util.Range
import android.util.Size
import android.util.SizeF
import com.telnevia.camera.types.HardwareLevel
import com.telnevia.camera.types.LensFacing
import kotlin.math.atan
import kotlin.math.atan2
import kotlin.math.roundToInt
import kotlin.math.sqrt

class FYCamera(
    cameraId: String,
    cameraCharacteristics: CameraCharacteristics,
) {

    private var camera: String = cameraId
    private val characteristics: CameraCharacteristics = cameraCharacteristics

    val cameraId: String get() = camera

    private val TAG = "FYCamera"

    /**
     * Becomes an empty array when the key is absent, so contains checks such as isMultiCam return
     * false instead of failing on null.
     */
    val capabilities by lazy {
        characteristics.get(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES) ?: intArrayOf()
    }

    val cameraCharacteristics: CameraCharacteristics
        get() = characteristics

    val lensFacing by lazy {
        LensFacing.fromCameraCharacteristics(characteristics)
    }

    val hardwareLevel by lazy {
        HardwareLevel.fromCameraCharacteristics(characteristics)
    }

    val isMultiCam by lazy {
        capabilities.contains(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_LOGICAL_MULTI_CAMERA)
    }

    /**
     * maxFieldOfView uses the smallest entry of this array.
     */
    val focalLengths: FloatArray by lazy {
        characteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS)
            ?: floatArrayOf(35f) // return 35mm camera as fallback
    }

    /**
     * The 0x0 fallback makes getFieldOfView and maxFieldOfView return 0.0 instead of computing an
     * angle.
     */
    val sensorSize: SizeF by lazy {
        characteristics.get(CameraCharacteristics.SENSOR_INFO_PHYSICAL_SIZE)
            ?: SizeF(0f, 0f)
    }

    /**
     * When the device reports no version string, the name falls back to the lens facing followed
     * by the id in parentheses.
     */
    val name: String by lazy {
        characteristics.get(CameraCharacteristics.INFO_VERSION)
            ?: "$lensFacing ($cameraId)"
    }

    val maxDigitalZoom: Float by lazy {
        characteristics.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM)
            ?: 1.0f
    }

    // Falls back to 1.0 .. maxDigitalZoom when the zoom ratio range is unavailable
    val zoomRange: Range<Float> by lazy {
        // CONTROL_ZOOM_RATIO_RANGE only exists from API 30, so older devices always take the
        // fallback. For example, on API 29 with a max digital zoom of 4.0 the range is 1.0..4.0,
        // and with neither key present it is 1.0..1.0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            characteristics.get(CameraCharacteristics.CONTROL_ZOOM_RATIO_RANGE)
        } else {
            null
        } ?: Range(1.0f,maxDigitalZoom)
    }

    /**
     * The upper bound is the minimum focus distance in diopters. It is 0 for fixed-focus lenses or
     * when the key is missing, and isMFSupported reads that 0 as no manual focus.
     */
    val focusDistance: Range<Float> by lazy {
        Range(
            0f, characteristics.get(CameraCharacteristics.LENS_INFO_MINIMUM_FOCUS_DISTANCE)
                ?: 0f
        )
    }

    /**
     * Unlike zoomRange, this gives no fallback: it returns null below API 30 or when the key is
     * absent. getCameraZoomRange behaves the same way.
     */
    fun getCameraControlZoomRange(): Range<Float>? {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) return null
        return characteristics.get(CameraCharacteristics.CONTROL_ZOOM_RATIO_RANGE)
    }

    val physicalDevices: Set<String> by lazy {
        val physicalIds = characteristics.physicalCameraIds
        // A camera that is not a logical multi-camera reports no physical ids, so the set then
        // holds only its own id.
        if (physicalIds.isNotEmpty()) {
            characteristics.physicalCameraIds
        } else {
            setOf(cameraId)
        }
    }

    val minZoom by lazy {
        zoomRange.lower.toDouble()
    }

    val maxZoom by lazy {
        zoomRange.upper.toDouble()
    }

    val sensorActiveRect by lazy {
        // Requires the active array key, because the !! throws if it is missing. Only the width
        // and height are kept, so the returned rect always starts at 0,0.
        val width = characteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE)!!
            .width()
        val height = characteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE)!!
            .height()
        android.graphics.Rect(0, 0, width, height)
    }

    fun isMFSupported(): Boolean {
        return focusDistance.upper > 0
    }

    fun getCameraStreamConfiguration(): StreamConfigurationMap? {
        val config = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
        // Runs on every stream-map query, including each read of maxPhotoSize, supportedFrameSize
        // and slowMotionFrameSize.
        Log.e(TAG, config.toString())
        return config
    }


    /**
     * Returns null when the device does not report AE target fps ranges.
     */
    fun getCameraFpsRanges() = characteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES)

    val isFrontCam: Boolean
        get() = characteristics.get(CameraCharacteristics.LENS_FACING) == CameraCharacteristics.LENS_FACING_FRONT

    /**
     * Picks a JPEG size that is larger in both dimensions than the best so far, so a size that is
     * wider but shorter never replaces the current pick. It returns 0x0 when there is no stream
     * map or every size is 16:9.
     */
    val maxPhotoSize: Size get() {
        var maxFrameWidth = 0
        var maxFrameHeight = 0
        getCameraStreamConfiguration()?.getOutputSizes(ImageFormat.JPEG)?.forEach { size ->
            if (9 * size.width != 16 * size.height) {
                if (size.width > maxFrameWidth && size.height > maxFrameHeight) {
                    maxFrameWidth = size.width
                    maxFrameHeight = size.height
                }
            }
        }
        // Everything from here to the return only writes to the log and does not change the chosen
        // size.
        Log.i(
            TAG, "相机能力 : " +
                    "${characteristics.get(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES)
                        ?.contentToString()}"
        )
        if (characteristics.get(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES)
                ?.contains(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_LOGICAL_MULTI_CAMERA) == true
        ) {
            Log.i(TAG, "相机是逻辑相机")
        }
        if (ISSlowMotionSupported) {
            Log.i(TAG, "相机支持高帧率录制 ")
        }
        Log.i(TAG, " hardware level:" + characteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL).toString())
        Log.i(TAG, " PIXEL_ARRAY:" + characteristics.get(CameraCharacteristics.SENSOR_INFO_PIXEL_ARRAY_SIZE).toString())
        Log.i(TAG, " SENSOR_ORIENTATION:" + characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION).toString())
        Log.i(TAG, " LENS_INFO_MINIMUM_FOCUS_DISTANCE:" + characteristics.get(CameraCharacteristics.LENS_INFO_MINIMUM_FOCUS_DISTANCE).toString())
        Log.e(TAG, " 镜头可用光圈: " + characteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_APERTURES)?.contentToString())
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Log.e(TAG, " ZOOM Ratio:" + characteristics.get(CameraCharacteristics.CONTROL_ZOOM_RATIO_RANGE)
                .toString())
        } else {
            Log.e(TAG, " ZOOM Ratio:" + characteristics.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM)
                .toString())
        }
        Log.i(
            TAG, "自动曝光模式下的 帧率：" + characteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES)?.contentToString()
        )
        return Size(maxFrameWidth, maxFrameHeight)
    }

    /**
     * Computes the diagonal angle of view in degrees as 2*atan(diagonal/(2*focal)). For example, a
     * 6.4x4.8 mm sensor has an 8 mm diagonal, and with a 4 mm lens atan2(8, 8) gives 45°, so the
     * result is 90°.
     */
    private fun getFieldOfView(focalLength: Float): Double {
        return if (sensorSize.width == 0f || sensorSize.height == 0f) {
            0.0
        } else {
            2 * Math.toDegrees(
                atan2(
                    sqrt((sensorSize.width * sensorSize.width + sensorSize.height * sensorSize.height)
                        .toDouble()),
                    2 * focalLength.toDouble()
                )
            )
        }
    }

    val maxFieldOfView: Double get() {
        // The shortest focal length gives the widest angle, and an empty array yields 0.0.
        return focalLengths.minOrNull()?.let { getFieldOfView(it) } ?: 0.0
    }

    fun getCameraZoomRange(): Range<Float>? {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) return null
        return characteristics.get(CameraCharacteristics.CONTROL_ZOOM_RATIO_RANGE)
    }

    /**
     * Divides the longer side of the active array by the longer side of the crop. An active array
     * of 4000x3000 with a crop of 2000x1500 gives 2.0, and the result is 1.0 when the active array
     * is not reported.
     */
    fun curZoomRatio(cropRect: Rect): Float {
        val activeRect: Rect? =
            characteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE)
        if (activeRect != null) {
            Log.i(TAG, "getCropRectWithZoomRatio activeRect $activeRect ${
                Math.max(
                    activeRect.width(),
                    activeRect.height()
                ).toFloat()
            } cropRect:${cropRect} ${
                Math.max(
                    cropRect.width(),
                    cropRect.height()
                ).toFloat()
            }")

            return maxOf(activeRect.width(), activeRect.height()).toFloat() / maxOf(
                cropRect.width(),
                cropRect.height()
            )
        }
        return 1.0f
    }


    // Field of view in radians
    fun getFOV(): CameraFOV {
        // Works in radians from the first focal length only, and requires both the physical size
        // and focal length keys because of the !!. For example, a sensor width of 6.4 mm with a 4
        // mm lens gives 2*atan(0.8), about 1.35 rad.
        val cameraFOV = CameraFOV()
        val sensorSize: SizeF =
            characteristics.get(CameraCharacteristics.SENSOR_INFO_PHYSICAL_SIZE)!!
        //获取焦距
        val focalList: FloatArray =
            characteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS)!!
        cameraFOV.hFOV =
            (2 * atan(sensorSize.width.toDouble() / (focalList[0] * 2.0f))).toFloat()
        cameraFOV.vFov =
            (2 * atan(sensorSize.height.toDouble() / (focalList[0] * 2.0f))).toFloat()
        return cameraFOV
    }

    /**
     * 根据缩放倍率返回当前的crop的区域
     */
    fun getCropRectWithZoomRatio(ratio: Float): Rect {
        // 相机传感器上有效的数据
        val fullSize: Rect? =
            characteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE)
        Log.i(TAG, "getCropRectWithZoomRatio fullSize $fullSize")
        val cropRegion = Rect(0, 0, fullSize!!.width(), fullSize!!.height())
        // The crop keeps the array's aspect and is centred on it. With ratio 2 on a 4000x3000
        // array the crop is 2000x1500 and the rect is (1000, 750, 3000, 2250), while ratio 1
        // returns the whole array. The coordinates start at 0,0 rather than at the active array's
        // own left and top.
        val width = (fullSize!!.width() / ratio).roundToInt()
        val height = (fullSize!!.height() / ratio).roundToInt()
        cropRegion.set(
            (fullSize!!.width() - width) / 2,
            (fullSize!!.height() - height) / 2,
            (fullSize!!.width() + width) / 2,
            (fullSize!!.height() + height) / 2
        )
        Log.i(TAG, "getCropRectWithZoomRatio new Rect $cropRegion")
        return cropRegion;
    }


    /**
     * 判断相机是否支持高帧率新；
     * 相机是否支持高帧率
     */
    val ISSlowMotionSupported: Boolean get() {
        // True only when the camera lists the constrained high-speed video capability.
        // maxPhotoSize reads this property to log it.
        val supports: IntArray? =
            characteristics.get(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES)
        return (supports?.contains(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_CONSTRAINED_HIGH_SPEED_VIDEO)
            ?: false) as Boolean
    }

    /**
     * PRIVATE is the opaque format used by surfaces such as previews and encoders, so these are
     * the sizes those targets can receive.
     */
    val supportedFrameSize: Array<Size>? get() {
        val configurationMap = getCameraStreamConfiguration();
        return configurationMap?.getOutputSizes(ImageFormat.PRIVATE)
    }

    fun getMinFrameDurationOfSize(size: Size): Long? {
        val configurationMap = getCameraStreamConfiguration()
        // The duration is in nanoseconds, so 33,333,333 corresponds to about 30 fps. The result is
        // null when there is no stream map.
        return configurationMap?.getOutputMinFrameDuration(ImageFormat.PRIVATE, size)
    }

    //获取当前Size下的慢动作的帧率范围
    fun getSlowMotionFrameRate(size: Size): Array<Range<Int>>? {
        val configurationMap = getCameraStreamConfiguration()
        // The size should come from slowMotionFrameSize, because the stream map rejects sizes
        // that are not high-speed sizes.
        return configurationMap?.getHighSpeedVideoFpsRangesFor(size)
    }

    val slowMotionFrameSize: Array<Size>? get() {
        val configurationMap = getCameraStreamConfiguration()
        // Sizes allowed for constrained high-speed sessions, and the valid inputs for
        // getSlowMotionFrameRate.
        return configurationMap?.highSpeedVideoSizes
    }

    fun getCurrentActivePixelArray(): Rect? {
        return characteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE)
    }

    fun hasAutoFocusMeteringSupport(): Boolean {
        val supports = characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AF)
        // Only a reported count of 0 disables AF metering. A missing key counts as supported, so
        // null and 1 both return true.
        return (supports == null) || (supports != 0)
    }

    //获得传感器的方向
    fun getCameraOrientation(): Int? {
        // Clockwise rotation in degrees, one of 0, 90, 180 or 270, or null when the key is absent.
        return characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION)
    }

}
