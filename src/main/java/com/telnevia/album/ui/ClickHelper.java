/*
 * Wraps a view's click listener so the callback runs only when more than DELAY_LIMIT ms have
 * passed since the previous tap, keeping the last tap time in the view's keyed tag.
 */
package com.telnevia.album.ui;

import android.view.View;

public class ClickHelper {

    private static final long DELAY_LIMIT = 400;

    /**
     * 设置一个key，不会与系统设置的tag key冲突
     */
    private static final int LAST_CLICK_TAG = 1123460103;

    public interface ClickListener {

        void onClick();
    }

    /**
     * 防抖动点击，默认400ms内只能执行一次
     */
    public static void listen(View view, final ClickListener clicker) {
        view.setOnClickListener(v -> {
            long now = System.currentTimeMillis();
            Object lastClickTime = v.getTag(LAST_CLICK_TAG);
            if (lastClickTime == null) {
                // 未记录上次点击时间
                clicker.onClick();
            } else {
                // A tag that is not a Long blocks this click, but it is overwritten below, so the
                // next tap is timed normally.
                if (lastClickTime instanceof Long) {
                    long last = (Long) lastClickTime;
                    if (now - last > DELAY_LIMIT) {
                        // 距离上次点击超过400ms，允许点击执行
                        clicker.onClick();
                    }
                }
            }
            // The time is stored on every tap, even a suppressed one, so taps at 0, 300 and 600 ms
            // run only the first, since each gap is under 400.
            v.setTag(LAST_CLICK_TAG, now);
        });
    }
}
