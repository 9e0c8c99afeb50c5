/*
 * Stand-in for com.wang.avi.AVLoadingIndicatorView (a library no registry here serves): a busy
 * spinner, an arc that turns while the view is shown. setIndicator keeps the one arc style.
 */
package com.wang.avi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws a 270-degree arc turning once a second while shown, redrawn every 50 ms.
 */
public class AVLoadingIndicatorView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private boolean shown;

    public AVLoadingIndicatorView(Context context) {
        this(context, null);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(0xFFFFFFFF);
    }

    public void setIndicatorColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    /**
     * Ignores the name, unlike the library, which loads the named indicator style.
     */
    public void setIndicator(String indicatorName) {
        invalidate();
    }

    public void show() {
        shown = true;
        setVisibility(VISIBLE);
        invalidate();
    }

    public void hide() {
        shown = false;
        setVisibility(GONE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!shown) return;
        float stroke = Math.min(getWidth(), getHeight()) / 10f;
        paint.setStrokeWidth(stroke);
        oval.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        float start = (SystemClock.uptimeMillis() % 1000) * 0.36f;
        canvas.drawArc(oval, start, 270, false, paint);
        if (isAttachedToWindow()) postInvalidateDelayed(50);
    }
}
