/*
 * Renders camera frames with EGL and OpenGL ES on a dedicated HandlerThread. Frames are pushed
 * through an ImageWriter into a Surface backed by a SurfaceTexture on an external OES texture,
 * then drawn onto a display window surface and, while recording, onto a second window surface.
 * Public setters mostly store values or queue messages, and the handler callback sends each
 * message to one routine on the render thread, so queued GL work runs in the order it was sent.
 * onFrameAvailable queues a draw; drawFrame latches the newest image, picks a shader program from
 * the hint, assist and filter flags, draws, swaps, and optionally repeats the draw for the
 * recorder. Image size and format should be set before setRenderSurface, because createResources
 * builds the input chain from width, height and imageFormat.
 */
package com.telnevia.camera.utils

import android.graphics.Rect
import android.graphics.SurfaceTexture
import android.graphics.SurfaceTexture.OnFrameAvailableListener
import android.media.ImageWriter
import android.opengl.EGL14
import android.opengl.EGLConfig
import android.opengl.EGLContext
import android.opengl.EGLDisplay
import android.opengl.EGLSurface
import android.opengl.GLES30
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import android.util.Log
import android.util.Size
import android.view.Surface

import com.telnevia.camera2.lib.FYCameraManager

import java.nio.IntBuffer
import kotlin.math.min

/**
 * As a singleton object it is also the frame listener of every input SurfaceTexture it creates, so
 * all state below is shared by every rendering session.
 */
object FYEGLRenderHandler: OnFrameAvailableListener {

    /**
     * Four corners of clip space as x,y pairs, ordered bottom-left, bottom-right, top-left,
     * top-right; drawing these four vertices covers the whole viewport.
     */
    private val FULLSCREEN_QUAD = floatArrayOf(
        -1.0f, -1.0f,
        1.0f, -1.0f,
        -1.0f, 1.0f,
        1.0f, 1.0f)

    /**
     * Fixed texture matrices used only on the recorder pass in copyTexture, in place of the
     * SurfaceTexture transform, chosen by screenOrientation when it differs from
     * cameraOrientation.
     */
    private val LANDSCAPE_LEFT_MATRIX = floatArrayOf(
        -1.0f, 0.0f, 0.0f, 0.0f,
        0.0f, 1.0f, 0.0f, 0.0f,
        0.0f, 0.0f, 1.0f, 0.0f,
        1.0f, 0.0f, 0.0f, 1.0f)

    private val LANDSCAPE_RIGHT_MATRIX =  floatArrayOf(
        1.0f, 0.0f, 0.0f, 0.0f,
        0.0f, -1.0f, 0.0f, 0.0f,
        0.0f, 0.0f, 1.0f, 0.0f,
        0.0f, 1.0f, 0.0f, 1.0f)

    private val UPSIDE_DOWN_MATRIX =  floatArrayOf(
        0.0f,  1.0f, 0.0f, 0.0f,
        1.0f, 0.0f, 0.0f, 0.0f,
        0.0f, 0.0f, 1.0f, 0.0f,
        0.0f, 0.0f, 0.0f, 1.0f)

    private val IDENTITY_MATRIX = floatArrayOf(
        1.0f, 0.0f, 0.0f, 0.0f,
        0.0f, 1.0f, 0.0f, 0.0f,
        0.0f, 0.0f, 1.0f, 0.0f,
        0.0f, 0.0f, 0.0f, 1.0f)

    private val TAG = "FYEGLRenderHandler"
    // 是否已创建录制器Surface
    var isRecorderReady:Boolean = false
    // EGL 相关变量
    private var eglDisplay: EGLDisplay? =  EGL14.EGL_NO_DISPLAY
    /**
     * Together with eglDisplay above, which starts as EGL_NO_DISPLAY: createResources treats that
     * value as "EGL not initialized", and cleanup resets eglDisplay to it after destroying this
     * context.
     */
    private var eglContext: EGLContext = EGL14.EGL_NO_CONTEXT
    private var eglConfig: EGLConfig? = null
    /**
     * Display target, created in createResources from the Surface passed to setRenderSurface and
     * destroyed on window teardown.
     */
    private var eglWindowSurface: EGLSurface? = null
    /**
     * Recorder target created by setMovieRecorderSurface; drawFrame draws into it only while
     * isRecorderReady is true.
     */
    private var eglMovieRecorderSurface: EGLSurface? = null
    /**
     * A 1x1 off-screen surface made current by initEGL, so a context is current before any window
     * surface exists.
     */
    private var eglPbufferSurface: EGLSurface? = null

    // Input Surface 相关变量
    private var inputTextureId: Int = 0
    /**
     * Wraps inputTextureId; its frame-available callback drives drawing, and updateTexImage in
     * drawFrame latches the newest image into the texture.
     */
    private var inputSurfaceTexture:SurfaceTexture? = null
    /**
     * Producer side of inputSurfaceTexture, which inputWriter writes into.
     */
    private var inputSurface:Surface? = null

