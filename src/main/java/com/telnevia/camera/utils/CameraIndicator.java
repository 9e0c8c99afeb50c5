/*
 * Horizontal strip of tabs: setTabs builds one TextView per Tab, and the first layout pass
 * afterwards places them in a row with the current tab centered. Selecting another tab slides the
 * content with a Scroller so the target's center lands where the old one was, and swaps the
 * selected style at once. A tap, moveTo, moveToLeft, moveToRight or a swipe of more than 50 px can
 * all select. When the scroll ends, computeScroll clears isScrolling and reports the index to the
 * listener. currentIndex, isScrolling and onLayoutCount are shared state that setTabs and
 * removeTab reset.
 */
package com.telnevia.camera.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚动选择指示器
 */
@SuppressWarnings("all")
public class CameraIndicator extends LinearLayout {

    /**
     * 默认滚动时长
     */
    private int mDuration = 300;

    /**
     * Kept parallel to the child TextViews: tabs[i] belongs to child i, which removeTab preserves
     * by removing both.
     */
    private Tab[] tabs ; // 数据源

    /**
     * 默认选中文字颜色
     */
    private int selectedTextColor  = Color.WHITE ;

    /**
     * 默认非选中文字颜色
     */
    private int normalTextColor = Color.WHITE ;

    /**
     * 当前tablayout下标
     */
    private int currentIndex ;

    /**
     * 选中字体背景
     */
    private Drawable selectedTextBackgroundDrawable ;

    /**
     * Nonzero values are applied after the drawable in changeSelectedUIState, so they replace it;
     * zero means unset.
     */
    private int selectedTextBackgroundColor ;


    /**
     * Applied last, so a nonzero resource wins over both the drawable and the color.
     */
    private int selectedTextBackgroundResources ;


    private OnSelectedChangedListener listener ;

    public CameraIndicator(Context context) {
        this(context, null);
    }

