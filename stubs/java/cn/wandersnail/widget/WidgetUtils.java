/*
 * Stand-in for cn.wandersnail.widget.WidgetUtils (a library no registry here serves): the called
 * members only, reading the display metrics of the given context.
 */
package cn.wandersnail.widget;

import android.content.Context;

public final class WidgetUtils {
    private WidgetUtils() {
    }

    public static int getDisplayScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getDisplayScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
