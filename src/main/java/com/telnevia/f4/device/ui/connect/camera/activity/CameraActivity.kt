/*
 * Opens the phone camera in one of three modes and keeps the preview, resolution and frame-rate
 * choices and the recording state together. initView lists the cameras, builds the options, tabs
 * and controls, and asks for permissions. Modes travel through mViewModel.mCameraModel, whose
 * observer hands each value to CameraModeChangeListener. Reassigning that LiveData its own value
 * re-runs the current mode after a resolution, frame-rate or facing change. Each switch*Mode sets
 * the work mode and size, opens the camera with lensFacing and starts the preview; onPause closes
 * everything and onResume reopens it through reopenCurrentMode.
 */
package com.telnevia.f4.device.ui.connect.camera.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.graphics.ImageFormat
import android.graphics.PointF
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.Log
import android.util.Size
import android.view.MotionEvent
import android.view.SurfaceHolder
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import cn.wandersnail.commons.util.ToastUtils
import com.telnevia.camera.types.LensFacing
import com.telnevia.camera.utils.FYEGLRenderHandler
import com.telnevia.camera.utils.PreviewSize
import com.telnevia.camera.utils.RawImageReader
import com.telnevia.camera.utils.getBestPreviewSize
import com.telnevia.camera2.lib.FYCamera
import com.telnevia.camera2.lib.FYCameraManager
import com.telnevia.f4.device.R
import com.telnevia.f4.device.databinding.ActivityCameraBinding
import com.telnevia.f4.device.ui.connect.camera.entity.Resolution
import com.telnevia.f4.device.ui.connect.camera.viewmodel.CameraActivityViewModel
import com.telnevia.lib.gimbal.data.KeyFunction
import com.telnevia.module_base.base.databinding.BaseBindingActivity
import com.telnevia.module_base.manager.ARouterManager
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The phone camera: photo, video and slow motion through FYCameraManager, previewed through
 * FYEGLRenderHandler on the SurfaceView. The shutter, the gimbal's photo and video keys, the mode
 * tabs and the facing switch drive it; photos and videos are saved to the MediaStore.
 */
class CameraActivity : BaseBindingActivity<CameraActivityViewModel, ActivityCameraBinding>() {
    val TAG = "CameraActivity"

    /**
     * Mode index: 0 photo, 1 video, 2 slow motion. It uses the order of the modes array in
     * initTabs and is read by reopenCurrentMode, shutter and the option clicks.
     */
    var mCurrentCameraModeIndex = 0
    /**
     * Index into mViewModel.mVideoFps; applyFacingOptions clamps it when that list shrinks.
     */
    var currentFPSIndex = 0
    /**
     * Index into resolutions; applyFacingOptions moves it to the same label after a facing change.
     */
    var currentResolutionIndex = 0
    /**
     * Index into mViewModel.mSlowmotionFps, clamped in switchSlowmotionMode once the rates of the
     * chosen size are known.
     */
    var mSlowmotionIndex = 0
    var mSlowmotionRSTIndex = 0
    /**
     * Labels of the current facing, replaced by applyFacingOptions; [1080P] until configureOptions
     * runs.
     */
    var resolutions: List<String> = listOf(LABEL_1080P)
    /**
     * Labels from the back camera's high-speed sizes, without 4K. When the list is empty, initTabs
     * drops the slow-motion tab.
     */
    var slowMotionResolutions: List<String> = listOf(LABEL_720P)
    var currentRotation = 0
    var curScreenOrientation = FYCameraManager.ScreenOrientation.PORTRAIT
    /**
     * While false, shutter and tap-to-focus do nothing.
     */
    var isCameraOpen = false

    private var lensFacing = LensFacing.BACK
    /**
     * Set only after onPause closes the camera, so onResume reopens the mode after a pause but not
     * on the first resume.
     */
    private var pausedCamera = false
    /**
     * Elapsed-realtime base of the running recording, so changes to the wall clock do not shift
     * the timer.
     */
    private var recordStartTime = 0L
    private val timerHandler = Handler(Looper.getMainLooper())
    private lateinit var orientationListener: CameraOrientationListener

