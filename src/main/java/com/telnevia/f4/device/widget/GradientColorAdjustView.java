package com.telnevia.f4.device.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * The balance gauge of one gimbal axis: a bar from -100 to 100, red at the ends and green in the
 * middle, with a marker at the reported strength. A value outside that range (the view models use
 * 111) means the axis is not being measured: the bar is drawn dark and without a marker.
 */
public class GradientColorAdjustView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress = 111;

    public GradientColorAdjustView(Context context) {
        this(context, null);
    }

    public GradientColorAdjustView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGradientProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight(), r = h / 2f;
        boolean active = progress >= -100 && progress <= 100;
        if (active) {
            paint.setShader(new LinearGradient(0, 0, w, 0,
                    new int[]{0xFFE53935, 0xFF43A047, 0xFFE53935}, null, Shader.TileMode.CLAMP));
        } else {
            paint.setShader(null);
            paint.setColor(0xFF3A3A3C);
        }
        canvas.drawRoundRect(0, 0, w, h, r, r, paint);
        paint.setShader(null);
        if (active) {
            float x = r + (w - 2 * r) * (progress + 100) / 200f;
            paint.setColor(0xFFFFFFFF);
            canvas.drawCircle(x, r, r * 0.9f, paint);
            paint.setColor(0xFF2C2C2E);
            canvas.drawCircle(x, r, r * 0.5f, paint);
        }
    }
}
