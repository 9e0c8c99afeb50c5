/*
 * Binds teaching rows by loading each thumbnail into iv_thumb through GlideUtil and putting the
 * title into tv_advertisiing.
 */
package com.telnevia.module_technique.module.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.telnevia.module_base.utils.GlideUtil
import com.telnevia.module_technique.R
import com.telnevia.module_technique.bean.TeachingBean

/**
 * The constructor argument is used as the item layout id.
 */
class TeachingAdapter(productImg: Int) :
    BaseQuickAdapter<TeachingBean, BaseViewHolder>(productImg) {
    override fun convert(helper: BaseViewHolder, item: TeachingBean) {
        GlideUtil.loadImageView(helper.itemView.context, item.thumbnail, helper.getView<ImageView>(R.id.iv_thumb), 0)
        helper.setText(R.id.tv_advertisiing, item.title)
    }
}
