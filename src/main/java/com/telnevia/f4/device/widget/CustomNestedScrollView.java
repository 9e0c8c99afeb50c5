/*
 * A NestedScrollView that never intercepts touch events, so child views get every gesture first
 * and it scrolls only from events no child consumes.
 */
package com.telnevia.f4.device.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.widget.NestedScrollView;

public class CustomNestedScrollView extends NestedScrollView {

    public CustomNestedScrollView(Context context) {
        super(context);
    }

    public CustomNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomNestedScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 不拦截任何触摸事件，交给子控件处理
     * @param e
     * @return 始终返回false
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // Always false, so a drag is never taken from a child mid-gesture.
        return false;
    }
}
