/*
 * d and e forward to whichever AlbumLogger was registered last, so replacing the logger takes
 * effect for every later call.
 */
package com.telnevia.album;

import android.util.Log;

import com.telnevia.album.interfaces.AlbumLogger;

/**
 * Album logging; goes to android.util.Log until a logger is registered.
 */
public final class LogProxy {
    private static AlbumLogger logger = new AlbumLogger() {
        @Override
        public void d(String tag, String message) {
            Log.d(tag, message);
        }

        @Override
        public void e(String tag, Throwable e) {
            // getMessage may be null, but the throwable still goes to Log.e with its stack trace.
            Log.e(tag, e.getMessage(), e);
        }
    };

    private LogProxy() {
    }

    public static void register(AlbumLogger albumLogger) {
        // A null logger is ignored, so the current one stays.
        if (albumLogger != null) logger = albumLogger;
    }

    public static void d(String tag, String message) {
        logger.d(tag, message);
    }

    public static void e(String tag, Throwable e) {
        logger.e(tag, e);
    }
}
