/*
 * Shrinks the touched view while a finger is down and scales it back to full size on release,
 * reporting a click only when the finger lifts inside the view's bounds and the grow-back
 * animation has finished. onTouch routes each action to OnDown, OnUp, OnMove or OnCancel. These
 * set the pressed state and start three ValueAnimators that share one update listener writing both
 * scale axes. ss_uiEnabled turns touches away while the click or restore animation runs, and
 * ss_view with ss_isDown bind a gesture to one view.
 */
package com.telnevia.module_base.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

public abstract class OnManTouchListener implements View.OnTouchListener {
    protected int ss_width;
    protected int ss_height;
    protected View ss_view;
    /**
     * Rebuilt on every down from the view's size, in view-local coordinates starting at 0,0.
     */
    protected Rect ss_clickRect;
    /**
     * Scale reached at full press; the restore and click durations divide by one minus this value.
     */
    protected float ss_scaleSmall = 0.75f;
    /**
     * Duration for a full grow from ss_scaleSmall to 1; shorter grows get a proportional share.
     */
    protected int ss_clickDuration = 80;
    protected int ss_touchDuration = 80;

    protected ValueAnimator ss_touchAnimator;
    protected ValueAnimator ss_clickAnimator;
    protected ValueAnimator ss_restoreAnimator;

    /**
     * Copy of the up event kept until the posted click callback has used and recycled it.
     */
    private MotionEvent mMotionEvent;

    /**
     * False while the click or restore animation runs, so onTouch declines every event in that
     * window.
     */
    protected boolean ss_uiEnabled = true;

    /**
     * True from down until up or cancel; with ss_view it turns away a second view sharing this
     * listener mid-gesture.
     */
    protected boolean ss_isDown = false;


