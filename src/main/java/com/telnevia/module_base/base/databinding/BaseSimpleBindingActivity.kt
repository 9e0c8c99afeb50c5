/*
 * Minimal base activity that binds a layout without a ViewModel: onCreate calls
 * beforeSetContentView, then inflates getLayoutId() as the content view with this activity as the
 * binding's lifecycle owner.
 */
package com.telnevia.module_base.base.databinding

import android.os.Bundle
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.telnevia.module_base.base.activity.BaseAbstractActivity

abstract class BaseSimpleBindingActivity<B : ViewDataBinding> : BaseAbstractActivity() {

    protected lateinit var binding: B

    @LayoutRes
    abstract fun getLayoutId(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        beforeSetContentView(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, getLayoutId())
        binding.lifecycleOwner = this
    }

    /**
     * binding is still uninitialized while this hook runs, so reading it here throws
     * UninitializedPropertyAccessException.
     */
    open fun beforeSetContentView(savedInstanceState: Bundle?) {}
}
