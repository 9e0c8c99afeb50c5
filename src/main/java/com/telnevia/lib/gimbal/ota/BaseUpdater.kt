/*
 * Runs the shared lifecycle of a firmware update for one gimbal device and leaves the actual
 * transfer steps to subclasses. start() sets up a worker HandlerThread, a single-thread executor
 * for log callbacks and an internal event observer. It then posts doStart() to the worker.
 * Observer events for this device are re-posted to that worker, so the subclass hooks run on one
 * thread in arrival order. cancel(), onFail() and onCompleted() move state to a terminal value,
 * clear pending worker tasks and report to the callback on the main thread. release() throws while
 * isUpdating(), so it must come after cancel() or completion.
 */
package com.telnevia.lib.gimbal.ota

import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import android.util.Log
import androidx.annotation.CallSuper
import cn.wandersnail.commons.observer.Observe
import cn.wandersnail.commons.poster.ThreadMode
import cn.wandersnail.commons.util.FileUtils
import com.telnevia.lib.gimbal.Gimbal
import com.telnevia.lib.gimbal.R
import com.telnevia.lib.gimbal.entity.Firmware
import com.telnevia.lib.gimbal.event.InternalObserver
import com.telnevia.lib.gimbal.event.ResponseEvent
import com.telnevia.lib.gimbal.request.RequesterProvider
import com.telnevia.lib.gimbal.transport.GimbalDevice
import java.io.FileInputStream
import java.io.InputStream
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * 固件升级基础类
 * 事件回调都在主线程
 *
 * @param context Context
 * @param device 云台设备实体
 * @param firmware 固件信息实体
 */
@Suppress("unused", "MemberVisibilityCanBePrivate")
abstract class BaseUpdater(context: Context, val device: GimbalDevice, val firmware: Firmware) : Updater {
    /** Context */
    protected val context = context.applicationContext
    /**
     * Singleton that supplies the logger, the main-thread poster, the connection map and the
     * internal observable used throughout.
     */
    protected val gimbal = Gimbal.instance

    /** 处理线程的Handler */
    protected var handler: Handler? = null
    /** 是否初始化完成，初始化完成才能使用 */
    protected var isInitialized = false
        /**
         * Only initialize() and release() change this, both inside synchronized(this), so the pair
         * cannot interleave.
         */
        private set
    /** 升级处理线程 */
    private var handlerThread: HandlerThread? = null
    /** 日志回调在线程池运行 */
    private var executorService: ExecutorService? = null
    /**
     * Only gates forwarding logs to callback.onLog; gimbal.logger receives every log regardless.
     */
    private var isLogEnabled = false
    @JvmField
    protected var callback: Updater.Callback? = null
    /**
     * Timestamp of the last progress post that onProgress let through; drives its throttle.
     */
    private var lastUpdateProgressTime = 0L
    /**
     * 当前升级状态
     */
    protected var state = STATE_IDLE

        /**
         * Subclasses drive the state machine; isUpdating() treats every value except IDLE,
         * COMPLETED and ABORTED as an active update.
         */
        protected set
    /**
     * Resolved once at construction for this device, so it is fixed for the updater's lifetime.
     */
    protected val communicator : RequesterProvider = gimbal.getRequesterProvider(device)
    /**
     * Read from the current data writer at construction; falls back to 20 when there is no holder,
     * communicator or writer.
     */
    private var packageSize = gimbal.availableCommunicatorHolder?.communicator?.dataWriter()?.packageSize ?: 20
    /**
     * Local mirror only; it starts at 0 and is not read from the writer.
     */
    private var writeDelayMillis = 0

    /**
     * Only stored and returned by this class; defaults to 5000 ms.
     */
    private var reqTimeoutMillis = DEFAULT_REQUEST_TIMEOUT_MILLIS

    /** 完成检测超时时间 */
    var finishingTimeoutMillis = DEFAULT_FINISHING_TIMEOUT_MILLIS

    /** 升级结束后是否自动断开或销毁连接，默认true */
    protected var autoDestroyConnection = true

    fun getCallback(): Updater.Callback? = callback

    /**
     * 完成后不自动销毁设备连接
     */
    override fun disableDestroyConnectionAfterFinish() {
        // The flag is checked by release() (destroys the connection) and by onFail()/onCompleted()
        // (disconnect only).
        autoDestroyConnection = false
    }

    override fun setPackageSize(size: Int) {
        // Stored locally first, so getPackageSize() returns it even when no writer exists to
        // receive it.
        packageSize = size
        gimbal.availableCommunicatorHolder?.communicator?.dataWriter()?.packageSize = size
    }

