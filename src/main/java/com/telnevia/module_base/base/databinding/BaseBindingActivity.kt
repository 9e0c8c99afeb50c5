/*
 * Base activity that builds a page from a data-binding layout and a ViewModel described by the
 * BindingPage contract. In onCreate it sets the orientation, gets the ViewModel from this
 * activity's ViewModelProvider, and ties that ViewModel to the activity's lifecycle and context.
 * It then binds the layout and calls the subclass hooks initView and initData once, in that order.
 * Last, it adds an inset listener to the root view.
 */
package com.telnevia.module_base.base.databinding

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import com.telnevia.module_base.base.activity.BaseAbstractActivity

abstract class BaseBindingActivity<VM : BaseViewModel, B : ViewDataBinding> : BaseAbstractActivity(),
        BindingPage<VM> {

    protected open fun getActivityDefaultOri(): Int {
        return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    lateinit var mViewModel: VM
        protected set

    lateinit var mBinding: B
        protected set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestedOrientation = getActivityDefaultOri()
        mViewModel = ViewModelProvider(this).get(getViewModelClass())
        mViewModel.bindLifecycle(lifecycle)
        mViewModel.setContext(this)
        // mViewModel is assigned before this line, so initView and initData can use both
        // mViewModel and mBinding.
        mBinding = DataBindingUtil.setContentView(this, getLayoutId())
        mBinding.lifecycleOwner = this

        initView()
        initData()
        val rootView = mBinding.root
        adjustPaddingForNavigationBar(rootView)
    }

    // Keeps the content above the navigation bar by padding only the bottom
    private fun adjustPaddingForNavigationBar(view: View) {
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            val insetsNavigationBar = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
            // Left, top and right padding are set to zero on every inset pass, which overwrites
            // any padding the layout gave the root.
            v.setPadding(0, 0, 0, insetsNavigationBar.bottom)
            insets
        }
    }

    protected abstract fun initView()

    protected abstract fun initData()
}
