/*
 * ViewModel base that also observes a Lifecycle and holds the page context only through a
 * WeakReference, so keeping the ViewModel does not keep an activity alive. Pages call setContext
 * and bindLifecycle. getContext and the getString helpers resolve against that context, or against
 * the application instance.
 */
package com.telnevia.module_base.base.databinding

import android.content.Context
import androidx.annotation.StringRes
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import com.telnevia.module_base.base.BaseApplication
import java.lang.ref.WeakReference

abstract class BaseViewModel : ViewModel(), DefaultLifecycleObserver {

    private var weakContext: WeakReference<Context>? = null

    fun setContext(context: Context) {
        weakContext = WeakReference(context)
    }

    // Falls back to the application context once the page context is gone
    fun getContext(): Context {
        return weakContext?.get() ?: BaseApplication.instance
    }

    /**
     * Property form of getContext; the JvmName stops it clashing with the getContext() method on
     * the JVM.
     */
    val context: Context @JvmName("contextProp") get() = getContext()

    fun bindLifecycle(lifecycle: Lifecycle) {
        lifecycle.addObserver(this)
    }

    fun getString(@StringRes resId: Int): String {
        return getContext().getString(resId)
    }

    fun getString(@StringRes resId: Int, vararg formatArgs: Any?): String {
        return getContext().getString(resId, *formatArgs)
    }
}