    override fun getPackageSize() = packageSize

    override fun setPackageWriteDelayMillis(millis: Int) {
        writeDelayMillis = millis
        // Same pattern as setPackageSize: local value plus a best-effort push to the current
        // writer.
        gimbal.availableCommunicatorHolder?.communicator?.dataWriter()?.packageWriteDelayMillis = millis
    }

    override fun getPackageWriteDelayMillis() = writeDelayMillis

    override fun enableLog() {
        isLogEnabled = true
    }

    override fun setRequestTimeoutMillis(millis: Int) {
        reqTimeoutMillis = millis
    }

    override fun getRequestTimeoutMillis() = reqTimeoutMillis

    @CallSuper
    override fun setCallback(callback: Updater.Callback) {
        // Subclasses that override must call super, or callback stays unset and no events are
        // delivered.
        this.callback = callback
    }

    override fun isUpdating(): Boolean {
        // For example, STATE_SEND_BLOCK (6) counts as updating, while STATE_ABORTED (3) does not.
        return state != STATE_IDLE && state != STATE_COMPLETED && state != STATE_ABORTED
    }

    /**
     * 重置为空闲状态
     */
    @CallSuper
    protected open fun reset() {
        // Before the first start() the handler is null, so reset is a no-op until initialization
        // has happened.
        if (isInitialized) {
            handler!!.removeCallbacksAndMessages(null)
            state = STATE_IDLE
        }
    }

    /**
     * 开始升级
     */
    @CallSuper
    override fun start() {
        // A second start() during an update only logs a warning. After COMPLETED or ABORTED it
        // proceeds, but state is not changed here; doStart() must set an active state.
        if (isUpdating()) {
            logw("正在升级...")
            return
        }
        // Idempotent: it only builds threads and registers the observer when not already
        // initialized.
        initialize()
        // doStart() runs on the worker thread, not on the caller's thread.
        handler!!.post { doStart() }
    }

    /**
     * 中止升级
     */
    @CallSuper
    override fun cancel() {
        if (isUpdating()) {
            // State is set before the queue is cleared. Tasks posted but not yet run are dropped;
            // a task already running on the worker still finishes.
            state = STATE_ABORTED
            handler!!.removeCallbacksAndMessages(null)
            logw("升级中止")

            postToMain {
                callback?.onCancel()
            }
        }
    }

    /**
     * Sets up the worker thread, log executor, auto-reconnect and observer once. The lock pairs
     * with release(), so a concurrent release cannot see half-built resources.
     */
    private fun initialize() {
        synchronized(this) {
            if (!isInitialized) {
                isInitialized = true
                executorService = Executors.newSingleThreadExecutor()
                // The thread is named after the concrete subclass.
                handlerThread = HandlerThread(javaClass.name)
                handlerThread!!.start()
                handler = Handler(handlerThread!!.looper)
                // Auto-reconnect is only enabled if a connection for this device already exists in
                // the map.
                val connection = gimbal.connectionMap[device.id]
                connection?.setAutoReconnectEnabled(true)
                // Registered once per initialization; release() unregisters it, and a later
                // start() registers it again.
                gimbal.internalObservable.registerObserver(observer)
            }
        }
    }

    /**
     * 释放资源，升级中调用会抛出异常，需先调用[cancel]
     */
    override fun release() {
        // Guards against tearing down the worker thread mid-update; callers must cancel() first.
        if (isUpdating()) {
            throw RuntimeException("Upgrading in progress, call cancel() to stop it.")
        }
        synchronized(this) {
            if (isInitialized) {
                isInitialized = false
                gimbal.internalObservable.unregisterObserver(observer)
                // Stops the looper, so any pending handler tasks are discarded.
                handlerThread!!.quit()

                if (autoDestroyConnection) {
                    val connection = gimbal.connectionMap[device.id]
                    connection?.destroy()
                }

                // Once nulled, later log() calls skip the onLog forwarding through the safe call.
                executorService!!.shutdown()
                executorService = null
            }
        }
    }

    protected fun logv(log: String) {
        log(Log.VERBOSE, log)
    }

    protected fun logi(log: String) {
        log(Log.INFO, log)
    }

    protected fun logd(log: String) {
        log(Log.DEBUG, log)
    }

    protected fun logw(log: String) {
        log(Log.WARN, log)
    }

    protected fun loge(log: String) {
        log(Log.ERROR, log)
    }

