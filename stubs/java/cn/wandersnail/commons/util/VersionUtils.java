/*
 * Stand-in for cn.wandersnail.commons.util.VersionUtils (a library no registry here serves).
 */
package cn.wandersnail.commons.util;

public final class VersionUtils {
    private VersionUtils() {
    }

    /**
     * Compares two dotted version names part by part ("1.10" > "1.9"); with ignoreNonNumber, the
     * characters other than digits and dots are dropped first. Answers <0, 0 or >0.
     */
    public static int compare(String version1, String version2, boolean ignoreNonNumber) {
        String[] a = clean(version1, ignoreNonNumber), b = clean(version2, ignoreNonNumber);
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            String x = i < a.length ? a[i] : "0", y = i < b.length ? b[i] : "0";
            int c;
            try {
                c = Long.compare(Long.parseLong(x.isEmpty() ? "0" : x), Long.parseLong(y.isEmpty() ? "0" : y));
            } catch (NumberFormatException e) {
                c = x.compareTo(y);
            }
            if (c != 0) return c;
        }
        return 0;
    }

    private static String[] clean(String version, boolean ignoreNonNumber) {
        String v = version == null ? "" : version.trim();
        if (ignoreNonNumber) v = v.replaceAll("[^0-9.]", "");
        return v.split("\\.");
    }
}
