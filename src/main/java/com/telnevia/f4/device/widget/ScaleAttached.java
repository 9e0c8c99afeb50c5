/*
 * Draws dotNum + 1 evenly spaced ticks, for i from 0 to dotNum. Each tick whose index is a
 * multiple of divide is twice as tall and labelled max * i / dotNum. The pointer is a thicker line
 * at progress / max of the width. SetProgress clamps to 0..max. A touch down or move turns x into
 * a progress, clamps it through SetProgress and reports the clamped value with max. The setters
 * floor max, dotNum and divide at 1, so the divisions and modulo in onDraw never see zero.
 */
package com.telnevia.f4.device.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A horizontal scale from 0 to max: showDotNum ticks, every divide-th one long and labelled, and a
 * pointer at the progress, which a drag moves; the listener hears the progress as it changes.
 */
public class ScaleAttached extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int max = 100;
    private float progress;
    private int dotNum = 10;
    private int divide = 5;
    private int textBottomMargin;
    private OnAttachedChangeListener listener;

    public interface OnAttachedChangeListener {
        void OnProgress(float progress, int max);
    }

    public ScaleAttached(Context context) {
        this(context, null);
    }

    public ScaleAttached(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(0xFFFFFFFF);
    }

    public void SetMax(int max) {
        // The floor of 1 keeps w * progress / max and the touch conversion from dividing by zero.
        this.max = Math.max(1, max);
        invalidate();
    }

    public void SetProgress(float progress) {
        // For example, with max 100, 150 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(max, progress));
        invalidate();
    }

    public void SetShowDotNum(int num) {
        dotNum = Math.max(1, num);
        invalidate();
    }

    public void SetDivide(int divide) {
        this.divide = Math.max(1, divide);
        invalidate();
    }

    /** Text size in pixels. */
    public void setTextSize(int size) {
        paint.setTextSize(size);
        invalidate();
    }

    public void setTextColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void SetTextBottomMargin(int margin) {
        textBottomMargin = margin;
        invalidate();
    }

    public void SetOnAttachedChangeListener(OnAttachedChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight();
        // Tick bases sit one text height above the bottom margin, leaving the strip below them for
        // the labels.
        float baseY = h - textBottomMargin - paint.getTextSize();
        paint.setStrokeWidth(2);
        for (int i = 0; i <= dotNum; i++) {
            float x = w * i / dotNum;
            // With dotNum 10 and divide 5, ticks 0, 5 and 10 are major.
            boolean major = i % divide == 0;
            canvas.drawLine(x, baseY, x, baseY - (major ? h / 3f : h / 6f), paint);
            if (major) {
                // Integer division. With max 100 and dotNum 10, tick 5 reads 50. With max 7, tick
                // 5 reads 35 / 10 = 3.
                String label = String.valueOf(max * i / dotNum);
                float half = paint.measureText(label) / 2; // the end labels stay inside the view
                canvas.drawText(label, Math.max(half, Math.min(w - half, x)), h - textBottomMargin, paint);
            }
        }
        // For example, progress 25, max 100 and width 400 put the pointer at x = 100.
        float px = w * progress / max;
        paint.setStrokeWidth(4);
        canvas.drawLine(px, 0, px, baseY, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Math.max guards a view with no width yet. A touch left of the view, such as x
                // -20, clamps to 0.
                SetProgress(max * event.getX() / Math.max(1, getWidth()));
                if (listener != null) {
                    // Reports the value after clamping, so the listener never sees a value outside
                    // 0..max.
                    listener.OnProgress(progress, max);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }
}