    /**
     * Every message goes to gimbal.logger. Forwarding to callback.onLog happens on the
     * single-thread executor, so callbacks arrive in call order and off the calling thread.
     */
    private fun log(priority: Int, log: String?) {
        if (log != null) {
            gimbal.logger.log(priority, log)
            if (isLogEnabled) {
                executorService?.execute {
                    // 保证每条日志都有唯一的时间记录
                    if (System.currentTimeMillis() == lastLogTime) {
                        Thread.sleep(1)
                    }
                    lastLogTime = System.currentTimeMillis()
                    callback?.onLog(priority, log)
                }
            }
        }
    }

    /**
     * Read and written only inside executor tasks.
     */
    private var lastLogTime: Long = 0

    protected fun postToMain(call: () -> Unit) {
        // Hands the lambda to the gimbal poster for main-thread delivery.
        gimbal.poster.post(ThreadMode.MAIN) {
            call.invoke()
        }
    }

    /**
     * 升级失败
     *
     * @param code 失败码
     * @param error 第一个字符串为错误信息
     * @param errors 错误信息数组，如果有，会以", "拼装到error后面
     */
    protected fun onFail(code: Int, error: String, vararg errors: String) {
        // Ignored unless an update is active. cancel() sets ABORTED and queues onCancel first, so
        // the main thread sees onCancel before the failure callbacks. Example: onFail(6, "a", "b",
        // "c") produces "a, b, c".
        if (isUpdating()) {
            cancel()
            val sb = StringBuilder(error)
            errors.forEach {
                sb.append(", ").append(it)
            }
            loge("升级失败：$sb")
            // Failure only disconnects; destroying the connection is left to release().
            if (autoDestroyConnection) {
                val connection = gimbal.connectionMap[device.id]
                connection?.disconnect()
            }

            postToMain {
                callback?.let {
                    val message = sb.toString()
                    // Both onFail overloads of the callback receive the same joined message.
                    it.onFail(code, message)
                    it.onFail(message)
                }
            }
        }
    }

    protected fun onFail(error: String, vararg errors: String) {
        // Failures without a type use code -1, which getFailTypeString maps to an empty string.
        onFail(-1, error, *errors)
    }

    protected fun onCompleted() {
        // Order matters: the subclass pushes progress to 100% while state still counts as
        // updating, then state becomes COMPLETED and pending worker tasks are dropped.
        if (isUpdating()) {
            logd("升级成功")
            updateProgressToComplete()
            state = STATE_COMPLETED
            handler!!.removeCallbacksAndMessages(null)
            if (autoDestroyConnection) {
                val connection = gimbal.connectionMap[device.id]
                connection?.disconnect()
            }

            gimbal.poster.post(ThreadMode.MAIN) {
                callback?.onSuccess()
            }
        }
    }

    /**
     * 在主线程回调，因为这里没有要求数据绝对准确，所以会限制100毫秒回调一次
     *
     * @param call 回调方法
     * @param force 强制回调，不管上次回调时间
     */
    protected fun onProgress(call: () -> Unit) = onProgress(call, false)

    /**
     * Throttle example: if the last post was at t=1000, a call at 1080 is dropped outright and
     * never delivered later, while one at 1101 is posted. Pass force=true for updates that must
     * not be lost.
     */
    protected fun onProgress(call: () -> Unit, force: Boolean = false) {
        // 限制回调进度，每100毫秒调用一次，避免短时间同时多次调用导致UI卡顿
        if (force || System.currentTimeMillis() - lastUpdateProgressTime > 100L) {
            lastUpdateProgressTime = System.currentTimeMillis()
            gimbal.poster.post(ThreadMode.MAIN) {
                call.invoke()
            }
        }
    }

    protected fun openFirmwareInputStream(): InputStream? {
        try {
            // Tries the content resolver first. If that throws, it falls back to a real file path
            // from FileUtils; if that also fails or yields no path, it returns null.
            return context.contentResolver.openInputStream(firmware.uri)
        } catch (t: Throwable) {
            try {
                val filePath = FileUtils.getFileRealPath(context, firmware.uri)
                if (filePath != null) {
                    return FileInputStream(filePath)
                }
            } catch (t: Throwable) {
            }
            return null
        }
    }

    /**
     * Hook invoked on the worker thread after every connection state change for this device.
     */
    protected open fun onConnectionStateChange(state: Int) {

    }

    /**
     * Hook invoked on the worker thread for responses whose event device matches this updater.
     */
    protected open fun onResponse(event: ResponseEvent) {

    }

    /**
     * Hook invoked on the worker thread for each write result on this device.
     */
    protected open fun onDataWrite(success: Boolean, tag: String, data: ByteArray) {

    }

