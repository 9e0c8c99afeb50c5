/*
 * Stand-in for cn.wandersnail.commons.util.RomUtils (a library no registry here serves): the called
 * members only, reading the system properties through android.os.SystemProperties by reflection.
 */
package cn.wandersnail.commons.util;

import android.text.TextUtils;

public final class RomUtils {
    private RomUtils() {
    }

    /** A system property's value, or "" when it is not set or cannot be read. */
    public static String getProp(String name) {
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Object v = c.getMethod("get", String.class).invoke(null, name);
            return v == null ? "" : v.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /** Whether the system is HarmonyOS: its build reports the Harmony OS brand. */
    public static boolean isHarmonyOS() {
        try {
            Class<?> c = Class.forName("com.huawei.system.BuildEx");
            Object brand = c.getMethod("getOsBrand").invoke(null);
            return "harmony".equalsIgnoreCase(String.valueOf(brand));
        } catch (Exception e) {
            return !TextUtils.isEmpty(getProp("hw_sc.build.platform.version"));
        }
    }
}
