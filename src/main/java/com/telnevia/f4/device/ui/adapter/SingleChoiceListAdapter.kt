/*
 * Shows text items with one checked row. The selection property holds the checked position,
 * starting at 0, and its setter rebinds every row only when the value actually changes. convert
 * picks the checked or normal indicator icon by comparing each row's layout position with
 * selection.
 */
package com.telnevia.f4.device.ui.adapter

import android.widget.ImageView

import cn.wandersnail.commons.base.interfaces.IText

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.telnevia.f4.device.R

class SingleChoiceListAdapter(data: List<IText>) :
    BaseQuickAdapter<IText, BaseViewHolder>(R.layout.item_simple_checkable, data) {

    var selection = 0
        get() = field
        set(selection) {
            if (field != selection) {
                field = selection
                notifyDataSetChanged()
            }
        }

    override fun convert(helper: BaseViewHolder, item: IText) {
        val indicator = helper.getView<ImageView>(R.id.ivIndicator)
        helper.setText(R.id.tvTitle, item.text)
        if (helper.layoutPosition == selection) {
            indicator.setImageResource(R.mipmap.ic_checked)
        } else {
            indicator.setImageResource(R.mipmap.ic_check_normal)
        }
    }

}
