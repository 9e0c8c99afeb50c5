/*
 * Shows a horizontal strip of TextView tabs in which the selected tab is centred and highlighted,
 * and moves the selection with a smooth scroll when a tab is tapped, when a swipe is made or when
 * moveTo is called. The tabs array and the child views are kept in the same order, so index i
 * means both tabs[i] and getChildAt(i). onLayout places the children relative to the current tab.
 * moveTo starts the Scroller and restyles the old and new tab, and computeScroll steps the scroll
 * offset on each draw, reporting the selection to the listener once the Scroller is idle.
 */
package com.telnevia.f4.device.ui.connect.camera.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class CameraIndicator extends LinearLayout {
    /**
     * Kept parallel to the child views: setTabs, addTab and removeTab each change both, and
     * computeScroll reads tabs[currentIndex] for the listener.
     */
    private Tab[] tabs;

    /**
     * Index of the selected child. It also sets where child 0 is placed in onLayout and where each
     * scroll distance is measured from.
     */
    private int currentIndex;
    public Scroller mScroller;


    /**
     * Scroll animation length in milliseconds, passed straight to Scroller.startScroll.
     */
    private int mDuration = 300;

    private int selectedTextColor = Color.WHITE;

    private int normalTextColor = Color.WHITE;

    private Drawable selectedTextBackgroundDrawable;
    /**
     * For this field and the next, zero means "not set", so changeSelectedUIState skips them.
     */
    private int selectedTextBackgroundColor;
    private int selectedTextBackgroundResources;

    private OnSelectedChangedListener listener;
    /**
     * Stays true from the start of a scroll until computeScroll sees the Scroller finished. While
     * it is true, moveTo ignores new requests.
     */
    private boolean isScrolling = false;

    public CameraIndicator(Context context) {
        this(context, null);
    }

    public CameraIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mScroller = new Scroller(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured without margins. With a wrap_content width, the width is the plain
        // sum of child widths, for example 40 + 60 = 100 px, and the 6dp side margins set by
        // setTabs are not included.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        Log.e("调试测试", "  onMeasure 调用");
        //使用该方法给每个子view测量（内部进行递归调用）
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        // 设置子View测量值
        if (getChildCount() == 0) {
            //如果没有子View，则设置自身测量值为0
            setMeasuredDimension(0, 0);
        } else {
            //width和height模式都为AT_MOST
            if (widthMode == MeasureSpec.AT_MOST && heightMode == MeasureSpec.AT_MOST) {
                int width = 0;
                int height = 0;
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    width += child.getMeasuredWidth();
                    height = Math.max(height, child.getMeasuredHeight());
                }
                setMeasuredDimension(width, height);
            } else if (widthMode == MeasureSpec.AT_MOST) {
                int width = 0;
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    width += child.getMeasuredWidth();
                }
                setMeasuredDimension(width, heightSize);
            } else if (heightMode == MeasureSpec.AT_MOST) {
                int height = 0;
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    height = Math.max(height, child.getMeasuredHeight());
                }
                setMeasuredDimension(widthSize, height);
            } else {
                setMeasuredDimension(widthSize, heightSize);
            }
        }
    }

    private int onLayoutCount = 0;

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        Log.e("调试测试", "  onLayout 调用");
        // The click listener is reattached on every layout pass, so children added later also
        // respond to taps.
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            //点击事件
            child.setOnClickListener(v -> moveTo(v));
            // Child 0 starts where the current tab's width would be centred: with width 400 and a
            // current tab 80 wide, l = (400 - 80) / 2 = 160. The scroll offset then shifts the
            // row.
            if (i == 0) {
                l = (getWidth() - getChildAt(currentIndex).getMeasuredWidth()) / 2;
            } else {
                View left = getChildAt(i - 1);
                // Each later child starts after its left neighbour's right edge plus that
                // neighbour's right margin and its own left margin. The list from getMargins is
                // ordered left, top, right, bottom.
                l = left.getRight() + getMargins(left).get(2) + getMargins(child).get(0);
            }
            // 声明子View的位置
            child.layout(l, (getHeight() - child.getMeasuredHeight()) / 2,
                    l + child.getMeasuredWidth(), (getHeight() + child.getMeasuredHeight()) / 2);
        }
        // Reapplies the selected look after every layout, which is how the first selection is
        // highlighted after setTabs.
        changeSelectedUIState((TextView) getChildAt(currentIndex));
    }

    /**
     * @param view 获取边距
     */
    private List<Integer> getMargins(View view) {
        // Assumes LinearLayout params. Views added to this LinearLayout through addView are given
        // that type.
        LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) view.getLayoutParams();
        List<Integer> margins = new ArrayList<>();
        margins.add(p.leftMargin);
        margins.add(p.topMargin);
        margins.add(p.rightMargin);
        margins.add(p.bottomMargin);
        return margins;
    }

    @Override
    public void computeScroll() {
        // Called by the framework while drawing. While the Scroller runs, each call moves to its
        // current offset and invalidates, which schedules the next step.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            invalidate();
        } else {
            // This branch runs on any draw with no active scroll, so the listener can be called
            // with the same index more than once.
            isScrolling = false;
            if (listener != null) {
                // Guards against tabs being unset or shorter than currentIndex, for example after
                // children are added some other way.
                if (tabs != null && tabs.length > currentIndex) {
                    Log.e("调试测试", "  滑动完成 调用");
                    listener.onChange(currentIndex, tabs[currentIndex]);
                }
            }
        }
        super.computeScroll();
    }

    /**
     * 删除某个标签页
     *
     * @param index
     */
    public void removeTab(int index) {
        Log.e("调试测试", "  removeTab 调用");
        // Out-of-range or negative indexes and a null tabs array do nothing.
        if (tabs == null || index < 0 || index >= tabs.length) {
            return;
        }

        // 从布局中移除标签对应的View
        removeViewAt(index);

        // 更新标签数据
        Tab[] newTabs = new Tab[tabs.length - 1];
        int newIndex = 0;
        for (int i = 0; i < tabs.length; i++) {
            if (i == index) {
                continue;
            }
            newTabs[newIndex++] = tabs[i];
        }

        // 更新内部标签数据
        tabs = newTabs;
        // Clamps the selection into the new range: with 3 tabs, current 2 and index 2 removed,
        // min(2, 1) gives 1. With no tabs left, max(0, -1) gives 0.
        currentIndex = Math.max(0, Math.min(currentIndex, tabs.length - 1));

        // 请求重新布局
        requestLayout();
    }

    /**
     * 处理item滑动到下一个坐标时的UI
     *
     * @param from 从哪个index
     * @param to   到哪个index
     */
    public final void scrollToNext(int from, int to) {
        Log.e("调试测试", "  scrollToNext 调用");
        // Children are cast to TextView; getChildAt returns null for an out-of-range index, which
        // the checks below skip.
        TextView currentView = (TextView) getChildAt(from);
        if (currentView != null) {
            currentView.setTextColor(normalTextColor);
            currentView.setBackground(null);
        }
        TextView view = (TextView) getChildAt(to);
        if (view != null) {
            changeSelectedUIState(view);
        }
    }

    private void changeSelectedUIState(TextView view) {
        Log.e("调试测试", "  changeSelectedUIState 调用");
        if (view == null) {
            return;
        }
        // Background options are applied in turn, so when several are set the resource wins over
        // the colour, which wins over the drawable.
        view.setTextColor(selectedTextColor);
        if (selectedTextBackgroundDrawable != null) {
            view.setBackground(selectedTextBackgroundDrawable);
        }
        if (selectedTextBackgroundColor != 0) {
            view.setBackgroundColor(selectedTextBackgroundColor);
        }
        if (selectedTextBackgroundResources != 0) {
            view.setBackgroundResource(selectedTextBackgroundResources);
        }
    }

    /**
     * 移动到右边一个item
     */
    public void moveToRight() {
        Log.e("调试测试", "  moveToRight 调用");
        // Selects the previous index, so the row slides right. At index 0, getChildAt(-1) is null
        // and moveTo(View) matches no child.
        moveTo(getChildAt(currentIndex - 1));
    }

    /**
     * 移动到左边一个item
     */
    public void moveToLeft() {
        Log.e("调试测试", "  moveToLeft 调用");

        // Selects the next index. Past the last child, getChildAt returns null and nothing
        // happens.
        moveTo(getChildAt(currentIndex + 1));
    }


    /**
     * 移动到指定下标的item
     *
     * @param index
     */
    public void moveTo(int index) {
        Log.e("调试测试", "  moveTo 调用");
        moveTo(getChildAt(index));
    }


    /**
     * 移动到指定的item,改变选中状态UI,平滑过渡
     *
     * @param view
     */
    private void moveTo(View view) {
        Log.e("调试测试", "  moveTo 调用");
        // Finds the target's index by identity. The same child, or a view that is not a child,
        // leaves everything unchanged.
        for (int i = 0; i < getChildCount(); i++) {
            if (view == getChildAt(i)) {
                if (i == currentIndex) {
                    return;
                } else if (i < currentIndex) {
                    // A request made during a running scroll is dropped, not queued.
                    if (isScrolling) return;
                    isScrolling = true;
                    // Scrolls by the difference between the two tab centres. Current at left 180,
                    // width 80 (centre 220) and target at left 100, width 60 (centre 130) give 80
                    // + 10 = 90, applied as -90.
                    int scrollDistance = getChildAt(currentIndex).getLeft() - view.getLeft() + (getChildAt(currentIndex).getMeasuredWidth() - view.getMeasuredWidth()) / 2;
                    mScroller.startScroll(getScrollX(), 0, -scrollDistance, 0, mDuration);
                    scrollToNext(currentIndex, i);
                    setCurrentIndex(i);
                    // invalidate starts the draw cycle that drives computeScroll. The index is
                    // already updated, so the listener reports the new tab.
                    invalidate();
                } else if (i > currentIndex) {
                    if (isScrolling) return;
                    isScrolling = true;
                    // Same centre difference in the other direction, applied as a positive offset.
                    int scrollDistance = view.getLeft() - getChildAt(currentIndex).getLeft() + (view.getMeasuredWidth() - getChildAt(currentIndex).getMeasuredWidth()) / 2;
                    mScroller.startScroll(getScrollX(), 0, scrollDistance, 0, mDuration);
                    scrollToNext(currentIndex, i);
                    setCurrentIndex(i);
                    invalidate();
                }
            }
        }
    }

    /**
     * 设置一系列标签
     *
     * @param tabs
     */
    public void setTabs(Tab... tabs) {
        this.tabs = tabs;
        // A selection beyond the new list stops any scroll and returns to the first tab with no
        // offset.
        if (currentIndex >= tabs.length) {
            mScroller.forceFinished(true);
            currentIndex = 0;
            scrollTo(0, 0);
        }
        Log.e("调试测试", "  setTabs 调用");
        if (getChildCount() > 0) {
            removeAllViews();
        }
        for (Tab tab : tabs) {
            // These tabs get 14sp white text, 5dp by 2dp padding and 6dp side margins. They are
            // not styled as selected until the next layout.
            TextView textView = new TextView(getContext());
            textView.setText(tab.getText());
            textView.setTextSize(14);
            textView.setTextColor(Color.WHITE);
            textView.setPadding(dp2px(getContext(), 5), dp2px(getContext(), 2), dp2px(getContext(), 5), dp2px(getContext(), 2));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.rightMargin = dp2px(getContext(), 6);
            params.leftMargin = dp2px(getContext(), 6);
            textView.setLayoutParams(params);
            this.addView(textView);
        }

    }

    public void addTab(Tab tab) {
        TextView textView = new TextView(getContext());
        textView.setText(tab.getText());
        // Tabs added here use normalTextColor with no padding or margins, so they lay out tighter
        // than those from setTabs.
        textView.setTextColor(normalTextColor);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(params);
        addView(textView);
        // Grows the array by one copy per call, keeping it in step with the view just added.
        if (this.tabs == null) {
            this.tabs = new Tab[1];
            tabs[0] = tab;
        } else {
            Tab[] temp = new Tab[this.tabs.length + 1];
            System.arraycopy(this.tabs, 0, temp, 0, this.tabs.length);
            temp[this.tabs.length] = tab;
            this.tabs = temp;
        }
        requestLayout();
    }


    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setCurrentIndex(int currentIndex) {
        Log.e("调试测试", "  设置默认选中第几个 currentIndex === " + currentIndex);
        // Only stores the index. The layout and highlight follow on the next layout pass, with no
        // scroll.
        this.currentIndex = currentIndex;
    }

    public void setDuration(int duration) {
        Log.e("调试测试", "  setDuration 调用");
        this.mDuration = duration;
    }

    public void setSelectedTextColor(int selectedTextColor) {
        Log.e("调试测试", "  setSelectedTextColor 调用");
        this.selectedTextColor = selectedTextColor;
    }

    public void setNormalTextColor(int normalTextColor) {
        this.normalTextColor = normalTextColor;
    }

    public void setSelectedTextBackgroundDrawable(Drawable selectedTextBackgroundDrawable) {
        this.selectedTextBackgroundDrawable = selectedTextBackgroundDrawable;
    }

    public void setSelectedTextBackgroundColor(int selectedTextBackgroundColor) {
        this.selectedTextBackgroundColor = selectedTextBackgroundColor;
    }

    public void setSelectedTextBackgroundResources(int selectedTextBackgroundResources) {
        this.selectedTextBackgroundResources = selectedTextBackgroundResources;
    }

    public void setOnSelectedChangedListener(OnSelectedChangedListener listener) {
        // A null argument is ignored, so an existing listener cannot be cleared this way.
        if (listener != null) {
            this.listener = listener;
        }
    }

    private int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel: 6dp at density 2.75 gives 16.5 + 0.5 = 17 px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Supplies the label shown for each tab.
     */
    public interface Tab {
        String getText();
    }

    public interface OnSelectedChangedListener {
        /**
         * Receives the index and Tab that were selected once the Scroller is idle.
         */
        void onChange(int index, Tab tab);
    }

    private float startX = 0;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The swipe start is recorded here and also in onInterceptTouchEvent, whichever sees
            // the down event.
            startX = event.getX();
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float endX = event.getX();
            // The 50 threshold is in raw pixels. A rightward swipe selects the previous tab and a
            // leftward swipe the next one.
            if (endX - startX > 50f) {
                if (currentIndex > 0) {
                    moveToRight();
                }
            }
            if (startX - endX > 50f) {
                if (currentIndex < getChildCount() - 1) {
                    moveToLeft();
                }
            }
        }
        // Consuming every event keeps the up event coming to this view after a down on empty
        // space.
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            startX = ev.getX();
        }
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            float endX = ev.getX();
            // A drag over 50 px that ends on a child is handled as a swipe here by calling
            // onTouchEvent directly.
            if (Math.abs(startX - endX) > 50f) {
                onTouchEvent(ev);
            }

        }
        // Interception is left to LinearLayout, so the children still receive their own touch
        // events.
        return super.onInterceptTouchEvent(ev);
    }
}
