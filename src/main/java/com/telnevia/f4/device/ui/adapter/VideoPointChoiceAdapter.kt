/*
 * Shows a row of numbered points, with at most one selected. The label is the 1-based position,
 * not the string item. The selected point hides its number and shows an edit icon instead. A tap
 * resets the previously selected visible point, marks the tapped one, and reports its index
 * through OnItemSelectedListener. setSelectedPosition moves the selection from code by rebinding
 * all points.
 */
package com.telnevia.f4.device.ui.adapter

import android.view.MotionEvent
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.telnevia.f4.device.R
import com.telnevia.module_base.widget.OnManTouchListener
import com.telnevia.module_base.widget.listener.OnItemSelectedListener

//互斥的单选按钮Adapter
class VideoPointChoiceAdapter :
        BaseQuickAdapter<String, BaseViewHolder>
            (R.layout.item_video_point, null) {
            /**
             * Index of the selected point; -1 means no point is selected.
             */
            private var seletedPosition =
                -1

    override fun convert(helper: BaseViewHolder, item: String) {
        // The label comes from the position, so for example position 0 shows "1" and position 4
        // shows "5".
        helper.setText(R.id.tv_point,(helper.adapterPosition+1).toString())
        helper.setText(R.id.tv_point,(helper.adapterPosition+1).toString())
        if (seletedPosition != -1 && seletedPosition == helper.adapterPosition) {
            helper.itemView.isSelected = true
            // The selected point shows the edit icon in place of its number.
            helper.setVisible(R.id.tv_point,false)
            helper.setVisible(R.id.iv_edit,true)
        } else {
            // Both views must be reset here, because a reused view may still show the edit icon
            // from an earlier selected point.
            helper.setVisible(R.id.tv_point,true)
            helper.setVisible(R.id.iv_edit,false)
            helper.itemView.isSelected = false
        }
    
        helper.itemView.setOnTouchListener(object :
            OnManTouchListener() {
            override fun onActionDown(v: View, event: MotionEvent) {}
            override fun onActionMove(v: View, event: MotionEvent) {}
            override fun onActionUp(v: View, event: MotionEvent) {}
            override fun onActionClick(v: View, event: MotionEvent) {
    
                // The previous point is reset only when it is on screen and its index is still
                // below data.size; otherwise the next bind restores it.
                if (seletedPosition != -1 && seletedPosition != helper.adapterPosition && seletedPosition < data.size) {
                    recyclerView.findViewHolderForAdapterPosition(seletedPosition)?.itemView?.isSelected = false
                    // Shows the old point's number again and hides its edit icon, matching the
                    // unselected branch of convert.
                    recyclerView.findViewHolderForAdapterPosition(seletedPosition)?.itemView?.findViewById<View>(R.id.tv_point)?.visibility = View.VISIBLE
                    recyclerView.findViewHolderForAdapterPosition(seletedPosition)?.itemView?.findViewById<View>(R.id.iv_edit)?.visibility = View.INVISIBLE
                }
    
                seletedPosition = helper.adapterPosition
                helper.itemView.isSelected = true
                // Updates the tapped view at once, because no rebind happens on a tap.
                helper.setVisible(R.id.tv_point,false)
                helper.setVisible(R.id.iv_edit,true)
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
     * A repeated index is ignored. Any other index, including -1, rebinds every point so the
     * number and the icon are swapped where needed.
     */
    fun setSelectedPosition(position: Int) {
        if (position == seletedPosition) return
        seletedPosition = position
        notifyDataSetChanged()
    }
}
