/*
 * Adapts a list of ExampleBean to rows of the layout resource res for a RecyclerView, one row per
 * item.
 */
package com.telnevia.module_technique.module.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.telnevia.module_technique.bean.ExampleBean

class ExampleAdapter(res: Int): BaseQuickAdapter<ExampleBean,BaseViewHolder>(res){

    override fun convert(helper: BaseViewHolder, item: ExampleBean) {
    }
}