    /**
     * Shows the time since recordStartTime as mm:ss and reposts itself every second until
     * stopRecording or onDestroy removes it; 75 s shows 01:15.
     */
    private val timerTask = object : Runnable {
        override fun run() {
            val seconds = (SystemClock.elapsedRealtime() - recordStartTime) / 1000
            mBinding.recorder.tvVideoTimer.text =
                String.format(Locale.ENGLISH, "%02d:%02d", seconds / 60, seconds % 60)
            timerHandler.postDelayed(this, 1000)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_camera

    override fun getViewModelClass(): Class<CameraActivityViewModel> = CameraActivityViewModel::class.java

    override fun initView() {
        FYCameraManager.init(applicationContext)
        // With no camera the activity finishes before any setup, and initData returns early on
        // isFinishing.
        if (FYCameraManager.cameras.isEmpty()) {
            ToastUtils.showShort(R.string.camera_no_camera)
            finish()
            return
        }
        // Options are built before initTabs, which reads slowMotionResolutions.
        configureOptions()
        orientationListener = CameraOrientationListener(this, this)
        mBinding.surfaceView.holder.addCallback(surfaceCallback)
        initTabs()
        initControls()
        // Nothing opens without both permissions; the result either reopens the mode or finishes
        // the activity.
        if (!hasPermissions()) {
            ActivityCompat.requestPermissions(this, PERMISSIONS, REQUEST_PERMISSIONS)
        }
    }

    override fun initData() {
        if (isFinishing) return
        val modeChange = CameraModeChangeListener(this)
        // LiveData dispatches every assignment, including the same mode again, which is how option
        // changes reopen the camera.
        mViewModel.mCameraModel.observe(this, CameraLiveDataObserver {
            modeChange(it as FYCameraManager.CameraMode?)
        })
        // The gimbal's photo key and both video keys act as the shutter; other key functions are
        // ignored here.
        mViewModel.mKeyEvent.observe(this) { function: KeyFunction ->
            when (function.type) {
                KeyFunction.PHOTO, KeyFunction.VIDEO, KeyFunction.VIDEO2 -> shutter()
                KeyFunction.SWITCH_CAMERA -> switchFacing()
            }
        }
    }

    private fun initTabs() {
        // A tab index picks from this array, so it must keep the tab order.
        val modes = arrayOf(
            FYCameraManager.CameraMode.PHOTO, FYCameraManager.CameraMode.VIDEO,
            FYCameraManager.CameraMode.SLOWMOTION
        )
        val indicator = mBinding.recorder.mCameraIndtor
        indicator.setTabs(
            tab(R.string.camera_mode_photo), tab(R.string.camera_mode_video),
            tab(R.string.camera_mode_slowmotion)
        )
        // A camera that lists no high-speed video sizes records no slow motion.
        if (slowMotionResolutions.isEmpty()) indicator.removeTab(2)
        indicator.setSelectedTextColor(ContextCompat.getColor(this, android.R.color.holo_orange_light))
        // The indicator reports its index after every scroll pass, so only a real change switches.
        indicator.setOnSelectedChangedListener { index, _ ->
            if (index != mCurrentCameraModeIndex && !FYCameraManager.isRecordingMovie) {
                mViewModel.mCameraModel.value = modes[index]
            }
        }
    }

    private fun tab(text: Int) = object : CameraIndicator.Tab {
        override fun getText(): String = getString(text)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initControls() {
        val recorder = mBinding.recorder
        recorder.ivClose.setOnClickListener { finish() }
        recorder.ivAlbum.setOnClickListener { ARouterManager.startAlbumPreviewActivity1() }
        recorder.ivGimbalSettings.setOnTouchListener(GimbalControlTouchListener())
        recorder.ivTakeVideoRecord.setOnClickListener { shutter() }
        recorder.ivSwitchCamera.setOnClickListener { switchFacing() }
        recorder.ivCameraOverexposure.setOnClickListener {
            FYEGLRenderHandler.setOverExpEnable(!FYEGLRenderHandler.isOverExpHintEnable)
            updateAssistIcons()
        }
        recorder.ivCameraFocusPeak.setOnClickListener {
            FYEGLRenderHandler.setPeakAssist(!FYEGLRenderHandler.isPeakAssistEnable)
            updateAssistIcons()
        }
        updateAssistIcons() // an assist left on stays on for the process
        // Resolution and frame rate step to the next choice the camera allows.
        recorder.tvVideoResolution.setOnClickListener {
            if (FYCameraManager.isRecordingMovie) return@setOnClickListener
            // Video cycles its own labels; any other mode cycles the slow-motion labels. With
            // three labels, index 2 wraps to 0.
            if (mCurrentCameraModeIndex == 1) {
                currentResolutionIndex = (currentResolutionIndex + 1) % resolutions.size
            } else {
                mSlowmotionRSTIndex = (mSlowmotionRSTIndex + 1) % slowMotionResolutions.size
            }
            // Assigning the same mode again makes the observer reopen it with the new index.
            mViewModel.mCameraModel.value = mViewModel.mCameraModel.value
        }
        recorder.tvVideoFps.setOnClickListener {
            if (FYCameraManager.isRecordingMovie || mCurrentCameraModeIndex == 0) return@setOnClickListener
            if (mCurrentCameraModeIndex == 1) {
                // With [30, 60] at index 1, (1 + 1) % 2 = 0 returns to 30.
                currentFPSIndex = (currentFPSIndex + 1) % mViewModel.mVideoFps.value!!.size
            } else {
                mSlowmotionIndex = (mSlowmotionIndex + 1) % mViewModel.mSlowmotionFps.value!!.size
            }
            mViewModel.mCameraModel.value = mViewModel.mCameraModel.value
        }
        // Tap to focus: the canvas draws the focus box, the camera meters the tapped area.
        mBinding.canvasView.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_DOWN && isCameraOpen) {
                // The view's own bounds go along with the tap point, both in the view's
                // coordinates.
                FYCameraManager.setFocusViewRect(Rect(0, 0, v.width, v.height))
                FYCameraManager.setCameraFocusArea(PointF(event.x, event.y))
            }
            // The event is not consumed, so the canvas view still receives it.
            false
        }
        recorder.tvVideoTimer.visibility = View.INVISIBLE
        // The album and flip words hide with their buttons (recording and slow motion hide them).
        val albumLabel = recorder.root.findViewById<View>(R.id.tvAlbumLabel)
        val switchLabel = recorder.root.findViewById<View>(R.id.tvSwitchCameraLabel)
        // Runs before every draw, so the labels follow their buttons' visibility without extra
        // calls.
        recorder.root.viewTreeObserver.addOnPreDrawListener {
            albumLabel.visibility = recorder.ivAlbum.visibility
            switchLabel.visibility = recorder.ivSwitchCamera.visibility
            true
        }
    }

    private fun updateAssistIcons() {
        mBinding.recorder.ivCameraOverexposure.isSelected = FYEGLRenderHandler.isOverExpHintEnable
        mBinding.recorder.ivCameraFocusPeak.isSelected = FYEGLRenderHandler.isPeakAssistEnable
    }

    /**
     * Fills the resolution and frame-rate choices with what the cameras of the current facing
     * offer: 720P, 1080P and 4K for video, 720P and 1080P for slow motion (of the high-speed
     * sizes), 60 fps only where the camera reaches it.
     */
    private fun configureOptions() {
        val back = FYCameraManager.getBestCameraWithFacing(LensFacing.BACK, false)
        val labels = labelsOf(sizesOf(back.supportedFrameSize), true)
        mViewModel.mTabsTypes.value = labels
        val front = FYCameraManager.getBestCameraWithFacing(LensFacing.FRONT, false)
        // The front list drops 4K unless one of the front camera's sizes passes the 4K filter.
        mViewModel.mTabsTypesFront.value =
            if (sizesOf(front.supportedFrameSize).any(ChangeFacingResolution4kFilter)) labels
            else labels.filterNot(ChangeFacingLabel4kFilter)
        val highSpeed = FYCameraManager.getBestCameraWithFacing(LensFacing.BACK, true)
        slowMotionResolutions = labelsOf(sizesOf(highSpeed.slowMotionFrameSize), false)
        // Needs mTabsTypes and mTabsTypesFront set above.
        applyFacingOptions()
    }

    private fun sizesOf(sizes: Array<Size>?): List<Resolution> =
        sizes?.map { Resolution(it.width, it.height) } ?: emptyList()

    private fun labelsOf(sizes: List<Resolution>, with4k: Boolean): List<String> {
        val labels = mutableListOf<String>()
        if (sizes.any(ConfigureResolution720Filter)) labels.add(LABEL_720P)
        if (sizes.any(ConfigureResolution1080Filter)) labels.add(LABEL_1080P)
        if (with4k && sizes.any(ChangeFacingResolution4kFilter)) labels.add(LABEL_4K)
        return labels
    }

    /** The choices of the current facing; the index keeps its label where it still exists. */
    private fun applyFacingOptions() {
        // The choice is carried over by label. Back [720P, 1080P, 4K] at index 2 becomes front
        // [720P, 1080P] at index 1, because 4K is missing and 1080P is the fallback.
        val label = resolutions.getOrNull(currentResolutionIndex)
        val labels = (if (lensFacing == LensFacing.FRONT) mViewModel.mTabsTypesFront.value
        else mViewModel.mTabsTypes.value).orEmpty().ifEmpty { listOf(LABEL_1080P) }
        resolutions = labels
        currentResolutionIndex = labels.indexOf(label).takeIf { it >= 0 }
            ?: labels.indexOfFirst(ConfigureLabel1080Filter).coerceAtLeast(0)
        val camera = FYCameraManager.getBestCameraWithFacing(lensFacing, false)
        val fps = mutableListOf(30, 60)
        // Without an fps range whose upper end reaches 60, the facing's filter is removed from
        // [30, 60].
        if (!reaches60(camera)) {
            val filter: (Int) -> Boolean =
                if (lensFacing == LensFacing.FRONT) ChangeFacingFps60Filter else SwitchPhotoFps60Filter
            fps.removeAll(filter)
        }
        mViewModel.mVideoFps.value = fps
        // Index 1 (60) falls to 0 when only one rate is left.
        currentFPSIndex = currentFPSIndex.coerceAtMost(fps.size - 1)
    }

    private fun reaches60(camera: FYCamera): Boolean =
        camera.getCameraFpsRanges()?.any { it.upper >= 60 } ?: false

    /** The capture size of a label, falling back to 1080P where the camera lacks it. */
    private fun resolutionOf(label: String, sizes: List<Resolution>): Resolution = when {
        // A missing size falls back to the first 1080P size, then to a bare 1920 x 1080. For
        // example, 720P on a camera without a 720P size gets its 1080P size.
        ConfigureLabel720Filter(label) -> sizes.firstOrNull(ConfigureResolution720Filter)
        ConfigureLabel1080Filter(label) -> sizes.firstOrNull(ConfigureResolution1080Filter)
        else -> sizes.firstOrNull(ConfigureFallback4kFilter)
    } ?: sizes.firstOrNull(ConfigureFallback1080Filter) ?: Resolution(1920, 1080)

    fun switchPhotoMode() {
        FYCameraManager.setCameraWorkMode(FYCameraManager.CameraMode.PHOTO)
        openCamera(PhotoModeOpenListener(this))
        startPreview(PreviewSize.Photo4v3, 30)
    }

    fun switchVideoMode() {
        FYCameraManager.setCameraWorkMode(FYCameraManager.CameraMode.VIDEO)
        // The open camera supplies the size list when there is one; otherwise the best camera of
        // the current facing does.
        val camera = FYCameraManager.currentActiveCamera
            ?: FYCameraManager.getBestCameraWithFacing(lensFacing, false)
        val size = resolutionOf(resolutions[currentResolutionIndex], sizesOf(camera.supportedFrameSize))
        // mVideoFps is filled by applyFacingOptions, which configureOptions runs in initView.
        val fps = mViewModel.mVideoFps.value!![currentFPSIndex]
        FYCameraManager.setVideoSizeRate(size.width, size.height, fps)
        openCamera(VideoModeOpenListener(this))
        // 720P previews at the 720p size; 1080P and 4K both preview at the 1080P size.
        startPreview(if (ConfigureLabel720Filter(resolutions[currentResolutionIndex])) PreviewSize.Video720p
        else PreviewSize.Video1080P, fps)
    }

    fun switchSlowmotionMode() {
        // Slow motion runs on the back camera only: the listener hides the facing switch.
        if (lensFacing != LensFacing.BACK) {
            lensFacing = LensFacing.BACK
            // Closed so that openCamera below opens the back camera, and the resolutions switch to
            // the back camera's labels.
            FYCameraManager.closeCamera()
            applyFacingOptions()
        }
        FYCameraManager.setCameraWorkMode(FYCameraManager.CameraMode.SLOWMOTION)
        val camera = FYCameraManager.getBestCameraWithFacing(LensFacing.BACK, true)
        val size = resolutionOf(slowMotionResolutions[mSlowmotionRSTIndex], sizesOf(camera.slowMotionFrameSize))
        // the rates are the high-speed frame rates the camera lists for that size
        val rates = camera.getSlowMotionFrameRate(Size(size.width, size.height))!!.map { it.upper }.distinct().sorted()
        mViewModel.mSlowmotionFps.value = rates
        // Another size can list fewer rates, so the index is clamped before it is read.
        mSlowmotionIndex = mSlowmotionIndex.coerceAtMost(rates.size - 1)
        val fps = rates[mSlowmotionIndex]
        FYCameraManager.setVideoSizeRate(size.width, size.height, fps)
        openCamera(SlowmotionModeOpenListener(this))
        // The preview runs at 30 fps; the high rate goes only to setVideoSizeRate.
        startPreview(PreviewSize.Video1080P, 30)
    }

    private fun openCamera(callback: (Boolean) -> Unit) {
        // Without permission this does nothing; onRequestPermissionsResult reopens the mode once
        // permission is granted.
        if (hasPermissions()) {
            FYCameraManager.openCameraWithLensFacing(lensFacing, callback)
        }
    }

    /**
     * The camera fills RawImageReader; its frames go to FYEGLRenderHandler's input surface, which
     * draws them on the SurfaceView (and on the recorder's surface while recording).
     */
    private fun startPreview(type: PreviewSize, fps: Int) {
        if (!hasPermissions()) return
        val best = getBestPreviewSize(windowManager.defaultDisplay, type)
        // When the camera answers with a width of 0 or less, the display's best size is used.
        val size = FYCameraManager.getPreviewSize(best).takeIf { it.width > 0 } ?: best
        FYEGLRenderHandler.setImageFormat(ImageFormat.PRIVATE)
        FYEGLRenderHandler.setFrameRate(fps)
        FYEGLRenderHandler.setImageSize(size)
        // Renderer and reader get the same size and rate before the reader's surface is handed to
        // the camera.
        RawImageReader.setImageSize(size, fps)
        FYCameraManager.setPreviewSurface(RawImageReader.surface)
    }

    private fun reopenCurrentMode() {
        when (mCurrentCameraModeIndex) {
            1 -> switchVideoMode()
            2 -> switchSlowmotionMode()
            else -> switchPhotoMode()
        }
    }

    /**
     * Photo mode takes a picture; the video modes start or stop recording.
     */
    private fun shutter() {
        if (!isCameraOpen) return
        // A millisecond stamp keeps the names of quick shots apart.
        val time = SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.ENGLISH).format(System.currentTimeMillis())
        if (mCurrentCameraModeIndex == 0) {
            FYCameraManager.takePhoto("IMG_$time.jpg")
        } else if (FYCameraManager.isRecordingMovie) {
            stopRecording()
        } else {
            FYCameraManager.startRecording("VID_$time.mp4")
            recordStartTime = SystemClock.elapsedRealtime()
            timerHandler.post(timerTask)
            // Hidden while recording; the pre-draw listener hides their labels along with them.
            mBinding.recorder.ivSwitchCamera.visibility = View.INVISIBLE
            mBinding.recorder.ivAlbum.visibility = View.INVISIBLE
        }
    }

