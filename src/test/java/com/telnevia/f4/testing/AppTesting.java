package com.telnevia.f4.testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManagerGlobal;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.Backend;

/** What the app's tests share: the backend stand-in, taps, waiting, and resetting libraries. */
public final class AppTesting {
    private static Backend backend;

    private AppTesting() {
    }

    /** The backend stand-in, started once for all tests; the app is pointed at it. */
    public static synchronized Backend backend() throws IOException {
        if (backend == null) {
            backend = Backend.start();
        }
        return backend;
    }

    /** Runs the main looper's work due in the next millis. */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Idles the main looper until the condition holds (work on other threads gets time too). */
    public static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            idle(50);
            if (condition.getAsBoolean()) return;
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /** A finger down and up in the middle of the view, then the press animation runs out. */
    public static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle(300);
    }

    /** The view of the last window shown (a popup, a dialog), or null when only activities show. */
    public static View lastWindow() {
        java.util.List<View> views = WindowManagerGlobal.getInstance().getWindowViews();
        return views.isEmpty() ? null : views.get(views.size() - 1);
    }

    /** Clicks the first view under root, in depth-first order, that shows exactly this text. */
    public static boolean clickText(View root, String text) {
        if (root instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) root).getText())) return root.performClick();
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                if (clickText(((android.view.ViewGroup) root).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /**
     * Lets the next test's application set up ARouter and Glide again: both keep the first
     * application in static state, which outlives one test here.
     */
    public static void resetLibraries() {
        ARouter.openDebug();
        ARouter.getInstance().destroy();
        Glide.tearDown();
    }
}
