/*
 * Stand-in for cn.wandersnail.commons.base.entity.AbstractTimer (a library no registry here serves):
 * calls onTick() after a delay and then at a fixed period, on the main thread or on a timer thread.
 */
package cn.wandersnail.commons.base.entity;

import android.os.Handler;
import android.os.Looper;

import java.util.Timer;
import java.util.TimerTask;

public abstract class AbstractTimer {
    private final boolean callOnMainThread;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Timer timer;

    public AbstractTimer(boolean callOnMainThread) {
        this.callOnMainThread = callOnMainThread;
    }

    public abstract void onTick();

    /** Starts ticking; a timer that runs already is restarted, never doubled. */
    public synchronized void start(long delayMillis, long periodMillis) {
        stop();
        timer = new Timer(true);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (callOnMainThread) {
                    handler.post(() -> {
                        if (isRunning()) onTick();
                    });
                } else {
                    onTick();
                }
            }
        }, delayMillis, periodMillis);
    }

    public synchronized void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public synchronized boolean isRunning() {
        return timer != null;
    }
}
