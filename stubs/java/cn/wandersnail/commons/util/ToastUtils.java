/*
 * Stand-in for cn.wandersnail.commons.util.ToastUtils (a library no registry here serves): shows a
 * Toast with the application context, from any thread.
 */
package cn.wandersnail.commons.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import cn.wandersnail.commons.base.AppHolder;

public final class ToastUtils {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    private ToastUtils() {
    }

    public static void showShort(int resId) {
        showShort(AppHolder.getInstance().getContext().getText(resId));
    }

    public static void showShort(CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showLong(CharSequence text) {
        show(text, Toast.LENGTH_LONG);
    }

    private static void show(CharSequence text, int duration) {
        handler.post(() -> Toast.makeText(AppHolder.getInstance().getContext(), text, duration).show());
    }
}