    /**
     * Allows one image in flight (maxImages 1) and is registered with RawImageReader while it
     * exists; each teardown path unregisters it before dropping it.
     */
    private var inputWriter: ImageWriter? = null
    // Shader 相关变量
    private var vertexShader: Int = 0
    /**
     * All programs share the single vertexShader compiled in createShaderResources and differ only
     * in their fragment shader.
     */
    private var overExpHintProgram: ShaderProgram? = null
    private var peakAssistProgram: ShaderProgram? = null
    private var renderProgram: ShaderProgram? = null
    /**
     * Refers to the same ShaderProgram object as renderProgram.
     */
    private var recordProgram: ShaderProgram? = null

    /**
     * Null when imageFilterName is NONE, which makes drawFrame fall back to renderProgram.
     */
    private var imageFilterProgram: ShaderProgram? = null

    // SurfaceView 的尺寸
    var renderSurfaceSize: Size = Size(0,0)
    /**
     * Stored at once by setImageFilterWithName; imageFilterProgram matches it only after the
     * posted rebuild has run.
     */
    var imageFilterName: FilterName = FilterName.NONE
    /**
     * Compared against cameraOrientation only on copyTexture's recorder pass.
     */
    var screenOrientation: FYCameraManager.ScreenOrientation = FYCameraManager.ScreenOrientation.PORTRAIT
    var cameraOrientation: FYCameraManager.ScreenOrientation = FYCameraManager.ScreenOrientation.PORTRAIT
    // 输入ImageReader的尺寸、格式
    private var width:Int = 0
    /**
     * width and height are the input image size. Both stay 0 until the first setImageSize, and
     * they also set the SurfaceTexture default buffer size.
     */
    private var height:Int = 0
    /**
     * Format passed to every ImageWriter.newInstance, so it must be set before the input chain is
     * built.
     */
    private var imageFormat: Int = 0
    private var frameRate:Int = 0
    /**
     * Reused 16-float buffer that receives the SurfaceTexture transform on each draw, so no array
     * is allocated per frame.
     */
    private val texMatrix:FloatArray = FloatArray(16)
    /**
     * setOverExpEnable and setPeakAssist turn the other flag off when they enable theirs; if both
     * flags are true anyway, drawFrame uses only the over-exposure hint.
     */
    var isOverExpHintEnable:Boolean = false
    var isPeakAssistEnable:Boolean = false

    /**
     * Started as soon as the object is initialized; its looper runs every handler message, so all
     * EGL and GL work stays on this one thread.
     */
    private val readerThread: HandlerThread = HandlerThread("Camera2Video.FYEGLRenderHandler").apply { start() }


    /**
     * Message codes for the callback below; msg.obj carries a Surface for create, a Size for a
     * size change and the SurfaceTexture for frame-available.
     */
    val MSG_CREATE_RESOURCES = 0
    val MSG_DESTROY_WINDOW_SURFACE = 1
    val MSG_ACTION_DOWN = 2
    val MSG_CLEAR_FRAME_LISTENER = 3
    val MSG_CLEANUP = 4
    val MSG_ON_FRAME_AVAILABLE = 5
    var MSG_INPUTSIZE_CHANGE = 6
    /**
     * Messages run one at a time on readerThread in queue order; returning false lets
     * Handler.handleMessage also see each message, which does nothing for a plain Handler.
     */
    private val hanlder = Handler(readerThread.looper, Handler.Callback { msg: Message ->
        val type = msg.what
        if (type == MSG_CREATE_RESOURCES) {
            createResources(msg.obj as Surface)
        } else if (type == MSG_INPUTSIZE_CHANGE) {
            changeInputSize(msg.obj as Size)
        } else if (type == MSG_ON_FRAME_AVAILABLE) {
            drawFrame(msg)
        } else if (type == MSG_DESTROY_WINDOW_SURFACE) {
            destroyWindowSurface()
        } else if (type == MSG_CLEAR_FRAME_LISTENER) {
            clearFrameListener()
        } else if (type == MSG_CLEANUP) {
            cleanup()
        }
        false
    })

    /**
     * Reads one pending GL error flag and turns it into a RuntimeException carrying the code in
     * hex, for example 1282 logs as "glDrawArrays: glError 0x502". Nothing in this object catches
     * it, so it ends the current message's work.
     */
    private fun checkGlError(op: String) {
        val error = GLES30.glGetError()
        if (error != GLES30.GL_NO_ERROR) {
            val msg = op + ": glError 0x" + Integer.toHexString(error)
            Log.e(TAG, msg)
            throw java.lang.RuntimeException(msg)
        }
    }

