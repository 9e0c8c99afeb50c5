/*
 * Contract each binding page implements to name its ViewModel class and layout resource.
 */
package com.telnevia.module_base.base.databinding

import androidx.annotation.LayoutRes

interface BindingPage<VM : BaseViewModel> {
    fun getViewModelClass(): Class<VM>

    @LayoutRes
    fun getLayoutId(): Int
}
