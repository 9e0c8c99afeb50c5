/*
 * Base fragment that owns its own ViewModel and data-binding layout, both described by the
 * BindingPage contract. onCreate gets the ViewModel from this fragment's own provider and ties it
 * to the fragment lifecycle. It registers with LibEventBusManager when useEventBus is true, then
 * runs runnables queued before that point. onCreateView inflates the binding with the view
 * lifecycle as owner, gives the ViewModel the fragment's context, and calls initView and initData.
 * onDestroy undoes the event bus registration.
 */
package com.telnevia.module_base.base.databinding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import com.telnevia.module_base.manager.LibEventBusManager
import java.util.ArrayList

/**
 * 一个会自己关联 mBinding 和 mViewModel的类
 */
abstract class BaseBindingFragment<VM : BaseViewModel, B : ViewDataBinding> : BaseFragment(),
        BindingPage<VM> {
    lateinit var mViewModel: VM
        protected set

    // 强引用持有
    protected lateinit var mBinding: B

    private val waitingRunnableList = ArrayList<Runnable>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to this fragment, so the instance outlives configuration changes and is cleared
        // only when the fragment is finally destroyed.
        mViewModel = ViewModelProvider(this).get(getViewModelClass())
        mViewModel.bindLifecycle(lifecycle)
        if (useEventBus()) {
            LibEventBusManager.register(this)
        }
        waitingRunnableList.forEach { it.run() }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false)
        // Uses viewLifecycleOwner rather than the fragment, so bound observers stop when the view
        // is destroyed even while the fragment itself lives on, as on a back stack.
        mBinding.lifecycleOwner = viewLifecycleOwner
        mViewModel.setContext(requireContext())
        initView() // 多个 initView 方法必须放到同一个阶段调用
        initData()
        return mBinding.root
    }

    protected fun postToViewModelInitialized(runnable: Runnable) {
        if (this::mViewModel.isInitialized) {
            runnable.run()
        } else {
            waitingRunnableList.add(runnable)
        }
    }

    protected fun isViewModelInitialized(): Boolean {
        return this::mViewModel.isInitialized
    }

    /**
     * 是否使用 [LibEventBusManager] 进行事件传递 \
     * 如果是 true，则在Fragment onDestroy之前一直监听事件
     */
    open fun useEventBus(): Boolean {
        return false
    }

    override fun onDestroy() {
        super.onDestroy()
        if (useEventBus()) {
            LibEventBusManager.unregister(this)
        }
    }

    protected abstract fun initView()

    protected abstract fun initData()
}
