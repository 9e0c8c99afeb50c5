/*
 * Stand-in for com.contrarywind.view.WheelView (Android-PickerView, not served here): a vertical
 * wheel showing a few items of a WheelAdapter around the selected one, dragged by touch and settling
 * on the nearest item, which it reports to an OnItemSelectedListener. Cyclic wheels wrap around.
 * The called members only.
 */
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

public class WheelView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private WheelAdapter adapter;
    private OnItemSelectedListener listener;
    private boolean cyclic = true;
    private int visibleCount = 5;
    private int dividerColor = 0xFFC8C9CA;
    private int dividerWidth = 1;
    private int textColorCenter = 0xFF2C2C2E;
    private int textColorOut = 0xFF979797;
    private int currentItem;
    private float offset;
    private float lastY;
    private int gravity = Gravity.CENTER;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        currentItem = 0;
        offset = 0;
        invalidate();
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    /** With setCyclic, lets Kotlin callers write `isCyclic =`. */
    public boolean isCyclic() {
        return cyclic;
    }

    public void setItemsVisibleCount(int count) {
        visibleCount = Math.max(1, count | 1);
        requestLayout();
    }

    public void setDividerColor(int color) {
        dividerColor = color;
        invalidate();
    }

    public void setDividerWidth(int width) {
        dividerWidth = width;
        invalidate();
    }

    /** Text size in pixels. */
    public void setTextSize(float size) {
        // This stub uses the size as raw pixels. The library's WheelView multiplies the given size
        // by the screen density first.
        if (size > 0) {
            paint.setTextSize(size);
            requestLayout();
        }
    }

    public void setTextColorCenter(int color) {
        textColorCenter = color;
        invalidate();
    }

    public void setTextColorOut(int color) {
        textColorOut = color;
        invalidate();
    }

    /** Whether the unit label shows on the centre item only; this wheel draws no unit labels. */
    public void isCenterLabel(boolean centerLabel) {
    }

    /** Where the items' text sits across the wheel: Gravity.LEFT, CENTER or RIGHT. */
    public void setGravity(int gravity) {
        this.gravity = gravity;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int item) {
        int count = count();
        currentItem = count == 0 ? 0 : Math.max(0, Math.min(count - 1, item));
        offset = 0;
        invalidate();
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private float itemHeight() {
        return paint.getTextSize() * 1.8f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int h = (int) (itemHeight() * visibleCount);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = count();
        float ih = itemHeight(), cy = getHeight() / 2f, cx = getWidth() / 2f;
        int horizontal = gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
        paint.setTextAlign(horizontal == Gravity.LEFT ? Paint.Align.LEFT : horizontal == Gravity.RIGHT ? Paint.Align.RIGHT : Paint.Align.CENTER);
        if (horizontal == Gravity.LEFT) cx = getPaddingLeft();
        else if (horizontal == Gravity.RIGHT) cx = getWidth() - getPaddingRight();
        if (dividerWidth > 0) {
            paint.setColor(dividerColor);
            paint.setStrokeWidth(dividerWidth);
            canvas.drawLine(0, cy - ih / 2, getWidth(), cy - ih / 2, paint);
            canvas.drawLine(0, cy + ih / 2, getWidth(), cy + ih / 2, paint);
        }
        if (count == 0) {
            return;
        }
        int half = visibleCount / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (cyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            float y = cy + i * ih + offset;
            paint.setColor(i == 0 && Math.abs(offset) < ih / 2 ? textColorCenter : textColorOut);
            Object item = adapter.getItem(index);
            canvas.drawText(String.valueOf(item), cx, y - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int count = count();
        if (count == 0 || !isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                lastY = event.getY();
                float ih = itemHeight();
                while (offset > ih / 2) {
                    if (!step(-1, count)) { offset = Math.min(offset, ih / 2); break; }
                    offset -= ih;
                }
                while (offset < -ih / 2) {
                    if (!step(1, count)) { offset = Math.max(offset, -ih / 2); break; }
                    offset += ih;
                }
                invalidate();
                return true;
            // On release this stub drops the drag offset at once and reports the current item
            // straight away, with no fling and no settle animation. The library's wheel keeps
            // scrolling after a fling and eases onto the nearest item before reporting it.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                offset = 0;
                invalidate();
                if (listener != null) {
                    listener.onItemSelected(currentItem);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    private boolean step(int delta, int count) {
        int next = currentItem + delta;
        if (cyclic) {
            currentItem = ((next % count) + count) % count;
            return true;
        }
        if (next < 0 || next >= count) {
            return false;
        }
        currentItem = next;
        return true;
    }
}