    /**
     * 在升级的处理线程回调
     */
    protected abstract fun onDataReceive(data : ByteArray)
    /**
     * 更新进度到100%，此时数据传输已全部完成
     */
    protected abstract fun updateProgressToComplete()
    /**
     * Posted to the worker thread by start() after initialization; the subclass sets the first
     * active state here.
     */
    protected abstract fun doStart()

    /**
     * Hook invoked on the worker thread when the device's data channel opens.
     */
    protected open fun onDataChannelOpen() {

    }

    /**
     * Every handler ignores events for other devices and events arriving after release(), then
     * forwards the rest to the worker thread.
     */
    private val observer: InternalObserver = object : InternalObserver() {
        @Observe
        override fun onDataWrite(
            success: Boolean,
            tag: String,
            device: GimbalDevice,
            data: ByteArray
        ) {
            if (this@BaseUpdater.device == device && isInitialized) {
                handler!!.post {
                    this@BaseUpdater.onDataWrite(success, tag, data)
                }
            }
        }

        @Observe
        override fun onDataChannelOpen(device: GimbalDevice) {
            if (this@BaseUpdater.device == device && isInitialized) {
                handler!!.post {
                    this@BaseUpdater.onDataChannelOpen()
                }
            }
        }

        @Observe
        override fun onDataReceive(device: GimbalDevice, channel: String, data: ByteArray) {
            if (this@BaseUpdater.device == device && isInitialized) {
                handler!!.post {
                    // The emptiness check runs on the worker; empty payloads never reach
                    // onDataReceive, and the channel name is dropped.
                    if (data.isNotEmpty()) {
                        this@BaseUpdater.onDataReceive(data)
                    }
                }
            }
        }

        @Observe
        override fun onConnectFailed(device: GimbalDevice) {
            if (this@BaseUpdater.device == device && isInitialized) {
                // Called directly on the observer's thread, not on the worker; it has no effect
                // unless an update is active.
                onFail(FAIL_TYPE_CANNOT_CONNECT, getFailTypeString(context, FAIL_TYPE_CANNOT_CONNECT))
            }
        }

        @Observe
        override fun onConnectionStateChange(device: GimbalDevice, state: Int) {
            if (this@BaseUpdater.device == device && isInitialized) {
                postToMain {
                    callback?.onConnectionStateChange(state)
                }
                // 2：已连接
                if (state != GimbalDevice.STATE_CONNECTED) {
                    // Any state other than connected discards queued worker tasks. The hook below
                    // is posted after the clear, so it still runs.
                    handler!!.removeCallbacksAndMessages(null)
                }
                handler!!.post { this@BaseUpdater.onConnectionStateChange(state) }
            }
        }

        @Observe
        override fun onResponse(event: ResponseEvent) {
            if (this@BaseUpdater.device == event.device && isInitialized) {
                // Matching uses event.device, since this event carries no separate device
                // argument.
                handler!!.post { this@BaseUpdater.onResponse(event) }
            }
        }
    }


