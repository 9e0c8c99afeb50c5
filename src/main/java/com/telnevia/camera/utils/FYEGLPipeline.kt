/*
 * Wraps a background HandlerThread for rendering, which is created and started only when first
 * accessed.
 */
package com.telnevia.camera.utils

import android.os.HandlerThread

class FYEGLPipeline(width: Int, height: Int) {

    //渲染线程
    private val renderThread: HandlerThread by lazy {
        val thread = HandlerThread("Camera2Video.RenderThread")
        thread.start()
        thread
    }
}