    protected ValueAnimator.AnimatorUpdateListener ss_updateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            float value = (float) animation.getAnimatedValue();
            ss_view.setScaleX(value);
            ss_view.setScaleY(value);
        }
    };

    /**
     * Runs only after the click animation ends, posted to the view, with the copied up event.
     */
    public abstract void onActionClick(View view, MotionEvent event);

    public void onActionUp(View view, MotionEvent event) {
    }

    public void onActionDown(View view, MotionEvent event) {
    }

    public void onActionOnCancel(View view, MotionEvent event) {
    }

    public void onActionMove(View view, MotionEvent event) {
    }

    public OnManTouchListener() {
        ss_touchAnimator = ValueAnimator.ofFloat(1f, ss_scaleSmall).setDuration(ss_touchDuration);
        ss_touchAnimator.addUpdateListener(ss_updateListener);

        ss_clickAnimator = ValueAnimator.ofFloat(ss_scaleSmall, 1f).setDuration(ss_touchDuration);
        ss_clickAnimator.addUpdateListener(ss_updateListener);
        ss_clickAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Posting defers the click until the animator's end callback has returned, on the
                // view's message queue.
                ss_view.post(new Runnable() {
                    @Override
                    public void run() {
                        onActionClick(ss_view, mMotionEvent);
                        // The copy came from MotionEvent.obtain, so it is recycled here and the
                        // reference dropped.
                        mMotionEvent.recycle();
                        mMotionEvent = null;
                        ss_uiEnabled = true;
                    }
                });
            }

            @Override
            public void onAnimationStart(Animator animation) {
                ss_uiEnabled = false;
            }
        });
        ss_clickAnimator.setInterpolator(new DecelerateInterpolator());

        ss_restoreAnimator = ValueAnimator.ofFloat(ss_scaleSmall, 1f).setDuration(ss_touchDuration);
        ss_restoreAnimator.addUpdateListener(ss_updateListener);
        ss_restoreAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                ss_uiEnabled = false;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The restore path never copies an event, so only the reference is cleared.
                mMotionEvent = null;
                ss_uiEnabled = true;
            }
        });

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves the event unconsumed, so the view gets no further events of that
        // gesture.
        if (!ss_uiEnabled) {
            return false;
        }
        if (ss_view != v && ss_isDown) {
            return false;
        }
        ss_view = v;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                OnDown(event);
            }
            break;
            case MotionEvent.ACTION_UP: {
                OnUp(event);
            }
            break;
            case MotionEvent.ACTION_MOVE: {
                OnMove(event);
            }
            break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE: {
                OnCancel(event);
            }
            break;
            default:
                break;
        }
        // Every accepted action, including ignored ones, is consumed.
        return true;
    }

    protected void OnDown(MotionEvent event) {
        ss_view.setPressed(true);
        ss_isDown = true;
        ss_width = ss_view.getWidth();
        ss_height = ss_view.getHeight();
        // Rect.contains excludes the right and bottom edges: with width 100, x from 0 to 99 counts
        // as inside.
        ss_clickRect = new Rect(0, 0, ss_width, ss_height);
        onActionDown(ss_view, event);
        ss_touchAnimator.start();
    }

    protected void OnMove(MotionEvent event) {
        onActionMove(ss_view, event);
    }

    protected void OnUp(MotionEvent event) {
        ss_view.setPressed(false);
        ss_isDown = false;
        // Event coordinates are relative to the view, matching ss_clickRect.
        if (isInClickArea((int) event.getX(), (int) event.getY())) {
            if (ss_touchAnimator.isRunning()) {
                ss_touchAnimator.cancel();
            }
            // A copy is taken because the dispatched event may be reused once onTouch returns.
            mMotionEvent = MotionEvent.obtain(event);
            startClickAnimation(ss_view);
            onActionUp(ss_view, event);
        }else {
            onActionOnCancel(ss_view, event);
            if (ss_touchAnimator.isRunning()) {
                ss_touchAnimator.cancel();
            }
            // Duration scales with the distance still to grow: with duration 80, scale 0.875 and
            // ss_scaleSmall 0.75, 80 × 0.125 / 0.25 gives 40 ms.
            ss_restoreAnimator.setDuration((int) (ss_touchDuration * (1 - ss_view.getScaleX()) / (1 - ss_scaleSmall)));
            ss_restoreAnimator.setFloatValues(ss_view.getScaleX(), 1f);
            ss_restoreAnimator.start();
        }
    }

    protected void OnCancel(MotionEvent event) {
        onActionOnCancel(ss_view, event);
        ss_view.setPressed(false);
        ss_isDown = false;
        if (ss_touchAnimator.isRunning()) {
            ss_touchAnimator.cancel();
        }
        ss_restoreAnimator.setDuration((int) (ss_touchDuration * (1 - ss_view.getScaleX()) / (1 - ss_scaleSmall)));
        ss_restoreAnimator.setFloatValues(ss_view.getScaleX(), 1f);
        ss_restoreAnimator.start();
    }

    protected void startClickAnimation(View view) {
        ss_clickAnimator.setFloatValues(view.getScaleX(), 1f);
        // Same proportion as the restore path: with ss_clickDuration 80 and the view at 0.9, 80 ×
        // 0.1 / 0.25 gives 32 ms.
        ss_clickAnimator.setDuration((int) (ss_clickDuration * (1 - view.getScaleX()) / (1 - ss_scaleSmall)));
        ss_clickAnimator.start();
    }

    protected Boolean isInClickArea(int x, int y) {
        return ss_clickRect.contains(x, y);
    }

    public void setSs_touchDuration(int ss_touchDuration) {
        this.ss_touchDuration = ss_touchDuration;
        ss_touchAnimator.setDuration(ss_touchDuration);
        // This duration is replaced on every up or cancel by the proportional value.
        ss_restoreAnimator.setDuration(ss_touchDuration);
    }

    public void setSs_clickDuration(int ss_clickDuration) {
        this.ss_clickDuration = ss_clickDuration;
        ss_clickAnimator.setDuration(ss_clickDuration);

    }

    public void setTouchScale(float scale) {
        this.ss_scaleSmall = scale;
        ss_touchAnimator.setFloatValues(1f, scale);
        // The restore start value is reset from the view's current scale each time it is used.
        ss_restoreAnimator.setFloatValues(scale, 1f);
    }

}
