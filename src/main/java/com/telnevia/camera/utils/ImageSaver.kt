/*
 * Saves camera output to storage without blocking callers: each public save method wraps its
 * payload in a Message for one HandlerThread, and the callback dispatches on MESSAGETYPE to a
 * private handler that writes the file. Because a single looper serves all messages, saves run one
 * at a time in the order they were posted. Image and Bitmap payloads go to a DCIM path under
 * external storage named by the current millisecond. JPEG byte arrays go through FileManager using
 * the caller's name and the shared appContext, and are then passed on for an album scan.
 */
package com.telnevia.camera.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.ImageFormat
import android.media.Image
import android.os.Environment
import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import android.util.Log
import cn.wandersnail.commons.util.IOUtils
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.nio.ByteBuffer
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * 描述：使用handler异步保存图片
 */
object ImageSaver {
    private val TAG = "ImageSaver"
    private val saverThread = HandlerThread("ImageSaverThread")
    private val dateFormat = SimpleDateFormat("yyyyMMddhhmmssSSS", Locale.ENGLISH) // 时间格式化

    /**
     * Runs before saverHandler is built below, since an unstarted HandlerThread gives no looper.
     */
    init {
        saverThread.start()
    }

    /**
     * Set by each saveJPEGImageBytes call and read later on the saver thread; while it is null,
     * byte saves are logged and dropped.
     */
    var appContext: Context? = null

    private val saverHandler = Handler(saverThread.looper, Handler.Callback {msg->
        when (msg.what) {
            // Image is AutoCloseable, so use closes it after handleSaveImage returns or throws,
            // whatever its format.
            MESSAGETYPE.SAVEJPEGIMAGE.type ->
                (msg.obj as Image).use { handleSaveImage(msg) }
            MESSAGETYPE.SAVEJPEGIMAGEBYTE.type ->
                handleSaveJPEGImageByte(msg)
            MESSAGETYPE.SAVEBITMAPASJPEG.type ->
                handleSaveBitmapToJPEG(msg)
            MESSAGETYPE.SAVEBITMAPASPNG.type ->
                handleSaveBitmapToPNG(msg)
        }
        false
    })


    fun saveImage(image:Image){
        // The Image is passed by reference and its planes are read later on the saver thread, so
        // it must stay open until then; the saver thread closes it once handled.
        var msg = saverHandler.obtainMessage(MESSAGETYPE.SAVEJPEGIMAGE.type,image)
        saverHandler.sendMessage(msg)
    }


    /**
     * JPEG保存（bytes格式）
     */
    fun saveJPEGImageBytes(bytes: ByteArray, context: Context, mFileName: String) {
        appContext = context
        // the name travels with its bytes, so a save queued behind another keeps its own name
        val msg = saverHandler.obtainMessage(MESSAGETYPE.SAVEJPEGIMAGEBYTE.type, Pair(bytes, mFileName))
        saverHandler.sendMessage(msg)
    }


    /**
     * Only the exact strings jpg and png queue a save; any other format is ignored with no log.
     */
    fun saveBitmap(bitmap: Bitmap, format: String) {
        if (format == "jpg") {
            val msg = saverHandler.obtainMessage(MESSAGETYPE.SAVEBITMAPASJPEG.type, bitmap)
            saverHandler.sendMessage(msg)
        } else if (format == "png") {
            val msg = saverHandler.obtainMessage(MESSAGETYPE.SAVEBITMAPASPNG.type, bitmap)
            saverHandler.sendMessage(msg)
        }
    }

