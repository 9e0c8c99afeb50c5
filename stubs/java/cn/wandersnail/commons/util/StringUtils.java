/*
 * Stand-in for cn.wandersnail.commons.util.StringUtils (a library no registry here serves): the
 * called member only.
 */
package cn.wandersnail.commons.util;

import java.util.UUID;

public final class StringUtils {
    private StringUtils() {
    }

    /** A random UUID without its dashes, 32 hex digits. */
    public static String randomUuid() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