    public CameraIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The Scroller holds the animated scrollX that computeScroll applies frame by frame.
        mScroller = new Scroller(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Children are measured against this view's own specs, and their margins are not added to
        // the totals below.
        measureChildren(widthMeasureSpec, heightMeasureSpec);

        int childCount = getChildCount();
        // With no tabs the strip takes no space.
        if (childCount == 0) {
            setMeasuredDimension(0, 0);
        } else {
            //都是MeasureSpreec.AT_MOST模式,length=总宽度
            if (widthMode == MeasureSpec.AT_MOST && heightMode == MeasureSpec.AT_MOST) {
                int w = 0;
                int h = 0;
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    w += child.getMeasuredWidth();
                    h = Math.max(h, child.getMeasuredHeight());
                }
                setMeasuredDimension(w, h);
            }
            //宽度为AT_MOST，length=总宽度
            else if (widthMode == MeasureSpec.AT_MOST) {
                int w = 0;
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    w += child.getMeasuredWidth();
                }
                setMeasuredDimension(w, heightSize);

            }
            //高度为AT_MOST，length=子View中最大的高度
            else if (heightMode == MeasureSpec.AT_MOST) {
                int h = 0;
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    h = Math.max(h, child.getMeasuredHeight());
                }
                setMeasuredDimension(widthSize, h);
            }
            //都不是AT_MOST,length = parent_size
            else {
                // EXACTLY and UNSPECIFIED modes both land here and take the spec sizes as given.
                setMeasuredDimension(widthSize, heightSize);
            }
        }

    }

    /**
     * Finger x at ACTION_DOWN, written by both onTouchEvent and onInterceptTouchEvent and compared
     * at ACTION_UP.
     */
    private float startX = 0 ;

    /**
     * True from the start of a move until computeScroll sees the scroller finish; moveTo ignores
     * new targets meanwhile.
     */
    private boolean isScrolling = false ;

    /**
     * 记录layout次数，用于初始化选中下标位置
     */
    private int onLayoutCount = 0 ;

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Children are positioned only on the first layout pass after the tabs change; later
        // selection changes move the content through scrollX rather than re-laying it out.
        if(onLayoutCount > 0){
            return;
        }
        onLayoutCount ++ ;
        int childCount = getChildCount();
        // Width plus side margins of the tabs left of the current one. Example: current index 2
        // after tabs 80 and 60 px wide with 18 px margins gives 80+36+60+36 = 212.
        int  currentScrollX = 0 ;
        for (int i = 0; i < currentIndex; i++) {
            View child = getChildAt(i);
            currentScrollX += (child.getMeasuredWidth() + getMargins(child).get(0) + getMargins(child).get(2)) ;
        }
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            // Tapping a tab selects it through the same path as swipes.
            child.setOnClickListener((view) -> moveTo(view));
            int childLeft = 0 ;
            int childRight = 0 ;
            if(i == 0 ){ // 处理滚动偏移量
                // Shifting the row left by the preceding tabs' total puts the current tab's left
                // edge at (width - its width) / 2, so it is centered.
                childLeft = (getWidth() - getChildAt(currentIndex).getMeasuredWidth()) / 2 - currentScrollX;
            }else{
                View before_child = getChildAt(i - 1);
                // Each later tab follows the previous one's right edge plus both adjoining
                // margins.
                childLeft = before_child.getRight() + getMargins(before_child).get(2) + getMargins(child).get(0) ;
            }
            childRight = childLeft + child.getMeasuredWidth();
            // Vertically centered in this view's height.
            child.layout(childLeft, (getHeight() - child.getMeasuredHeight()) / 2, childRight, (getHeight() + child.getMeasuredHeight()) / 2);
        }

        // Only the selected tab is styled here; the others keep the normal color given in setTabs.
        changeSelectedUIState((TextView)getChildAt(currentIndex));

    }

    /**
     * 获取view所设置的margin值
     * @param view view控件
     * @return margins : [left , top , right , bottom];
     */
    private List<Integer> getMargins(View view){
        // Margins come back in left, top, right, bottom order; callers read indexes 0 and 2.
        LayoutParams params = (LayoutParams) view.getLayoutParams();
        List<Integer> margins = new ArrayList<>();
        margins.add(params.leftMargin);
        margins.add(params.topMargin);
        margins.add(params.rightMargin);
        margins.add(params.bottomMargin);
        return margins ;
    }

    public Scroller mScroller;

    @Override
    public void computeScroll() {
        // The framework calls computeScroll while drawing; each call moves scrollX to the
        // Scroller's current position and invalidates to get the next frame.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            invalidate();
        }else{
            // This branch runs on any computeScroll call while the scroller is idle, not only
            // right after a move, and it is where isScrolling is cleared.
            isScrolling = false ;
            // 滚动完毕
            if(listener != null && tabs != null && tabs.length > currentIndex){
                listener.onChange(currentIndex,tabs[currentIndex]);
            }
        }
        super.computeScroll();
    }

    public void  removeTab(int index){
        if(tabs == null){
            return;
        }
        if(index < 0 || index >= tabs.length){
           return;
        }
        removeViewAt(index);
        Tab[]  tempTabs = new Tab[tabs.length - 1] ;
        int pos = 0 ;
        for (int i = 0; i < tabs.length; i++) {
            if(i!=index){
                tempTabs[pos] = tabs[i];
                pos ++ ;
            }
        }
        tabs = tempTabs ;
        // Keep the same tab selected when one before it is removed, and clamp when the selection
        // falls off the end. Example: five tabs with current 2, removing 0 gives 1; current 4,
        // removing 4 gives 3; removing the current 2 keeps 2, now the tab that was at 3.
        if(index < currentIndex || currentIndex >= tabs.length){
            currentIndex = Math.max(0, currentIndex - 1);
        }
        // Resetting the count, stopping the scroller and clearing scrollX lets the next onLayout
        // re-place all tabs around the new current one.
        onLayoutCount = 0 ;
        mScroller.forceFinished(true);
        scrollTo(0, 0);
        requestLayout();
    }

    public final void scrollToNext(int oldIndex,int index) {
        // Casts rely on every child being a TextView as setTabs creates; getChildAt returns null
        // for an out-of-range index, which the checks skip.
        TextView child = (TextView)getChildAt(oldIndex);
        if(child!=null){
               child.setTextColor(normalTextColor);
               child.setBackground(null);
        }
        TextView target = (TextView) getChildAt(index);
        if(target!=null){
        changeSelectedUIState(target);
        }
    }

    private void changeSelectedUIState(TextView textView) {
        if(textView == null){ return ; }
        // Order matters: drawable, then color, then resource, so the last nonzero setting replaces
        // the earlier background.
        textView.setTextColor(selectedTextColor);
        if(selectedTextBackgroundDrawable!=null){
        textView.setBackground(selectedTextBackgroundDrawable);
        }

        if(selectedTextBackgroundColor != 0){
        textView.setBackgroundColor(selectedTextBackgroundColor);
        }

        if(selectedTextBackgroundResources != 0){
            textView.setBackgroundResource(selectedTextBackgroundResources);
        }

    }

    /**
     * 向右选择，业务者通常意义为选择左侧一个值
     */
    public void moveToRight() { moveTo(getChildAt(currentIndex - 1));}

    /**
     * 向左选择，业务者通常意义为选择右侧一个值
     */
    public void moveToLeft() { moveTo(getChildAt(currentIndex + 1)); }


    /**
     * 移动到目标
     * @param  index 目标点
     */
    public void moveTo(int index) { moveTo(getChildAt(index)); }

    /**
     * 滚动选项卡
     *
     * @param view tablayout
     */
    private void moveTo(View view) {
        // The index is found by identity; a view that is not a child leaves it at -1 and nothing
        // happens.
        int index = -1 ;
        for (int i = 0; i < getChildCount(); i++) {
            if(view == getChildAt(i)){
                index = i ;
            }
            // Once found, this block also runs on later iterations, but setCurrentIndex has made
            // index equal currentIndex, so the next pass returns and only one scroll starts.
            if(index!=-1){
                if (index == currentIndex) {
                    // 点击原选项卡，return
                    return;
                } else if (index < currentIndex){
                    // 点击原选项卡左边
                    if(isScrolling){
                        return ;
                    }
                    isScrolling = true ;
                    // 计算偏移量
                    int dx = getChildAt(currentIndex).getLeft() - view.getLeft()
                            + (getChildAt(currentIndex).getMeasuredWidth() - view.getMeasuredWidth()) / 2;
                    mScroller.startScroll(getScrollX(), 0, -dx, 0, mDuration);

                    // Styles swap at once; the listener hears of the change only when
                    // computeScroll sees the scroll finish.
                    scrollToNext(currentIndex,index);

                    setCurrentIndex(index);

                    invalidate();
                } else  if(index > currentIndex) {
                    // 点击原选项卡右边
                    if(isScrolling){
                        return ;
                    }
                    isScrolling = true ;
                    // 与上面大同小异，只是符号和正负有区别
                    int dx = view.getLeft() - getChildAt(currentIndex).getLeft()
                            + (view.getMeasuredWidth() - getChildAt(currentIndex).getMeasuredWidth()) / 2;
                    mScroller.startScroll(getScrollX(), 0, dx, 0, mDuration);


                    scrollToNext(currentIndex,index);

                    setCurrentIndex(index);

                    invalidate();
                }
            }
        }
    }

    /**
     * 设置滑动选项
     * @param tabList 滑动选项列表
     */
    public  void  setTabs(Tab...tabList){
        tabs = tabList ;
        // The previous selection is kept if it still fits the new list; otherwise the first tab is
        // selected.
        if(currentIndex >= tabs.length){
            currentIndex = 0 ;
        }
        onLayoutCount = 0 ;
        mScroller.forceFinished(true);
        scrollTo(0, 0);
        if(getChildCount() > 0 ){ removeAllViews(); }
        for (Tab tab : tabList) {
            TextView textView = new TextView(getContext());
            textView.setText(tab.getText());
            textView.setTextSize(14);
            // Every tab starts in the normal color; onLayout applies the selected style to the
            // current tab.
            textView.setTextColor(normalTextColor);
            // The 5 dp side and 2 dp vertical padding is the area that shows the selected
            // background.
            textView.setPadding(dp2px(getContext(),5),dp2px(getContext(),2),dp2px(getContext(),5),dp2px(getContext(),2));
            LayoutParams params =  new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
            // Equal 6 dp margins on both sides are what keep onLayout's centering arithmetic
            // exact.
            params.rightMargin = dp2px(getContext(),6);
            params.leftMargin = dp2px(getContext(),6);
            textView.setLayoutParams(params);
            addView(textView);
        }
    }

    public int getCurrentIndex() {  return currentIndex; }

    /**
     * Stores the index only: it neither restyles nor scrolls, and layout reads it only on the
     * first pass after setTabs or removeTab.
     */
    public void setCurrentIndex(int currentIndex) { this.currentIndex = currentIndex; }

    public void setDuration(int mDuration) { this.mDuration = mDuration; }

    public void setSelectedTextColor(int selectedTextColor) { this.selectedTextColor = selectedTextColor; }

    public void setNormalTextColor(int normalTextColor) { this.normalTextColor = normalTextColor; }

    public void setSelectedTextBackgroundDrawable(Drawable drawable) { selectedTextBackgroundDrawable = drawable ; }

    public void setSelectedTextBackgroundColor(int color) { this.selectedTextBackgroundColor = color ; }

    public void setSelectedTextBackgroundResources(int resources) { this.selectedTextBackgroundResources = resources ; }

    public void setOnSelectedChangedListener(OnSelectedChangedListener listener){
        // Null is ignored, so an existing listener cannot be cleared this way.
        if(listener != null)
        this.listener = listener;
    }
    private int  dp2px(Context context,float value) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel: 6 dp at density 2.75 is 16.5 + 0.5 = 17.
        return (int) (value * scale + 0.5f);
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(event.getAction() == MotionEvent.ACTION_DOWN){
           startX =  event.getX();
        }
        if(event.getAction() == MotionEvent.ACTION_UP){
            float stopX = event.getX();
            // A rightward swipe of more than 50 px selects the previous tab, a leftward one the
            // next. Example: down at 300 and up at 220 gives 80 > 50, so moveToLeft selects
            // currentIndex + 1.
            if(stopX - startX > 50){
               if(currentIndex > 0){
                   moveToRight();
               }
            }
            if(startX - stopX > 50 ){
                if(currentIndex < getChildCount() -1 ){
                    moveToLeft();
                }
            }

        }
        // Returning true claims the gesture from ACTION_DOWN on, which is needed to receive the
        // matching ACTION_UP.
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Tabs have click listeners, so they consume touches that start on them and this view's
        // onTouchEvent never sees those; intercepting lets a swipe that begins on a tab still be
        // measured.
        if(event.getAction() == MotionEvent.ACTION_DOWN){
            startX =  event.getX();
        }
        if(event.getAction() == MotionEvent.ACTION_UP){
            float stopX = event.getX();
            if (Math.abs(startX - stopX) > 50) {
                  // The swipe is handled directly here, while the return value below lets the
                  // event continue to the child.
                  onTouchEvent(event);
            }
        }
        return super.onInterceptTouchEvent(event);
    }

    /**
     * 选项卡数据，getText 提供显示的标题
     */
    public interface Tab {
         String getText();
    }

    /**
     * 回调
     */
    public interface  OnSelectedChangedListener{
        /**
         * @param index 选中下标
         * @param tab  选中tab
         */
        public void onChange(int index,Tab tab);
    }
}
