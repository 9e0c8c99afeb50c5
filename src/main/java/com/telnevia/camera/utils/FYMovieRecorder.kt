/*
 * Singleton that sets up, starts and stops one MediaRecorder at a time, writing MPEG-4 with H.264
 * video and AAC audio. The source is either an input surface that FYEGLRenderHandler draws into,
 * or the camera directly. Each prepare call releases any earlier recorder and stores the size,
 * rates and mode in shared fields, which getVideoBitRate then reads. Outside slow motion, prepare
 * starts recording at once; in slow motion the caller must call startRecording itself after using
 * recorderSurface. In the surface path, output goes to a FileManager stream, and a next-segment
 * file is swapped in when the size limit nears; stopRecording releases everything, closes the
 * current stream and requests an album scan.
 */
package com.telnevia.camera.utils

import android.content.Context
import android.media.CamcorderProfile
import android.media.MediaRecorder
import android.os.Build
import android.os.HandlerThread
import android.util.Log
import android.view.Surface
import cn.wandersnail.commons.util.ToastUtils
import com.telnevia.camera2.lib.FYCameraManager
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.math.min

object FYMovieRecorder {


    //读取线程
    private val readerThread: HandlerThread by lazy {
        val thread = HandlerThread("Camera2Video.FYMovieRecorderReadThread")
        thread.start()
        thread
    }

    //写入线程
    private val writerThread: HandlerThread by lazy {
        val thread = HandlerThread("Camera2Video.FYMovieRecorderWriteThread")
        thread.start()
        thread
    }
    private val TAG: String = "FYMovieRecorder"

    /**
     * Holds at most one recorder; each prepare releases the old one before creating a new one, and
     * stopRecording sets this to null.
     */
    private var mediaRecorder: MediaRecorder? = null

    /**
     * The stream currently being written; stopRecording closes it and uses its file for the album
     * scan.
     */
    private var outputStreamProvider: OutputStreamProvider? = null
    /**
     * Queued stream for the next segment, set when the size limit nears, and promoted to
     * outputStreamProvider once the recorder reports that the next file has started.
     */
    private var nextOutputStreamProvider: OutputStreamProvider? = null
    /**
     * Set only by the surface path; stopRecording skips the album scan while this is null.
     */
    private var appContext : Context? = null
    //视频宽高
    private var width: Int = 0
    private var height: Int = 0

    //录制帧率和回放帧率
    private var captureRate: Int = 0
    private var recordRate: Int = 0
    private var curRecordMode: RecordMode = RecordMode.NormalVideo

    /**
     * 以surface作为视频源准备录制，非慢动作模式下将录制surface交给渲染线程并立即开始录制
     */
    @Throws(IOException::class)
    fun prepearForRecording(
            context: Context,
            fileName: String,
            width: Int,
            height: Int,
            captureRate: Int,
            recordRate: Int,
            file: File,
            mode: FYMovieRecorder.RecordMode,
            videoRotation: Int) {
        // Fields are stored first because getVideoBitRate, called below, reads width, height and
        // curRecordMode.
        this.width = width
        this.height = height
        this.captureRate = captureRate
        this.recordRate = recordRate
        this.appContext = context
        curRecordMode = mode

        // Resets and releases a leftover recorder so that repeating prepare does not keep the old
        // native recorder.
        if (mediaRecorder != null) {
            mediaRecorder?.reset()
            mediaRecorder?.release()
            mediaRecorder = null
        }
        mediaRecorder = MediaRecorder()

        mediaRecorder?.setOnErrorListener(recordErrorListener)
        mediaRecorder?.setOnInfoListener(recordInfoListener)

        // MediaRecorder needs its sources set before the output format and encoders, hence this
        // order; with SURFACE, frames come in through mediaRecorder.surface.
        mediaRecorder?.setVideoSource(MediaRecorder.VideoSource.SURFACE)
        mediaRecorder?.setAudioSource(MediaRecorder.AudioSource.MIC)
        mediaRecorder?.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)

        mediaRecorder?.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
        mediaRecorder?.setVideoEncoder(MediaRecorder.VideoEncoder.H264)
        mediaRecorder?.setVideoSize(width, height)
        mediaRecorder?.setVideoEncodingBitRate(getVideoBitRate())