    private fun stopRecording() {
        FYCameraManager.stopRecording()
        timerHandler.removeCallbacks(timerTask)
        mBinding.recorder.tvVideoTimer.text = getString(R.string.camera_timer_zero)
        mBinding.recorder.ivAlbum.visibility = View.VISIBLE
        // Slow motion keeps the facing switch gone, because that mode runs on the back camera
        // only.
        mBinding.recorder.ivSwitchCamera.visibility =
            if (mCurrentCameraModeIndex == 2) View.GONE else View.VISIBLE
    }

    private fun switchFacing() {
        // Facing stays fixed during a recording and in slow motion.
        if (FYCameraManager.isRecordingMovie || mCurrentCameraModeIndex == 2) return
        lensFacing = if (lensFacing == LensFacing.BACK) LensFacing.FRONT else LensFacing.BACK
        // The camera closes before the options change; reassigning the mode then reopens it with
        // the new facing.
        FYCameraManager.closeCamera()
        applyFacingOptions()
        mViewModel.mCameraModel.value = mViewModel.mCameraModel.value
    }

    /** Photo uses a 4:3 canvas (1440 x 1080), both video modes 16:9 (1920 x 1080). */
    fun switchCanvasView(length: Int) {
        // Height = width * length / 1080 in whole pixels: a width of 1080 with 1440 gives 1440
        // (4:3), and with 1920 gives 1920 (16:9).
        val width = resources.displayMetrics.widthPixels
        for (view in arrayOf(mBinding.surfaceView, mBinding.canvasView)) {
            view.layoutParams = view.layoutParams.apply { height = width * length / 1080 }
        }
    }

