/*
 * Grid form of the single-choice adapter: each cell shows a text and an image, and the cell at
 * seletedPosition is shown as selected. A tap moves the selection and reports it to the listener.
 * Code can read or change the selection through selectedPosition or setSelectedPosition, and both
 * paths share the same check for a repeated value.
 */
package com.telnevia.f4.device.ui.adapter

import android.view.MotionEvent
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.telnevia.f4.device.R
import com.telnevia.f4.device.bean.CommonAdapterDataBean
import com.telnevia.module_base.widget.OnManTouchListener
import com.telnevia.module_base.widget.listener.OnItemSelectedListener

//互斥的单选按钮Adapter
class SingleChoiceGridAdapter :
        BaseQuickAdapter<CommonAdapterDataBean<Int>, BaseViewHolder>
            (R.layout.item_grid_choice, null) {
            /**
             * Index of the selected cell, or -1 when nothing is selected.
             */
            private var seletedPosition =
                -1

    override fun convert(helper: BaseViewHolder, item: CommonAdapterDataBean<Int>) {
        helper.setText(R.id.tv_text, item.textRes)
        helper.setImageResource(R.id.iv_image, item.res)
    
        if (seletedPosition != -1 && seletedPosition == helper.adapterPosition) {
            helper.itemView.isSelected = true
        } else {
            helper.itemView.isSelected = false
        }
    
        // The tap handler is rebuilt on every bind and takes the cell's position when the tap
        // happens.
        helper.itemView.setOnTouchListener(object :
            OnManTouchListener() {
            override fun onActionDown(v: View, event: MotionEvent) {}
            override fun onActionMove(v: View, event: MotionEvent) {}
            override fun onActionUp(v: View, event: MotionEvent) {}
            override fun onActionClick(v: View, event: MotionEvent) {
    
                // Clears the old cell directly only when it is visible and still inside the list;
                // otherwise the next bind resets it.
                if (seletedPosition != -1 && seletedPosition != helper.adapterPosition && seletedPosition < data.size) {
                    recyclerView.findViewHolderForAdapterPosition(seletedPosition)?.itemView?.isSelected = false
                }
    
                seletedPosition = helper.adapterPosition
                helper.itemView.isSelected = true
    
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

    var selectedPosition: Int
        get() = seletedPosition
        @JvmName("selectedPosition") set(position) = setSelectedPosition(position)

    /**
     * Passing -1 clears the selection, and notifyDataSetChanged rebinds every cell.
     */
    fun setSelectedPosition(position: Int) {
        if (position == seletedPosition) return
        seletedPosition = position
        notifyDataSetChanged()
    }
}
