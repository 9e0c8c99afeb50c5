/*
 * Forwards preview, encoding and recording calls to an EGLRenderHandler that runs on its own
 * HandlerThread. Only createResources is posted as a message, so it runs later on the render
 * thread; the other methods call the handler directly on the caller's thread.
 */
package com.telnevia.camera.utils

import android.os.HandlerThread
import android.util.Size
import android.view.Surface

class EGLPipeline(width: Int, height: Int) {
    /**
     * Declared lazy, but renderHandler's initializer reads it, so the thread starts when the
     * pipeline is constructed.
     */
    private val renderThread: HandlerThread by lazy {
        HandlerThread("Camera2Video.RenderThread").apply { start() }
    }

    private val renderHandler: EGLRenderHandler = EGLRenderHandler(
        renderThread.looper, width, height
    )

    fun createResources(surface: Surface) {
        renderHandler.sendMessage(
            renderHandler.obtainMessage(
                EGLRenderHandler.MSG_CREATE_RESOURCES, 0, 0, surface
            )
        )
    }

    fun getTargets(): List<Surface> {
        return renderHandler.getTargets()
    }

    fun setPreviewSize(previewSize: Size) {
        renderHandler.setPreviewSize(previewSize)
    }

    fun setEncodeSurface(surface: Surface) {
        renderHandler.setEncodeSurface(surface)
    }
    fun startRecording() {
        renderHandler.startRecording()
    }
    fun stopRecording() {
        renderHandler.stopRecording()
    }

    /** Ends the render thread; the pipeline is not used after this. */
    fun release() {
        // Messages that are already due are still handled before the looper stops.
        renderThread.quitSafely()
    }

}
