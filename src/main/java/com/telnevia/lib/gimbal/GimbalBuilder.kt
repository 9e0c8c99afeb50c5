/*
 * Collects optional settings for creating the Gimbal instance, with setters that return the
 * builder so calls can be chained. Fields left null make the Gimbal constructor use its own
 * defaults. build creates the instance under the Gimbal class lock and only if none exists yet.
 */
package com.telnevia.lib.gimbal

import cn.wandersnail.commons.observer.Observable
import cn.wandersnail.commons.poster.ThreadMode

import com.telnevia.lib.gimbal.util.GimbalLogger

import java.util.concurrent.ExecutorService

/**
 * Gimbal默认构造器
 */
class GimbalBuilder {
    /**
     * 日志管理器
     */
    internal var logger: GimbalLogger? = null
    /**
     * 方法分发的默认线程模式[ThreadMode]，默认为[ThreadMode.BACKGROUND]
     */
    internal var methodDefaultThreadMode: ThreadMode? = null
    /**
     * 线程池[ExecutorService]
     */
    internal var executorService: ExecutorService? = null
    /**
     * [cn.wandersnail.commons.poster.PosterDispatcher]在执行方法前的检查，默认不需要[Observe]注解
     */
    internal var isObserveAnnotationRequired: Boolean = false
    /**
     * 可观察者对象
     *
     * 当设置了可观察者对象后，[methodDefaultThreadMode]、[executorService]和[isObserveAnnotationRequired]将不起作用
     */
    internal var observable: Observable? = null

    /**
     * 设置自定义线程池
     */
    fun setExecutorService(executorService: ExecutorService): GimbalBuilder {
        // Ignored by the Gimbal constructor when an observable is also set.
        this.executorService = executorService
        return this
    }

    /**
     * 设置默认的线程模式
     */
    fun setMethodDefaultThreadMode(mode: ThreadMode): GimbalBuilder {
        this.methodDefaultThreadMode = mode
        return this
    }

    /**
     * 设置自定义日志管理器
     */
    fun setLogger(logger: GimbalLogger): GimbalBuilder {
        this.logger = logger
        return this
    }

    /**
     * 设置是否需要[Observe]注解
     *
     * 默认为false
     */
    fun setObserveAnnotationRequired(observeAnnotationRequired: Boolean): GimbalBuilder {
        this.isObserveAnnotationRequired = observeAnnotationRequired
        return this
    }

    /**
     * 设置可观察者对象
     */
    fun setObservable(observable: Observable): GimbalBuilder {
        // Once set, the constructor takes its dispatcher and thread pool from this observable
        // instead of from the other builder fields.
        this.observable = observable
        return this
    }

    /**
     * 建造实例对象
     */
    fun build(): Gimbal {
        // Uses the same lock as getInstance and throws if an instance already exists, including
        // one created by getInstance.
        synchronized(Gimbal::class.java) {
            if (Gimbal.internalInstance != null) {
                throw RuntimeException("Gimbal instance already exists. It can only be instantiated once.")
            }
            Gimbal.internalInstance = Gimbal(this)
            return Gimbal.internalInstance!!
        }
    }
}
