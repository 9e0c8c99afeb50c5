package com.telnevia.module_mine.module.mine.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.telnevia.bean.LocaleItem
import com.telnevia.module_mine.R

/**
 * The language list: each row shows a language name, the selected row is marked, and a tap on a
 * row hands its view id and position to the listener.
 */
class LocaleAdapter : BaseQuickAdapter<LocaleItem, BaseViewHolder>(R.layout.mine_item_locale) {
    var selectedPosition = 0
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    private var onItemSelected: ((Int, Int) -> Unit)? = null

    fun setOnItemSelectedLisenner(listener: (Int, Int) -> Unit) {
        onItemSelected = listener
    }

    override fun convert(holder: BaseViewHolder, item: LocaleItem) {
        holder.setText(R.id.tv_locale, item.name)
        holder.itemView.isSelected = holder.layoutPosition == selectedPosition
        holder.setVisible(R.id.iv_selected, holder.layoutPosition == selectedPosition)
        holder.itemView.setOnClickListener {
            selectedPosition = holder.layoutPosition
            onItemSelected?.invoke(it.id, holder.layoutPosition)
        }
    }
}
