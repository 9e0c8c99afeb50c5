/*
 * Shows the selected product's teaching courses as a list and opens a tapped course in a web view.
 * initView sets up the RecyclerView and adapter, and initData watches the shared view model's
 * selected product, loads the course list from the URL that matches the device language and fills
 * the adapter when the response code is 200. Back events are passed on to onBack only while the
 * view model's selected fragment position is 0.
 */
package com.telnevia.module_technique.module.fragment

import androidx.recyclerview.widget.LinearLayoutManager
import com.telnevia.module_base.base.databinding.BaseBindingFragmentViewModelFragment
import com.telnevia.module_base.manager.ARouterManager
import com.telnevia.module_base.utils.ScreenUtil
import com.telnevia.module_base.widget.recyclerViewDecoration.LinearItemDecoration
import com.telnevia.module_technique.R
import com.telnevia.module_technique.bean.TeachingBean
import com.telnevia.module_technique.databinding.TechniqueFragmentTeachingBinding
import com.telnevia.module_technique.module.adapter.TeachingAdapter
import com.telnevia.module_technique.module.viewmodel.TechniqueFragmentViewModel
import java.util.Locale

class TeachingFragment : BaseBindingFragmentViewModelFragment<TechniqueFragmentViewModel, TechniqueFragmentTeachingBinding>() {

    /**
     * Assigned in initView, and the response observers in initData call setList on it, so it must
     * be set before a course list arrives.
     */
    private lateinit var mTeachingAdapter: TeachingAdapter


    override fun initView() {
        mBinding.ryTechnique.layoutManager = LinearLayoutManager(context)
        mTeachingAdapter = TeachingAdapter(R.layout.technique_item_teaching)
        mBinding.ryTechnique.addItemDecoration(LinearItemDecoration(0, ScreenUtil.dp2px(10F)))
        mBinding.ryTechnique.adapter = mTeachingAdapter
        mTeachingAdapter.setOnItemClickListener { adapter, _, position ->
            val item = adapter.data[position] as TeachingBean
            ARouterManager.startWebViewActivity(item.title, item.url)
        }

    }

    override fun initData() {
        mViewModel.mSelectedProduct.observe(this, { productList ->
            if (productList != null) {
                // Chinese locale uses the Chinese course list, every other locale the English one
                if (Locale.CHINESE.language == (Locale.getDefault().language)) {
                    val url = productList.courseurl_cn
                    if (!url.isNullOrEmpty())
                        // Every new selected product adds an observer on a fresh getTechnique
                        // result. A null or empty URL or a non-200 code leaves the current list
                        // unchanged.
                        mViewModel.getTechnique(url).observe(this, {
                            if (it.code == 200) mTeachingAdapter.setList(it.result)
                        })
                } else {
                    val url = productList.courseurl_en
                    if (!url.isNullOrEmpty())
                        mViewModel.getTechnique(url).observe(this, {
                            if (it.code == 200) mTeachingAdapter.setList(it.result)
                        })
                }
            }

        })
        mViewModel.mVideoData.observe(this, {

        })
        mViewModel.onBackEvent.observe(this, {
            // At any other position the back event is dropped here.
            if (mViewModel.mSelectedFragmentPosition.value == 0)
                mViewModel.onBack.postValue(true)

        })

    }

    override fun getLayoutId(): Int {
        return R.layout.technique_fragment_teaching
    }

    override fun getViewModelClass(): Class<TechniqueFragmentViewModel> {
        return TechniqueFragmentViewModel::class.java
    }

}
