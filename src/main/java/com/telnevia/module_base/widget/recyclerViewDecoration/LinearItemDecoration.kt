package com.telnevia.module_base.widget.recyclerViewDecoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing for a vertical list: [sideSpace] px left and right of every row, [itemSpace] px between
 * two rows (none after the last).
 */
class LinearItemDecoration(private val sideSpace: Int, private val itemSpace: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val last = position == state.itemCount - 1
        outRect.set(sideSpace, 0, sideSpace, if (last) 0 else itemSpace)
    }
}