    /** Turns what the orientation listener leaves upright with the phone. */
    fun updateViews(rotation: Int) {
        mBinding.recorder.ivGimbalSettings.rotation = rotation.toFloat()
        mBinding.recorder.tvVideoTimer.rotation = rotation.toFloat()
    }

    private fun hasPermissions() = PERMISSIONS.all {
        ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Other request codes are left to super.
        if (requestCode != REQUEST_PERMISSIONS) return
        if (hasPermissions()) {
            reopenCurrentMode()
        } else {
            ToastUtils.showShort(R.string.camera_no_permission)
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        if (isFinishing) return
        orientationListener.start()
        if (pausedCamera) {
            pausedCamera = false
            reopenCurrentMode()
        }
    }

    override fun onPause() {
        super.onPause()
        // initView can finish before the listener exists, and then there is nothing to stop or
        // close.
        if (!::orientationListener.isInitialized) return
        orientationListener.stop()
        // The recording is stopped before the camera closes, which also resets the timer and the
        // buttons.
        if (FYCameraManager.isRecordingMovie) {
            stopRecording()
        }
        FYCameraManager.closeCamera()
        pausedCamera = true
    }

    override fun onDestroy() {
        // Keeps the timer from posting to a destroyed view.
        timerHandler.removeCallbacks(timerTask)
        super.onDestroy()
    }

    private val surfaceCallback = object : SurfaceHolder.Callback {
        override fun surfaceCreated(holder: SurfaceHolder) {
            // The renderer draws on this surface until surfaceDestroyed tells it the surface is
            // gone.
            FYEGLRenderHandler.setRenderSurface(holder.surface)
        }

        override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
            Log.i(TAG, "preview surface $width x $height")
            // The renderer keeps the surface size for drawing.
            FYEGLRenderHandler.renderSurfaceSize = Size(width, height)
        }

        override fun surfaceDestroyed(holder: SurfaceHolder) {
            FYEGLRenderHandler.windowsSurfaceDestroyed()
        }
    }

    companion object {
        private const val LABEL_720P = "720P"
        private const val LABEL_1080P = "1080P"
        private const val LABEL_4K = "4K"
        /**
         * Matched in onRequestPermissionsResult.
         */
        private const val REQUEST_PERMISSIONS = 11
        /**
         * hasPermissions needs every entry to be granted.
         */
        private val PERMISSIONS = arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
    }
}
