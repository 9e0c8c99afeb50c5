/*
 * Serialises raw byte chunks through a single drain task. split queues each chunk and schedules
 * this Runnable on the executor only when no drain is marked active. run feeds chunks in arrival
 * order to the subclass's doSplit, which reassembles complete commands and reports them through
 * out or onError to the optional callback. executorRunning, read and set under the instance lock
 * in split, keeps a second drain from being scheduled while one is active.
 */
package com.telnevia.lib.gimbal.parse

import com.telnevia.lib.gimbal.Gimbal
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.Executor

/**
 * 分割器，接收到原始数据之后首先将数据拼接,可能一次收到的不完整，需要拼接成完整的数据进行解析，分割完成后则进行指令的解析
 */
abstract class Splitter<T>(protected val gimbal: Gimbal, private val executor: Executor) : Runnable {
    private val queue = ConcurrentLinkedQueue<ByteArray>()

    /**
     * 队列处理任务是否正在执行，volatile保证对其他线程的立即可见性
     */
    @Volatile
    private var executorRunning = false
    /**
     * When null, out and onError drop their results.
     */
    var callback: SplitterCallback<T>? = null

    override fun run() {
        try {
            while (true) {
                var data = queue.poll()
                // An empty unlocked poll is repeated under the lock before the flag is cleared. A
                // chunk added by split after the first poll is therefore either drained here or
                // triggers a fresh run.
                if (data == null) {
                    synchronized(this) {
                        data = queue.poll()
                        if (data == null) {
                            executorRunning = false
                            break
                        }
                    }
                }
                try {
                    doSplit(data!!)
                } catch (e: Exception) {
                    onError(e.toString())
                }
            }
        } catch (e: Throwable) {
            executorRunning = false
        }
    }

    /**
     * 自定义分包逻辑，将数据拼接完整后，才做指令的匹配
     */
    abstract fun doSplit(bytes: ByteArray)

    /**
     * 将解析结果通知给Response
     */
    fun out(cmd: T) {
        callback?.onSuccess(cmd)
    }

    /**
     * 将错误信息传回Response
     */
    fun onError(error: String) {
        callback?.onError(error)
    }

    /**
     * 分割器销毁，清空队列
     */
    fun destroy() {
        // Only queued chunks are dropped; a running drain finds the queue empty and stops.
        queue.clear()
    }

    fun split(bytes: ByteArray) {
        synchronized(this) {
            queue.add(bytes)
            if (!executorRunning) {
                executorRunning = true
                executor.execute(this)
            }
        }
    }

    interface SplitterCallback<T> {
        fun onSuccess(cmd: T)
        fun onError(error: String)
    }
}
