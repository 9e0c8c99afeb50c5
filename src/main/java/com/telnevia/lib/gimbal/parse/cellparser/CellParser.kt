/*
 * Base for parsers that each decode one kind of payload for a device and write results to a Cache
 * supplied at construction. Callers hand over a Cmd or raw bytes. Subclasses must implement the
 * byte overload and may also override the Cmd one, whose default forwards the data and original
 * command to it. Results leave through notifyResponseEvent, which advances the request processor
 * only for task replies and then publishes the event.
 */
package com.telnevia.lib.gimbal.parse.cellparser

import com.telnevia.lib.gimbal.Gimbal
import com.telnevia.lib.gimbal.entity.Cache
import com.telnevia.lib.gimbal.event.ResponseEvent
import com.telnevia.lib.gimbal.parse.Cmd
import com.telnevia.lib.gimbal.request.RequestTask
import com.telnevia.lib.gimbal.transport.GimbalDevice
import com.telnevia.lib.gimbal.util.GimbalUtils

/**
 * 数据解析子器
 * 用于对具体的数据进行解析
 */
abstract class CellParser(val gimbal: Gimbal, val device: GimbalDevice, cache: Cache) {
    /**
     * The reference is fixed at construction, so a Cache created later elsewhere is not seen by
     * this parser.
     */
    val cache: Cache

    init {
        this.cache = cache
    }

    abstract fun parse(task: RequestTask?, data: ByteArray, originCmd: ByteArray)

    open fun parse(task: RequestTask?, cmd: Cmd) {
        parse(task, cmd.data, cmd.originCmd)
    }

    /**
     * 获取响应事件
     * @param task 请求任务
     * @return ResponseEvent
     */
    protected fun getResponseEvent(task: RequestTask, data: Any? = null): ResponseEvent {
        return ResponseEvent(
            device, task.taskTag, task.requestId, if (task.isSet) 1 else 2,
            true, data
        )
    }

    protected fun processNextTask(task: RequestTask?) {
        // 下一次发送请求指令
        if (task != null) {
            gimbal.requestProcessor.processNextTask(true)
        }
    }

    /**
     * 通知外部某个请求-响应完成了
     * @param task 请求任务
     * @param event 响应事件
     */
    protected fun notifyResponseEvent(task: RequestTask?, event: ResponseEvent) {
        processNextTask(task)
        // 通知解析结果
        gimbal.internalObservable.notifyResponse(event)
    }

    /**
     * 将bytes转为int数值
     */
    protected fun bytesToInt(vararg src: Byte): Int {
        // Delegates with the flag false, the same call Parser.initialize uses for firmware
        // versions.
        return GimbalUtils.bytesToInt(false, *src)
    }

    /**
     * Maps a parameter id to a request id, returning -1 for any id not listed. The mapping is not
     * monotonic: 16 gives 12 but 18 gives 10, and ids 24 to 33 fall through to -1.
     */
    protected fun getRequestIdFromUserParamId(cmdId: Int): Int {
        return when (cmdId) {
            7 -> 1
            8 -> 2
            9 -> 3
            10 -> 4
            11 -> 5
            12 -> 6
            13 -> 7
            14 -> 8
            15 -> 9
            16 -> 12
            17 -> 13
            18 -> 10
            19 -> 11
            20 -> 14
            21 -> 15

            34 -> 143
            35 -> 53
            36 -> 81
            37 -> 96
            38 -> 97
            39 -> 98
            40 -> 101
            41 -> 104
            42 -> 123
            43 -> 126
            44 -> 127
            45 -> 141
            46 -> 145
            22 -> 52
            23 -> 27
            else -> -1
        }
    }
}
