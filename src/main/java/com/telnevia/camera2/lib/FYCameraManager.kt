/*
 * Wraps the camera2 API as one shared object that finds the cameras, opens one by lens facing and
 * runs a capture session for preview, still capture and slow-motion recording. The normal flow is:
 * openCameraWithLensFacing picks and opens a camera, onOpened stores the device, setPreviewSurface
 * calls createSession, and onConfigured builds previewRequest and starts the repeating request.
 * Zoom, manual focus and tap-to-focus write the wanted values into captureConfig, and
 * applyCaptureConfig turns them into a new repeating request. onCaptureCompleted copies the values
 * the device actually used into curCameraConfig, which the getters read. currentWorkingMode
 * selects the request template, the session outputs, the session type and the frame-rate range,
 * and every device, session and capture callback runs on cameraThread.
 */
package com.telnevia.camera2.lib

import android.content.Context
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraConstrainedHighSpeedCaptureSession
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CaptureFailure
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.TotalCaptureResult
import android.hardware.camera2.params.MeteringRectangle
import android.hardware.camera2.params.OutputConfiguration
import android.hardware.camera2.params.SessionConfiguration
import android.media.CamcorderProfile
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.HandlerThread
import android.util.Log
import android.util.Range
import android.util.Size
import android.view.Surface

import com.telnevia.camera.types.LensFacing
import com.telnevia.camera.utils.CoordinateTransformer
import com.telnevia.camera.utils.FYEGLRenderHandler
import com.telnevia.camera.utils.FYMovieRecorder
import com.telnevia.camera.utils.RawPhotoReader

import java.io.File
import java.io.IOException
import java.util.Arrays
import java.util.Timer
import java.util.concurrent.Executor
import java.util.concurrent.RejectedExecutionException
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Every field below is shared by all callers in the process. The public methods and the camera
 * callbacks posted on cameraThread both read and write the same fields.
 */
object FYCameraManager {

    // 日志TAG
    internal val TAG = "FYCameraManager"

    // 系统提供的camera2管理器
    private lateinit var mCameraManager: CameraManager

    // 所有相机的信息和能力 描述类型
    var cameras: MutableList<FYCamera> = mutableListOf()
        get() = field

    // 当前相机描述
    var currentActiveCamera: FYCamera? = null
        get() = field
        set(value) {
            field = value
        }

    // CameraManager的线程Handler、线程
    private val cameraThread = HandlerThread("CameraThread").apply { start() }
    /**
     * The availability callback, the device state callback, the session state callback and every
     * capture callback are delivered on this looper. The thread starts when the object is first
     * accessed and is never quit here.
     */
    private val cameraHandler = Handler(cameraThread.looper)

    // 当前工作模式
    var currentWorkingMode: CameraMode = CameraMode.PHOTO
        get() = field
        set(value) {
            field = value
        }
    // 当前正在录制视频
    var isRecordingMovie = false
        get() = field
        set(value) {
            field = value
        }

    // 当前运行的相机实例
    private var currentWorkingDevice: CameraDevice? = null

    // 当前的相机配置
    private var curCameraConfig = CaptureConfig()

    // 预期的相机捕获配置
    private var captureConfig = CaptureConfig()

    /**
     * init sets this. takePhoto hands it to RawPhotoReader only when it is non-null, but
     * startRecording dereferences it with !!, so init must run before any recording.
     */
    var appContext: Context? = null
        get() = field
        set(value) {
            field = value
        }

    // camera session 是否在捕获
    private var isCaptureSessionRunning = false
    // 是否正在配置session
    private var isSessionConfiguring = false


    // camera session
    private var cameraSession: CameraCaptureSession? = null

    // 预览请求
    private var previewRequest: CaptureRequest? = null

    // 预览surface
    private var previewSurface: Surface? = null

    private var captureTimer: Timer? = null

    /**
     * setFocusViewRect builds this only while a camera is active. When it is null,
     * calcTapAreaForCamera2 produces an empty metering rectangle.
     */
    private var coordinateTransformer: CoordinateTransformer? = null
    /**
     * This is the view-space rectangle that tap coordinates refer to. getFocusArea sizes the tap
     * square from its width, and calcTapAreaForCamera2 dereferences it with !!, so
     * setFocusViewRect must be called before setCameraFocusArea.
     */
    private var focusViewRect: Rect? = null

    // 所有可用的相机ID列表
    internal var availableCameraList: MutableList<String> = mutableListOf()

    // 当前视频捕获尺寸
    private var curVideoSize = Size(1920, 1080)

    // 当前视频捕获帧率
    private var curVideoFrameRate: Int = 60

    // 当前设备方向
    var curDeviceOrientation: ScreenOrientation = ScreenOrientation.PORTRAIT

    // 相机打开后的回调
    private var cameraOpennedCallback : (isStartPreview: Boolean)->Unit = {}

