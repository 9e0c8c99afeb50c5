/*
 * Shows a product's user manual as a PDF through PdfLoader inside a pull-to-refresh layout.
 * initView builds the loader on the container and wires pulling down to reload the current url,
 * with load-more turned off. Each product update recycles the loader, picks the address by device
 * language, installs a scroll listener that gates refresh, then loads. pdfLoader is lateinit and
 * set only in initView, so initView must run before any product update reaches the observer in
 * initData.
 */
package com.telnevia.module_technique.module.fragment

import com.telnevia.module_base.base.databinding.BaseBindingFragmentViewModelFragment
import com.telnevia.module_technique.R
import com.telnevia.module_technique.databinding.FragmentManualBinding
import com.telnevia.module_technique.module.viewmodel.TechniqueFragmentViewModel
import com.telnevia.module_technique.widget.PdfLoader
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import java.util.Locale

class ManualFragment : BaseBindingFragmentViewModelFragment<TechniqueFragmentViewModel, FragmentManualBinding>() {
    private lateinit var pdfLoader: PdfLoader
    var url = ""

    override fun getLayoutId(): Int = R.layout.fragment_manual

    override fun getViewModelClass(): Class<TechniqueFragmentViewModel> = TechniqueFragmentViewModel::class.java

    override fun initView() {
        pdfLoader = PdfLoader(mBinding.container)
        mBinding.srlInstructionsParent.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener{
            override fun onRefresh(refreshLayout: RefreshLayout) {
                pdfLoader.load(this@ManualFragment.url)
                // The spinner is closed after 1000 ms whatever the load outcome.
                refreshLayout.finishRefresh(1000)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                //nothing...
            }
        })
        mBinding.srlInstructionsParent.setEnableRefresh(true)
        mBinding.srlInstructionsParent.setEnableLoadMore(false)
    }

    override fun initData() {
        mViewModel.mSelectedProduct.observe(this){
            // Frees the previous document before the new product's manual replaces it.
            pdfLoader.recycle()
            url = it.usermanual_cn
            if (Locale.CHINESE.getLanguage() != Locale.getDefault().getLanguage()) {
                url = it.usermanual_en
            }
            pdfLoader.setPdfScroll(object: PdfLoader.PdfScroll{
                override fun onScroll(page: Int, positionOffset: Float) {
                    // Pulling to refresh is allowed only when the scroll offset is exactly 0f, so
                    // the gesture does not compete with scrolling within a page.
                    if(positionOffset == 0f){
                        mBinding.srlInstructionsParent.setEnableRefresh(true)
                    }else{
                        mBinding.srlInstructionsParent.setEnableRefresh(false)
                    }
                }
            })
            pdfLoader.load(url)
        }
        mViewModel.onBackEvent.observe(this){
            // Only tab position 1 handles back here, and it always hands it straight to the host.
            if(mViewModel.mSelectedFragmentPosition.value == null || mViewModel.mSelectedFragmentPosition.value != 1){
                return@observe
            }
            mViewModel.onBack.postValue(true)
        }
    }
}
