/*
 * Singleton offscreen renderer that supplies GLRender's state fields and sets up an EGL display,
 * an RGBA8888 OpenGL ES 2.0 config and a context. Frame-available callbacks from the input
 * SurfaceTexture are not drawn directly. They are posted as MSG_ON_FRAME_AVAILABLE messages to the
 * inherited handler, so drawing happens on that handler's thread. initEGL must run before any
 * context-dependent work, because display, config and context start as EGL no-display, null and
 * no-context.
 */
package com.telnevia.camera.utils

import android.graphics.SurfaceTexture
import android.media.ImageWriter
import android.opengl.EGL14
import android.opengl.EGLConfig
import android.opengl.EGLContext
import android.opengl.EGLDisplay
import android.opengl.EGLSurface
import android.os.Message
import android.util.Log
import android.util.Size
import android.view.Surface

object GLOffScreenRender: GLRender(), SurfaceTexture.OnFrameAvailableListener {
    override var width: Int = 0
    override var height: Int = 0
    override var frameRate: Int = 0
    override var imageFormat: Int = 0

    /**
     * These start as EGL's "none" markers so comparisons against EGL_NO_DISPLAY and EGL_NO_CONTEXT
     * detect an uninitialised state.
     */
    override var eglDisplay: EGLDisplay? = EGL14.EGL_NO_DISPLAY
    override var eglContext: EGLContext? = EGL14.EGL_NO_CONTEXT

    override var eglConfig: EGLConfig? = null
    override var eglWindowSurface: EGLSurface? = null
    override var inputTextureId: Int = 0

    override var inputSurfaceTexture: SurfaceTexture? = null

    override var inputSurface: Surface? = null
    override var inputWriter: ImageWriter? = null

    override var renderSurfaceSize: Size? = Size(0, 0)
    override var renderProgram: ShaderProgram? = null

    override fun onFrameAvailable(surfaceTexture: SurfaceTexture?) {
        // The SurfaceTexture travels as the message object, and the frame is handled later on the
        // handler's thread rather than in this callback.
        hanlder.sendMessage(hanlder.obtainMessage(MessageType.MSG_ON_FRAME_AVAILABLE.type, surfaceTexture))
    }

    override fun drawFrame(message: Message) {

    }

    override fun changeInputSize(size: Size) {

    }

    override fun createResources(surface: Surface?) {

    }

    override fun destroyWindowSurface() {

    }

    override fun clearFrameListener() {

    }

    override fun initEGL() {
        Log.e(TAG, "初始化 EGL")

        eglDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY)
        if (eglDisplay == EGL14.EGL_NO_DISPLAY) throw RuntimeException("unable to get EGL14 display")

        checkEglError("eglGetDisplay")
        val versionArray = IntArray(2)
        // The major version is written to index 0 and the minor version to index 1 of the same
        // array.
        val initializedArray = EGL14.eglInitialize(eglDisplay, versionArray, 0, versionArray, 1)

        if (!initializedArray) {
            eglDisplay = EGL14.EGL_NO_DISPLAY
            throw RuntimeException("Unable to initialize EGL14")
        }

        checkEglError("eglInitialize")
        // Packs the version into one number; for example, EGL 1.4 becomes 14.
        val eglVersion = versionArray[0] * 10 + versionArray[1]

        Log.i(TAG, "eglVersion: $eglVersion")

        // 配置属性
        val attrib_list = intArrayOf(
            // 表示可以使用OpenGL ES 2.0来渲染
            EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
            EGL14.EGL_RED_SIZE, 8,
            EGL14.EGL_GREEN_SIZE, 8,
            EGL14.EGL_BLUE_SIZE, 8,
            EGL14.EGL_ALPHA_SIZE, 8,
            EGL14.EGL_NONE
        )

        // 保留配置
        val configs = arrayOfNulls<EGLConfig>(1)

        // EGL配置数量
        val numConfig = intArrayOf(1)

        // 选择对应属性配置
        EGL14.eglChooseConfig(eglDisplay, attrib_list, 0, configs, 0, configs.size, numConfig, 0)
        // Only one config is requested; if none matches, configs[0] is null and !! throws,
        // aborting initialisation.
        eglConfig = configs[0]!!

        // 设置环境属性
        val attrib2_list = intArrayOf(
            EGL14.EGL_CONTEXT_CLIENT_VERSION, 2,
            EGL14.EGL_NONE
        )

        // No shared context is passed, so objects created here are not shared with other contexts;
        // client version 2 matches the ES2 renderable bit requested above.
        eglContext = EGL14.eglCreateContext(
            eglDisplay,
            eglConfig,
            EGL14.EGL_NO_CONTEXT,
            attrib2_list,
            0
        )

        if (eglContext == EGL14.EGL_NO_CONTEXT) {
            throw RuntimeException("Failed to create EGL context")
        }

        val values = IntArray(1)
        // Reads back the client version actually granted, used only for the log line.
        EGL14.eglQueryContext(eglDisplay, eglContext, EGL14.EGL_CONTEXT_CLIENT_VERSION, values, 0)
        Log.v(TAG, "EGLContext created, client version ${values[0]}")
    }

    override fun cleanup() {
    }
}
