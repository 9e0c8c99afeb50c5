/*
 * Stand-in for cn.wandersnail.commons.util.StringUtils (a library no registry here serves): hex text
 * of bytes (upper case, space separated by default) and random UUID strings.
 */
package cn.wandersnail.commons.util;

import java.util.UUID;

public final class StringUtils {
    private StringUtils() {
    }

    /** "55 AA 00 AA" for {0x55, 0xAA, 0x00, 0xAA}; "" for null or empty. */
    public static String toHex(byte[] bytes) {
        return toHex(bytes, " ");
    }

    public static String toHex(byte[] bytes, String separator) {
        if (bytes == null || bytes.length == 0) return "";
        StringBuilder sb = new StringBuilder(bytes.length * (2 + separator.length()));
        for (int i = 0; i < bytes.length; i++) {
            if (i > 0) sb.append(separator);
            sb.append(String.format("%02X", bytes[i] & 0xFF));
        }
        return sb.toString();
    }

    /** The value in upper-case hex, without leading zeros: 0x1F2E gives "1F2E". */
    public static String toHex(int value) {
        return Integer.toHexString(value).toUpperCase();
    }

    /** A random UUID without dashes. */
    public static String randomUuid() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
