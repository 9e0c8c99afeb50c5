/*
 * Base for per-vendor protocol parsers that are each bound to one device. initialize registers the
 * instance with the Gimbal in place of any parser under the same device id and, over BLE, reads a
 * firmware characteristic into the cache. Incoming bytes enter through onDataReceive, which passes
 * non-empty data to the subclass's onReceive. Subclasses then report results through
 * notifyResponseEvent, which lets the request processor send its next task when the result answers
 * one, and then publishes the event. handleZoom smooths bursts of zoom reports before it publishes
 * a zoom state.
 */
package com.telnevia.lib.gimbal.parse

import android.util.Log
import com.telnevia.lib.gimbal.Gimbal
import com.telnevia.lib.gimbal.data.State
import com.telnevia.lib.gimbal.data.ZoomState
import com.telnevia.lib.gimbal.entity.Cache
import com.telnevia.lib.gimbal.entity.Firmware
import com.telnevia.lib.gimbal.entity.FirmwareVersion
import com.telnevia.lib.gimbal.entity.UpdateModes
import com.telnevia.lib.gimbal.event.ResponseEvent
import com.telnevia.lib.gimbal.request.BleExternalRequester
import com.telnevia.lib.gimbal.request.RequestTask
import com.telnevia.lib.gimbal.transport.GimbalDevice
import com.telnevia.lib.gimbal.util.GimbalUtils
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * 解析转发器，继承该类后根据厂商协议实现具体的解析
 */
