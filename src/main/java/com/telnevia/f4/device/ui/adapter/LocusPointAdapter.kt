/*
 * Binds a list of strings where every row but the last shows its 1-based position and the last row
 * shows its own text as an add entry. A single selected index, kept in seletedPosition with -1
 * meaning none, is toggled by taps on point rows. Each tap updates the affected views' selected
 * state directly, then reports the new index. A tap on the last row calls AddClickListener
 * instead. setNewData resets the index, and setSelectedPosition sets it from outside and rebinds
 * every row.
 */
package com.telnevia.f4.device.ui.adapter

import android.view.MotionEvent
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.telnevia.f4.device.R
import com.telnevia.module_base.widget.OnManTouchListener
import com.telnevia.module_base.widget.listener.OnItemSelectedListener

/**
 * 镜头数节点Adapter
 */
class LocusPointAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_locus_point) {
    private var mSeletedChangeLisenner: OnItemSelectedListener? = null
    private var mAddClickListenner: AddClickListener? = null
    private var seletedPosition = -1

    /**
     * With four items, positions 0 to 2 return 1 (points) and position 3 returns 2 (the add row).
     * With an empty list, data.size - 1 is -1, so no position returns 1.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position >= 0 && position < data.size - 1) {
            1
        } else if (position == data.size - 1) {
            2
        } else {
            super.getItemViewType(position)
        }
    }

    override fun convert(helper: BaseViewHolder, item: String?) {
        if (helper.adapterPosition != data.size - 1) {
            helper.setText(R.id.tv_point, (helper.adapterPosition + 1).toString())
        } else {
            helper.setText(R.id.tv_point, item)
        }
        // Recycled views can keep an earlier selected state, so it is cleared first and set again
        // only on the selected row.
        helper.getView<View>(R.id.tv_point)?.isSelected = false
        if (seletedPosition != -1 && seletedPosition == helper.adapterPosition) {
            helper.getView<View>(R.id.tv_point)?.isSelected = true
        }
        // Only the click callback acts; down, move, up and cancel do nothing.
        helper.itemView.setOnTouchListener(object : OnManTouchListener() {
            override fun onActionDown(v: View, event: MotionEvent) {}
            override fun onActionOnCancel(v: View, event: MotionEvent) {}
            override fun onActionMove(v: View, event: MotionEvent) {}
            override fun onActionUp(v: View, event: MotionEvent) {}
            override fun onActionClick(v: View, event: MotionEvent) {
                when (getItemViewType(helper.adapterPosition)) {
                    1 -> {
                        //防止恢复重置,重新选择其他点,造成 此处seletedPosition 已经发生变化,(seletedPosition > data.size),下标越界异常
                        if (seletedPosition != -1 && seletedPosition != helper.adapterPosition
                            && seletedPosition < data.size
                        ) {
                            val viewByPosition = getViewByPosition(seletedPosition, R.id.tv_point)
                            viewByPosition?.isSelected = false
                        }
                        // Tapping the already selected point clears the selection to -1; tapping
                        // another point selects it instead.
                        if (seletedPosition == helper.adapterPosition) {
                            val viewByPosition = getViewByPosition(helper.adapterPosition, R.id.tv_point)
                            viewByPosition?.isSelected = false
                            seletedPosition = -1
                        } else {
                            val viewByPosition = getViewByPosition(helper.adapterPosition, R.id.tv_point)
                            viewByPosition?.isSelected = true
                            seletedPosition = helper.adapterPosition
                        }
                        // The listener receives -1 when this tap cleared the selection.
                        mSeletedChangeLisenner?.OnItemSelected(helper.itemView, seletedPosition)
                    }
                    2 -> {
                        if (mAddClickListenner != null) mAddClickListenner!!.onAddClick()
                    }
                }
            }
        })
    }

    override fun remove(position: Int) {
        super.remove(position)
    }

    /**
     * @param position 默认为 -1(没有选择点)
     */
    fun setSelectedPosition(position: Int) {
        seletedPosition = position
        // Rebinds all rows so convert applies the new index; passing -1 clears every highlight.
        notifyDataSetChanged()
    }

    override fun setNewData(data: MutableList<String>?) {
        super.setNewData(data)
        // The index is reset after the new list is set, because an old position may not exist in
        // the new data.
        seletedPosition = -1
    }

    fun setOnItemSelectedListener(listener: OnItemSelectedListener) {
        mSeletedChangeLisenner = listener
    }

    fun setAddClickListener(addClickListener: AddClickListener) {
        mAddClickListenner = addClickListener
    }

    fun interface AddClickListener {
        fun onAddClick()
    }
}
