/*
 * Loads the app-native library on class initialization and exposes a native package-name lookup.
 */
package com.telnevia.nativ;

public class AppNative {
    static {
        System.loadLibrary("app-native");
    }

    public static native String getAppPackageName();
}
