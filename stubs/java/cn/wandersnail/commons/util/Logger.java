/*
 * Stand-in for cn.wandersnail.commons.util.Logger (a library no registry here serves): android.util.Log
 * behind a print-level mask (bits: 2 verbose, 4 debug, 8 info, 16 warn, 32 error).
 */
package cn.wandersnail.commons.util;

import android.util.Log;

public final class Logger {
    public static final int VERBOSE = 2;
    public static final int DEBUG = 4;
    public static final int INFO = 8;
    public static final int WARN = 16;
    public static final int ERROR = 32;
    private static int printLevel = 0;

    private Logger() {
    }

    public static void setPrintLevel(int mask) {
        printLevel = mask;
    }

    public static void d(String tag, String msg) {
        if ((printLevel & DEBUG) != 0) Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        if ((printLevel & ERROR) != 0) Log.e(tag, msg);
    }
}
