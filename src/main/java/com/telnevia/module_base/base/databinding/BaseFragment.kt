package com.telnevia.module_base.base.databinding

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment

/**
 * 对已经知道 onCreateView 时机的情况，用来优化找不到View的问题
 */
open class BaseFragment : Fragment() {
    var isViewCreated: Boolean = false
        private set

    // 对异步时机的情况比较有效
    var onViewCreateCallback: (() -> Unit)? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isViewCreated = true
        // Fires on every onViewCreated; a callback set after the view exists waits until the next
        // one.
        onViewCreateCallback?.invoke()
    }

    override fun onDestroyView() {
        isViewCreated = false
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Also cleared in onDestroyView, so it is false whenever the view is destroyed.
        isViewCreated = false
        super.onDestroy()
    }
}
