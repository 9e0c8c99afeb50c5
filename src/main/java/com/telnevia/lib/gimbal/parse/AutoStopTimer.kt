/*
 * Runs onTick on a shared timer while at least one named user is registered; registration ignores
 * duplicate names, and the timer stops once the last user unregisters.
 */
package com.telnevia.lib.gimbal.parse

import cn.wandersnail.commons.base.entity.AbstractTimer

import java.util.concurrent.CopyOnWriteArrayList

class AutoStopTimer(
    /**
     * 启动延迟
     */
    private val delay: Long,
    /**
     * 步进长度
     */
    private val period: Long,
    private val onTick: AutoStopTimer.() -> Unit,
) {
    private val users = CopyOnWriteArrayList<String>()
    private val timer = object : AbstractTimer(false) {
        override fun onTick() {
            this@AutoStopTimer.onTick()
        }
    }

    /**
     * 注册一个使用者，防重复注册
     */
    fun registerUser(username: String) {
        synchronized(users) {
            if (users.contains(username)) {
                return
            }
            users.add(username)
        }
        // Called on every new registration, outside the lock.
        timer.start(delay, period)
    }

    /**
     * 注销一个使用者，users集合为空时会停止定时器
     */
    fun unregisterUser(username: String) {
        synchronized(users) {
            users.remove(username)
            if (users.isEmpty()) {
                timer.stop()
            }
        }
    }
}