    /**
     *
     *  初始化 Camera Manager
     *  @param context: Context service
     *  @return : 1  成功
     *            0  失败
     *            2  已经初始化过了，无需初始化
     *
     */
    public fun init(context: Context): Int {
        // 是否已经初始化过
        if (::mCameraManager.isInitialized) {
            // Returning early on a repeat call means the availability callback is registered only
            // once and cameras does not gain a second copy of every device.
            Log.e(TAG, "CameraManager had been Initialized")
            return 2
        }
        // 获取 camera manager
        mCameraManager = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
        // 摄像头可用性监听
        mCameraManager.registerAvailabilityCallback(object : CameraManager.AvailabilityCallback() {
            // Each report appends the id without checking for an existing entry, so an id reported
            // twice appears twice. onCameraUnavailable's remove deletes only the first occurrence.
            override fun onCameraAvailable(cameraId: String) {
                Log.i(TAG, "相机已可用 $cameraId")
                super.onCameraAvailable(cameraId)
                availableCameraList.add(cameraId)
            }

            override fun onCameraUnavailable(cameraId: String) {
                Log.i(TAG, "相机不可用 $cameraId")
                super.onCameraUnavailable(cameraId)
                availableCameraList.remove(cameraId)
            }
        }, cameraHandler)

        // The context is stored before enumeration so that later takePhoto and startRecording
        // calls can reach it.
        appContext = context

        if (!::mCameraManager.isInitialized) {
            Log.e(TAG, "ERROR: can not get cameraManger")
            return 0
        }

        // 获取所有相机ID、
        for (cameraId: String in mCameraManager.cameraIdList) {
            // 获取可用的相机ID
            val w = FYCamera(cameraId, mCameraManager.getCameraCharacteristics(cameraId))

            // Logical cameras are appended in cameraIdList order. cameras[0] is therefore the
            // fallback used by getBestCameraWithFacing, getPreviewSize and
            // getCaptureSizeOfLensFacing.
            cameras.add(w)
            Log.i(TAG, "found cameraID: ${w.name} is Front Cam :${w.isFrontCam} camera FOV: ${w.maxFieldOfView}")
            Log.i(TAG, "max photoSize: ${w.maxPhotoSize}")
            Log.i(TAG, " 普通录像尺寸: " + Arrays.toString(w.supportedFrameSize))
            w.slowMotionFrameSize?.let {
                for (i in it) {
                    Log.i(TAG, " 慢动作尺寸: ${i.width} ${i.height}" + Arrays.toString(w.getSlowMotionFrameRate(i)))
                }
            }

            val types = arrayListOf<Int>(
                CamcorderProfile.QUALITY_1080P,
                CamcorderProfile.QUALITY_2160P,
                CamcorderProfile.QUALITY_HIGH_SPEED_1080P,
                CamcorderProfile.QUALITY_HIGH_SPEED_2160P
            )
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                types.forEach {
                        // The id is parsed with toInt, so a camera id that is not numeric throws
                        // NumberFormatException and aborts init partway through the camera list.
                        if (CamcorderProfile.hasProfile(w.cameraId.toInt(), it) == false) {
                            Log.i(TAG, "不支持的 $it 录制profile")
                            return@forEach
                        }
                        CamcorderProfile.getAll(w.cameraId,it)
                }
            } else {
                types.forEach {
                        if (CamcorderProfile.hasProfile(w.cameraId.toInt(), it) == false) {
                            Log.i(TAG, "不支持的 $it 录制profile")
                            return@forEach
                        }
                        CamcorderProfile.get(it)
                }
            }
            // 获取多个物理相机id
            if (w.isMultiCam == true) {
                Log.i(TAG, " camera.isMultiCam: ${w.isMultiCam}")
                if (w.physicalDevices.isEmpty() == false) {
                    // This walks the physical ids in set order and skips any that lack slow-motion
                    // support. It stops at the first one that has it, so at most one physical
                    // camera is added per logical camera. For example, with physical ids 2, 3 and
                    // 4, where only 3 and 4 support slow motion, only 3 is considered.
                    for (i in 0 until w.physicalDevices.size) {

                        var wc = FYCamera(
                            w.physicalDevices.elementAt(i),
                            mCameraManager.getCameraCharacteristics(w.physicalDevices.elementAt(i))
                        )

                        if(wc.ISSlowMotionSupported == true){
                            Log.i(TAG, "Add 物理 cameraID: ${wc.name} is Front Cam :${wc.isFrontCam} camera FOV: ${wc.maxFieldOfView}")
                        } else {
                            continue
                        }
                        // When the lower-cased brand equals the literal shown, the chosen physical
                        // camera is added only if its id is "0". The break below still runs, so on
                        // that brand a logical camera may add no physical camera at all.
                        if (Build.BRAND.lowercase() == "google") {
                            if(wc.cameraId == "0"){
                                cameras.add(wc)
                            }
                        } else {
                            cameras.add(wc)
                        }

                        // This break is reached only after a slow-motion-capable camera has been
                        // found, whether or not that camera was added.
                        break
                    }
                }
                // This loop creates a descriptor for every physical id only in order to log it.
                // None of these descriptors is added to cameras.
                for (s: String in w.physicalDevices) {
                    // 分属多个物理相机
                    val wc = FYCamera(
                        s,
                        mCameraManager.getCameraCharacteristics(s)
                    )

                    Log.i(
                        TAG, "found 物理 cameraID: ${wc.name} is Front Cam :${wc.isFrontCam}" +
                                " camera FOV: ${wc.maxFieldOfView}"
                    )
                    Log.i(TAG, "max photoSize: ${wc.maxPhotoSize}")
                    Log.i(TAG, " 普通录像尺寸: " + Arrays.toString(wc.supportedFrameSize))
                    wc.slowMotionFrameSize?.let {
                        for (i in it) {
                            Log.i(TAG, " 慢动作尺寸: ${i.width} ${i.height}" + Arrays.toString(wc.getSlowMotionFrameRate(i)))
                        }
                    }

                    val types = arrayListOf<Int>(
                        CamcorderProfile.QUALITY_1080P,
                        CamcorderProfile.QUALITY_2160P,
                        CamcorderProfile.QUALITY_HIGH_SPEED_1080P,
                        CamcorderProfile.QUALITY_HIGH_SPEED_2160P
                    )
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        types.forEach {
                                if (CamcorderProfile.hasProfile(w.cameraId.toInt(), it) == false) {
                                    Log.i(TAG, "不支持的 $it 录制profile")
                                    return@forEach
                                }
                                val profiles = CamcorderProfile.getAll(w.cameraId, it)
                                profiles?.videoProfiles?.forEach {
                                }
                        }
                    } else {
                        types.forEach {
                                if (CamcorderProfile.hasProfile(w.cameraId.toInt(), it) == false) {
                                    Log.i(TAG, "不支持的 $it 录制profile")
                                    return@forEach
                                }
                                CamcorderProfile.get(it)
                        }
                    }


                }
            }
        }
        return  1
    }

    /**
     * 获取CameraCharacteristics
     */
    @Throws(CameraAccessException::class)
    fun getCameraCharacteristics(cameraId:String):CameraCharacteristics{
        // mCameraManager is lateinit, so calling this before init throws
        // UninitializedPropertyAccessException.
        return mCameraManager.getCameraCharacteristics(cameraId)
    }
    /**
     * 获取与facing 摄像头方向相同的最佳相机，
     * @param facing 摄像头朝向
     * @param needHighSpeed 是否需要高速录像
     */
    fun getBestCameraWithFacing(facing: LensFacing, needHighSpeed: Boolean): FYCamera {
        // The result starts as cameras[0], so an empty camera list throws
        // IndexOutOfBoundsException. For BACK, a camera is returned early only when needHighSpeed
        // is set; otherwise the back loop never returns and the result is cameras[0], whatever
        // that camera faces. For any other facing, the camera with that facing and id "1" is
        // returned, or cameras[0] if there is none.
        var curCamera = cameras[0]
        if(facing == LensFacing.BACK){
            for(i in 0 until cameras.size){
                val device = cameras[i]
                Log.i(TAG,"相机ID = " + device.name)
                if(device.lensFacing == facing){
                    // 避免前置摄像头也被选中
                    if(needHighSpeed){
                        // When Build.MODEL equals this literal, the first back-facing camera is
                        // returned whatever its capabilities are.
                        if(Build.MODEL == "SM-S906U1"){
                            return device
                        }
                            // Otherwise the first back camera that is not a multi-camera and that
                            // lists CONSTRAINED_HIGH_SPEED_VIDEO wins. Example: a logical back
                            // camera 0 (multi-cam) and a physical back camera 2 with high speed
                            // gives camera 2.
                            if(!device.isMultiCam && device.capabilities.contains(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_CONSTRAINED_HIGH_SPEED_VIDEO)){
                                // 找到支持高速录像能力的相机
                                return device
                            }
                        }
                }
            }
        }else{
            // This is the front path. It keeps cameras[0] unless a camera with the requested
            // facing has the id "1".
            for(i in 0 until cameras.size){
                if(cameras[i].lensFacing == facing){
                    if(cameras[i].cameraId == "1"){
                        curCamera = cameras[i]
                        break
                    }
                }
            }
        }

        return curCamera
    }

    /**
     * 打开相机
     * */
    fun openCamera(cameraId: String){
        // Opening is asynchronous, and the outcome arrives in cameraStateCallback on cameraThread.
        // Each matching entry issues its own openCamera call, so a duplicated id in cameras opens
        // the device twice. currentActiveCamera and cameraOpennedCallback are left unchanged here.
        cameras.forEach {
            if(it.cameraId == cameraId){
                Log.e("摄像头切换" ," 使用相机 " + cameraId)
                mCameraManager.openCamera(it.cameraId, cameraStateCallback, cameraHandler)
            }
        }
    }
    /**
     * This works like openCamera but matches on the descriptor's name. Each matching name triggers
     * its own open request.
     */
    @Throws(CameraAccessException::class)
    fun openCameraWithName(cameraName: String){
        cameras.forEach {
            if(it.name == cameraName){
                mCameraManager.openCamera(it.cameraId, cameraStateCallback, cameraHandler)
            }
        }

    }
    /**
     * 打开最佳相机
     * 获取与facing 方向相同的最佳相机 然后打开它
     */
    fun openCameraWithLensFacing(facing: LensFacing, callback: (isStartPreview: Boolean)->Unit) {
        // The callback is replaced before the early return below. A repeat call for the same
        // facing therefore swaps the callback without reopening the camera.
        cameraOpennedCallback = callback
        Log.e(TAG,"当前打开的  facing  = $facing")
        // If the active camera already has this facing, nothing is reopened, even when the working
        // mode has changed since it was chosen.
        if(currentActiveCamera?.lensFacing == facing){
            return
        }
        // The running session is stopped and the old device closed before another is opened,
        // because only one CameraDevice is tracked in currentWorkingDevice.
        if(isCaptureSessionRunning == true){
            stopSesseion()
        }

        if(currentWorkingDevice != null){
            currentWorkingDevice?.close()
        }
        var camera: FYCamera
        // Only when Build.MODEL equals this literal, the frame rate is 60 and the mode is VIDEO
        // does normal video take the high-speed camera choice. All other cases ask for high speed
        // only in SLOWMOTION.
        if("2211133C" == Build.MODEL && curVideoFrameRate == 60 && currentWorkingMode == CameraMode.VIDEO){
            Log.e("小米13"," 进来了这里   ")
            camera = getBestCameraWithFacing(facing, true)
         }else{
            camera = getBestCameraWithFacing(facing, currentWorkingMode == CameraMode.SLOWMOTION)
        }
        Log.i(TAG, "openCamera  camera = " + camera.name)
        // The RAW reader is sized to the chosen camera's largest photo size before the device
        // opens, so its surface matches when createSession adds it in PHOTO mode.
        RawPhotoReader.setImageSize(camera.maxPhotoSize)
        mCameraManager.openCamera(camera.cameraId, cameraStateCallback, cameraHandler)
        // This is set right after openCamera is requested, before onOpened has fired. Code that
        // reads currentActiveCamera may therefore see the new camera while currentWorkingDevice is
        // still null.
        currentActiveCamera = camera
        // A fresh configuration drops the zoom and focus settings of the previous camera. The crop
        // starts as the new camera's whole sensor active rectangle.
        captureConfig = CaptureConfig()
        // 更新当前配置
        captureConfig.captureRect = currentActiveCamera!!.sensorActiveRect
    }

    /**
     * 停止相机
     */
    fun stopCamera() {
        // Unlike closeCamera, this keeps currentActiveCamera and previewSurface, so a later
        // openCameraWithLensFacing with the same facing returns early.
        stopSesseion()
        currentWorkingDevice?.close()
        currentWorkingDevice = null
    }

    /**
     * 创建 session
     */
    fun createSession() {
        if (isSessionConfiguring == true) {
            return
        }
        // The flag is set before the surface check and cleared in onConfigured or when building
        // fails, so a second call made while a session is being built returns at once.
        isSessionConfiguring = true
        if (previewSurface == null) {
            Log.e(TAG, "Preview surface is null")
            isSessionConfiguring = false
            return
        }
        Log.e(TAG , "启动预览，创建 capture session")
        // The outputs depend on the mode. PHOTO uses the preview and the RAW reader;
        // RECORDSLOWMOTION uses the preview and the recorder surface; VIDEO and SLOWMOTION use the
        // preview alone.
        var outputs = mutableListOf<OutputConfiguration>()

        outputs.add(OutputConfiguration(previewSurface!!))
        val surfaces = mutableListOf<Surface>(previewSurface!!)

        if (currentWorkingMode == CameraMode.PHOTO) {
            // 生成RAW拍照相关配置
            outputs.add(OutputConfiguration(RawPhotoReader.surface))
            surfaces.add(RawPhotoReader.surface)
        }
        // 生成录像相关配置
        if (currentWorkingMode == CameraMode.RECORDSLOWMOTION) {

            Log.i(TAG, "启动慢动作录制")
            // 生成 MovieRecorder配置
            outputs.add(OutputConfiguration(FYMovieRecorder.recorderSurface!!))
            surfaces.add(FYMovieRecorder.recorderSurface!!)
        }

        // With no open device, only the flag is cleared. The session is built later when onOpened
        // calls setPreviewSurface.
        if (currentWorkingDevice != null) {
            val executor = HandlerExecutor(cameraHandler)
            val sessionConfig: SessionConfiguration = SessionConfiguration(
                SessionConfiguration.SESSION_REGULAR,
                outputs,
                executor,
                captureSessionStateCallback
            )
            var sessionConfigration = sessionConfig
            // A constrained high-speed session accepts only preview and video surfaces, which
            // matches the two outputs gathered for RECORDSLOWMOTION.
            if (currentWorkingMode == CameraMode.RECORDSLOWMOTION) {
                sessionConfigration = SessionConfiguration(
                    SessionConfiguration.SESSION_HIGH_SPEED,
                    outputs,
                    HandlerExecutor(cameraHandler),
                    captureSessionStateCallback
                )
            }
            // Creation is asynchronous, and success lands in onConfigured. A thrown exception
            // clears the configuring flag so that a later call can try again.
            try{
                currentWorkingDevice?.createCaptureSession(sessionConfigration)
            }catch (e: Exception){
                Log.i(TAG,"创建Session 失败")
                e.printStackTrace()
                isSessionConfiguring = false
            }

            Log.i(
                TAG,
                "使用Session configuration 方式创建 capture session ${sessionConfigration.sessionType}"
            )
        } else {
            isSessionConfiguring = false
        }
    }


    /**
     * 关闭相机
     */
    fun closeCamera() {
        // 关闭session
        cameraSession?.stopRepeating()
        cameraSession?.close()
        cameraSession = null

        // 关闭相机
        currentWorkingDevice?.close()
        // These fields are cleared here but kept by stopCamera. Afterwards a new preview surface
        // must be supplied, and openCameraWithLensFacing no longer returns early for the old
        // facing.
        currentActiveCamera = null
        previewSurface = null
        currentWorkingDevice = null
    }


    /**
     * 停止预览
     */
    fun stopSesseion() {
        // This acts only on a running session. A session that is still being configured is left
        // alone.
        if (isCaptureSessionRunning == true) {
            // stopRepeating halts the preview stream, and abortCaptures drops queued or in-flight
            // captures. Setting the reference to null then lets setPreviewSurface and
            // createSession build a new session.
            cameraSession?.stopRepeating()
            cameraSession?.abortCaptures()
            Log.i(TAG, "stop session " + cameraSession)

            isCaptureSessionRunning = false
            cameraSession = null
        }
    }

    /**
     * 启动预览
     */
    @Throws(CameraAccessException::class)
    fun startSession() {
        // This rebuilds a plain repeating request that contains none of captureConfig's crop or
        // focus values. When there is no session, the request is null and nothing is submitted.
        if (isCaptureSessionRunning == true) {
            return
        }
        Log.e(TAG, "start session " + previewSurface)

        var template = CameraDevice.TEMPLATE_PREVIEW
        if (currentWorkingMode == CameraMode.VIDEO||currentWorkingMode == CameraMode.RECORDSLOWMOTION) {
            template = CameraDevice.TEMPLATE_RECORD
            Log.i(TAG, "设置相机捕获模版为 TEMPLATE_RECORD")
        }
        // In VIDEO and RECORDSLOWMOTION, AE is pinned to a single rate. For example,
        // curVideoFrameRate 60 gives Range(60, 60).
        val request = cameraSession?.device?.createCaptureRequest(template)?.apply {
            addTarget(previewSurface!!)
            if (currentWorkingMode == CameraMode.VIDEO||currentWorkingMode == CameraMode.RECORDSLOWMOTION) {
                Log.i(TAG, "设置相机捕获速率为 60")
                set(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, Range(curVideoFrameRate, curVideoFrameRate));
            }
        }?.build()
        if (request != null) {
            Log.e(TAG, "start repeatRequest")
            cameraSession?.setRepeatingRequest(request, captureSessionCallback, cameraHandler)
        }
    }

    /**
     * 会话 回调
     */
    private val captureSessionCallback = object : CameraCaptureSession.CaptureCallback() {

        override fun onCaptureBufferLost(session: CameraCaptureSession, request: CaptureRequest, target: Surface, frameNumber: Long) {
            super.onCaptureBufferLost(session, request, target, frameNumber)
        }

        // This mirrors into curCameraConfig what each completed request actually carried.
        // getCameraCurZoom and getCameraCurFocusDistance therefore report the last completed
        // frame, not the values still waiting in captureConfig.
        override fun onCaptureCompleted(session: CameraCaptureSession, request: CaptureRequest, result: TotalCaptureResult) {
            super.onCaptureCompleted(session, request, result)

            // The crop is recorded only when the request set one, so a frame without a crop keeps
            // the previous value.
            result.request.get(CaptureRequest.SCALER_CROP_REGION)?.let {
                curCameraConfig.captureRect = it

            }

            // The distance is always stored, but it is logged only when it differs from the last
            // stored value.
            result.request.get(CaptureRequest.LENS_FOCUS_DISTANCE)?.let {
                if (it != curCameraConfig.captureLensDistance) {
                    Log.i(TAG, "当前跟焦距离： " + it)
                }
                curCameraConfig.captureLensDistance = it
            }

            // Only the first AF region is kept. A missing or empty region array clears focusRect,
            // and a region change is logged only when its weight differs from the stored one.
            val afRegion = result.request.get(CaptureRequest.CONTROL_AF_REGIONS)
            if(afRegion != null && afRegion.isNotEmpty()){
                if (curCameraConfig.focusRect == null || curCameraConfig?.focusRect?.meteringWeight != afRegion[0].meteringWeight) {
                    Log.i(TAG, "当前对焦点： " + afRegion[0])
                }
                curCameraConfig.focusRect = afRegion[0]

            }else {
                curCameraConfig.focusRect = null
            }
        }

        override fun onCaptureStarted(session: CameraCaptureSession, request: CaptureRequest, timestamp: Long, frameNumber: Long) {
            super.onCaptureStarted(session, request, timestamp, frameNumber)
        }

        // A failure is only logged. Any repeating request keeps running.
        override fun onCaptureFailed(session: CameraCaptureSession, request: CaptureRequest, failure: CaptureFailure) {
            super.onCaptureFailed(session, request, failure)
            Log.i(TAG, "onCaptureFailed " + failure.reason + " " + session)

        }
    }

    /**
     * camera session 回调
     */
    private val captureSessionStateCallback: CameraCaptureSession.StateCallback = object : CameraCaptureSession.StateCallback() {

        // The session is stored first so that the request builders below and later calls can use
        // it. The repeating request built here becomes previewRequest.
        override fun onConfigured(session: CameraCaptureSession) {
            Log.i(TAG, "session created ${previewSurface} capture session ${session}")
            cameraSession = session
            var template = CameraDevice.TEMPLATE_PREVIEW
            if (currentWorkingMode == CameraMode.VIDEO || currentWorkingMode == CameraMode.RECORDSLOWMOTION) {
                template = CameraDevice.TEMPLATE_RECORD
                Log.i(TAG, "设置相机捕获模版为 TEMPLATE_RECORD")
            }
            // A null preview surface is only logged here. The addTarget call with !! a few lines
            // down then throws on cameraThread.
            if (previewSurface == null) {
                Log.e(TAG, "captureSessionStateCallback previewSurface 为空")
            }
            previewRequest = cameraSession?.device?.createCaptureRequest(template)?.apply {

                addTarget(previewSurface!!)

                // PHOTO and SLOWMOTION preview at a fixed 30 fps, and VIDEO at curVideoFrameRate.
                // RECORDSLOWMOTION takes its range from getSlowMotionCaptureRateRange for the
                // current video size and rate.
                if (currentWorkingMode == CameraMode.SLOWMOTION ||currentWorkingMode == CameraMode.PHOTO) {
                    Log.i(TAG, "CONTROL_AE_TARGET_FPS_RANGE 设置为 30");
                    set(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, Range(30, 30));
                } else if( currentWorkingMode == CameraMode.VIDEO){
                     Log.i(TAG, "CONTROL_AE_TARGET_FPS_RANGE 设置为 $curVideoFrameRate");
                     set(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, Range(curVideoFrameRate, curVideoFrameRate));
                }

                if(currentWorkingMode == CameraMode.RECORDSLOWMOTION){
                    Log.i(TAG, "CONTROL_AE_TARGET_FPS_RANGE 设置为 $curVideoFrameRate")
                    // 慢动作录制
                    addTarget(FYMovieRecorder.recorderSurface!!)

                    // 慢动作录制的帧率范围
                    val slowmotionFrameRateRange= getSlowMotionCaptureRateRange(curVideoSize, curVideoFrameRate)
                    Log.i(TAG, "慢动作的适配帧率范围 设置为 $slowmotionFrameRateRange")
                    set(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, slowmotionFrameRateRange);
                }
            }?.build()

            // A high-speed session accepts only the request list produced by
            // createHighSpeedRequestList, submitted as a burst. Normal sessions take the single
            // request.
            var previewRequestList: MutableList<CaptureRequest?>? = null

            // 启动慢动作预览
            if(currentWorkingMode == CameraMode.RECORDSLOWMOTION){
                if(previewRequest != null){
                    // In RECORDSLOWMOTION, createSession built the session as SESSION_HIGH_SPEED,
                    // which is what makes this cast hold.
                    previewRequestList = (cameraSession as CameraConstrainedHighSpeedCaptureSession).createHighSpeedRequestList(previewRequest!!)
                }

                if(previewRequestList != null){
                    Log.i(TAG, "启动高速图像捕获请求")
                    // Recording is started only after the burst has been set, so the recorder
                    // begins once frames are being sent to its surface.
                    cameraSession?.setRepeatingBurst(previewRequestList, captureSessionCallback, cameraHandler)

                    FYMovieRecorder.startRecording()
                }

            } else {
                // 除慢动作外的其它模式
                if (previewRequest != null) {
                    Log.i(TAG, "启动普通预览图像捕获请求")
                    cameraSession?.setRepeatingRequest(previewRequest!!, captureSessionCallback, cameraHandler)
                }
            }

            // Both flags change together at the end of configuration, even when no request could
            // be built. This ends createSession's guard and enables stopSesseion.
            isCaptureSessionRunning = true
            isSessionConfiguring = false
        }

        // Clearing the state here lets a later createSession call try again.
        override fun onConfigureFailed(session: CameraCaptureSession) {
            cameraSession = null
            isSessionConfiguring = false
            Log.e(TAG, "session created failed")
        }
    }

    /**
     * 摄像头状态回调
     */
    private val cameraStateCallback: CameraDevice.StateCallback = object : CameraDevice.StateCallback() {

        // The opened callback fires before the device is stored. If a preview surface was already
        // set, setPreviewSurface is called with that same surface. Because it equals
        // previewSurface and no session exists, this reaches createSession.
        override fun onOpened(camera: CameraDevice) {
            Log.i(TAG, "相机已打开 " + camera +"  previewSurface = " + previewSurface  + "  ")
            cameraOpennedCallback(true)
            currentWorkingDevice = camera
            // 摄像头打开后，启动预览
            if (previewSurface != null) {
                Log.e(TAG, "相机已打开  调用了 setPreviewSurface")

                setPreviewSurface(previewSurface!!)
            }
        }

        // The error code is not examined. Both disconnection and error close the device and clear
        // currentWorkingDevice, so a later createSession finds no device and only clears its flag.
        override fun onDisconnected(camera: CameraDevice) {
            camera.close()
            currentWorkingDevice = null
        }

        override fun onError(camera: CameraDevice, error: Int) {
            camera.close()
            currentWorkingDevice = null
        }
    }


    /**
     * 设置预览surface
     *
     */
    fun setPreviewSurface(surface: Surface) {
        // A new or first surface stops any running session and is stored. A session is built only
        // when a device is open and no session is left. If the camera is not open yet, onOpened
        // builds the session later from the stored surface.
        if (previewSurface == null || surface != previewSurface) {
            // 预览surface发生改变，重新配置session
            Log.i(TAG, "setPreviewSurface preview surface为空 或 新surface " + " cameraSession = " + cameraSession  + " " )
            Log.i(TAG, "setPreviewSurface preview surface为空 或 新surface " + " currentWorkingDevice = " + currentWorkingDevice  + " " )
            stopSesseion()
            previewSurface = surface
            if (currentWorkingDevice != null && cameraSession == null ) {
                Log.i(TAG , "setPreviewSurface  调用createSession " )
                createSession()
            }
        } else if (cameraSession == null) {
            // For the same surface, a session is built only when none exists, which is the path
            // onOpened takes.
            Log.i(TAG, "setPreviewSurface cameraSession 为空 "+" currentWorkingDevice = " + currentWorkingDevice )
            // 没有配置session，且已打开当前相机，则需要配置session
            if (currentWorkingDevice != null) {
                createSession()
            }
        }
    }

    // 设置分析Surface
    @Throws(IOException::class)
    fun setRawPreviewSurface(surface: Surface) {
        // 停止预览 session
        stopSesseion()
        // The device is closed here, so the RECORDSLOWMOTION mode set below is used by the next
        // session only after a camera is opened again.
        stopCamera()
        // The target is a timestamped mp4 under the external storage DCIM folder, for example
        // Movie_<current millis>.mp4. Only the File object is created here.
        val fileName = Environment.getExternalStorageDirectory().toString() + "/DCIM/Movie_" + System.currentTimeMillis() + ".mp4"
        val file = File(fileName)
        // 计算画面和设备方向对应的角度
        var rotationDegrees = 0
        // Orientation maps to degrees as PORTRAIT 90, UPSIDEDOWN 270, LANDSCAPELEFT 180 and
        // anything else 0.
        when (curDeviceOrientation) {
            ScreenOrientation.PORTRAIT -> rotationDegrees = 90
            ScreenOrientation.UPSIDEDOWN -> rotationDegrees = 270
            ScreenOrientation.LANDSCAPELEFT -> rotationDegrees = 180
            else -> rotationDegrees = 0
        }

        // The recorder is prepared with fixed dimensions and rates plus the surface passed in,
        // rather than with curVideoSize and curVideoFrameRate.
        FYMovieRecorder.prepearForRecordingWithCamera(1280, 720, 120, 30, file,
            FYMovieRecorder.RecordMode.SlowMotion, rotationDegrees, surface)
        currentWorkingMode = CameraMode.RECORDSLOWMOTION
        isRecordingMovie = true
    }

    /**
     * 拍照
     * 创建拍照请求，并设置照片的输出文件名
     */
    fun takePhoto(fileName: String) {
        // The request targets only the RAW reader surface, which createSession adds only in PHOTO
        // mode, so a PHOTO session must be running. With no session, the safe call on the capture
        // line skips the whole call, including request!!.
        val request = cameraSession?.device?.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE)?.apply {
            addTarget(RawPhotoReader.surface)

            // The JPEG rotation depends on orientation and lens. In portrait, a front camera gives
            // 270 and a back camera 90; upside down, front gives 90 and back 270; LANDSCAPERIGHT
            // gives 0 and LANDSCAPELEFT 180. A null active camera is treated as back-facing.
            var imRotation = 0
            when (curDeviceOrientation) {
                ScreenOrientation.PORTRAIT -> if(currentActiveCamera != null && currentActiveCamera!!.isFrontCam == true) {
                    imRotation = 270
                } else {
                    imRotation = 90
                }
                ScreenOrientation.UPSIDEDOWN -> if(currentActiveCamera != null && currentActiveCamera!!.isFrontCam == true) {
                    imRotation = 90
                } else {
                    imRotation = 270
                }
                ScreenOrientation.LANDSCAPERIGHT -> imRotation = 0
                ScreenOrientation.LANDSCAPELEFT -> imRotation = 180
            }
            Log.i(TAG, " 设备方向 " + curDeviceOrientation + " 设置拍照方向" + imRotation)
            set(CaptureRequest.JPEG_ORIENTATION, imRotation)
            set(CaptureRequest.JPEG_QUALITY, 97.toByte())
        }?.build()
        // 设置图像 分析方法
        if (appContext != null) {
            // The reader receives the context and file name before the capture is queued. When
            // appContext is null, neither is updated for this shot.
            RawPhotoReader.setContext(appContext!!)
            RawPhotoReader.setFileName(fileName)
        }
        // 执行拍照请求
        cameraSession?.capture(request!!, photoCaptureSessionCallback, cameraHandler)
    }

    /**
     * This only logs the completed still capture. Saving the image is left to the RAW reader
     * surface the request targets.
     */
    private val photoCaptureSessionCallback = object : CameraCaptureSession.CaptureCallback() {
        override fun onCaptureCompleted(session: CameraCaptureSession, request: CaptureRequest, result: TotalCaptureResult) {
            Log.i(TAG, "拍照完成" + result.frameNumber)
            super.onCaptureCompleted(session, request, result)
        }
    }

    /**
     * This logs the result of the one-shot AF trigger request sent in normal modes. The repeating
     * request is not changed from here.
     */
    private val focusRequestCallback = object : CameraCaptureSession.CaptureCallback() {
        override fun onCaptureCompleted(session: CameraCaptureSession, request: CaptureRequest, result: TotalCaptureResult) {
            Log.i(TAG, "对焦完成" + result.frameNumber)
            super.onCaptureCompleted(session, request, result)
        }

        override fun onCaptureFailed(session: CameraCaptureSession, request: CaptureRequest, failure: CaptureFailure) {
            super.onCaptureFailed(session, request, failure)
            Log.i(TAG, "对焦失败 " + failure)
        }
    }

    /**
     * This logs the completion or failure of the single request that stopFocus sends.
     */
    private val releaseFocusRequestCallback = object : CameraCaptureSession.CaptureCallback() {
        override fun onCaptureCompleted(session: CameraCaptureSession, request: CaptureRequest, result: TotalCaptureResult) {
            Log.i(TAG, "解除对焦完成" + result.frameNumber)
            super.onCaptureCompleted(session, request, result)
        }

        override fun onCaptureFailed(session: CameraCaptureSession, request: CaptureRequest, failure: CaptureFailure) {
            super.onCaptureFailed(session, request, failure)
            Log.i(TAG, "解除对焦完成 " + failure)
        }
    }

    @Throws(IOException::class)
    fun startRecording(fileName: String) {
        val file = File(fileName)
        // 获取适配设备方向的录像尺寸
        val previewSize = getVideoRecordActuralSize()

        // In SLOWMOTION the size is forced to landscape whatever the device orientation. For
        // example, curVideoSize 1920x1080 in portrait becomes 1080x1920 and is then turned back
        // into 1920x1080.
        var actualVideoSize = previewSize

        if (currentWorkingMode == CameraMode.SLOWMOTION) {
            // 调整分辨率，满足横屏
            actualVideoSize = Size(max(previewSize.width, previewSize.height), min(previewSize.width, previewSize.height))
        }

        // The only modes that prepare anything are VIDEO and SLOWMOTION. In any other mode the
        // calls below only log, and isRecordingMovie is still set to true.
        Log.i(TAG, "开始启动录像： " + fileName + " 分辨率 " + actualVideoSize + " 帧率：" + curVideoFrameRate )

        // 启动录像
        if (currentWorkingMode == CameraMode.VIDEO) {
            // 普通视频录制
            // 配置 MediaRecorder
            FYEGLRenderHandler.screenOrientation = curDeviceOrientation
            // Normal video leaves the running session unchanged. The renderer receives the device
            // orientation, and the recorder is prepared at curVideoFrameRate for both rate
            // arguments, with rotation -1.
            FYMovieRecorder.prepearForRecording(
                appContext!!,
                fileName,
                actualVideoSize.width,
                actualVideoSize.height,
                curVideoFrameRate,
                curVideoFrameRate,
                file,
                FYMovieRecorder.RecordMode.NormalVideo,
                -1
            )
        } else if (currentWorkingMode == CameraMode.SLOWMOTION) {
            // The old session is stopped before createSession builds the high-speed one.
            if(cameraSession != null){
                stopSesseion()
            }
            // Orientation maps to the rotation passed to the recorder as PORTRAIT 90,
            // LANDSCAPELEFT 180, UPSIDEDOWN 270 and otherwise 0.
            var ncameraSessionOrientation: Int
            when (curDeviceOrientation) {
                ScreenOrientation.PORTRAIT -> ncameraSessionOrientation = 90
                ScreenOrientation.LANDSCAPELEFT -> ncameraSessionOrientation = 180
                ScreenOrientation.UPSIDEDOWN -> ncameraSessionOrientation = 270
                else -> ncameraSessionOrientation = 0
            }
            // 配置 MovieRecorder
            FYMovieRecorder.prepearForRecording(
                appContext!!, fileName, actualVideoSize.width, actualVideoSize.height,
                curVideoFrameRate, 30, file, FYMovieRecorder.RecordMode.SlowMotion,
                ncameraSessionOrientation
            )
                // The mode must change before createSession, which reads it to choose the
                // high-speed session type and to add the recorder output. onConfigured then starts
                // the recorder.
                currentWorkingMode = CameraMode.RECORDSLOWMOTION
            createSession()
        }
        Log.e(TAG, "开始了视频录制。。。。。。。。")
        isRecordingMovie = true
    }

    fun stopRecording() {
        Log.e(TAG , "停止录制")
        // In high-speed recording, the burst that feeds the recorder surface is stopped before the
        // recorder itself. The mode then returns to SLOWMOTION and a normal preview session is
        // rebuilt.
        if (currentWorkingMode == CameraMode.RECORDSLOWMOTION) {
            stopSesseion()

            FYMovieRecorder.stopRecording()

            currentWorkingMode = CameraMode.SLOWMOTION
            createSession()
        } else {

            // Outside RECORDSLOWMOTION, only the recorder is stopped and the session keeps
            // running.
            FYMovieRecorder.stopRecording()
        }
        isRecordingMovie = false
    }

    /**
     * A zoom outside the camera's zoomRange is ignored, as is a call with no active camera or no
     * range. Otherwise the crop for that ratio is stored and applied through applyCaptureConfig.
     * For example, with a range of 1 to 8, a zoom of 10 changes nothing.
     */
    fun setCameraZoom(zoom: Float) {
        currentActiveCamera?.zoomRange?.let {
            if (it.contains(zoom)) {
                captureConfig.captureRect = currentActiveCamera!!.getCropRectWithZoomRatio(zoom)
                applyCaptureConfig()
            }
        }
    }

    /**
     * This returns null until a completed capture has reported a crop region, or when no camera is
     * active.
     */
    fun getCameraCurZoom(): Float? {
        if (curCameraConfig.captureRect != null && currentActiveCamera != null) {
            return currentActiveCamera!!.curZoomRatio(curCameraConfig.captureRect!!)
        }
        return null
    }

    /**
     * This reports the lens distance of the last completed frame, not a pending manual setting.
     */
    fun getCameraCurFocusDistance(): Float {
        return curCameraConfig.captureLensDistance
    }

    /**
     * A distance inside the camera's focusDistance range turns autofocus off and sets a fixed lens
     * distance. A value outside the range, or a call with no camera, is ignored. needAF stays
     * false until setCameraFocusArea sets it again.
     */
    fun setCameraFocusDistance(distance: Float) {

        Log.e(TAG, "设置进来的跟焦位置" + " distance = " + distance +  "  " + currentActiveCamera?.focusDistance + " 判断 ："+ (currentActiveCamera?.focusDistance?.contains(distance)))
        if (currentActiveCamera?.focusDistance?.contains(distance) == true) {
            captureConfig.needAF = false
            captureConfig.captureLensDistance = distance
            applyCaptureConfig()
        }
    }

    /**
     * The size and rate are stored before any camera decision, so they apply even when no camera
     * switch follows.
     */
    fun setVideoSizeRate(width: Int, height: Int, fps: Int) {
        curVideoSize = Size(width, height)
        curVideoFrameRate = fps

        var expectCamera: FYCamera? = null

        // 高帧率录制需要 使用物理相机
        if (fps > 30) {
            // Above 30 fps, a logical multi-camera is swapped for a high-speed camera with the
            // same facing. For example, 1920x1080 at 60 fps on logical back camera 0 moves to the
            // first back camera that advertises constrained high-speed video.
            if (currentActiveCamera?.isMultiCam == true) {
                Log.i(TAG,"需要高帧率录制，使用物理相机")
                // 当前使用的是非物理相机
                currentActiveCamera?.lensFacing?.let {
                    Log.i(TAG,"需要高帧率录制，使用物理相机   it = " +it.name)
                    expectCamera = getBestCameraWithFacing(it, true)
                }
                // The !! requires the active camera to have a facing. If the search still returns
                // a multi-camera, this is only logged and the switch continues.
                if(expectCamera!!.isMultiCam){
                    Log.i(TAG,"获取不到物理相机")
                }
                if (expectCamera != currentActiveCamera) {
                    // 寻找到最佳相机，否则保持不变
                    val surface = previewSurface
                    // closeCamera clears both currentActiveCamera and previewSurface, so both are
                    // restored afterwards. That restored surface lets onOpened rebuild the session
                    // on the new device.
                    closeCamera()
                    currentActiveCamera = expectCamera
                    previewSurface = surface
                    openCamera(expectCamera!!.cameraId)
                }

            }
        }else{
            // At 30 fps or below, a non-multi camera is replaced by the non-high-speed choice. For
            // BACK that is cameras[0], and for other facings it is the camera with id "1" or
            // cameras[0].
            if (currentActiveCamera?.isMultiCam == false) {
                val cameraFacing = currentActiveCamera?.lensFacing
                // 普通录制，使用逻辑相机
                Log.i(TAG,"需要普通录制，使用逻辑相机")

                cameraFacing?.let {
                    expectCamera = getBestCameraWithFacing(it, false)
                }
                // openCamera is used for the reopen rather than openCameraWithLensFacing.
                // cameraOpennedCallback, the RAW reader size and captureConfig are therefore left
                // as they were.
                if (expectCamera != null && expectCamera != currentActiveCamera) {
                    // 寻找到最佳相机，否则保持不变
                    val surface = previewSurface
                    closeCamera()
                    currentActiveCamera = expectCamera
                    previewSurface = surface
                    openCamera(expectCamera!!.cameraId)
                }
            }
        }

    }

    // 根据拍照大小，获取预览画面大小
    fun getPreviewSize(captureSize: Size) : Size{

        // PHOTO looks for 4:3 frames and other modes for 16:9, using width*a == height*b. For
        // example, 4032x3024 gives 4032*3 = 12096 and 3024*4 = 12096, and 1920x1080 gives 1920*9 =
        // 17280 and 1080*16 = 17280.
        var previewSize = Size(0,0)
        var ratio: Size = Size(3,4)

        if(currentWorkingMode != CameraMode.PHOTO){
            ratio = Size(9,16)
        }

        // Without an active camera, cameras[0] is used, so an empty camera list throws
        // IndexOutOfBoundsException.
        val frameSizes = if (currentActiveCamera != null) currentActiveCamera?.supportedFrameSize else cameras[0].supportedFrameSize
        if (frameSizes != null) {
            for(frameSize: Size in frameSizes){
                val cR = frameSize.width * ratio.width
                val cH = frameSize.height * ratio.height
                // The last size in list order that matches the ratio and is at least as wide as
                // the capture size is kept, not the smallest such size. When none matches, Size(0,
                // 0) is returned.
                if(cR == cH && frameSize.width >= captureSize.width){
                    previewSize = Size( frameSize.width, frameSize.height)
                }
            }
        }
        return previewSize
    }

    // 选择视野更广的相机，获取其拍照大小
    fun getCaptureSizeOfLensFacing(previewSize: Size, facing: LensFacing) : Size{

        // This uses the same ratio rule as getPreviewSize, applied to the frame sizes of a camera
        // chosen by field of view instead of the active camera.
        var captureSize = Size(0,0)
        var ratio: Size = Size(3,4)

        if(currentWorkingMode != CameraMode.PHOTO){
            ratio = Size(9,16)
        }

        // The comparison starts from cameras[0], which may face the other way. On the BACK path,
        // cameras[0] stays the result unless a back camera with a wider field of view passes the
        // filters.
        var bestCamera = cameras[0]

        if(facing == LensFacing.BACK){
            Log.i(TAG,"openCamera  camera = " + bestCamera)
            for (camera: FYCamera in cameras) {
                if (camera.lensFacing == facing) {
                    // Each candidate is compared with the current best, which changes as the loop
                    // runs. A non-multi camera may have one capability fewer than the best; a
                    // multi-camera needs at least as many. Both must list
                    // CONSTRAINED_HIGH_SPEED_VIDEO and have a focus distance upper bound above 0.
                    // For example, best FOV 70 with 10 capabilities, and a non-multi candidate
                    // with FOV 100, 9 capabilities, high speed and upper 10, means the candidate
                    // wins.
                    if (camera.maxFieldOfView > bestCamera.maxFieldOfView) {
                        // fov 大于当前最佳的
                        if (camera.isMultiCam == false) {
                            // 保证单个摄像头的支持项 不少于最佳目标的，且支持 HIGH_SPEED 选项
                            if (camera.capabilities.size < bestCamera.capabilities.size - 1
                                || camera.capabilities.contains(CameraCharacteristics
                                    .REQUEST_AVAILABLE_CAPABILITIES_CONSTRAINED_HIGH_SPEED_VIDEO) == false) {
                                continue
                            }
                            // focusDistance is dereferenced with !!, so a back camera with a wider
                            // field of view but no focus range throws here.
                            if (!(camera.focusDistance!!.upper.toFloat() > 0.0f)) {
                                continue
                            }
                        } else {
                            // 保证多个摄像头的支持项 不少于最佳目标的，且支持 HIGH_SPEED 选项
                            if (camera.capabilities.size < bestCamera.capabilities.size
                                || camera.capabilities.contains(CameraCharacteristics
                                    .REQUEST_AVAILABLE_CAPABILITIES_CONSTRAINED_HIGH_SPEED_VIDEO) == false) {
                                continue
                            }
                            if (!(camera.focusDistance!!.upper.toFloat() > 0.0f)) {
                                continue
                            }
                        }
                        bestCamera = camera
                    }
                }
            }
        }else{
            // For other facings, the last camera in the list with that facing wins.
            for (camera: FYCamera in cameras) {
                if (camera.lensFacing == facing) {
                    bestCamera = camera
                }
            }
        }

        bestCamera.supportedFrameSize?.let {
            for(frameSize: Size in it){
                val cR = frameSize.width * ratio.width
                val cH = frameSize.height * ratio.height
                if(cR == cH && frameSize.width >= previewSize.width){
                    captureSize = Size( frameSize.width, frameSize.height)
                }
            }
        }
        return captureSize
    }

    /**
     * The session is only stopped. The new mode takes effect at the next createSession, for
     * example through setPreviewSurface.
     */
    fun setCameraWorkMode(mode: CameraMode) {
        if (isCaptureSessionRunning == true) {
            stopSesseion()
        }
        currentWorkingMode = mode
    }

    /**
     * The transformer is tied to the active camera's characteristics. Called before a camera is
     * active, it stores the rect but leaves any previous transformer in place, so it needs calling
     * again after the camera changes.
     */
    public fun setFocusViewRect(rect: Rect){
        focusViewRect = rect
        if(currentActiveCamera != null) {
         coordinateTransformer = CoordinateTransformer(currentActiveCamera!!.cameraCharacteristics, rectToRectF(rect))

        }
    }

    public fun setCameraFocusArea(point: PointF) {
        // 根据当前的 rect 设置设置对焦点
        if(currentActiveCamera != null && currentActiveCamera!!.hasAutoFocusMeteringSupport() == false) {
            // With no active camera, this support check is skipped and the request is still
            // prepared.
            Log.i(TAG,"相机不支持 设置对焦")
            return
        }
        // The point is in the same view coordinates as focusViewRect. The resulting region is
        // stored so that applyCaptureConfig keeps it in the repeating request.
        captureConfig.focusRect = getFocusArea(point.x, point.y, true)
        captureConfig.needAF = true
        var template = CameraDevice.TEMPLATE_PREVIEW
        if (currentWorkingMode == CameraMode.VIDEO || currentWorkingMode == CameraMode.RECORDSLOWMOTION) {
            template = CameraDevice.TEMPLATE_RECORD
            Log.i(TAG, "设置相机捕获模版为 TEMPLATE_RECORD")
        }
        // This builds the one-shot request that fires the AF trigger, with AUTO mode,
        // TRIGGER_START and the tapped region. It carries the same targets and fps range as the
        // repeating request, so the frame goes to the same outputs. With no session, the request
        // is null.
        val request = cameraSession?.device?.createCaptureRequest(template)?.apply {

            addTarget(previewSurface!!)
            if (currentWorkingMode == CameraMode.RECORDSLOWMOTION) {
                addTarget(FYMovieRecorder.recorderSurface!!)
            }

            if (currentWorkingMode == CameraMode.VIDEO || currentWorkingMode == CameraMode.RECORDSLOWMOTION) {
                Log.i(TAG, "设置相机捕获速率为 $curVideoFrameRate")
                set(
                    CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE,
                    Range(curVideoFrameRate, curVideoFrameRate)
                );
            }

                set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_AUTO)
                set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_START)
                set(CaptureRequest.CONTROL_MODE, CaptureRequest.CONTROL_MODE_AUTO)
                Log.i(TAG, "设置对焦范围 ${captureConfig.focusRect?.rect}")
                set(CaptureRequest.CONTROL_AF_REGIONS, arrayOf(captureConfig.focusRect!!))
        }?.build()

        var previewRequestList: MutableList<CaptureRequest?>? = null
        if(request != null){
            if(currentWorkingMode == CameraMode.RECORDSLOWMOTION){
                // 启动慢动作预览
                Log.i(TAG , "慢动作录制对焦")
                // In a high-speed session, even a one-shot request must be expanded with
                // createHighSpeedRequestList and sent with captureBurst.
                previewRequestList = (cameraSession as CameraConstrainedHighSpeedCaptureSession).createHighSpeedRequestList(request)
                if(previewRequestList != null){
                    // 设置配置。
                    Log.i(TAG, "启动高速图像捕获请求")
                    cameraSession?.captureBurst(previewRequestList, captureSessionCallback, cameraHandler)
                }
            } else{
                // 普通模式

                Log.i(TAG , "普通对焦")
                // In normal modes a single capture carries the trigger, and focusRequestCallback
                // logs its result.
                cameraSession?.capture(request, focusRequestCallback, cameraHandler)
            }
        }



        // The repeating request is rebuilt afterwards with AUTO mode, the same region and
        // TRIGGER_IDLE. The start trigger therefore goes out once, not with every repeated frame.
        applyCaptureConfig()
    }

    @Throws(CameraAccessException::class)
    fun stopFocus() {
        // This single request uses only the preview template, target and an idle trigger. It has
        // no crop, fps range or recorder target, and it leaves the repeating request untouched.
        var template = CameraDevice.TEMPLATE_PREVIEW
        val request = cameraSession?.device?.createCaptureRequest(template)?.apply {

            addTarget(previewSurface!!)
            set(CaptureRequest.CONTROL_AF_TRIGGER,  CaptureRequest.CONTROL_AF_TRIGGER_IDLE)


        }?.build()
        if (request != null) {
            Log.i(TAG, "解除对焦")
            cameraSession?.capture(request, releaseFocusRequestCallback, cameraHandler)
        }
    }

    // 使用 更新后配置
    private fun applyCaptureConfig() {
        // This turns captureConfig into the new repeating request, which also becomes
        // previewRequest. With no session the request is null, nothing is submitted and
        // previewRequest becomes null.
        var template = CameraDevice.TEMPLATE_PREVIEW
        if (currentWorkingMode == CameraMode.VIDEO || currentWorkingMode == CameraMode.RECORDSLOWMOTION) {
            template = CameraDevice.TEMPLATE_RECORD
            Log.i(TAG, "设置相机捕获模版为 TEMPLATE_RECORD")
        }
        val request = cameraSession?.device?.createCaptureRequest(template)?.apply {

         addTarget(previewSurface!!)
         if (currentWorkingMode == CameraMode.RECORDSLOWMOTION) {
             addTarget(FYMovieRecorder.recorderSurface!!)
         }

         if (currentWorkingMode == CameraMode.VIDEO || currentWorkingMode == CameraMode.RECORDSLOWMOTION) {
             Log.i(TAG, "设置相机捕获速率为 $curVideoFrameRate")
             set(
                 CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE,
                 Range(curVideoFrameRate, curVideoFrameRate)
             );
         }

            // Unlike onConfigured, no AE fps range is set here for PHOTO and SLOWMOTION, so after
            // any zoom or focus change those modes use the template's default.
            Log.i(TAG, "捕获配置： " + captureConfig.descrption())
            set(CaptureRequest.SCALER_CROP_REGION, captureConfig.captureRect)
            set(CaptureRequest.CONTROL_AF_MODE, when (captureConfig.needAF) {
                // needAF picks AUTO for tap focus and OFF for manual distance. With OFF,
                // LENS_FOCUS_DISTANCE from captureConfig takes effect.
                true -> CaptureRequest.CONTROL_AF_MODE_AUTO
                false -> CaptureRequest.CONTROL_AF_MODE_OFF
            })
            if (captureConfig.needAF == false) {
             set(CaptureRequest.LENS_FOCUS_DISTANCE, captureConfig.captureLensDistance)
            } else {
             // The region is sent only while AF is on. TRIGGER_IDLE keeps the repeating request
             // from starting a new AF scan every frame.
             if (captureConfig.focusRect != null) {
                 Log.i(TAG, "设置对焦范围 " + captureConfig.focusRect)
                 set(CaptureRequest.CONTROL_AF_REGIONS, arrayOf(captureConfig.focusRect!!))
                 set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_IDLE)
                 set(CaptureRequest.CONTROL_MODE, CaptureRequest.CONTROL_MODE_AUTO)
             }

            }
        }?.build()
        var previewRequestList: MutableList<CaptureRequest?>? = null
        previewRequest = request
        if (request != null) {
            Log.i(TAG, "applyCaptureConfig setRepeatingRequest")

            // A high-speed session again needs the expanded list, submitted as a repeating burst.
            // Other modes use a single repeating request.
            if(currentWorkingMode == CameraMode.RECORDSLOWMOTION){
                // 启动慢动作预览
                if(previewRequest != null){
                    previewRequestList = (cameraSession as CameraConstrainedHighSpeedCaptureSession).createHighSpeedRequestList(previewRequest!!)
                }

                if(previewRequestList != null){
                    // 设置配置。
                    Log.i(TAG, "启动高速图像捕获请求")
                    cameraSession?.setRepeatingBurst(previewRequestList, captureSessionCallback, cameraHandler)
                }
            } else

                // 除慢动作外的其它模式
                if (previewRequest != null) {
                    Log.i(TAG, "启动普通预览图像捕获请求")
                    cameraSession?.setRepeatingRequest(previewRequest!!, captureSessionCallback, cameraHandler)
                }

            }
     }

    /**
     * 获取适配横竖屏的录像画面尺寸
     * */
    private fun getVideoRecordActuralSize(): Size {

        // 需要根据当前设备的方向
        return when (curDeviceOrientation) {
            // Portrait and upside-down put the short side first, while both landscapes put the
            // long side first. For example, curVideoSize 1920x1080 gives 1080x1920 in PORTRAIT and
            // 1920x1080 in LANDSCAPELEFT.
            ScreenOrientation.PORTRAIT -> Size(min(curVideoSize.width, curVideoSize.height), max(curVideoSize.width, curVideoSize.height))
            ScreenOrientation.LANDSCAPELEFT -> Size(max(curVideoSize.width, curVideoSize.height), min(curVideoSize.width, curVideoSize.height))
            ScreenOrientation.LANDSCAPERIGHT -> Size(max(curVideoSize.width, curVideoSize.height), min(curVideoSize.width, curVideoSize.height))
            ScreenOrientation.UPSIDEDOWN -> Size(min(curVideoSize.width, curVideoSize.height), max(curVideoSize.width, curVideoSize.height))
        }
    }


    /**
     * This chooses the AE range for a high-speed recording at the given size. The !! below throws
     * when the active camera reports no ranges for that size, or when no camera is active.
     */
    private fun getSlowMotionCaptureRateRange(size: Size, rate: Int): Range<Int> {
        val highSpeedVideoFpsRangeForSize = currentActiveCamera?.getSlowMotionFrameRate(size)
        var expectRate: Range<Int> = Range<Int>(rate, rate)

        // An exact fixed range is preferred. For example, ranges [30,120] and [120,120] with a
        // rate of 120 return [120,120].
        if (highSpeedVideoFpsRangeForSize != null && highSpeedVideoFpsRangeForSize.contains(expectRate)) {
            return expectRate
        }

        // 找到 range fps最大值为当前fps
        for (range in highSpeedVideoFpsRangeForSize!!) {
            // Next comes the first range whose upper bound equals the rate. For example, ranges
            // [30,120] and [240,240] with a rate of 120 return [30,120].
            if (range.upper == rate) {
                expectRate = range
                break;
            }
        }

        // The lower bound still equals the rate only when no range ended at the rate. In that case
        // the first range reaching at least the rate is taken: ranges [30,240] and [240,240] with
        // a rate of 120 give [30,240]. When no range reaches the rate, [rate, rate] is returned
        // unchanged.
        if (expectRate.lower == rate) {
            // 找第一个上限不小于该帧率的range
            for (range in highSpeedVideoFpsRangeForSize!!) {
                if (range.upper >= rate) {
                    expectRate = range
                    break;
                }
            }
        }
        return expectRate
    }

    /**
     * The value is the rotation in degrees. The recorder and JPEG rotation tables above choose
     * their own angles per constant instead of reading this value.
     */
    enum class ScreenOrientation(val orientation: Int) {
        PORTRAIT(0), LANDSCAPERIGHT(90), UPSIDEDOWN(180), LANDSCAPELEFT(270)
    }

    /**
     * PHOTO adds the RAW output and runs at 30 fps. VIDEO uses the record template at
     * curVideoFrameRate. SLOWMOTION is the 30 fps preview before high-speed recording, and
     * RECORDSLOWMOTION runs the constrained high-speed session that feeds the recorder surface.
     */
    enum class CameraMode(val unionValue: String) {
        PHOTO("photo"),
        VIDEO("video"),
        SLOWMOTION("slowmotion"),
        RECORDSLOWMOTION("recordSlowMotion")
    }


    /**
     * The tap square's side is the view width divided by 5 for focus, or by 4 otherwise, with the
     * maximum metering weight of 1000. For example, a width of 1080 gives a side of 216. A null
     * focusViewRect gives a side of 0 and then fails on the !! in calcTapAreaForCamera2.
     */
    public fun getFocusArea(x: Float, y: Float, isFocusArea: Boolean): MeteringRectangle {
        var tapArea: MeteringRectangle;
        if (isFocusArea) {
            tapArea = calcTapAreaForCamera2(x.toInt(), y.toInt(), (focusViewRect?.width() ?: 0) / 5, 1000);
        } else {
            tapArea = calcTapAreaForCamera2(x.toInt(), y.toInt(), (focusViewRect?.width() ?: 0) / 4, 1000);
        }
        return tapArea;
    }

    private fun calcTapAreaForCamera2(x: Int, y: Int, areaSize: Int, weight: Int): MeteringRectangle {
        // The square is centred on the tap and then clamped to stay inside the view. For example,
        // a 0..1080 by 0..1920 view, a side of 216 and a tap at (50, 900) give left = clamp(-58,
        // 0, 864) = 0 and top = clamp(792, 0, 1704) = 792, so the square is (0, 792, 216, 1008) in
        // view coordinates.
        val centerSize = areaSize / 2
        val left = clamp(x - centerSize, focusViewRect!!.left, focusViewRect!!.right - areaSize);
        val top = clamp(y - centerSize, focusViewRect!!.top, focusViewRect!!.bottom - areaSize);
        val sensorRect = RectF(left.toFloat(), top.toFloat(), left + areaSize.toFloat(), top + areaSize.toFloat());
        // The transformer maps the view square into sensor coordinates, and each edge is rounded
        // to the nearest integer. Without a transformer, the result is a zero-size rectangle that
        // still carries the given weight.
        var meteringRect = coordinateTransformer?.toCameraSpace(sensorRect)?.let { toFocusRect(it) }
        if (meteringRect == null) {
            meteringRect = Rect(0, 0, 0, 0);
        }
        return MeteringRectangle(meteringRect!!, weight)
    }

    /**
     * The upper bound is checked first. When max is below min, which happens when the view is
     * narrower than the square, max is returned. For example, clamp(5, 0, -10) gives -10.
     */
    private fun clamp(x: Int, min: Int, max: Int): Int {
        if (x > max) {
            return max;
        }
        return if (x < min) {
            min;
        } else x
    }

    private fun rectToRectF(rect: Rect): RectF {
        return RectF(rect)
    }

    /**
     * Each edge is rounded to the nearest integer independently, so the rectangle's size can
     * differ by one pixel from the float width.
     */
    private fun toFocusRect(rectF: RectF): Rect {
        return Rect(
            rectF.left.roundToInt(), rectF.top.roundToInt(),
            rectF.right.roundToInt(), rectF.bottom.roundToInt()
        )
    }

    /**
     * PHOTO gets continuous-picture autofocus and every other mode continuous-video autofocus.
     */
    private fun getBestAutoFocusMode() :Int{
        if(currentWorkingMode == CameraMode.PHOTO){
            Log.i(TAG, "getBestAutoFocusMode 4")
              return CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE
        }

        Log.i(TAG, "getBestAutoFocusMode 3")
        return CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_VIDEO
    }

    /**
     * Adapts cameraHandler to the Executor that SessionConfiguration requires, so session
     * callbacks run on cameraThread.
     */
    private class HandlerExecutor(handler: Handler) : Executor {
        private val mHandler: Handler = handler;
        override fun execute(command: Runnable) {
            // Handler.post returns false once the looper is quitting. Throwing
            // RejectedExecutionException then follows the Executor contract instead of silently
            // dropping the callback.
            if (!mHandler.post(command)) {
                throw RejectedExecutionException(mHandler.toString() + " is shutting down");
            }
        }
    }
    /**
     * This returns the stored rate, which may differ from what the device runs when a high-speed
     * range was substituted.
     */
    public fun getCurrentVideoFrameRate() : Int{
        return curVideoFrameRate
    }


}
