/*
 * Shows one numbered row per string and lets the user mark one, tracked in seletedPosition with -1
 * for none. convert redraws each row's number and marked state from that field, and a tap moves
 * the mark to the tapped row and reports its position to whichever listener was set last.
 */
package com.telnevia.f4.device.ui.adapter

import android.view.MotionEvent
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.telnevia.f4.device.R
import com.telnevia.module_base.widget.OnManTouchListener
import com.telnevia.module_base.widget.listener.OnItemSelectedListener

/**
 * 描述 单选展示适配器
 *
 */
class ContentSingleChoiceAdapter : BaseQuickAdapter<String, BaseViewHolder>(
    R.layout.item_locus_point, null
) {

    private var seletedPosition = -1
    private var mSeletedChangeLisenner: OnItemSelectedListener? = null

    fun setOnItemSelectedLisenner(lisenner: OnItemSelectedListener) {
        mSeletedChangeLisenner = lisenner
    }

    /** Told which point was chosen (the preset screen's listener). */
    interface OnItemSelectedLisenner {
        fun select(view: View, position: Int)
    }

    /**
     * Wraps the nested listener type in an OnItemSelectedListener, so both setters share one field
     * and a later call of either replaces the earlier one.
     */
    fun setOnItemSelectedLisenner(lisenner: OnItemSelectedLisenner) {
        mSeletedChangeLisenner = OnItemSelectedListener { view, position -> lisenner.select(view, position) }
    }

    /**
     * Sets the mark from code without notifying the listener; an unchanged value skips the rebind.
     */
    fun setSelectedPosition(position: Int) {
        if (position == seletedPosition) return
        seletedPosition = position
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder, item: String) {
        // The label is the 1-based position, so row 0 reads "1"; the string item itself is not
        // shown.
        helper.setText(R.id.tv_point, (helper.adapterPosition + 1).toString())
        if (seletedPosition != -1 && seletedPosition == helper.adapterPosition) {
            helper.itemView.isSelected = true
        } else {
            helper.itemView.isSelected = false
        }

        helper.itemView.setOnTouchListener(object : OnManTouchListener() {
            // Unlike a toggle, tapping the row already marked keeps it marked and reports the same
            // position again.
            override fun onActionClick(v: View, event: MotionEvent) {
                if (seletedPosition != -1 && seletedPosition != helper.adapterPosition) {
                    if (seletedPosition < data.size) recyclerView.findViewHolderForAdapterPosition(seletedPosition)?.itemView?.isSelected =
                        false
                }
                seletedPosition = helper.adapterPosition
                helper.itemView.isSelected = true
                mSeletedChangeLisenner?.OnItemSelected(helper.itemView, seletedPosition)
            }

            override fun onActionMove(v: View, event: MotionEvent) {

            }

            override fun onActionUp(v: View, event: MotionEvent) {

            }

            override fun onActionDown(v: View, event: MotionEvent) {

            }

            override fun onActionOnCancel(v: View, event: MotionEvent) {

            }
        })
    }

}
