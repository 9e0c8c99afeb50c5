/*
 * Stand-in for cn.wandersnail.commons.util.IOUtils (a library no registry here serves).
 */
package cn.wandersnail.commons.util;

import java.io.Closeable;
import java.io.IOException;

public final class IOUtils {
    private IOUtils() {
    }

    /** Closes c, ignoring null and any IOException. */
    public static void close(Closeable c) {
        if (c == null) return;
        try {
            c.close();
        } catch (IOException ignored) {
        }
    }
}