    /**
     * Holds the default timeouts, the failure codes and the state codes used by this class and its
     * subclasses.
     */
    @Suppress("unused")
    companion object {
        /**
         * 默认请求超时时间毫秒
         */
        const val DEFAULT_REQUEST_TIMEOUT_MILLIS = 5 * 1000
        /**
         * 默认完成检测超时时间
         */
        const val DEFAULT_FINISHING_TIMEOUT_MILLIS = 3 * 60 * 1000

        /**
         * 失败类型：达到尝试请求限制次数
         */
        const val FAIL_TYPE_NO_RESPONSE_TIMES_LIMIT = 0
        /**
         * 失败类型：无法升级
         */
        const val FAIL_TYPE_UNSUPPORTED_UPDATE = 1
        /**
         * 失败类型：固件数据校验失败
         */
        const val FAIL_TYPE_FIRMWARE_FILE_VERIFY_ERROR = 2
        /**
         * 失败类型：已经被取消升级
         */
        const val FAIL_TYPE_CANCELED = 7
        /**
         * 失败类型：无数据可以发了
         */
        const val FAIL_TYPE_NO_MORE_DATA = 3
        /**
         * 失败类型：升级类型与下发的固件类型不一致
         */
        const val FAIL_TYPE_INCONSISTENT_TYPE_AND_FIRMWARE = 4
        /**
         * 失败类型：当前选择的升级固件与要升级的产品不匹配
         */
        const val FAIL_TYPE_FIRMWARE_DOES_NOT_MATCH_THE_PRODUCT = 5
        /**
         * 蓝牙设备无法连接
         */
        const val FAIL_TYPE_CANNOT_CONNECT = 6
        /**
         * URL不合法
         */
        const val FAIL_TYPE_INVALID_URL = 8
        /**
         * 等待升级完成指令回复超时
         */
        const val FAIL_TYPE_UPDATE_COMPLETE_RESP_TIMEOUT = 9
        /**
         * 不支持使用WIFI升级
         */
        const val FAIL_TYPE_UNSUPPORTED_WIFI_UPDATE = 10
        /**
         * 无法连接指定WIFI
         */
        const val FAIL_TYPE_UNABLE_TO_CONNECT_WIFI = 11
        /**
         * SHA256校验失败
         */
        const val FAIL_TYPE_SHA_VERIFY_ERROR = 12

        /** 空闲状态，需要手动[start] */
        const val STATE_IDLE = 0
        /** 开始升级 */
        const val STATE_START = 1
        /** 升级完成 */
        const val STATE_COMPLETED = 2
        /** 中止了，如出错或者调用了[cancel]方法 */
        const val STATE_ABORTED = 3
        /** 升级收尾中 */
        const val STATE_FINISHING = 4
        /** 发送元数据 */
        const val STATE_SEND_META = 5
        /** 发送数据块 */
        const val STATE_SEND_BLOCK = 6
        /** 页校验 */
        const val STATE_PAGE_CHECKOUT = 7
        /** 切换MCU */
        const val STATE_SWITCH_MCU = 8
        /** 等待发送数据 */
        const val STATE_WAITING_SEND_DATA = 9
        /** 发送完所有数据 */
        const val STATE_SEND_ALL_COMPLETE = 11
        /** 发送下载URL */
        const val STATE_SEND_DOWNLOAD_URL = 12
        /** 等待升级进度或者失败信息回调 */
        const val STATE_PROGRESS_OR_ERROR = 13
        /** 升级准备阶段 */
        const val STATE_PREPARING = 14
        /** 等待配置WIFI */
        const val STATE_WAITING_FOR_CONFIGURE_WIFI = 17
        /** 等待WIFI连接成功 */
        const val STATE_WAITING_FOR_CONNECTION = 20
        /** 等待查询SHA256 */
        const val STATE_WAITING_FOR_QUERY_SHA256 = 18
        /** 等待SHA256校验结果 */
        const val STATE_WAITING_FOR_SHA256_VERIFY = 19

        /** 准备发送数据块 */
        const val STATE_PREPARING_SEND_BLOCK = 21
        /** 校验 */
        const val STATE_VERIFY = 16

        /**
         * 获取升级失败类型对应的字符串提示
         *
         * @param context Context
         * @param type 失败类型
         * @return 失败类型对应的字符串提示
         */
        fun getFailTypeString(context: Context, type: Int): String {
            // Maps each failure code to a localized message; any other code, including -1, yields
            // an empty string.
            return when (type) {
                FAIL_TYPE_NO_RESPONSE_TIMES_LIMIT -> context.getString(R.string.gimbal_sdk_response_times_limit)
                FAIL_TYPE_UNSUPPORTED_UPDATE -> context.getString(R.string.upgrade_not_support)
                FAIL_TYPE_FIRMWARE_FILE_VERIFY_ERROR -> context.getString(R.string.firmware_file_verification_error)
                FAIL_TYPE_NO_MORE_DATA -> context.getString(R.string.firmware_data_has_been_sent)
                FAIL_TYPE_INCONSISTENT_TYPE_AND_FIRMWARE -> context.getString(R.string.update_type_not_match_firmware_type)
                FAIL_TYPE_FIRMWARE_DOES_NOT_MATCH_THE_PRODUCT -> context.getString(R.string.firmware_not_match_product)
                FAIL_TYPE_CANNOT_CONNECT -> context.getString(R.string.unable_connect_bluetooth_device)
                FAIL_TYPE_CANCELED -> context.getString(R.string.upgrade_canceled)
                FAIL_TYPE_INVALID_URL -> context.getString(R.string.invalid_url)
                FAIL_TYPE_UPDATE_COMPLETE_RESP_TIMEOUT -> context.getString(R.string.upgrade_completed_broadcast_resp_timeout)
                FAIL_TYPE_UNSUPPORTED_WIFI_UPDATE -> context.getString(R.string.upgrade_via_wifi_not_supported)
                FAIL_TYPE_UNABLE_TO_CONNECT_WIFI -> context.getString(R.string.unable_to_connect_wifi)
                FAIL_TYPE_SHA_VERIFY_ERROR -> context.getString(R.string.sha256_verification_failed)
                else -> ""
            }
        }
    }
}
