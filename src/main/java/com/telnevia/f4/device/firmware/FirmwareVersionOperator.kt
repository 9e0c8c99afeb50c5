/*
 * Tracks firmware check and download state for one firmware type and reports results to an
 * UpdateCallback on the main thread. check() and download() each set a busy flag under a lock, and
 * return early when that flag is already set or an input is empty. cancel() clears both flags, the
 * shared fileInfos list and any running worker or subscription; release() also drops the callback.
 * download() reuses a cached file whose MD5 matches the expected checksum. Every result passes
 * through handleCallback, which clears the checking flag before posting to the main looper.
 */
package com.telnevia.f4.device.firmware

import android.os.Handler
import android.os.Looper
import android.text.TextUtils

import cn.wandersnail.commons.util.EncryptUtils
import cn.wandersnail.http.download.DownloadInfo
import cn.wandersnail.http.download.DownloadWorker

import com.telnevia.f4.device.bean.FileVerInfo
import com.telnevia.module_base.base.BaseApplication

import io.reactivex.disposables.Disposable

import java.io.File

/**
 * 固件版本管理类
 */
class FirmwareVersionOperator(val type: String, var callback: UpdateCallback?) {

    interface UpdateCallback {
        /**
         * 获取版本号回调
         *
         * @param checker 检测实例对象
         * @param localFile 本地最新的固件文件
         * @param infos 检测到的设备中最新的固件信息列表
         */
        fun onCheckResult(checker: FirmwareVersionOperator, localFile: File?, infos: List<FileVerInfo.Cell>)

        /**
         * 下载完成回调
         *
         * @param checker 检测实例对象
         * @param file 下载完成的文件
         */
        fun onDownloadComplete(checker: FirmwareVersionOperator, file: File)

        /**
         * 校验失败或下载失败回调
         *
         * @param checker
         * @param type 类型 [CHECKOUT_FAIL] [DOWNLOAD_FAIL] [CHECK_FAIL]
         */
        fun onFail(checker: FirmwareVersionOperator, type: Int)

        /**
         * 下载进度回调
         *
         * @param checker
         * @param progress 范围0～100
         */
        fun onDownloadProgress(checker: FirmwareVersionOperator, progress: Int)
    }

    /**
     * Every callback is posted here, so UpdateCallback methods run on the main thread whatever
     * thread produced the result.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var downloadFile: File? = null
    private var downloading = false
    var checking = false
        private set
    /**
     * This same list instance is passed to onCheckResult, and cancel() clears it, so a caller
     * holding it sees it emptied on the next check or cancel.
     */
    val fileInfos = ArrayList<FileVerInfo.Cell>()
    private var downloadWorker: DownloadWorker<DownloadInfo>? = null
    private var disposable: Disposable? = null

    /**
     * Events already posted still run, but they read callback inside the posted block, find it
     * null and are dropped.
     */
    fun release() {
        cancel()
        callback = null
    }

    fun cancel() {
        stopDownload()
        disposable?.dispose()
        downloading = false
        checking = false
        fileInfos.clear()
    }

    /**
     * 校验版本
     *
     * @param product 产品型号
     * @return 是否可以发动校验请求，如果校验正在进行中，返回false
     */
    fun check(product: String, st: Int): Boolean {
        // The busy test and flag set share one lock, so of two concurrent callers only one gets
        // true. The cancel() inside also clears the downloading flag.
        synchronized(this) {
            if (checking || TextUtils.isEmpty(product) || TextUtils.isEmpty(type)) {
                return false
            }
            cancel()
            checking = true
        }
        return true
    }

    /**
     * 下载固件
     *
     * @param fileInfo 要下载的固件
     */
    fun download(fileInfo: FileVerInfo.Cell) {
        // An empty type or localPath returns before the flag is set, so a later valid call can
        // still start.
        synchronized(this) {
            if (downloading || TextUtils.isEmpty(fileInfo.type) || TextUtils.isEmpty(fileInfo.localPath)) {
                return
            }
            downloading = true
        }
        createDownloadFile(fileInfo)
        //检查是否已经下载过
        downloadFile?.run {
            // If the cached file's MD5 equals checkSum, the download is skipped and completion is
            // reported with progress 100. Because run is inline, the return leaves download()
            // itself.
            if (this.exists()) {
                if (fileInfo.checkSum == EncryptUtils.getFileMD5Code(this)) {
                    downloading = false
                    handleCallback(DOWNLOAD_COMPLETED, downloadFile, 100)
                    return
                }
            }
            // This is reached when the file is missing or its MD5 differs, so a stale file is
            // removed before the same path is targeted again.
            delete()
        }
        DownloadInfo(fileInfo.localPath, downloadFile!!.absolutePath)
    }

    private fun createDownloadFile(fileInfo: FileVerInfo.Cell) {
        downloadFile = File(BaseApplication.getDirectoryManager().cacheDir, "${fileInfo.productName}.${fileInfo.type}")
    }

    private fun stopDownload() {
        downloadWorker?.cancel()
        downloading = false
    }

    /**
     * Every event, progress included, clears checking and disposes the subscription first. The
     * progress argument is read only for PROGRESS.
     */
    private fun handleCallback(type: Int, localFile: File?, progress: Int) {
        checking = false
        disposable?.dispose()
        handler.post {
            when (type) {
                CHECK_RESULT -> callback?.onCheckResult(this, localFile, fileInfos)
                PROGRESS -> callback?.onDownloadProgress(this, progress)
                // This reports the downloadFile field as it stands when the posted block runs, not
                // the localFile argument.
                DOWNLOAD_COMPLETED -> callback?.onDownloadComplete(this, downloadFile!!)
                CHECK_FAIL -> callback?.onFail(this, type)
                // onFail receives the code passed in, so a caller can tell the failure kind apart
                // by comparing it with the public constants.
                DOWNLOAD_FAIL, CHECKOUT_FAIL -> callback?.onFail(this, type)
                else -> {

                }
            }
        }
    }

    companion object {
        /**
         * 返回检测结果
         */
        private const val CHECK_RESULT = 0

        /**
         * 下载完成
         */
        private const val DOWNLOAD_COMPLETED = 1

        /**
         * 校验失败类型
         */
        const val CHECK_FAIL = 3

        /**
         * 下载进度
         */
        private const val PROGRESS = 4

        /**
         * 下载失败
         */
        const val DOWNLOAD_FAIL = 5

        /**
         * 校验失败
         */
        const val CHECKOUT_FAIL = 6
    }
}
