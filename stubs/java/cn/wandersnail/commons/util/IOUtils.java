/*
 * Stand-in for cn.wandersnail.commons.util.IOUtils (a library no registry here serves): the called
 * members only.
 */
package cn.wandersnail.commons.util;

import java.io.Closeable;

public final class IOUtils {
    private IOUtils() {
    }

    /** Closes c, ignoring null and what close throws. */
    public static void close(Closeable c) {
        closeQuietly(c);
    }

    /** Closes each non-null argument, ignoring what close throws. */
    public static void closeQuietly(Closeable... closeables) {
        if (closeables == null) return;
        for (Closeable c : closeables) {
            if (c == null) continue;
            try {
                c.close();
            } catch (Exception ignore) {
            }
        }
    }
}
