/*
 * Adds spacing to an n-column RecyclerView grid: every cell gets space below it, and its left and
 * right insets add up to part. Columns therefore stay equal in width while neighbouring cells sit
 * about space apart.
 */
package com.telnevia.album.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridItemDecoration extends RecyclerView.ItemDecoration {

    private final int n;
    private final int space;
    private final int part;

    /**
     * @param n 声明为n宫格排列
     * @param space 格子间距
     */
    public GridItemDecoration(int n, int space) {
        this.n = n;
        this.space = space;
        this.part = space * (n - 1) / n;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        final int childAdapterPosition = parent.getChildLayoutPosition(view);
        final int column = childAdapterPosition % n;
        // Left insets grow from 0 in the first column to part in the last. Example: n = 3 and
        // space = 30 give part = 20 and left/right insets of 0/20, 10/10 and 20/0, so each gap is
        // 30.
        outRect.left = Math.round(part * column / (float) (n - 1));
        outRect.right = part - outRect.left;
        outRect.top = 0;
        outRect.bottom = space;
    }
}
