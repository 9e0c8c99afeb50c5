package com.telnevia.album;

import android.content.Context;

/**
 * Entry point of the album: its settings, the media cache and new requests.
 */
public final class EasyAlbum {
    private EasyAlbum() {
    }

    public static AlbumConfig config() {
        return AlbumConfig.INSTANCE;
    }

    public static AlbumRequest from(Context context) {
        return new AlbumRequest(context);
    }

    /** Loads the media list into the cache ahead of a request. */
    public static void preload() {
        MediaLoader.preload();
    }

    public static void clearCache() {
        MediaLoader.clearCache();
    }
}
