/*
 * Receives camera frames through one ImageReader surface and hands each frame to every registered
 * ImageWriter, logging progress every captureRate frames. setImageSize must run before surface is
 * read, because surface dereferences the reader with !!; it also replaces any earlier reader and
 * resets the counter. Frames are handled on a dedicated HandlerThread. stopReading detaches the
 * listener but leaves the reader and its surface open.
 */
package com.telnevia.camera.utils

import android.graphics.ImageFormat
import android.hardware.HardwareBuffer
import android.media.ImageReader
import android.media.ImageWriter
import android.os.Handler
import android.os.HandlerThread
import android.util.Log
import android.util.Size
import android.view.Surface
import java.util.concurrent.CopyOnWriteArrayList

object RawImageReader {
    private val TAG = "RawImageReader"
    /**
     * Used as the modulus in the listener, so the rate passed to setImageSize must be nonzero.
     */
    private var captureRate = 0
    var curImageSize: Size = Size(0, 0)
        private set
    /**
     * Copy-on-write lets forEach on the reader thread walk a snapshot while addWrite and
     * removeWriter run on other threads.
     */
    private val writeTargets = CopyOnWriteArrayList<ImageWriter>()

    /**
     * Created and started on first access, which happens while the object initializes because
     * imageHandler reads its looper.
     */
    private val readerThread: HandlerThread by lazy {
        HandlerThread("Camera2Video.RawImageReaderThread").apply {
            start()
        }
    }
    private val imageHandler: Handler = Handler(readerThread.looper)

    /**
     * Runs on readerThread. readCount rises even when no image is acquired, so with rate 30 the
     * log fires on every 30th callback, not every 30th frame.
     */
    private val imageReaderFrameListener = ImageReader.OnImageAvailableListener {
        readCount += 1
        val image = it.acquireNextImage() ?: return@OnImageAvailableListener
        if (readCount % captureRate == 0) {
            Log.e(TAG, "$captureRate 帧图像读取完成 ${image.width}x${image.height}")
        }

        val p = image.planes.size
        writeTargets.forEach { wt ->
            wt.queueInputImage(image)
        }

        // Closing frees the single slot (maxImages 1); until then the reader cannot deliver
        // another frame.
        image.close()
    }

    private var imageReader: ImageReader? = null
    private var readCount = 0

    val surface: Surface
        get() = imageReader!!.surface

    fun setImageSize(size: Size, rate: Int) {
        val imageFormat = getBestImageFormat(size)
        Log.i(TAG, "设置捕获图像大小：${size.width}x${size.height}")
        Log.e(TAG, "HardwareBuffer 格式：${imageFormat}")
        // The listener is detached before close so that no callback touches a closed reader.
        if (imageReader != null) {
            imageReader!!.setOnImageAvailableListener(null, null)
            imageReader!!.close()
            imageReader = null
        }

        try {
            imageReader = ImageReader.newInstance(
                size.width,
                size.height,
                imageFormat,
                1,
                HardwareBuffer.USAGE_GPU_SAMPLED_IMAGE
            )
        } catch (e: Exception) {
            Log.e(TAG, "HardwareBuffer 格式：${imageFormat}不支持，无法创建imageReader")
            Log.e(TAG, "以默认 yuv_420_888格式创建ImageReader")
            imageReader = ImageReader.newInstance(
                size.width,
                size.height,
                ImageFormat.PRIVATE,
                1,
                HardwareBuffer.USAGE_GPU_SAMPLED_IMAGE
            )
        }
        // Registered before readCount and captureRate are reset below.
        imageReader?.setOnImageAvailableListener(imageReaderFrameListener, imageHandler)
        readCount = 0
        captureRate = rate
        curImageSize = size
    }

    /**
     * Always returns PRIVATE; the RGBA_8888 support check only writes a log line.
     */
    private fun getBestImageFormat(size: Size): Int {
        val hbuf = HardwareBuffer.RGBA_8888
        if (HardwareBuffer.isSupported(size.width, size.height, hbuf, 1, HardwareBuffer.USAGE_GPU_SAMPLED_IMAGE)) {
            Log.e(TAG, "HardwareBuffer 支持 RGBA_8888")
        }
        return ImageFormat.PRIVATE
    }

    fun addWrite(writer: ImageWriter) {
        writeTargets.add(writer)
    }

    fun removeWriter(writer: ImageWriter) {
        writeTargets.remove(writer)
    }

    /**
     * The reader stays open, and a later setImageSize registers the listener again.
     */
    fun stopReading() {
        imageReader?.setOnImageAvailableListener(null, null)
    }
}
