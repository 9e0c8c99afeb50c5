/*
 * Stand-in for cn.wandersnail.commons.util.SystemUtils (a library no registry here serves).
 */
package cn.wandersnail.commons.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public final class SystemUtils {
    private SystemUtils() {
    }

    /** Whether the app is built debuggable. */
    public static boolean isRunInDebug(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
