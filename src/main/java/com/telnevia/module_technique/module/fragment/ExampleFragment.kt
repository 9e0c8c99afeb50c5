/*
 * Shows a vertical list of example rows inside a BaseFragment screen. initView sets a linear
 * layout manager, a spacing decoration and an ExampleAdapter built on the item layout. It then
 * fills the adapter with four ExampleBean entries made by the default constructor.
 */
package com.telnevia.module_technique.module.fragment

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.telnevia.module_base.base.fragment.BaseFragment
import com.telnevia.module_base.utils.ScreenUtil
import com.telnevia.module_base.widget.recyclerViewDecoration.LinearItemDecoration
import com.telnevia.module_technique.R
import com.telnevia.module_technique.bean.ExampleBean
import com.telnevia.module_technique.databinding.TechniqueFragmentExampleBinding
import com.telnevia.module_technique.module.adapter.ExampleAdapter
import com.telnevia.module_technique.module.viewmodel.TeachingFragmentViewModel

/**
 * <p>范例fragment</p>
 *
 */
class ExampleFragment : BaseFragment<TeachingFragmentViewModel, TechniqueFragmentExampleBinding>() {

    override fun getContentViewResource(): Int = R.layout.technique_fragment_example

    override fun initExtras() {
    }

    override fun initView(view: View?) {
        mBinding.ryExample.layoutManager = LinearLayoutManager(context)
        val example = ExampleAdapter(R.layout.technique_item_example)
        mBinding.ryExample.addItemDecoration(LinearItemDecoration(0, ScreenUtil.dp2px(10f)))
        mBinding.ryExample.adapter = example

        // Each ExampleBean comes from its no-argument constructor, so the four entries are alike.
        var exampleList = ArrayList<ExampleBean>()
        exampleList.add(ExampleBean())
        exampleList.add(ExampleBean())
        exampleList.add(ExampleBean())
        exampleList.add(ExampleBean())

        // setNewData replaces whatever the adapter held with this list, so all four rows show at
        // once.
        example.setNewData(exampleList)
    }

    override fun checkPermissionResult(permissionID: Int, permission: String?, result: Boolean) {
    }
}
