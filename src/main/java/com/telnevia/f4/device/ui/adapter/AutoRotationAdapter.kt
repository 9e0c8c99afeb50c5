/*
 * Shows icon-and-text options where at most one row is marked, tracked in seletedPosition with -1
 * for none. convert draws each row from its CommonAdapterDataBean and reapplies the mark from that
 * field, so recycled rows stay correct. A tap toggles: picking a new row unmarks the old row's
 * visible view, tapping the marked row clears the choice, and the listener hears the resulting
 * position. setSelectedPosition sets the choice from code.
 */
package com.telnevia.f4.device.ui.adapter

import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.telnevia.f4.device.R
import com.telnevia.f4.device.bean.CommonAdapterDataBean
import com.telnevia.module_base.widget.OnManTouchListener
import com.telnevia.module_base.widget.listener.OnItemSelectedListener

/**
 * 自动旋转适配器
 *
 */
class AutoRotationAdapter : BaseQuickAdapter<CommonAdapterDataBean<Int>, BaseViewHolder>(
    R.layout.item_auto_rotation, null
) {

    private var seletedPosition = -1
    private var mSeletedChangeLisenner: OnItemSelectedListener? = null

    fun setOnItemSelectedLisenner(lisenner: OnItemSelectedListener) {
        mSeletedChangeLisenner = lisenner
    }

    /**
     * Returns early for an unchanged position; any other value, -1 included, rebinds every row but
     * never calls the listener.
     */
    fun setSelectedPosition(position: Int) {
        if (position == seletedPosition) return
        seletedPosition = position
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder, item: CommonAdapterDataBean<Int>) {
        helper.setText(R.id.tv_text, item.textRes)
        helper.setImageResource(R.id.iv_image, item.res)
        // Even positions put the drawable left of the text, odd ones right of it; if
        // adapterPosition is -1 the Kotlin remainder is -1, so neither branch runs and no drawable
        // is set.
        when (helper.adapterPosition % 2) {
            0 -> {
                val tv_text = helper.getView<AppCompatTextView>(R.id.tv_text)
                tv_text.setCompoundDrawablesWithIntrinsicBounds(
                    context.resources.getDrawable(item.res, null), null, null, null
                )
            }
            1 -> {
                val tv_text = helper.getView<AppCompatTextView>(R.id.tv_text)
                tv_text.setCompoundDrawablesWithIntrinsicBounds(
                    null, null, context.resources.getDrawable(item.res, null), null
                )
            }
        }
        helper.itemView.isSelected =
            seletedPosition != -1 && seletedPosition == helper.adapterPosition

        helper.itemView.setOnTouchListener(object : OnManTouchListener() {
            override fun onActionClick(v: View, event: MotionEvent) {
                // The old row's holder is null while it is off screen, so only a visible view is
                // unmarked; an off-screen row regains its state from seletedPosition when it is
                // rebound.
                if (seletedPosition != -1 && seletedPosition != helper.adapterPosition) {
                    if (seletedPosition < data.size) recyclerView.findViewHolderForAdapterPosition(seletedPosition)?.itemView?.isSelected =
                        false
                }
                // Example: with row 2 marked, tapping row 2 stores -1 and reports -1, while
                // tapping row 4 reports 4.
                if (seletedPosition == helper.adapterPosition) {
                    recyclerView.findViewHolderForAdapterPosition(seletedPosition)?.itemView?.isSelected = false
                    seletedPosition = -1
                } else {
                    seletedPosition = helper.adapterPosition
                    recyclerView.findViewHolderForAdapterPosition(seletedPosition)?.itemView?.isSelected = true
                }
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
