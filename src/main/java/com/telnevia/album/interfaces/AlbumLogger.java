/*
 * Interface of two tag-keyed calls, one taking a message, one a Throwable.
 */
package com.telnevia.album.interfaces;

public interface AlbumLogger {
    void d(String tag, String message);
    void e(String tag, Throwable e);
}
