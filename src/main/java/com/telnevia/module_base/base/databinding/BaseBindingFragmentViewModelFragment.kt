/*
 * Base fragment for a child fragment that shares its parent fragment's ViewModel. onCreate gets
 * the ViewModel from requireParentFragment()'s provider, so the child must be attached under
 * another fragment, or that call throws IllegalStateException. Queued runnables run right after
 * the ViewModel is obtained. onCreateView inflates the binding, gives the ViewModel the activity
 * as its context, and calls initView then initData. Unlike the other fragment bases, this one has
 * no event bus hooks.
 */
package com.telnevia.module_base.base.databinding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import java.util.ArrayList

abstract class BaseBindingFragmentViewModelFragment<VM : BaseViewModel, B : ViewDataBinding> : BaseFragment(),
        BindingPage<VM> {
    protected lateinit var mViewModel: VM

    // 强引用持有
    lateinit var mBinding: B
        protected set

    private val waitingRunnableList = ArrayList<Runnable>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 看 : 使用父 fragment 的 ViewModel，而不是内部fragment自己的viewModel
        mViewModel = ViewModelProvider(requireParentFragment()).get(getViewModelClass())
        // The ViewModel observes the parent's lifecycle, so its lifecycle callbacks follow the
        // parent rather than this child.
        mViewModel.bindLifecycle(requireParentFragment().lifecycle)
        waitingRunnableList.forEach { it.run() }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false)
        mBinding.lifecycleOwner = viewLifecycleOwner
        mViewModel.setContext(requireActivity())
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

    protected abstract fun initView()

    protected abstract fun initData()
}
