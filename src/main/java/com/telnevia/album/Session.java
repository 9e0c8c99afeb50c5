package com.telnevia.album;

import com.telnevia.album.interfaces.ResultCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The one album session open at a time.
 */
public final class Session {
    public static AlbumRequest request;
    public static AlbumResult result;
    static ResultCallback callback;

    private Session() {
    }

    static void init(AlbumRequest req, ResultCallback cb, List<MediaData> selected) {
        request = req;
        callback = cb;
        result = new AlbumResult();
        if (selected != null) {
            result.selectedList = new ArrayList<>(selected);
        }
    }

    /** True while a request and its callback are set. */
    public static boolean ready() {
        return request != null && callback != null;
    }

    public static void clear() {
        request = null;
        callback = null;
        result = null;
    }
}
