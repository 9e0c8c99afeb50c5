/*
 * Shows up to three items from the list: the selected one centred in yellow, and the previous and
 * next ones a third of the width to either side in white. setData replaces the list and keeps the
 * selection in range, and setSelectItem moves the selection; neither calls the listener. A touch
 * is judged when the finger lifts. A horizontal move longer than a tenth of the width is a swipe;
 * a shorter one is a tap on the left or right third. Either way the selection moves one step, and
 * the listener hears the new position only if it really changed.
 */
package com.telnevia.f4.device.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontal picker of text items: the selected item sits in the middle, its neighbours to the
 * sides in a dimmer colour. A tap on a neighbour or a swipe selects the next item and tells the
 * listener.
 */
public class HorizontalselectedView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<String> data = new ArrayList<>();
    private int selected;
    private float downX;
    private OnItemSelectListener listener;

    public interface OnItemSelectListener {
        void onItemSelect(int position);
    }

    public HorizontalselectedView(Context context) {
        this(context, null);
    }

    public HorizontalselectedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setData(List<String> list) {
        data.clear();
        data.addAll(list);
        // Clamps the old selection into the new list. For example, selected 4 with a 3-item list
        // becomes 2. An empty list gives 0, and onDraw then draws nothing.
        selected = Math.min(selected, Math.max(0, data.size() - 1));
        invalidate();
    }

    public void setSelectItem(int position) {
        // Out-of-range positions are dropped silently, and the selection stays where it was.
        if (position >= 0 && position < data.size()) {
            selected = position;
            invalidate();
        }
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 2.5 times the text size. For example, 14sp at scaledDensity 3 is 42px text and
        // a 105px request; resolveSize lets an exact or smaller parent limit win.
        int h = (int) (paint.getTextSize() * 2.5f);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Ascent is negative, so subtracting half of descent plus ascent moves the baseline down
        // until the glyphs are centred on the view's middle.
        float step = getWidth() / 3f, y = getHeight() / 2f - (paint.descent() + paint.ascent()) / 2;
        for (int i = -1; i <= 1; i++) {
            int index = selected + i;
            // At either end of the list the missing neighbour is skipped, leaving that side empty.
            if (index < 0 || index >= data.size()) {
                continue;
            }
            paint.setColor(i == 0 ? 0xFFFFD60A : 0xFFFFFFFF);
            canvas.drawText(data.get(index), getWidth() / 2f + i * step, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                // Consuming the down event is what makes the matching up event arrive here.
                return true;
            case MotionEvent.ACTION_UP:
                float dx = event.getX() - downX;
                int next = selected;
                // For a width of 300 a swipe needs more than 30px. A finger moving left (dx < 0)
                // selects the next item, and moving right selects the previous one.
                if (Math.abs(dx) > getWidth() / 10f) {
                    next = dx < 0 ? selected + 1 : selected - 1;
                } else if (event.getX() < getWidth() / 3f) {
                    next = selected - 1;
                } else if (event.getX() > getWidth() * 2 / 3f) {
                    next = selected + 1;
                }
                // Steps past either end and taps in the middle third change nothing, so the
                // listener is not called for them.
                if (next != selected && next >= 0 && next < data.size()) {
                    selected = next;
                    invalidate();
                    if (listener != null) {
                        listener.onItemSelect(selected);
                    }
                }
                return true;
        }
        return super.onTouchEvent(event);
    }
}
