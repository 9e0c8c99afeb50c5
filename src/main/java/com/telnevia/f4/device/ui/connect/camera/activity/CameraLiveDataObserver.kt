/*
 * Wraps a plain function as a LiveData Observer that passes each change to it, and exposes that
 * function through FunctionAdapter so the wrapper's identity comes from the function.
 */
package com.telnevia.f4.device.ui.connect.camera.activity

import androidx.lifecycle.Observer

import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

/**
 * LiveData 观察者适配器，将函数包装为 Observer。
 */
internal class CameraLiveDataObserver(
    private val function: (Any?) -> Unit,
) : Observer<Any?>, FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(t: Any?) {
        function(t)
    }

    /**
     * Equal to any observer adapter that wraps the same function, and hashCode follows the same
     * rule, so two wrappers around one lambda count as one observer.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> &&
            other is FunctionAdapter &&
            getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
