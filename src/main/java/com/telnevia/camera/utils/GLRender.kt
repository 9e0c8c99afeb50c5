/*
 * Provides a base for an OpenGL ES 3.0 renderer whose work runs on one dedicated HandlerThread.
 * Callers post Messages to hanlder, and its callback routes each msg.what to an abstract hook that
 * a subclass implements: resource creation, input resize, frame drawing, surface teardown and
 * cleanup. Subclasses hold the EGL handles, input texture and program through the abstract
 * properties, so those hooks touch them on that thread. The two check helpers throw on a pending
 * EGL or GL error, turning a failed call into an exception there.
 */
package com.telnevia.camera.utils

import android.graphics.SurfaceTexture
import android.media.ImageWriter
import android.opengl.EGL14
import android.opengl.EGLConfig
import android.opengl.EGLContext
import android.opengl.EGLDisplay
import android.opengl.EGLSurface
import android.opengl.GLES30
import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import android.util.Log
import android.util.Size
import android.view.Surface

abstract class GLRender constructor(){

    val TAG = javaClass.simpleName

    /**
     * Four clip-space corners in the order bottom-left, bottom-right, top-left, top-right, so
     * triangles (0,1,2) and (1,2,3) cover the whole viewport from -1 to 1.
     */
    val FULLSCREEN_QUAD = floatArrayOf(
        // X, Y
        -1.0f, -1.0f,
        1.0f, -1.0f,
        -1.0f, 1.0f,
        1.0f, 1.0f
    )

    private val readerThread: HandlerThread = HandlerThread("Feiyu.GLRenderHandler")
    init{
        readerThread.start()
    }
    /**
     * Must stay below the init block: Kotlin runs initializers in order, and
     * HandlerThread.getLooper returns null for a thread that has not been started, so starting
     * readerThread first gives this Handler a live looper.
     */
    val hanlder = Handler(readerThread.looper, Handler.Callback {msg->
        when (msg.what) {
            FYEGLRenderHandler.MSG_CREATE_RESOURCES -> {
                // The cast throws if obj is null, even though createResources accepts a nullable
                // Surface.
                createResources(msg.obj as Surface)
            }
            FYEGLRenderHandler.MSG_INPUTSIZE_CHANGE -> {
                changeInputSize(msg.obj as Size)
            }
            FYEGLRenderHandler.MSG_ON_FRAME_AVAILABLE -> {
                drawFrame(msg)
            }
            FYEGLRenderHandler.MSG_DESTROY_WINDOW_SURFACE -> {
                destroyWindowSurface()
            }
            FYEGLRenderHandler.MSG_CLEAR_FRAME_LISTENER -> {
                clearFrameListener()
            }
            FYEGLRenderHandler.MSG_CLEANUP -> {
                cleanup()
            }
            else -> {
            }
        }
        // Returning false lets Handler.handleMessage run as well, and for a plain Handler that
        // does nothing.
        false
    })

    abstract fun initEGL()
    abstract fun createResources(surface: Surface?)
    abstract fun changeInputSize(size: Size)

    abstract fun cleanup()

    abstract fun clearFrameListener()

    abstract fun destroyWindowSurface()

    abstract fun drawFrame(msg: Message)

    abstract var renderSurfaceSize:Size?
    abstract var width:Int
    abstract var height:Int
    abstract var eglWindowSurface:EGLSurface?
    abstract var eglDisplay:EGLDisplay?
    abstract var eglContext:EGLContext?
    abstract var eglConfig:EGLConfig?
    abstract var inputSurfaceTexture:SurfaceTexture?
    abstract var inputTextureId:Int
    abstract var inputSurface:Surface?
    abstract var inputWriter:ImageWriter?
    abstract var imageFormat:Int
    abstract var frameRate:Int
    abstract var renderProgram: ShaderProgram?

    enum class MessageType(val type: Int) {
        // Message to send to handler to create render resources
        MSG_CREATE_RESOURCES(0),
        // Message to send to handler to destroy EGL window surface
        MSG_DESTROY_WINDOW_SURFACE(1),
        // Message for tap event
        MSG_ACTION_DOWN(2),
        // Message for clearing listeners
        MSG_CLEAR_FRAME_LISTENER(3),
        // Message for cleanup
        MSG_CLEANUP(4),
        // Message for onFrameAvailable
        MSG_ON_FRAME_AVAILABLE(5),
        // Message for changing input size
        MSG_INPUTSIZE_CHANGE(6)
    }

    /**
     * Enum for filter type
     */
    enum class FilterType(val type: Int) {
        // No filter
        NONE(0),
        // Addictive blue
        ADDICTIVEBLUE(1),
        // Addictive red
        ADDICTIVERED(2),
        // Gray
        GRAY(3)
    }

    /**
     * Checks for EGL errors.
     */
    fun checkEglError(msg: String) {
        var error: Int
        if (EGL14.eglGetError().also { error = it } != EGL14.EGL_SUCCESS) {
            val string = "$msg: eglError 0x${Integer.toHexString(error)}"
            Log.e(TAG, string)
            throw RuntimeException(string)
        }
    }

    /**
     * Checks for GLES30 errors.
     */
    fun checkGlError(op: String) {
        var error: Int
        // The body throws on the first flag read, so at most one GL error is reported per call and
        // any others stay queued for the next glGetError.
        while (GLES30.glGetError().also { error = it } != GLES30.GL_NO_ERROR) {
            val msg = "$op: glError 0x${Integer.toHexString(error)}"
            Log.e(TAG, msg)
            throw RuntimeException(msg)
        }
    }
}
