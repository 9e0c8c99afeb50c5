/*
 * Draws a battery icon whose fill shows a charge level from 0 to 100, read from XML attributes or
 * set at runtime. The orientation attribute picks the drawing. 0 gives a horizontal body with its
 * head on the right and up to five charge cells. Any other value gives a vertical body with its
 * head on top, a bottom-anchored fill and a percentage label. onMeasure caches the size that the
 * drawing methods scale from, and setPower and setColor trigger a redraw.
 */
package com.telnevia.f4.device.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.telnevia.f4.device.R;
import com.telnevia.module_base.utils.ScreenUtil;

public class BatteryView extends View{
    //电池电量
    private int mPower = 100;

    //电池颜色
    private int mColor;
    //电池方向
    private int orientation;
    /**
     * Inset kept on both sides of the horizontal battery, taken from ScreenUtil.dp2px(2).
     */
    private int horPadding = ScreenUtil.dp2px(2);
    private int height;
    private int width;


    /**
     * Instantiates a new Battery view.
     *
     * @param context the context
     */
    public BatteryView(Context context) {
        super(context);
    }

    /**
     * Instantiates a new Battery view.
     *
     * @param context the context
     * @param attrs   the attrs
     */
    public BatteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.Battery);
        //读取自定义属性
        mColor = typedArray.getColor(R.styleable.Battery_batteryColor, Color.WHITE);
        orientation = typedArray.getInt(R.styleable.Battery_batteryOrientation, 0);
        mPower = typedArray.getInt(R.styleable.Battery_batteryPower, 100);
        if (mPower < 0) {
            mPower = 0;
        }
        if (mPower >= 100) {
            mPower = 100;
        }
        // No measure pass has run yet in the constructor, so these reads give 0. onMeasure
        // replaces them before drawing.
        height = getMeasuredHeight();
        width = getMeasuredWidth();
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The cached size drives all drawing, so it is refreshed on every measure pass.
        height = getMeasuredHeight();
        width = getMeasuredWidth();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (orientation == 0) {
            drawHorizontalBatteryRight(canvas);
        } else {
            drawVerticalBattery(canvas);
        }

    }

    /**
     * 横向展示的电池（电池头在左侧）
     * @param canvas
     */
    private void drawHorizontalBatteryLeft(Canvas canvas) {
        float width_common;
        float height_common;
        int width_head;
        Paint p = new Paint();
        p.setColor(mColor);
        p.setStyle(Paint.Style.STROKE);
        // height / 4 is integer division before the float assignment. Example: height 40 gives
        // height_common 10, stroke width 2.5 and head width (int)(5.5) = 5.
        height_common = this.height / 4;
        width_common = height_common / 4;
        float height_half_common = (float)height_common / 2;

        p.setStrokeWidth(width_common);
        width_head = (int)(width_common * 2 + 0.5);

        RectF bodyRect = new RectF(width_head, this.height / 2 - height_half_common - width_common, width,
                this.height / 2 + height_half_common + width_common);
        p.setColor(mColor);
        if (mPower == 0) {
            p.setColor(Color.RED);
        }
        canvas.drawRect(bodyRect, p);

        RectF headRect = new RectF(0, this.height / 2 - height_half_common, width_head,
                this.height / 2 + height_half_common);
        canvas.drawRect(headRect, p);


        p.setStrokeWidth(0);
        p.setAntiAlias(true);
        p.setStyle(Paint.Style.FILL);

        // remain_width is the empty part, so the fill starts that far in from the head and stays
        // anchored to the right end. At 100% it is 0 and the fill is full; at 0% the fill's left
        // edge reaches its right edge.
        float remain_width = (width - width_common * 3) * (100 - mPower) / 100f;
        RectF remainRect = new RectF(width_head + width_common / 2 + remain_width, this.height / 2 - height_half_common - width_common / 2,
                width - width_common / 2, this.height / 2 + height_half_common + width_common / 2 + 1);
        // Below 30% the fill is red, otherwise green.
        if (mPower < 30) {
            p.setColor(Color.RED);
        }
        if (mPower >=30 && mPower < 50) {
            p.setColor(Color.GREEN);
        }
        if (mPower >= 50) {
            p.setColor(Color.GREEN);
        }
        canvas.drawRect(remainRect, p);

        String text = mPower + "%";
        Rect rect = new Rect();
        p.setTextSize(22);
        p.setColor(mColor);
        p.getTextBounds(text, 0, text.length(), rect);
        float text_width = rect.width();
        float textHeight = rect.height();
        // Centred horizontally by text width and vertically by measured text height, less 2 px.
        canvas.drawText(text, (width - text_width) / 2, (float)(this.height + textHeight) / 2 - 2, p);
    }

    /**
     * 横向展示的电池
     * @param canvas
     */
    private void drawHorizontalBatteryRight(Canvas canvas) {
        float width_common;
        float height_common;
        int width_head;
        Paint p = new Paint();
        p.setColor(mColor);
        p.setStyle(Paint.Style.STROKE);
        // Integer height / 3 then / 5: height 30 gives height_common 10, stroke 2 and head width
        // 4.
        height_common = this.height / 3;
        width_common = height_common / 5;
        width_head = (int)(width_common * 2);
        float width_half_common = width_common / 2;
        float height_half_common = (float)height_common / 2;

        p.setStrokeWidth(width_common);
        //设置笔刷的形状为圆形
        p.setStrokeCap(Paint.Cap.ROUND);

        RectF bodyRect = new RectF(horPadding, this.height / 2 - height_half_common - width_common,
                this.width - width_head - horPadding, this.height / 2 + height_half_common + width_common);
        p.setColor(mColor);
        if (mPower == 0) {
            p.setColor(Color.RED);
        }
        canvas.drawRoundRect(bodyRect, 6, 6, p);

        // The head starts 1 px left of the body's right edge and spans the middle height_common of
        // the view.
        RectF headRect = new RectF(this.width - width_head - horPadding + 1, this.height / 2 - (float)height_common * 2 / 4,
                this.width - horPadding, this.height / 2  + (float)height_common * 2 / 4);
        p.setStyle(Paint.Style.FILL);
        canvas.drawRoundRect(headRect, 3, 3, p);

        p.setStrokeWidth(0);
        p.setAntiAlias(true);
        p.setStyle(Paint.Style.FILL);

        // The inner width is split into four steps. The five possible cells, each 2 × width_common
        // wide, start one step apart.
        float remain_width = (width - width_head - horPadding * 2 - width_common * 2) / 4;
        // Cells shown = floor(mPower × 5 / 100): 59% gives 2.95, so 2 cells; 100% gives 5; below
        // 20% none.
        int power = (int)(mPower * 5 / 100f);
        for (int i = 1; i <= power; i++) {
            RectF remainRect = new RectF(horPadding + width_common + remain_width * (i-1),
                    this.height / 2 - height_half_common + width_half_common,
                    horPadding + width_common + remain_width * (i-1) + width_common * 2,
                    this.height / 2 + height_half_common - width_half_common);
            remainRect.left = remainRect.left + 2;
            canvas.drawRoundRect(remainRect, 3, 3, p);
        }

    }

    /**
     * 竖直展示的电池
     * @param canvas
     */
    private void drawVerticalBattery(Canvas canvas) {
        float width_common;
        float height_common;
        int height_head;
        Paint p = new Paint();
        p.setColor(mColor);
        p.setStyle(Paint.Style.STROKE);
        // Integer width / 4: width 40 gives width_common 10, stroke 2.5 and head height (int)(5.5)
        // = 5.
        width_common = this.width / 4;
        height_common = width_common / 4;
        float width_half_common = (float)width_common / 2;

        p.setStrokeWidth(height_common);
        height_head = (int)(height_common * 2 + 0.5);

        RectF bodyRect = new RectF(this.width / 2 - width_half_common - height_common, height_head,
                this.width / 2 + width_half_common + height_common, this.height);
        canvas.drawRect(bodyRect, p);

        p.setStrokeWidth(0);
        p.setAntiAlias(true);

        // The empty part sits above the fill, so the fill grows upward from the bottom. With
        // height 100, width 40 and 50%, remain_height is (100 - 5 - 2.5) / 2 = 46.25, and the fill
        // starts at y 53.75.
        float remain_height = (height - height_head - height_common) * (100 - mPower) / 100f;
        RectF remainRect = new RectF(this.width / 2 - width_half_common - height_common / 2,
                height_head + height_common + remain_height,
                this.width / 2 + width_half_common + height_common / 2,
                height - height_common / 2 + 1);
        if (mPower < 30) {
            p.setColor(Color.RED);
        }
        if (mPower >=30 && mPower < 50) {
            p.setColor(Color.GREEN);
        }
        if (mPower >= 50) {
            p.setColor(Color.GREEN);
        }

        p.setStyle(Paint.Style.FILL);
        canvas.drawRect(remainRect, p);

        RectF headRect = new RectF(this.width / 2 - width_half_common, 0,
                this.width / 2 + width_half_common, height_head);
        // The colour goes back to mColor for the head and label after the red or green fill.
        p.setColor(mColor);
        canvas.drawRect(headRect, p);

        String text = mPower + "%";
        Rect rect = new Rect();
        p.setTextSize(22);
        p.setColor(mColor);
        p.getTextBounds(text, 0, text.length(), rect);
        float text_width = rect.width();
        float textHeight = rect.height();
        canvas.drawText(text, (float)(this.width - text_width) / 2, (height + textHeight) / 2 - 2, p);
    }
    /**
     * 设置电量
     * @param _power
     */
    public void setPower(int _power) {
        // Out-of-range values are clamped: 150 becomes 100 and -5 becomes 0.
        mPower = _power;

        if (mPower < 0) {
            mPower = 0;
        }
        if (mPower >= 100) {
            mPower = 100;
        }
        invalidate();
    }

    /**
     * 设置电池颜色
     * @param _color
     */
    public void setColor(int _color) {
        // Used for outlines, heads and labels, and for the horizontal cells too; the vertical fill
        // stays red or green.
        mColor = _color;
        invalidate();
    }

    /**
     * 获取当前电量
     *
     * @return the power
     */
    public int getPower() {
        return mPower;
    }

}
