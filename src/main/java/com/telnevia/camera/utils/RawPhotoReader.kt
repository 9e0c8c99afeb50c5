/*
 * Captures still photos from one ImageReader surface. Each delivered image, when isSaveRawImage is
 * set and a context is present, has its first plane copied and saved through ImageSaver under
 * mFileName; it is then queued to every registered ImageWriter and closed. setImageSize must run
 * before surface is read; it replaces any earlier reader and handles callbacks on a dedicated
 * HandlerThread. setAppContext and setContext both store the context.
 */
package com.telnevia.camera.utils

import android.content.Context
import android.graphics.ImageFormat
import android.hardware.HardwareBuffer
import android.media.ImageReader
import android.media.ImageWriter
import android.os.Handler
import android.os.HandlerThread
import android.util.Log
import android.util.Size
import android.view.Surface
import cn.wandersnail.commons.util.StringUtils
import java.nio.ByteBuffer

object RawPhotoReader {
    private const val TAG = "RawPhotoReader"
    private var imageReader: ImageReader? = null
    /**
     * Iterated on the reader thread for each photo.
     */
    private val writeTargets = mutableListOf<ImageWriter>()
    var isSaveRawImage = true
    private var appContext: Context? = null
    /**
     * The random name is chosen once at initialization and is reused for every save until
     * setFileName or a direct assignment changes it.
     */
    var mFileName = "${StringUtils.randomUuid()}.jpg"
    val surface: Surface
        get() = imageReader!!.surface

    private val readerThread: HandlerThread by lazy {
        HandlerThread("Camera2Video.RawPhotoReaderThread").apply {
            start()
        }
    }
    private val imageHandler: Handler = Handler(readerThread.looper)

    fun getAppContext(): Context? {
        return appContext
    }

    fun setAppContext(context: Context?) {
        this.appContext = context
    }

    private val imageReaderFrameListener = ImageReader.OnImageAvailableListener {
        // acquireLatestImage discards any older queued images; with maxImages 1 there is at most
        // one.
        val image = it.acquireLatestImage() ?: return@OnImageAvailableListener
        val h = image.height
        val w = image.width
        val fmt = image.format
        Log.i(
            TAG, "拍照图片获取：${h} x ${w} ${fmt}"
        )
        if (isSaveRawImage) {
            // The reader is always JPEG, so plane 0 holds the whole encoded file, and remaining()
            // gives its exact byte count.
            val buffer: ByteBuffer = image.planes[0].buffer
            val data = ByteArray(buffer.remaining())
            buffer.get(data)

            // With no context, the copied bytes are dropped and nothing is saved.
            appContext?.let { context ->
                ImageSaver.saveJPEGImageBytes(data, context, mFileName)
            }
        }
        // Writers still receive the image after saving, and whether or not saving is on.
        writeTargets.forEach { wt ->
            wt.queueInputImage(image)

        }
        image.close()
    }

    fun setImageSize(size: Size) {
        val imageFormat = getBestImageFormat(size)
        Log.i(TAG, "HardwareBuffer 格式：${imageFormat}")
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
                1
            )
        } catch (e: Exception) {
            Log.e(TAG, "HardwareBuffer 格式：${imageFormat}不支持，无法创建imageReader")
            Log.e(TAG, "以默认JPEG格式创建ImageReader")
            // Retries the same JPEG format with the GPU-sampled usage flag added.
            imageReader = ImageReader.newInstance(
                size.width,
                size.height,
                ImageFormat.JPEG,
                1,
                HardwareBuffer.USAGE_GPU_SAMPLED_IMAGE
            )
        }
        imageReader?.setOnImageAvailableListener(imageReaderFrameListener, imageHandler)
    }

    /**
     * Always JPEG, whatever the size.
     */
    private fun getBestImageFormat(size: Size): Int {
        return ImageFormat.JPEG
    }

    fun addWrite(writer: ImageWriter) {
        writeTargets.add(writer)

    }

    fun removeWriter(writer: ImageWriter) {
        writeTargets.remove(writer)
    }

    /**
     * Same effect as setAppContext, but it takes only a non-null context.
     */
    fun setContext(context: Context) {
        appContext = context
    }

    fun setFileName(fileName: String) {
        mFileName = fileName
    }
}
