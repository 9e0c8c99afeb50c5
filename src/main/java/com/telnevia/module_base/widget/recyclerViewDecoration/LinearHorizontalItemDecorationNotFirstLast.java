package com.telnevia.module_base.widget.recyclerViewDecoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** Spacing for a row of items: space px between two items, none before the first or after the last. */
public class LinearHorizontalItemDecorationNotFirstLast extends RecyclerView.ItemDecoration {
    private final int space;

    public LinearHorizontalItemDecorationNotFirstLast(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.set(parent.getChildAdapterPosition(view) > 0 ? space : 0, 0, 0, 0);
    }
}
