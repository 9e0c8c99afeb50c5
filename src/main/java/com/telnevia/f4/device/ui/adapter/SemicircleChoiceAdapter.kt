/*
 * Binds a list of text-and-image items where at most one item is selected. The selected index is
 * kept in seletedPosition and applied to each row as it binds. A tap clears the previously
 * selected visible row, selects the tapped one, stores its index and passes it to the optional
 * OnItemSelectedListener. setSelectedPosition changes the selection from code by rebinding all
 * rows.
 */
package com.telnevia.f4.device.ui.adapter

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.telnevia.f4.device.R
import com.telnevia.f4.device.bean.CommonAdapterDataBean
import com.telnevia.module_base.widget.OnManTouchListener
import com.telnevia.module_base.widget.listener.OnItemSelectedListener

/**
 * Summary: 互斥的单选按钮Adapter
 */
class SemicircleChoiceAdapter :
        BaseQuickAdapter<CommonAdapterDataBean<Int>, BaseViewHolder>
            (R.layout.item_semicircle_choice, null) {
            /**
             * Stores the adapter index of the selected row; -1 means no row is selected, so no row
             * matches it in convert.
             */
            private var seletedPosition =
                -1 //所选item位置
    
    @SuppressLint("ClickableViewAccessibility")
    override fun convert(helper: BaseViewHolder, item: CommonAdapterDataBean<Int>) {
        helper.setText(R.id.tv_text, item.textRes)
        helper.setImageResource(R.id.iv_image, item.res)
    
        // 当所选位置不为默认的-1且所选位置与item位置相同时，将所在位置的Item设为选中状态
        if (seletedPosition != -1 && seletedPosition == helper.adapterPosition) {
            helper.itemView.isSelected = true
        } else {  // 否则取消选中
            // The else branch is required because a reused view may still carry the selected flag
            // from a different row.
            helper.itemView.isSelected = false
        }
    
        // The listener is set again on each bind; it reads helper.adapterPosition when the tap
        // happens, so the index matches the row's current place.
        helper.itemView.setOnTouchListener(object :
            OnManTouchListener() {
            override fun onActionDown(v: View, event: MotionEvent) {}
            override fun onActionMove(v: View, event: MotionEvent) {}
            override fun onActionUp(v: View, event: MotionEvent) {}
            override fun onActionClick(v: View, event: MotionEvent) {
                 // 如果所选Item的位置不为默认的-1且所选Item的位置不等于点击的Item的位置，则取消之前所选位置item的选中状态
                if (seletedPosition != -1 && seletedPosition != helper.adapterPosition && seletedPosition < data.size) {
                    // A stale index at or past data.size is never looked up. A row that is not
                    // visible yields null here, and convert clears it later.
                    recyclerView.findViewHolderForAdapterPosition(seletedPosition)?.itemView?.isSelected = false
                }
    
                // 把点击所在位置设置为点击后的位置
                seletedPosition = helper.adapterPosition
                helper.itemView.isSelected = true
    
                // The selection is changed even when no listener is set; the call is simply
                // skipped.
                mSeletedChangeLisenner?.OnItemSelected(
                    helper.itemView,
                    seletedPosition
                )
            }

            override fun onActionOnCancel(v: View, event: MotionEvent) {
            }
        })
    }
    
    private var mSeletedChangeLisenner: OnItemSelectedListener? = null
    fun setOnItemSelectedLisenner(lisenner: OnItemSelectedListener) {
        this.mSeletedChangeLisenner = lisenner
    }

    /**
     * Setting the same index again does nothing. Any other index triggers a full rebind so convert
     * can move the highlight, for example from 0 to 3.
     */
    fun setSelectedPosition(position: Int) {
        if (position == seletedPosition) return
        seletedPosition = position
        notifyDataSetChanged()
    }
}
