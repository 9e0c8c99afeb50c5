package com.telnevia.album;

import android.content.Context;

import com.telnevia.album.interfaces.MediaFilter;
import com.telnevia.album.interfaces.ResultCallback;

/**
 * What one album session shows: its filter and how many items may be selected.
 */
public final class AlbumRequest {
    MediaFilter filter;
    int selectedLimit = 9;
    /** Whether previews are loaded as still bitmaps, so a GIF does not play. */
    public boolean previewAsBitmap = false;

    AlbumRequest(Context context) {
        // The album reads MediaStore and resources through the application context.
        Utils.appContext = context.getApplicationContext();
    }

    public AlbumRequest setFilter(MediaFilter filter) {
        this.filter = filter;
        return this;
    }

    public AlbumRequest setSelectedLimit(int limit) {
        selectedLimit = limit;
        return this;
    }

    /**
     * Opens the session for this request without showing an album screen of its own; the caller
     * shows the media, and the callback receives the result.
     */
    public void start1(ResultCallback callback) {
        Session.init(this, callback, null);
    }
}
