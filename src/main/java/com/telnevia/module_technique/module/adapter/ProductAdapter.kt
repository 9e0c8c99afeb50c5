/*
 * Binds product rows: the thumbnail loads through GlideUtil, the name goes to the text view, and a
 * row is marked selected when its pname equals the stored selected model.
 */
package com.telnevia.module_technique.module.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.telnevia.module_base.bean.ProductBean
import com.telnevia.module_base.utils.GlideUtil
import com.telnevia.module_technique.R

/**
 * The int passed in becomes the item layout id, which must contain iv_thumb and tv_advertisiing.
 */
class ProductAdapter(productImg: Int) : BaseQuickAdapter<ProductBean.ProductList, BaseViewHolder>(productImg) {
    private var mSelectedModel: String? = null
    override fun convert(helper: BaseViewHolder, item: ProductBean.ProductList) {
        GlideUtil.loadImageView(helper.itemView.context, item.image, helper.getView<ImageView>(R.id.iv_thumb))
        helper.setText(R.id.tv_advertisiing, item.name)
        helper.itemView.isSelected = item.pname.equals(mSelectedModel)
    }

    /**
     * Rebinds every row, so the previously selected row is cleared as the new one is marked.
     */
    fun setSelectedProduce(model: String) {
        mSelectedModel = model
        notifyDataSetChanged()
    }
}
