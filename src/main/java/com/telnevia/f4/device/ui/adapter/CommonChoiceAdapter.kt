/*
 * Binds each item's text and image and keeps at most one row marked selected through
 * selectedPosition. A tap moves the mark, refreshes the old row with notifyItemChanged so that
 * convert clears it, and passes the new position to the listener.
 */
package com.telnevia.f4.device.ui.adapter

import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.telnevia.f4.device.R
import com.telnevia.f4.device.bean.CommonAdapterDataBean
import com.telnevia.module_base.widget.listener.OnItemSelectedListener

/**
 * Icon-and-label choices (item_common_choice): a tap marks the row selected, clears the previous
 * one and reports the position.
 */
class CommonChoiceAdapter : BaseQuickAdapter<CommonAdapterDataBean<Int>, BaseViewHolder>(
    R.layout.item_common_choice, null
) {
    /** -1 means no row is selected. */
    private var selectedPosition = -1
    private var mSelectedChangeListener: OnItemSelectedListener? = null

    fun setOnItemSelectedLisenner(listener: OnItemSelectedListener) {
        mSelectedChangeListener = listener
    }

    override fun convert(holder: BaseViewHolder, item: CommonAdapterDataBean<Int>) {
        holder.setText(R.id.tv_text, item.textRes)
        holder.setImageResource(R.id.iv_image, item.res)
        // Rows are recycled, so every bind sets the selection from the stored position rather than
        // keeping the look of an earlier item.
        holder.itemView.isSelected = selectedPosition != -1 && selectedPosition == holder.adapterPosition
        holder.itemView.setOnClickListener { view: View ->
            val previous = selectedPosition
            selectedPosition = holder.adapterPosition
            // Only the previous row is rebound, and the tapped view is marked directly below.
            // Tapping the selected row again refreshes nothing.
            if (previous != -1 && previous != selectedPosition) notifyItemChanged(previous)
            view.isSelected = true
            mSelectedChangeListener?.OnItemSelected(view, selectedPosition)
        }
    }
}
