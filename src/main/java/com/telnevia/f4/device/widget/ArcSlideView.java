/*
 * Draws a slider bitmap that rides along the upper arc of a circle as wide as the view while
 * dragged, and reports the signed horizontal drag distance to a listener. onTouchEvent starts a
 * drag only for presses inside that circle and above the arc's edge height, and it records x for
 * onDraw. onDraw turns that x into a clamped bitmap position, and at rest centres the bitmap at
 * the top.
 */
package com.telnevia.f4.device.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.telnevia.f4.device.R;

public class ArcSlideView extends View {

    private Bitmap slideBitmap;
    private boolean isTouching = false;
    private PointF touchDownPoint = new PointF();

    private int currentX;

    public ArcSlideView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SlideView);
        int slide =  typedArray.getResourceId(R.styleable.SlideView_slideRes, R.mipmap.ic_slide);
        typedArray.recycle();
        slideBitmap = BitmapFactory.decodeResource(context.getResources(), slide);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int left = getWidth() - slideBitmap.getWidth();
        int top = 0;
        // top = r - √(r的平方 - (currentX - r)的平方)

        if (isTouching) {
            // top = r - sqrt(r² - (x - r)²) is the y of the upper arc at x, for a circle of radius
            // r centred at (r, r). Example: width 200 and a bitmap 40 wide give r 100 and max left
            // 160. x 100 gives top 0 and left 80. x 180 gives top 100 - 60 = 40 and left 160. x
            // 190 would put left at 170, so it is clamped to 160 with top 40.
            int r = getWidth()/2;
            double top2 = top + r;
            int r2 = r * r;
            top = (int)(top2 - Math.sqrt(r2 - (currentX - r) * (currentX - r)));
            int ll = currentX - slideBitmap.getWidth() / 2;
            if (currentX - slideBitmap.getWidth() / 2 > left) {
                top = (int)(top2 - Math.sqrt(r2 - ((left + slideBitmap.getWidth()/ 2) - r) * (left + slideBitmap.getWidth()/ 2 - r)));
            } else if (ll < 0) {
                top = (int)(top2 - Math.sqrt(r2 - (slideBitmap.getWidth()/ 2 - r) * (slideBitmap.getWidth()/ 2 - r)));
                left = 0;
            } else {
                left = ll;
            }

            canvas.drawBitmap(slideBitmap, left, top, null);
        } else {
            // With top 0 this is (width - bitmap width) / 2, which centres the bitmap
            // horizontally.
            canvas.drawBitmap(slideBitmap, (left-top)/2f, top, null);
        }
    }

    // 判断是否在圆中
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                int r = getWidth()/2;
                int left = getWidth() - slideBitmap.getWidth();
                int top = 0;
                int r2 = r * r;
                int top2 = (int)(top + r - Math.sqrt(r2 - ((left + slideBitmap.getWidth() / 2) - r) * (left + slideBitmap.getWidth() / 2 -r)));
                // A press counts only inside the circle and above top2, the arc height at the
                // bitmap's rightmost position.
                if (((event.getX() - getWidth() / 2) * (event.getX() - getWidth() / 2) + (event.getY() - getWidth() / 2) * (event.getY() - getWidth() / 2)) < r2 && event.getY() < top2) {
                    isTouching = true;
                    currentX = (int)event.getX();
                    touchDownPoint.set(event.getX(), event.getY());
                }

                break;
            case MotionEvent.ACTION_MOVE:
                currentX = (int)event.getX();
                // Measured from the press point, so a drag to the left is negative.
                int distance = (int)(event.getX() - touchDownPoint.x);
                if (mListener != null && isTouching) {
                    mListener.onSlideChanged(distance);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Reporting 0 on release tells the listener the slide has ended.
                if (mListener != null && isTouching) {
                    mListener.onSlideChanged(0);
                }
                isTouching = false;
                break;
        }
        invalidate();
        // Returning true keeps MOVE and UP events coming even when ACTION_DOWN started no drag.
        return true;
    }

    public interface OnScrollChangedListener {
        void onSlideChanged(int value);
    }

    private OnScrollChangedListener mListener;

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        this.mListener = listener;
    }
}