    /**
     * Same pattern for EGL: any result other than EGL_SUCCESS is logged and thrown.
     */
    private fun checkEglError(op: String) {
        val error = EGL14.eglGetError()
        if (error != EGL14.EGL_SUCCESS) {
            val msg = op + ": eglError 0x" + Integer.toHexString(error)
            Log.e(TAG, msg)
            throw java.lang.RuntimeException(msg)
        }
    }

    /**
     * Called by the input SurfaceTexture; it only queues a message carrying the texture, so
     * drawing happens on readerThread and each frame callback queues one draw.
     */
    override fun onFrameAvailable(texture: SurfaceTexture?) {
        hanlder.sendMessage(hanlder.obtainMessage(MSG_ON_FRAME_AVAILABLE,texture))
    }

    /**
     * Brings up EGL with one RGBA 8-bit config and a client-version-2 context, then makes a 1x1
     * pbuffer current so later texture and shader calls have a context.
     */
    private fun initEGL() {
        Log.e(TAG, "初始化 EGL")
        eglDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY)
        if (eglDisplay == EGL14.EGL_NO_DISPLAY) {
            throw RuntimeException("unable to get EGL14 display")
        }
        checkEglError("eglGetDisplay")
        val version: IntArray = intArrayOf(0, 0)

        // eglInitialize writes the major version into version[0] and the minor into version[1]; on
        // failure eglDisplay becomes null, which createTexture treats as uninitialized.
        if (!EGL14.eglInitialize(eglDisplay, version, 0, version, 1)) {
            eglDisplay = null
            throw RuntimeException("Unable to initialize EGL14")
        }
        checkEglError("eglInitialize")
        // Configure EGL for OpenGL ES 2.0, 32-bit RGBA.
        val attribs = intArrayOf(
            EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
            EGL14.EGL_RED_SIZE, 8,
            EGL14.EGL_GREEN_SIZE, 8,
            EGL14.EGL_BLUE_SIZE, 8,
            EGL14.EGL_ALPHA_SIZE, 8,
            EGL14.EGL_NONE
        )

        // Example: EGL 1.4 is logged as 14.
        Log.i(TAG, "eglVersion: ${version[0] * 10 + version[1]}")

        val configs: Array<EGLConfig?> = arrayOfNulls(1)
        val numConfigs = intArrayOf(1)
        // Asks for at most one matching config; configs[0] stays null if none match, and the !!
        // then throws.
        EGL14.eglChooseConfig(eglDisplay, attribs, 0, configs, 0, configs.size, numConfigs, 0)
        eglConfig = configs[0]!!

        // Create a context for the thread.
        val contextAttribs = intArrayOf(
            EGL14.EGL_CONTEXT_CLIENT_VERSION, 2,
            EGL14.EGL_NONE
        )

        // Passing EGL_NO_CONTEXT as the share context gives a context that shares no objects with
        // any other context.
        eglContext = EGL14.eglCreateContext(eglDisplay, eglConfig, EGL14.EGL_NO_CONTEXT, contextAttribs, 0)

        if (eglContext == EGL14.EGL_NO_CONTEXT) {
            throw java.lang.RuntimeException("Failed to create EGL context")
        }

        // Confirm with query.
        val values = IntArray(1)
        EGL14.eglQueryContext(eglDisplay, eglContext, EGL14.EGL_CONTEXT_CLIENT_VERSION, values, 0)
        Log.v(TAG, "EGLContext created, client version " + values[0])

        val surfaceAttribs = intArrayOf(
            EGL14.EGL_WIDTH, 1,
            EGL14.EGL_HEIGHT, 1,
            EGL14.EGL_NONE
        )

