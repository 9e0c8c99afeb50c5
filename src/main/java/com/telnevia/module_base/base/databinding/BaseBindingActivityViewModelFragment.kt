/*
 * Base fragment for pages nested in an activity, sharing the activity's ViewModel instead of
 * owning one. onCreate gets the ViewModel from the host activity's provider and observes the
 * activity's lifecycle. It registers with LibEventBusManager when asked to, then runs the
 * runnables queued through postToViewModelInitialized. onCreateView inflates the binding, sets the
 * ViewModel's context to the activity, and calls initView then initData. The provider keys the
 * ViewModel by its class in the activity's store, so every fragment that asks for the same class
 * gets the same instance.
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

abstract class BaseBindingActivityViewModelFragment<VM : BaseViewModel, B : ViewDataBinding> : BaseFragment(),
        BindingPage<VM> {
    protected lateinit var mViewModel: VM

    // 强引用持有
    protected lateinit var mBinding: B

    /**
     * Holds work posted before onCreate assigns mViewModel; onCreate runs it in the order it was
     * added.
     */
    private val waitingRunnableList = ArrayList<Runnable>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 看 : 使用 activity ViewModel的嵌套fragment!而不是内部fragment自己的viewModel
        mViewModel = ViewModelProvider(requireActivity()).get(getViewModelClass())
        mViewModel.bindLifecycle(requireActivity().lifecycle)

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
        mBinding.lifecycleOwner = viewLifecycleOwner
        // Passes the activity rather than the fragment's context, matching the scope the ViewModel
        // came from.
        mViewModel.setContext(requireActivity())
        initView() // 多个 initView 方法必须放到同一个阶段调用
        initData()
        return mBinding.root
    }

    protected fun postToViewModelInitialized(runnable: Runnable) {
        // Runs the runnable at once after onCreate has assigned mViewModel; before that, it is
        // queued in waitingRunnableList.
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
        // Pairs with the register call in onCreate, so useEventBus must return the same value at
        // both points for register and unregister to match.
        if (useEventBus()) {
            LibEventBusManager.unregister(this)
        }
    }

    protected abstract fun initView()

    protected abstract fun initData()
}
