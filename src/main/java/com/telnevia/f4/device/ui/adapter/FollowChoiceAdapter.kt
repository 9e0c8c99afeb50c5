/*
 * Lists follow-mode options as icon-and-text rows with one marked row, tracked in seletedPosition
 * where -1 means none. convert rebinds text, icon and marked state from that field; a tap moves
 * the mark and reports it, while setSelectedPosition changes it from code with a full redraw and
 * no report.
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

/**
 * 跟随方式适配器
 *
 */
class FollowChoiceAdapter : BaseQuickAdapter<CommonAdapterDataBean<Int>, BaseViewHolder>(
  R.layout.item_follow_choice, null
) {

  private var seletedPosition = -1
  private var mSeletedChangeLisenner: OnItemSelectedListener? = null

  fun setOnItemSelectedLisenner(lisenner: OnItemSelectedListener) {
    mSeletedChangeLisenner = lisenner
  }

  fun setSelectedPosition(position: Int) {
    if (position == seletedPosition) return
    seletedPosition = position
    notifyDataSetChanged()
  }

  override fun convert(helper: BaseViewHolder, item: CommonAdapterDataBean<Int>) {
    helper.setText(R.id.tv_text, item.textRes)
    helper.setImageResource(R.id.iv_image, item.res)
    helper.itemView.isSelected =
      seletedPosition != -1 && seletedPosition == helper.adapterPosition

    helper.itemView.setOnTouchListener(object : OnManTouchListener() {
      override fun onActionClick(v: View, event: MotionEvent) {
        // Only a visible previous row is unmarked here, since its holder is null off screen; the
        // bounds check skips a stale index past the end of the data.
        if (seletedPosition != -1 && seletedPosition != helper.adapterPosition) {
          if (seletedPosition < data.size) recyclerView.findViewHolderForAdapterPosition(
            seletedPosition
          )?.itemView?.isSelected = false
        }
        // Tapping the marked row again keeps it marked and reports its position once more; no tap
        // ever clears the mark.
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