        // The pbuffer only serves as a placeholder current surface; nothing in this object draws
        // into it.
        eglPbufferSurface = EGL14.eglCreatePbufferSurface(eglDisplay, eglConfig, surfaceAttribs, 0)
        EGL14.eglMakeCurrent(eglDisplay, eglPbufferSurface, eglPbufferSurface, eglContext)
    }


    /**
     * Handles one frame message; msg itself is not read, because the frame always comes from
     * inputSurfaceTexture. After cleanup inputSurfaceTexture is null, so late frame messages
     * return here.
     */
    private fun drawFrame(message: Message) {
        if(inputSurfaceTexture == null) return
        // Must come first: it latches the latest queued image into inputTextureId and updates the
        // transform that copyTexture reads.
        inputSurfaceTexture!!.updateTexImage()

        // Redone on every frame because the recorder pass below leaves the recorder surface
        // current.
        setScreenRenderContext()
        // 如果渲染视图尺寸和输入时像尺寸（值长宽中较小值）不同
        if(min(width, height) != min(renderSurfaceSize.width, renderSurfaceSize.height)) {
            // In both branches programs are chosen in this priority: over-exposure hint, peak
            // assist, image filter, plain passthrough. Example: input 4000x3000 (short side 3000)
            // with a 1080x2340 view (short side 1080) takes this branch, and Rect(0,0,2340,1080)
            // becomes glViewport(0,0,1080,2340). A 0x0 renderSurfaceSize gives an empty rect, so
            // nothing is drawn.
            if (isOverExpHintEnable) {
                val rect = Rect(0, 0, renderSurfaceSize.height, renderSurfaceSize.width)
                copyTexture(inputTextureId, inputSurfaceTexture!!, rect, overExpHintProgram!!, true, false)
            } else if (isPeakAssistEnable) {
                val rect = Rect(0, 0, renderSurfaceSize.height, renderSurfaceSize.width)
                copyTexture(inputTextureId, inputSurfaceTexture!!, rect, peakAssistProgram!!, true, false)
            } else if (imageFilterName != FilterName.NONE && imageFilterProgram != null) {
                val rect = Rect(0, 0, renderSurfaceSize.height, renderSurfaceSize.width)
                copyTexture(inputTextureId, inputSurfaceTexture!!, rect, imageFilterProgram!!, true, false)
            } else {
                val rect = Rect(0, 0, renderSurfaceSize.height, renderSurfaceSize.width)
                copyTexture(inputTextureId, inputSurfaceTexture!!, rect, renderProgram!!, true, false)
            }
        }else {
            // Short sides match, so the viewport comes from the input size. Example: input
            // 1920x1080 with a 1080x1920 view gives Rect(0,0,1920,1080) and so
            // glViewport(0,0,1080,1920).
            if (isOverExpHintEnable) {
                val rect = Rect(0, 0, width, height)
                copyTexture(inputTextureId, inputSurfaceTexture!!, rect, overExpHintProgram!!, true, false)
            } else if (isPeakAssistEnable) {
                val rect = Rect(0, 0, width, height)
                copyTexture(inputTextureId, inputSurfaceTexture!!, rect, peakAssistProgram!!, true, false)
            }else if (imageFilterName != null && imageFilterProgram != null) {
                val rect = Rect(0, 0, width, height)
                copyTexture(inputTextureId, inputSurfaceTexture!!, rect, imageFilterProgram!!, true, false)
            } else {
                val rect = Rect(0, 0, width, height)
                copyTexture(inputTextureId, inputSurfaceTexture!!, rect, renderProgram!!, true, false)
            }
        }

        // Presents the screen frame; it must happen before the recorder pass, which switches the
        // current draw surface.
        EGL14.eglSwapBuffers(eglDisplay, eglWindowSurface)

        // The recorder pass always uses renderProgram, so hints and filters appear only on screen.
        if (isRecorderReady) {
            setRecordContext()
            // Example for a 1920x1080 input: Rect(0,0,1080,1920) first gives
            // glViewport(0,0,1920,1080). copyTexture then switches to glViewport(0,0,1080,1920)
            // when the orientations match or the screen is upside down.
            val rect = Rect(0, 0, height, width)
            copyTexture(inputTextureId, inputSurfaceTexture!!, rect, renderProgram!!, true, true)
            EGL14.eglSwapBuffers(eglDisplay, eglMovieRecorderSurface)
        }
    }

    /**
     * The first call, while either dimension is still 0, only stores the size, because
     * createResources builds the input chain from it. A later, different size also queues
     * MSG_INPUTSIZE_CHANGE to rebuild the chain on readerThread. Example: 1920x1080 then 1280x720
     * queues a rebuild; 1280x720 again does nothing.
     */
    fun setImageSize(size: Size) {
        Log.i(TAG, "set image Size "+ size )
        if (width == 0 || height == 0) {
            width = size.width
            height = size.height
        }else if (width != size.width || height != size.height) {
            width = size.width
            height = size.height
            hanlder.sendMessage(hanlder.obtainMessage(MSG_INPUTSIZE_CHANGE, size))
        }
    }

    fun setFrameRate(rate: Int) {
        frameRate = rate
    }

    fun setImageFormat(format: Int) {
        imageFormat = format
    }

    /**
     * Queues EGL setup and resource creation for this display Surface on readerThread and returns
     * before that work runs.
     */
    fun setRenderSurface(surface:Surface) {
        hanlder.sendMessage(hanlder.obtainMessage(MSG_CREATE_RESOURCES,surface))
    }

    /**
     * Throws NullPointerException until the input chain exists.
     */
    fun getInputSurface():Surface {
        return inputSurface!!
    }

    /**
     * When no input texture exists yet, builds the whole input chain on the calling thread.
     * createInputSurface already makes inputWriter, so the null check below matters only after
     * destroyWindowSurface or clearFrameListener has dropped the writer while inputTextureId
     * stayed set.
     */
    fun getInputWriter():ImageWriter {
        if (inputTextureId == 0) {
            createInputSurface()
        }
        if (inputWriter == null) {
            inputWriter = ImageWriter.newInstance(inputSurface!!, 1 , imageFormat)
        }
        return inputWriter!!
    }

    /**
     * Runs on the calling thread rather than readerThread and needs eglDisplay and eglConfig from
     * initEGL. Any previous recorder surface is destroyed first, so only one exists at a time.
     */
    fun setMovieRecorderSurface(surface:Surface) {
        // 配置EGL Surface
        val surfaceAttribs = intArrayOf(EGL14.EGL_NONE)
        if (eglMovieRecorderSurface != null) {
            EGL14.eglDestroySurface(eglDisplay, eglMovieRecorderSurface)
        }
        eglMovieRecorderSurface = EGL14.eglCreateWindowSurface(eglDisplay, eglConfig, surface, surfaceAttribs, 0)
        if (eglMovieRecorderSurface == EGL14.EGL_NO_SURFACE) {
            throw RuntimeException("创建EGL MovieRecorderSuface 错误")
        }
    }

    /**
     * Queues three steps that run in order on readerThread: stop frame callbacks, destroy the
     * window EGL surface, then release everything including the context. Frame messages already
     * queued still run before them.
     */
    fun windowsSurfaceDestroyed() {
        hanlder.sendMessage(hanlder.obtainMessage(MSG_CLEAR_FRAME_LISTENER))
        hanlder.sendMessage(hanlder.obtainMessage(MSG_DESTROY_WINDOW_SURFACE))
        hanlder.sendMessage(hanlder.obtainMessage(MSG_CLEANUP))
    }

    /**
     * Needs a current context; returns a new texture name bound to the external OES target, with
     * clamping on both axes.
     */
    private fun createTexture():Int {
        if (eglDisplay == null) {
            throw IllegalStateException("EGL not initialized before call to createTexture()")
        }
        val buf = IntBuffer.allocate(1)
        GLES30.glGenTextures(1, buf)
        val texId = buf[0]
        val texTarget = 36197  // GL_TEXTURE_EXTERNAL_OES
        GLES30.glBindTexture(texTarget, texId)
        GLES30.glTexParameteri(texTarget, 10241, 9728)  // GL_NEAREST    9728  GL_LINEAR    9729
        GLES30.glTexParameteri(texTarget, 10240, 9729)
        GLES30.glTexParameteri(texTarget, 10242, 33071)  // GL_CLAMP_TO_EDGE  33071  GL_REPEAT  10497
        GLES30.glTexParameteri(texTarget, 10243, 33071)

        return texId
    }

    /**
     * Links the shared vertexShader with fragmentShader; a link failure deletes the program and
     * throws with the info log. The returned ShaderProgram carries the vPosition and texMatrix
     * locations, which GL reports as -1 when the shaders lack them.
     */
    private fun createShaderProgram(fragmentShader:Int):ShaderProgram {
        var id = GLES30.glCreateProgram()
        checkGlError("glCreateProgram")
        GLES30.glAttachShader(id, vertexShader)
        checkGlError("glAttachShader")
        GLES30.glAttachShader(id, fragmentShader)
        checkGlError("glAttachShader")
        GLES30.glLinkProgram(id)
        checkGlError("glLinkProgram")
        var status = IntArray(1)
        GLES30.glGetProgramiv(id, 35714, status, 0)
        checkGlError("glGetProgramiv")
        if (status[0] == 0) {
            val msg = "Could not link program: " + GLES30.glGetProgramInfoLog(id)
            GLES30.glDeleteProgram(id)
            throw RuntimeException(msg)
        }

        val vPositionLocation = GLES30.glGetAttribLocation(id, "vPosition")
        checkGlError("glGetAttribLocation")
        val texMatrixLocation = GLES30.glGetUniformLocation(id, "texMatrix")
        checkGlError("glGetUniformLocation")
        return ShaderProgram(id, vPositionLocation, texMatrixLocation)
    }

    /**
     * Compiles source as the given shader type; a compile failure deletes the shader and throws
     * with the info log, so any returned id is a compiled shader.
     */
    private fun createShader(type:Int, source:String):Int {
        val id = GLES30.glCreateShader(type)
        GLES30.glShaderSource(id, source)
        checkGlError("glShaderSource")
        GLES30.glCompileShader(id)
        checkGlError("glCompileShader")
        val status = IntArray(1)
        GLES30.glGetShaderiv(id, 35713, status, 0)
        checkGlError("glGetShaderiv")
        if (status[0] == 0) {
            val msg = "Could not compile shader " + type + ": " + GLES30.glGetShaderInfoLog(id)
            GLES30.glDeleteShader(id)
            throw RuntimeException(msg)
        }
        return id
    }

    /**
     * Rebuilds the input chain from scratch. The old writer is unregistered and the old surface
     * and SurfaceTexture are released; then a new texture, a width×height SurfaceTexture, a
     * Surface and an ImageWriter are made, and the writer is registered with RawImageReader. The
     * new texture goes to whatever context is current.
     */
    private fun createInputSurface() {
        if (inputWriter != null) {
            RawImageReader.removeWriter(inputWriter!!)
            inputWriter = null
        }

        if (inputSurface != null) {
            inputSurface!!.release()
            inputSurface = null
        }

        if (inputSurfaceTexture != null) {
            inputSurfaceTexture!!.setOnFrameAvailableListener(null)
            inputSurfaceTexture!!.release()
            inputTextureId = 0
        }

        inputTextureId = createTexture()
        Log.e(TAG, "inputTextureId "+ inputTextureId )
        inputSurfaceTexture = SurfaceTexture(inputTextureId)
        // Frames on the new texture report to this object, which queues draws.
        inputSurfaceTexture!!.setOnFrameAvailableListener(this);
        inputSurfaceTexture!!.setDefaultBufferSize(width, height)
        Log.e(TAG, "inputTextureId "+ inputSurfaceTexture + " width " + width + " height " + height )
        inputSurface = Surface(inputSurfaceTexture)
        inputWriter = ImageWriter.newInstance(inputSurface!!, 1 , imageFormat)
        RawImageReader.addWrite(inputWriter!!)
    }

    /**
     * Draws to and reads from the window surface.
     */
    private fun setScreenRenderContext() {
        EGL14.eglMakeCurrent(eglDisplay, eglWindowSurface, eglWindowSurface, eglContext)
    }

    /**
     * Draws into the recorder surface while reading from the window surface; the context stays the
     * same, so textures and programs remain valid.
     */
    private fun setRecordContext() {
        EGL14.eglMakeCurrent(eglDisplay, eglMovieRecorderSurface, eglWindowSurface, eglContext)
    }

    // windows Surface 创建后被回调（在GL线程中）
    private fun createResources(surface:Surface) {
        // EGL is initialized only when eglDisplay is EGL_NO_DISPLAY, that is on the first call or
        // after cleanup; otherwise the existing context is reused.
        if (eglDisplay == EGL14.EGL_NO_DISPLAY) {
            initEGL()
        }
        // 配置EGL Surface
        val surfaceAttribs = intArrayOf(EGL14.EGL_NONE)
        eglWindowSurface = EGL14.eglCreateWindowSurface(eglDisplay, eglConfig, surface, surfaceAttribs, 0)

        if (eglWindowSurface == EGL14.EGL_NO_SURFACE) {
            throw RuntimeException("Failed to create EGL texture view surface")
        }

        // The context must be current before createInputSurface and createShaderResources create
        // textures and shaders.
        setScreenRenderContext()

        createInputSurface()

        createShaderResources()
    }
    /**
     * Compiles the vertex shader, then one program per fragment shader. It runs again after
     * cleanup because the new context holds none of the old objects.
     */
    private fun createShaderResources() {
        vertexShader = createShader(35633, ShaderDefine().TRANSFORM_VSHADER)
        renderProgram = createShaderProgram(createShader(35632, ShaderDefine().PASSTHROUGH_FSHADER))
        recordProgram = renderProgram!!
        overExpHintProgram = createShaderProgram(createShader(35632, ShaderDefine().overExpHintShader))
        peakAssistProgram = createShaderProgram(createShader(35632, ShaderDefine().peekAssistHintShader))
        createImageFilterProgram()
    }

    /**
     * Draws external texture texId onto the current draw surface with shaderProgram, and returns
     * without drawing for a negative id, a null texture or an empty rect. copyToRecorder adds the
     * orientation handling used on the recorder pass.
     */
    private fun copyTexture(texId:Int, texture:SurfaceTexture?, viewportRect:Rect, shaderProgram: ShaderProgram, needRotate:Boolean, copyToRecorder:Boolean) {
        if (texId < 0) return
        if (texture == null) return
        if (viewportRect.isEmpty) return

        // Clears to opaque dark red, so any part of the surface the viewport does not cover shows
        // that color.
        GLES30.glClearColor(0.5f, 0.0f, 0.0f, 1.0f)
        checkGlError("glClearColor")
        GLES30.glClear(16384)  // GL_COLOR_BUFFER_BIT
        checkGlError("glClear")
        shaderProgram.useProgram()
        GLES30.glActiveTexture(33984)
        checkGlError("glActiveTexture")
        GLES30.glBindTexture(36197 ,texId)
        checkGlError("glBindTexture")

        // texMatrix is always refreshed, but it reaches the shader here only when needRotate is
        // set; the recorder branch may replace it.
        texture!!.getTransformMatrix(texMatrix)
        if (needRotate) {
            shaderProgram.setTexMatrix(texMatrix)
        }

        // Width is taken from viewportRect.bottom and height from viewportRect.right, and
        // drawFrame builds its rects to match this order.
        GLES30.glViewport(viewportRect.left, viewportRect.top,viewportRect.bottom,viewportRect.right)
        if (copyToRecorder) {
            // With matching orientations the SurfaceTexture matrix is used and the viewport takes
            // right as width and bottom as height. Otherwise a fixed matrix replaces it according
            // to screenOrientation, and only UPSIDEDOWN also switches the viewport to that order.
            // A screenOrientation matching none of the three keeps the matrix set above.
            if (screenOrientation != cameraOrientation) {
                if (screenOrientation == FYCameraManager.ScreenOrientation.LANDSCAPERIGHT) {
                    shaderProgram.setTexMatrix(LANDSCAPE_RIGHT_MATRIX)
                } else if (screenOrientation == FYCameraManager.ScreenOrientation.LANDSCAPELEFT) {
                    shaderProgram.setTexMatrix(LANDSCAPE_LEFT_MATRIX)
                }else if (screenOrientation == FYCameraManager.ScreenOrientation.UPSIDEDOWN) {
                    shaderProgram.setTexMatrix(UPSIDE_DOWN_MATRIX)
                    GLES30.glViewport(viewportRect.left, viewportRect.top,viewportRect.right,viewportRect.bottom)
                }
            } else {
                shaderProgram.setTexMatrix(texMatrix)
                GLES30.glViewport(viewportRect.left, viewportRect.top,viewportRect.right,viewportRect.bottom)
            }
        }
        // The quad and the draw call use whatever matrix and viewport were set last.
        shaderProgram.setVertexAttribArray(FULLSCREEN_QUAD)
        checkGlError("glViewport")
        GLES30.glDrawArrays(5, 0, 4)
        checkGlError("glDrawArrays")
    }

    /**
     * Unpacks a flat row-major array into row arrays: with col 4, matrix[1][2] is array[6]. The
     * array must hold at least row*col values.
     */
    private fun convertArrayToMatrix(array:FloatArray, row:Int, col:Int):Array<FloatArray> {
        val matrix: Array<FloatArray> = Array(row) { FloatArray(col) }
        for (i in 0..<row) {
            for (j in 0..<col) {
                matrix[i][j] = array[i*col + j]
            }
        }
        Log.e(TAG, "convertArrayToMatrix:"+ matrix.contentToString())
        return matrix
    }

    /**
     * Inverse of convertArrayToMatrix: matrix[i][j] goes to index i*col+j.
     */
    private fun convertMatrixToArray(array: Array<FloatArray>, row: Int, col: Int): FloatArray {
        val floatArray = FloatArray(row * col)
        for (i in 0..<row) {
            for (j in 0..<col) {
                floatArray[i * col + j] = array[i][j]
            }
        }
        Log.e(TAG, "convertMatrixToArray:"+ floatArray.contentToString())
        return floatArray
    }

    /**
     * Plain matrix product: the result has a.size rows and b[0].size columns, and each entry sums
     * a[i][k]*b[k][j] over a's columns, so b needs at least a[0].size rows. Example: 2x3 times 3x2
     * gives 2x2.
     */
    fun matrixMultiply(a:Array<FloatArray>, b:Array<FloatArray>):Array<FloatArray> {
        val result = Array(a.size) { FloatArray(b[0].size) }
        for (i in a.indices) {
            for (j in b[0].indices) {
                for (k in a[0].indices) {
                    result[i][j] += a[i][k] * b[k][j]
                }
            }
        }
        return result
    }


    /**
     * Same draw as copyTexture without the recorder orientation branch; the transform matrix is
     * read only when needRotate is set.
     */
    private fun copyTextureToTexture(texId:Int, texture:SurfaceTexture?, viewportRect:Rect, shaderProgram: ShaderProgram, needRotate:Boolean, destTexId:Int) {
        if (texId < 0) return
        if (texture == null) return
        if (viewportRect.isEmpty) return

        GLES30.glClearColor(0.5f, 0.0f, 0.0f, 1.0f)
        checkGlError("glClearColor")
        GLES30.glClear(16384)  // GL_COLOR_BUFFER_BIT
        checkGlError("glClear")
        shaderProgram.useProgram()
        GLES30.glActiveTexture(33984)
        checkGlError("glActiveTexture")
        GLES30.glBindTexture(36197 ,texId)
        checkGlError("glBindTexture")

        if (needRotate) {
            texture.getTransformMatrix(texMatrix)
            shaderProgram.setTexMatrix(texMatrix)
        }

        shaderProgram.setVertexAttribArray(FULLSCREEN_QUAD)
        GLES30.glViewport(viewportRect.left, viewportRect.top,viewportRect.bottom,viewportRect.right)
        checkGlError("glViewport")

        GLES30.glDrawArrays(5, 0, 4)
        checkGlError("glDrawArrays")
    }

    /**
     * setImageSize has already stored the new width and height before queueing this, so the
     * rebuild applies them to the SurfaceTexture buffer size and to a new ImageWriter.
     */
    private fun changeInputSize(size: Size) {
        createInputSurface()
    }

    private fun isBGRA():Int {
        val brand = Build.BRAND
        return 0
    }

    // windows Surface 被销毁后被回调，清理 windows和对应EGL Surface上绑定的Reader\Writer等（在GL线程中）
    private fun destroyWindowSurface() {
        // Unregisters and drops the writer, then destroys the window EGL surface; the
        // SurfaceTexture and the context stay until cleanup.
        if (inputWriter != null) {
            RawImageReader.removeWriter(inputWriter!!)
            inputWriter = null
        }
        EGL14.eglDestroySurface(eglDisplay, eglWindowSurface)
        eglWindowSurface = null
    }

    /**
     * Runs first in teardown: it unregisters the writer and detaches the listener, so no new draw
     * messages are queued for this SurfaceTexture.
     */
    private fun clearFrameListener() {
        if (inputWriter != null) {
            RawImageReader.removeWriter(inputWriter!!)
            inputWriter = null
        }
        inputSurfaceTexture?.setOnFrameAvailableListener(null)
    }

    /**
     * Releases the input chain, destroys every EGL surface and the context, and resets eglDisplay
     * to EGL_NO_DISPLAY so the next createResources runs initEGL again. The null checks skip
     * fields already cleared by earlier teardown messages.
     */
    private fun cleanup() {
        if (inputSurfaceTexture != null) {
            inputSurfaceTexture!!.setOnFrameAvailableListener(null)
            inputSurfaceTexture!!.release()
            inputSurfaceTexture = null
            inputTextureId = 0
        }

        if (inputWriter != null) {
            RawImageReader.removeWriter(inputWriter!!)
            inputWriter = null
        }

        if (inputSurface != null) {
            inputSurface!!.release()
            inputSurface = null
        }

        if (eglMovieRecorderSurface != null) {
            EGL14.eglDestroySurface(eglDisplay, eglMovieRecorderSurface)
            eglMovieRecorderSurface = null
        }

        if (eglWindowSurface != null) {
            EGL14.eglDestroySurface(eglDisplay, eglWindowSurface)
            eglWindowSurface = null
        }
        if (eglPbufferSurface != null) {
            EGL14.eglDestroySurface(eglDisplay, eglPbufferSurface)
            eglPbufferSurface = null
        }
        EGL14.eglDestroyContext(eglDisplay, eglContext)
        eglDisplay = EGL14.EGL_NO_DISPLAY
        Log.e(TAG, "clean up")
    }

    /**
     * Stores the name at once and posts the program rebuild to readerThread. Before EGL exists the
     * rebuild is skipped, and createShaderResources builds the program later. Until the posted
     * task runs, drawFrame keeps using the previous imageFilterProgram.
     */
    fun setImageFilterWithName(name: FilterName) {
        imageFilterName = name
        hanlder.post {
            if (eglDisplay != EGL14.EGL_NO_DISPLAY) {
                createImageFilterProgram()
            }
        }
    }

    /**
     * NONE sets the program to null; each other name compiles a new fragment shader and program
     * from ShaderDefine.
     */
    private fun createImageFilterProgram() {
        when(imageFilterName) {
            FilterName.NONE -> imageFilterProgram = null
            FilterName.ADDICTIVERED -> imageFilterProgram = createShaderProgram(createShader(35632, ShaderDefine().addictiveRedShader))
            FilterName.ADDICTIVEBLUE -> imageFilterProgram = createShaderProgram(createShader(35632, ShaderDefine().addictiveBlueShader))
            FilterName.GRAY -> imageFilterProgram = createShaderProgram(createShader(35632, ShaderDefine().grayShader))
        }
    }


    /**
     * Enabling the over-exposure hint turns peak assist off; disabling it leaves peak assist as it
     * is.
     */
    fun setOverExpEnable(enable: Boolean) {
        isOverExpHintEnable = enable
        if (enable) {
            isPeakAssistEnable = false
        }
    }

    /**
     * Mirror of setOverExpEnable: enabling peak assist turns the over-exposure hint off.
     */
    fun setPeakAssist(enable: Boolean) {
        isPeakAssistEnable = enable
        if (enable) {
            isOverExpHintEnable = false
        }
    }

    /**
     * Each filter carries a string value; createImageFilterProgram switches on the constant
     * itself, not on that string.
     */
    enum class FilterName(val unionValue:String) {
        NONE("None"),
        ADDICTIVEBLUE("AddictiveBlue"),
        ADDICTIVERED("AddictiveRed"),
        GRAY("gray")
    }
}
