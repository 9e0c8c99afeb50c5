/*
 * Stand-in for cn.wandersnail.commons.util.UiUtils (a library no registry here serves): sizes from the
 * application's display metrics.
 */
package cn.wandersnail.commons.util;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import cn.wandersnail.commons.base.AppHolder;

public final class UiUtils {
    private UiUtils() {
    }

    private static DisplayMetrics metrics() {
        return AppHolder.getInstance().getContext().getResources().getDisplayMetrics();
    }

    public static int dp2px(float dp) {
        return Math.round(dp2pxF(dp));
    }

    public static float dp2pxF(float dp) {
        return dp * metrics().density;
    }

    public static int getDisplayScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getStatusBarHeight() {
        Resources res = AppHolder.getInstance().getContext().getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