    /**
     * 转储图片
     */
    private fun handleSaveImage(msg: Message) {
        val image = msg.obj as Image
        if (image.planes.isNotEmpty()) {
            val format = image.format
            val buffer: ByteBuffer
            val data: ByteArray
            // Only JPEG is handled: its single plane holds the whole compressed file, so copying
            // it out is enough; any other format returns without writing.
            when (format) {
                ImageFormat.JPEG -> {
                    buffer = image.planes[0].buffer
                    data = ByteArray(buffer.remaining())
                    // ByteBuffer.get(ByteArray) copies remaining() bytes and advances the buffer
                    // position, so a second read would find it empty.
                    buffer[data]
                }
                else -> return
            }
            // Two saves in the same millisecond get the same name, and FileOutputStream truncates,
            // so the later one replaces the earlier.
            val file = File(Environment.getExternalStorageDirectory().toString() + "/DCIM/FeiyuON_" + System.currentTimeMillis() + ".jpg")
            var output: FileOutputStream? = null
            try {
                output = FileOutputStream(file)
                output.write(data, 0, data.size) //写入sd卡中
                Log.i(TAG, "图片保存完成 $file")
            } catch (e: IOException) {
                e.printStackTrace()
            } finally {
                try {
                    output?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
    }



    /**
     * 接收JPEG字节数据写入文件
     */
    private fun handleSaveJPEGImageByte(msg: Message) {
        // The payload is the Pair built in saveJPEGImageBytes: bytes first, file name second.
        val bytes = (msg.obj as Pair<*, *>).first as ByteArray
        val filename = (msg.obj as Pair<*, *>).second as String
        if (appContext != null) {
            Log.i(TAG, "Bitmap 解码成功")

            // 初始化媒体文件输出流
            val provider = FileManager.getImageFileOutputStream(
                    appContext!!,
                    FileManager.Dir.IMAGES_NORMAL,
                    filename
            )

            try {
                // 获取 scanPath
                val scanPath = Environment.getExternalStorageDirectory().path

                // 检查文件和目录的详细信息
                Log.d("FileManager", "Filename: $filename")
                Log.d("FileManager", "scanPath: $scanPath")
                Log.d("FileManager", "provider.uri: ${provider?.file}")
                Log.d("FileManager", "Directory: ${FileManager.Dir.IMAGES_NORMAL}")

                // Returning from inside the try still runs the finally block below.
                if (null == provider) {
                    Log.w(TAG, "输出流初始化失败")
                    return  // 直接返回，而不进行其他操作
                }

                val out = provider.out
                if (null == out) {
                    Log.w(TAG, "输出流初始化失败")
                    return  // 同样直接返回
                }

                // use closes the stream after the write, even on exception; the finally block then
                // hands the same stream to closeQuietly, which swallows any error from closing it
                // again.
                out.use {
                    it.write(bytes)  // 写入图片数据
                    Log.i(TAG, " 通知更新   图片保存完成 ${provider.file}")

                    // 通知系统相册更新
                    provider.file?.let { file ->
                        FileManager.notifyAlbumScanFile(appContext!!, arrayOf(file.absolutePath))
                    } ?: Log.w(TAG, "文件未创建")  // 检查文件是否为空
                }
            } catch (e: IOException) {
                // Failures are only logged; the caller gets no result, and because the scan
                // request follows the write, no scan is made.
                Log.e(TAG, "保存图片时发生 IOException", e)
            } catch (e: Exception) {
                Log.e(TAG, "保存图片时发生异常", e)
            } finally {
                // 安全关闭输出流
                IOUtils.closeQuietly(provider?.out)
            }
        } else {
            Log.w(TAG, "Bitmap 解码失败或 appContext 为 null")
        }
    }





    /**
     * Bitmap以JPEG保存
     */
    private fun handleSaveBitmapToJPEG(msg: Message) {
        val bitmap = msg.obj as Bitmap
        val file = File(Environment.getExternalStorageDirectory().toString() + "/DCIM/FeiyuON_" + System.currentTimeMillis() + ".jpg")
        var output: FileOutputStream? = null
        try {
            // compress writes straight into this stream at quality 100, the highest JPEG quality.
            output = FileOutputStream(file)

            //这里可以选择是保存还是用流传输
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output)
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            try {
                output?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Bitmap以PNG保存
     */
    private fun handleSaveBitmapToPNG(msg: Message) {
        val bitmap = msg.obj as Bitmap
        val file = File(Environment.getExternalStorageDirectory().toString() + "/DCIM/FeiyuON_" + System.currentTimeMillis() + ".png")
        var output: FileOutputStream? = null
        try {
            // PNG is lossless, so the quality value of 100 passed to compress has no effect.
            output = FileOutputStream(file)

            //这里可以选择是保存还是用流传输
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, output)
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            try {
                output?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }




    /**
     * These values travel as msg.what and only need to be distinct from each other on
     * saverHandler.
     */
    enum class MESSAGETYPE(val type: Int) {
        SAVEJPEGIMAGE(0x1),
        SAVEJPEGIMAGEBYTE(0x2),
        SAVEBITMAPASJPEG(0x3),
        SAVEBITMAPASPNG(0x4)
    }
}
