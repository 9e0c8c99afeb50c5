/*
 * Stand-in for cn.wandersnail.commons.poster.PosterDispatcher (a library no registry here serves):
 * runs a Runnable on the main looper (MAIN) or off it (BACKGROUND: in place when already off the
 * main thread, else on the executor).
 */
package cn.wandersnail.commons.poster;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;

public class PosterDispatcher {
    private final ExecutorService executorService;
    private final ThreadMode defaultMode;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public PosterDispatcher(ExecutorService executorService, ThreadMode defaultMode) {
        this.executorService = executorService;
        this.defaultMode = defaultMode == null ? ThreadMode.BACKGROUND : defaultMode;
    }

    public ExecutorService getExecutorService() {
        return executorService;
    }

    public ThreadMode getDefaultMode() {
        return defaultMode;
    }

    public void post(ThreadMode mode, Runnable runnable) {
        boolean onMain = Looper.myLooper() == Looper.getMainLooper();
        if ((mode == null ? defaultMode : mode) == ThreadMode.MAIN) {
            if (onMain) runnable.run();
            else mainHandler.post(runnable);
        } else if (onMain) {
            executorService.execute(runnable);
        } else {
            runnable.run();
        }
    }
}