abstract class Parser(
    protected val gimbal: Gimbal, 
    val device: GimbalDevice
) {
    companion object {
        /**
         * One cached thread pool lives in the companion object and is shared by every Parser
         * instance.
         */
        val executor: ExecutorService = Executors.newCachedThreadPool()
    }

    /**
     * 状态实体类
     */
    val state: State = State()

    /**
     * 数据缓存
     */
    var cache: Cache = Cache(device)
        /**
         * clearCache replaces the whole object, so anyone holding the previous Cache keeps its old
         * data.
         */
        protected set
    /**
     * Holds the zoom type resolved by the previous handleZoom call. It starts at 0, so a first
     * call that resolves to 0 publishes nothing.
     */
    private var lastZoomType = 0
    /**
     * Sliding window of the last ten raw zoom types, oldest first.
     */
    private val zoomCache = ArrayList<Int>()

    /**
     * 释放解析转发器
     */
    open fun release() {
        gimbal.removeParser(device.id)
    }

    /**
     * 清除缓存
     */
    fun clearCache() {
        cache = Cache(device)
    }

    fun initialize() {
        // Any parser already registered under this device id is removed and released before this
        // one is added.
        gimbal.removeParser(device.id)?.release()
        gimbal.addParser(this)
        // 读取固件版本
        val communicator = gimbal.availableCommunicatorHolder?.communicator
        val requester = communicator?.externalRequester()
        if (requester is BleExternalRequester) {
            // The payload needs at least eight bytes: bytes 0-1 hold the gimbal version, 2-3 the
            // keyboard version, and 5 and 7 the update modes. A shorter array throws inside the
            // try and is only logged. The cache property is read when the callback runs, so a
            // clearCache in between sends the values to the new Cache.
            requester.readFirmwareInfoCharacteristic(device) {
                if (it != null) {
                    try {
                        var swVersion = GimbalUtils.bytesToInt(false, it[0], it[1])
                        // A gimbal version above 9999 aborts before anything is cached. The
                        // keyboard version has no such bound, and a failure at the update-mode
                        // bytes leaves both versions already stored.
                        if (swVersion > 9999) throw Exception()
                        cache.setFirmwareVersion(FirmwareVersion(Firmware.Type.GIMBAL, swVersion))
                        swVersion = GimbalUtils.bytesToInt(false, it[2], it[3])
                        cache.setFirmwareVersion(FirmwareVersion(Firmware.Type.KEYBOARD, swVersion))
                        if (cache.updateModes == null) cache.updateModes = UpdateModes()
                        cache.updateModes!!.put(UpdateModes.GIMBAL, byteArrayOf(it[5]))
                        cache.updateModes!!.put(UpdateModes.KEYBOARD, byteArrayOf(it[7]))
                    } catch (e: Throwable) {
                        gimbal.logger.log(Log.ERROR, "能力特征值[347f7608]解析异常", e)
                    }
                }
            }
        }
    }

    /**
     * 处理通信渠道传来的数据，数据非空时交给onReceive处理
     * @param channel 数据通道
     * @param data 收到的数据
     */
    fun onDataReceive(channel: String, data: ByteArray) {
        // Empty packets are dropped here, so onReceive implementations never see a zero-length
        // array.
        if (data.isNotEmpty()) {
            onReceive(channel, data)
        }
    }

    /**
     * 收到数据后的判断逻辑
     * @param channel 数据通道
     * @param data 收到的数据
     */
    protected abstract fun onReceive(channel: String, data: ByteArray)

    /**
     * 判断和处理变倍重复发送
     * @param zoomType 变倍类型
     * @param speed 变倍速度
     * @return 是否为重复的停止变倍（此时不发送事件）
     */
    protected fun handleZoom(zoomType: Int, speed: Int): Boolean {
        // The resolved type is the shared value of the last three entries, or of all entries when
        // there are fewer. If they differ, the majority of 1s against 2s over the whole window
        // wins, and a tie gives 2. Example: the window [1,1,2,1,2] has the mixed tail 2,1,2 and
        // three 1s against two 2s, so it resolves to 1.
        zoomCache.add(zoomType)
        if (zoomCache.size > 10) zoomCache.removeAt(0)
        var repeatNum = 0
        var stopNum = 0
        var lastType = -1
        for (i in zoomCache.indices) {
            val type = zoomCache[i]
            // Once a mismatch sets lastType to -2, it stays there for the rest of the loop.
            if (i >= zoomCache.size - 3 && lastType != -2) {
                lastType = if (lastType == -1 || lastType == type) {
                    type
                } else {
                    -2
                }
            }
            if (type == 1)  repeatNum++
            else if (type == 2) stopNum++
        }
        val zoomType: Int = if (lastType < 0) {
            if (repeatNum > stopNum) 1
            else 2
        } else {
            lastType
        }
        // 连续停止变倍时只发送一次事件
        var shouldNotify = true
        // Only a repeat of type 0 is suppressed; repeats of 1 or 2 are published every time.
        if (this.lastZoomType == 0 && zoomType == this.lastZoomType) {
            shouldNotify = false
        }
        if (shouldNotify) {
            // 通知状态
            gimbal.internalObservable.notifyResponse(
                ResponseEvent(
                    device,
                    40,
                    0,
                    ZoomState(zoomType, speed)
                )
            )
        }
        this.lastZoomType = zoomType
        return !shouldNotify
    }

    /**
     * 获取消息响应事件对象
     * @param task 请求任务
     * @return ResponseEvent
     */
    protected fun getResponseEvent(task: RequestTask, data: Any? = null): ResponseEvent {
        // The fourth argument is 1 for a set task and 2 otherwise, and the task's tag and request
        // id tie the event to its request.
        return ResponseEvent(
            device, task.taskTag, task.requestId, if (task.isSet) 1 else 2,
            true, data
        )
    }

    private fun processNextTask(task: RequestTask?) {
        // 下一次发送请求指令
        if (task != null) {
            // A null task means the data was unsolicited, so the request queue is not advanced.
            gimbal.requestProcessor.processNextTask(true)
        }
    }

    /**
     * 通知外部某个请求-响应完成了
     * @param task 请求任务
     * @param event 响应事件
     */
    protected fun notifyResponseEvent(task: RequestTask?, event: ResponseEvent) {
        // The next request is released before listeners are notified.
        processNextTask(task)
        // 通知解析结果
        gimbal.internalObservable.notifyResponse(event)
    }
}