        // When output nears this byte limit, the recorder reports MAX_FILESIZE_APPROACHING, which
        // the listener below uses to queue the next segment.
        mediaRecorder?.setMaxFileSize(2048000000L)
        outputStreamProvider = FileManager.getVideoFileOutputStream(context, FileManager.Dir.VIDEOS, fileName, false)
        if (outputStreamProvider?.out != null){
            // The cast expects a FileOutputStream; the recorder writes through its descriptor, so
            // the stream must stay open until a segment swap or stopRecording closes it.
            mediaRecorder?.setOutputFile((outputStreamProvider!!.out as FileOutputStream).fd)
            File(fileName).lastModified()
            // Replaces recordInfoListener set above, so info events in this path are handled here
            // and not logged.
            mediaRecorder?.setOnInfoListener { mr, what, extra ->
                when (what) {
                    MediaRecorder.MEDIA_RECORDER_INFO_MAX_FILESIZE_APPROACHING -> {
                        //获取下一个outputStreamProvider
                        var fileName: String = "VID_" + SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.ENGLISH).format(System.currentTimeMillis()) + ".mp4"
                        nextOutputStreamProvider =  FileManager.getVideoFileOutputStream(context, FileManager.Dir.VIDEOS, fileName, false)
                        if (nextOutputStreamProvider?.out!=null){
                            try {
                                // If this fails, the queued stream is closed and cleared, so
                                // recording simply ends at the size limit.
                                mediaRecorder!!.setNextOutputFile((nextOutputStreamProvider!!.out as FileOutputStream).fd)
                                ToastUtils.showShort(" mr = $mr , what = $what , extra = $extra")

                            }catch (e:Exception){
                                e.printStackTrace()
                                try {
                                    nextOutputStreamProvider?.out?.close()
                                } catch (ce: Exception) {
                                    Log.e(TAG, "close next output failed", ce)
                                }
                                nextOutputStreamProvider = null
                                ToastUtils.showShort("下一段视频文件设置失败，录制将在达到大小上限时停止")
                            }

                        }



                    }
                    // Promotes the queued stream to current, then closes the finished one and
                    // scans it into the album; if no stream was queued, outputStreamProvider
                    // becomes null.
                    MediaRecorder.MEDIA_RECORDER_INFO_NEXT_OUTPUT_FILE_STARTED -> {
                        val previous = outputStreamProvider
                        outputStreamProvider = nextOutputStreamProvider
                        nextOutputStreamProvider = null
                        try {
                            previous?.out?.close()
                        } catch (e: Exception) {
                            Log.e(TAG, "close previous output failed", e)
                        }
                        if (previous?.file != null) {
                            FileManager.notifyAlbumScanFile(context, arrayOf(previous.file!!.absolutePath))
                        }
                        ToastUtils.showShort( "已开启下一段视频录制")
                    }
                    else -> {
                    }
                }
            }

        }


        // Only slow motion sets a capture rate; other modes record at recordRate frames per
        // second.
        if(mode == RecordMode.SlowMotion) {
            mediaRecorder?.setCaptureRate(captureRate.toDouble())
            Log.i(TAG, "启动慢动作录制： 捕获：${captureRate}fps 录制：${recordRate}fps")
        }

        mediaRecorder?.setVideoFrameRate(recordRate)



        // A negative rotation writes no orientation hint.
        if (videoRotation >= 0) {
            mediaRecorder?.setOrientationHint(videoRotation)
        }
        // Must follow all setters; the input surface is valid only after this call.
        mediaRecorder?.prepare()
        // In slow motion the caller starts recording itself, using recorderSurface for the
        // surface.
        if(mode != RecordMode.SlowMotion) {
            // Hands the input surface to FYEGLRenderHandler before startRecording sets its
            // isRecorderReady flag.
            var surface = mediaRecorder!!.surface
            FYEGLRenderHandler.setMovieRecorderSurface(surface)
            startRecording()

        }

    }





    /**
     * 以相机作为视频源准备录制，预览输出到指定surface，准备完成后立即开始录制
     */
    @Throws(IOException::class)
    fun prepearForRecordingWithCamera(
            width: Int,
            height: Int,
            captureRate: Int,
            recordRate: Int,
            file: File,
            mode: RecordMode,
            videoRotation: Int,
            surface: Surface,
    ) {
        // Unlike the surface path, appContext is not updated here, output goes straight to the
        // given file, and no segment rollover is set up.
        this.width = width
        this.height = height
        this.captureRate = captureRate
        this.recordRate = recordRate
        curRecordMode = mode

        if (mediaRecorder != null) {
            mediaRecorder?.reset()
            mediaRecorder?.release()
            mediaRecorder = null
        }

        mediaRecorder = MediaRecorder()

        mediaRecorder?.setOnErrorListener(recordErrorListener)
        mediaRecorder?.setOnInfoListener(recordInfoListener)
        // The CAMERA source takes frames from the camera and shows them on the given preview
        // surface.
        mediaRecorder?.setVideoSource(MediaRecorder.VideoSource.CAMERA)
        mediaRecorder?.setPreviewDisplay(surface)
        mediaRecorder?.setAudioSource(MediaRecorder.AudioSource.MIC)
        mediaRecorder?.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
        Log.i(TAG, "MediaRecorder 设置文件： $file ")
        mediaRecorder?.setOutputFile(file)
        mediaRecorder?.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
        mediaRecorder?.setVideoEncoder(MediaRecorder.VideoEncoder.H264)


        mediaRecorder?.setVideoSize(width, height)
        mediaRecorder?.setVideoEncodingBitRate(getVideoBitRate())

        if(mode == FYMovieRecorder.RecordMode.SlowMotion) {
            mediaRecorder?.setCaptureRate(captureRate.toDouble())
            Log.i(TAG, "启动慢动作录制： 捕获：${captureRate}fps 录制：${recordRate}fps")
        }

        mediaRecorder?.setVideoFrameRate(recordRate)

        if (videoRotation >= 0) {
            mediaRecorder?.setOrientationHint(videoRotation)
        }
        mediaRecorder?.prepare()
        // Starts at once in every mode, including slow motion.
        startRecording()
    }

    /**
     * Null before the first prepare and after stopRecording.
     */
    val recorderSurface: Surface?
        get() = mediaRecorder?.surface

    /**
     * Does nothing while no recorder exists. In slow motion, isRecorderReady is left unchanged
     * here.
     */
    fun startRecording() {
        if (mediaRecorder != null) {
            Log.i(TAG, "开始录制")
            mediaRecorder?.start()
            if(curRecordMode != RecordMode.SlowMotion) FYEGLRenderHandler.isRecorderReady = true
        }
    }

    fun stopRecording() {
        if (mediaRecorder != null) {
            Log.i(TAG, "停止录制")
            // Cleared before stop() so the flag is false even if stop throws.
            FYEGLRenderHandler.isRecorderReady = false
            // stop() throws a RuntimeException when, for example, no valid data was recorded; it
            // is logged, and the finally block still releases the recorder and closes the stream.
            try {
                mediaRecorder?.stop()
            } catch (e: RuntimeException) {
                Log.e(TAG, "stopRecording failed", e)
            } finally {
                mediaRecorder?.reset()
                mediaRecorder?.release()
                mediaRecorder = null
                try {
                    outputStreamProvider?.out?.close()
                }catch (e:Exception){
                    Log.e("515151215215153313", "保存视频之后  e = $e")

                }




                // The finished file is scanned into the album only when both a file and a context
                // are known.
                if (outputStreamProvider?.file!=null && appContext!=null){
                    FileManager.notifyAlbumScanFile (appContext!! , arrayOf(outputStreamProvider?.file!!.absolutePath))
                }


            }
        }
    }

    /**
     * Picks a CamcorderProfile quality id from the mode and the short side of the size. On API S
     * and above it returns 40000000 in every case, only logging when the active camera lacks the
     * profile. Below S it returns 40000000 when the profile is missing, else that profile's
     * videoBitRate, or 20000000 when that is 0. For example, NormalVideo at 3840x2160 has a short
     * side of 2160 and picks profile 8.
     */
    private fun getVideoBitRate(): Int {

        var encodingProfile= 6
        if(curRecordMode == RecordMode.NormalVideo) {
            encodingProfile =  if (min(width, height) == 2160) 8 else  6

        } else if(curRecordMode == RecordMode.SlowMotion) {
            // Short side 2160 gives 2005 and 720 gives 2003; any other, such as 1080, gives 2004.
            // NormalVideoWithFilter and Timelapse keep 6.
            encodingProfile = if(min(width, height) == 2160) 2005
            else if(min(width, height) == 720) 2003
            else 2004
        }

        Log.i(TAG, "CamcorderProfile format ${encodingProfile}")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // cameraId must be a numeric string for toInt(); with no active camera, the check is
            // skipped.
            if ((FYCameraManager.currentActiveCamera != null) && !CamcorderProfile.hasProfile (FYCameraManager.currentActiveCamera!!.cameraId.toInt(),encodingProfile)) {
                Log.i(TAG, "不支持的 录制profile，使用默认 ${40000000}")
            }
            return 40000000
        } else {
            if (!CamcorderProfile.hasProfile(encodingProfile)) {
                Log.i(TAG, "不支持的 录制profile，使用默认 ${40000000}")
                return 40000000
            }
        }
        // Reached only below API S, after the profile is confirmed to exist.
        var defaultRate = CamcorderProfile.get(encodingProfile).videoBitRate
        Log.i(TAG, "getVideoBitRate ${defaultRate}")
        return if (defaultRate == 0) 20000000 else defaultRate
    }



    /**
     * Only logs; the recorder is not stopped or released on error.
     */
    private val recordErrorListener = MediaRecorder.OnErrorListener { mr, what, extra ->

        Log.e(TAG, "MediaRecorder错误： $mr $what $extra")

    }

    /**
     * Stays in effect for the camera path; the surface path replaces it once a stream is obtained.
     */
    private val recordInfoListener = MediaRecorder.OnInfoListener { mr, what, extra ->

        Log.e(TAG, "MediaRecorder消息： $mr $what $extra")

    }

    /**
     * Only NormalVideo and SlowMotion change the bitrate choice here, and only SlowMotion changes
     * when recording starts.
     */
    enum class RecordMode(val mode: String) {
        NormalVideo("normalVideo"),
        NormalVideoWithFilter("normalVideoWithFilter"),
        SlowMotion("SlowMotion"),
        Timelapse("Timelapse")
    }
}
