/*
 * A horizontal slider view draws a bitmap centred when idle and, while a finger is down, draws it
 * under the touch X, clamped inside the view. Touch handling sets isTouching, currentX and
 * touchDownPoint, then invalidates so onDraw redraws from them. Moves report the X offset from the
 * press point to the listener, and release or cancel report 0.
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

public class SlideView extends View {

	private Bitmap slideBitmap;

	private boolean isTouching = false;

	private int currentX;

	private PointF touchDownPoint = new PointF();

	private OnScrollChangedListener mListener;

	public SlideView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// If the slideRes attribute is unset, ic_slide is used.
		TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.SlideView);
		int slideRes = t.getResourceId(R.styleable.SlideView_slideRes, R.mipmap.ic_slide);
		t.recycle();

		slideBitmap = BitmapFactory.decodeResource(context.getResources(), slideRes);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// maxX is the rightmost left edge: width 300 with a 60px bitmap gives 240, so the idle
		// bitmap is drawn at 120, centred.
		int maxX = this.getWidth() - slideBitmap.getWidth();

		if (isTouching) {
			// Center the slider on the touch point and keep it inside the view
			int drawX = currentX - slideBitmap.getWidth() / 2;
			if (drawX > maxX) {
				drawX = maxX;
			} else if (drawX < 0) {
				drawX = 0;
			}
			canvas.drawBitmap(slideBitmap, drawX, (this.getHeight() - slideBitmap.getHeight()) / 2.0F, null);
		} else {
			canvas.drawBitmap(slideBitmap, maxX / 2.0F, (this.getHeight() - slideBitmap.getHeight()) / 2.0F, null);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				isTouching = true;
				currentX = (int) event.getX();
				touchDownPoint.set(event.getX(), event.getY());
				break;
			case MotionEvent.ACTION_MOVE:
				currentX = (int) event.getX();
				// The offset is measured from the press point, not the previous move: pressing at
				// 100 and moving to 130 reports 30.
				int offset = (int) (event.getX() - touchDownPoint.x);
				if (mListener != null) {
					mListener.onSlideChanged(offset);
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (mListener != null) {
					mListener.onSlideChanged(0);
				}
				isTouching = false;
				break;
		}
		invalidate();
		// Returning true claims the gesture from ACTION_DOWN on, so the move and up events are
		// delivered here.
		return true;
	}

	public void setOnScrollChangedListener(OnScrollChangedListener listener) {
		this.mListener = listener;
	}

	public interface OnScrollChangedListener {
		void onSlideChanged(int x);
	}
}
