/*
 * Stand-in for cn.wandersnail.commons.util.MathUtils (a library no registry here serves): numbers to
 * and from byte arrays in either byte order, and the CRC-16/CCITT checks of the gimbal protocol.
 */
package cn.wandersnail.commons.util;

public final class MathUtils {
    private MathUtils() {
    }

    /** The low len bytes of value, most significant first when bigEndian, else least first. */
    public static byte[] numberToBytes(boolean bigEndian, long value, int len) {
        byte[] bytes = new byte[len];
        for (int i = 0; i < len; i++) {
            byte b = (byte) (i < 8 ? value >> (8 * i) : (value < 0 ? -1 : 0));
            bytes[bigEndian ? len - 1 - i : i] = b;
        }
        return bytes;
    }

    public static byte[] numberToBytes(boolean bigEndian, int value, int len) {
        return numberToBytes(bigEndian, (long) value, len);
    }

    /**
     * Reads the bytes as a signed number of class cls (byte, short, int or long, boxed or not): fewer
     * bytes than cls holds are sign-extended from the top one (callers mask with 0xFFFF where they
     * want 2 bytes unsigned); bytes beyond the size of cls are dropped from the high end.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Number> T bytesToNumber(boolean bigEndian, Class<T> cls, byte... bytes) {
        long value = 0;
        for (int i = 0; i < bytes.length && i < 8; i++) {
            byte b = bytes[bigEndian ? bytes.length - 1 - i : i];
            value |= (b & 0xFFL) << (8 * i);
        }
        int n = Math.min(bytes.length, 8);
        if (n > 0 && n < 8) value = value << (64 - 8 * n) >> (64 - 8 * n);
        if (cls == byte.class || cls == Byte.class) return (T) Byte.valueOf((byte) value);
        if (cls == short.class || cls == Short.class) return (T) Short.valueOf((short) value);
        if (cls == int.class || cls == Integer.class) return (T) Integer.valueOf((int) value);
        if (cls == long.class || cls == Long.class) return (T) Long.valueOf(value);
        throw new IllegalArgumentException("unsupported number class: " + cls);
    }

    /** CRC-16/XMODEM: polynomial 0x1021, initial value 0. */
    public static int calcCRC_CCITT_XModem(byte[] bytes) {
        return crc16Ccitt(bytes, 0);
    }

    /** CRC-16/CCITT-FALSE: polynomial 0x1021, initial value 0xFFFF. */
    public static int calcCRC_CCITT_0xFFFF(byte[] bytes) {
        return crc16Ccitt(bytes, 0xFFFF);
    }

    private static int crc16Ccitt(byte[] bytes, int crc) {
        for (byte b : bytes) {
            crc ^= (b & 0xFF) << 8;
            for (int i = 0; i < 8; i++) {
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
            }
            crc &= 0xFFFF;
        }
        return crc;
    }
}
