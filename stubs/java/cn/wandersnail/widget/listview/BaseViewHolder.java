/*
 * Stand-in for cn.wandersnail.widget.listview.BaseViewHolder (a library no registry here serves):
 * makes the row view once and binds an item to it.
 */
package cn.wandersnail.widget.listview;

import android.view.View;

public abstract class BaseViewHolder<T> {
    public abstract View createView();

    public abstract void onBind(T item, int position);
}
