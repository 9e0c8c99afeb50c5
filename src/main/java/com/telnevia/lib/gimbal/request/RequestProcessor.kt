/*
 * Runs device requests one at a time. Tasks wait in a list kept in descending priority, the head
 * becomes currentTask and is written, and a worker on the given executor polls it for timeout or
 * resend. processNextTask(true) moves on after success, and failures move on through
 * failIfCurrent. Tasks whose tag was registered with addGroupTag fail together: when one fails,
 * its queued siblings are dropped with failure events. The queue and group tags change only under
 * the instance lock.
 */
package com.telnevia.lib.gimbal.request

import cn.wandersnail.commons.util.StringUtils
import com.telnevia.lib.gimbal.Gimbal
import com.telnevia.lib.gimbal.data.GimbalParam
import com.telnevia.lib.gimbal.event.ResponseEvent
import com.telnevia.lib.gimbal.transport.GimbalDevice
import java.util.concurrent.ExecutorService

internal class RequestProcessor(
    private val gimbal: Gimbal,
    executor: ExecutorService
) : Runnable {
    /**
     * 任务队列
     */
    private val taskQueue: MutableList<RequestTask> = ArrayList()
    private val groupTags: MutableList<String> = ArrayList()
    /**
     * Null when the queue has drained. The worker reads it without the lock, so it checks again
     * under the lock before exiting.
     */
    var currentTask: RequestTask? = null
        private set
    private val executor: ExecutorService = executor
    @Volatile
    private var executorRunning = false

    override fun run() {
        var exited = false
        try {
            do {
                // The locked recheck makes the empty test and clearing executorRunning one step
                // against enqueue: a task added meanwhile is either seen here or finds the worker
                // stopped and starts a new one.
                var task: RequestTask? = currentTask
                if (task == null) {
                    synchronized(this) {
                        task = currentTask
                        if (task == null) {
                            executorRunning = false
                            exited = true
                            // exited keeps the finally block from clearing the flag after a newer
                            // worker may already have set it.
                            return
                        }
                    }
                }
                executeTask(task!!)
            } while (true)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            if (!exited) executorRunning = false
        }
    }

    /**
     * 添加一个数据请求，可以是设置参数数据，也可以是获取参数数据
     */
    @Synchronized
    fun enqueue(task: RequestTask?) {
        if (task == null) {
            return
        }

        // Inserts after the last task with priority at least as high, so equal priorities stay
        // first in, first out; with priorities [5,3,1], a new 3 lands at index 2, giving
        // [5,3,3,1].
        var index = -1
        for (i in 0 until taskQueue.size) {
            if (taskQueue[i].priority >= task.priority) {
                if (i < taskQueue.size - 1 && taskQueue[i + 1].priority < task.priority) {
                    index = i + 1
                    break
                } else if (i == taskQueue.size - 1) {
                    index = i + 1
                    break
                }
            }
        }

        // -1 means no queued task has an equal or higher priority, including an empty queue, so
        // the task goes to the head.
        if (index == -1) {
            taskQueue.add(0, task)
        } else if (index >= taskQueue.size) {
            taskQueue.add(task)
        } else {
            taskQueue.add(index, task)
        }
        if (gimbal.logger.isEnabled) {
            gimbal.logger.log(3, "RequestProcessor-executorRunning = $executorRunning，命令入队：${StringUtils.toHex(task.value)}")
        }

        // With no task in flight, this one is written at once: a reply that came before it was
        // queued has left none, while the worker may still be running. A worker is started when
        // none runs, to poll the task in flight.
        if (currentTask == null) {
            processNextTask(true)
        }
        if (!executorRunning) {
            executorRunning = true
            executor.execute(this)
        }
    }

    @Synchronized
    fun addGroupTag(tag: String) {
        if (!groupTags.contains(tag)) {
            groupTags.add(tag)
        }
    }

    private fun isGroupTask(task: RequestTask): Boolean {
        return task.taskTag != null && groupTags.contains(task.taskTag)
    }

    @Synchronized
    fun processNextTask(lastRequestResult: Boolean) {
        // Only a failure of a group task drops the queued tasks with its tag, and the tag is then
        // unregistered so later tasks with it are handled singly.
        if (!lastRequestResult && currentTask != null && isGroupTask(currentTask!!)) {
            val it: MutableIterator<RequestTask> = taskQueue.iterator()
            while (it.hasNext()) {
                val task: RequestTask = it.next()
                if (task.taskTag == currentTask!!.taskTag) {
                    it.remove()
                    postFailEvent(task)
                }
            }
            groupTags.remove(currentTask!!.taskTag)
        }
        if (taskQueue.isEmpty()) {
            currentTask = null
            return
        }

        // startTask sets startTime and write sets sendTime; executeTask starts timing only once
        // both are non-zero.
        currentTask = taskQueue.removeAt(0)
        currentTask!!.startTask()
        currentTask!!.write()
        if (gimbal.logger.isEnabled) {
            gimbal.logger.log(3, "RequestProcessor-执行写入：" + StringUtils.toHex(currentTask!!.value))
        }
    }

    @Synchronized
    fun clearTasks(device: GimbalDevice?) {
        val iterator = taskQueue.iterator()
        while (iterator.hasNext()) {
            val task = iterator.next()
            // A null device clears every queued task; currentTask itself is left in place.
            if (device == null || device == task.device) {
                iterator.remove()
                postFailEvent(task)
            }
        }
    }

    @Synchronized
    fun removeTasks(device: GimbalDevice?, vararg reqIds: Int) {
        val iterator = taskQueue.iterator()
        while (iterator.hasNext()) {
            val task = iterator.next()
            // && binds tighter than ||, so a null device removes every queued task whatever the
            // ids, and otherwise both device and id must match.
            if (device == null || device == task.device && reqIds.contains(task.requestId)) {
                iterator.remove()
                postFailEvent(task)
            }
        }
    }

    // The worker polls without the lock; failIfCurrent takes it and checks that the task is still
    // current, so a response that advanced the queue meanwhile is not undone.
    private fun executeTask(task: RequestTask) {
        if (task !== currentTask) {
            return
        }
        if (task.startTime != 0L && task.sendTime != 0L) {
            // A positive configured timeout wins; otherwise protocolType 2 gets 1000 ms and others
            // 3000 ms. With no configured timeout and protocolType 2, a task still current 1200 ms
            // after startTime fails.
            val timeoutMillis = if (gimbal.config.requestTimeoutMillis > 0) {
                gimbal.config.requestTimeoutMillis
            } else if (task.device.properties.protocolType == 2) {
                AK_DEFAULT_TIMEOUT_MILLIS
            } else {
                BEFORE_AK_DEFAULT_TIMEOUT_MILLIS
            }
            if (System.currentTimeMillis() - task.startTime > timeoutMillis) {
                if (gimbal.logger.isEnabled) {
                    gimbal.logger.log(6, "RequestProcessor-请求超时，tag = " + task.taskTag + "：" + StringUtils.toHex(task.value))
                }
                failIfCurrent(task)
            } else if (System.currentTimeMillis() - task.sendTime > gimbal.config.resendIntervalWhenTimeout) {
                if (task.isResendWhenTimeout) {
                    if (gimbal.logger.isEnabled) {
                        gimbal.logger.log(5, "RequestProcessor-响应超时重发，" + task.taskTag + "：" + StringUtils.toHex(task.value))
                    }
                    task.write()
                } else {
                    if (gimbal.logger.isEnabled) {
                        gimbal.logger.log(6, "RequestProcessor-响应超时，tag = " + task.taskTag + "：" + StringUtils.toHex(task.value))
                    }
                    failIfCurrent(task)
                }
            }
        }
    }

    /**
     * The identity check under the lock skips a task already replaced by a reply, and
     * processNextTask(false) lets group failure clean up.
     */
    private fun failIfCurrent(task: RequestTask) = synchronized(this) {
        if (task === currentTask) {
            postFailEvent(task)
            processNextTask(false)
        }
    }

    private fun postFailEvent(task: RequestTask) {
        // type is 1 for set requests and 2 for get requests; the four listed request ids also
        // carry a GimbalParam built from subId and 0.
        val type = if (task.isSet) 1 else 2
        if (task.requestId == 77 || task.requestId == 79 || task.requestId == 78 || task.requestId == 128) {
            val event = ResponseEvent(task.device, task.taskTag, task.requestId, type, false, GimbalParam(task.subId, 0)).setSubId(
                task.subId
            )
            // Tasks removed by clearTasks or removeTasks get this same timeout description.
            event.description = "设备响应超时"
            gimbal.internalObservable.notifyResponse(event)
        } else {
            val event = ResponseEvent(
                task.device,
                task.taskTag,
                task.requestId,
                type,
                false
            )
            event.description = "设备响应超时"
            gimbal.internalObservable.notifyResponse(event)
        }
    }

    companion object {
        /**
         * Used only when config.requestTimeoutMillis is not positive.
         */
        const val AK_DEFAULT_TIMEOUT_MILLIS = 1000
        const val BEFORE_AK_DEFAULT_TIMEOUT_MILLIS = 3000
    }
}
