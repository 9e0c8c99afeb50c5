package com.telnevia.album;

import android.content.ContentUris;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.annotation.NonNull;

import java.io.File;

/**
 * One image or video row of MediaStore. Two items are equal when they have the same media id; the
 * natural order is newest first.
 */
public final class MediaData implements Comparable<MediaData> {
    public final boolean isVideo;
    public final long mediaId;
    /** The folder path holding the file, with its trailing slash. */
    public final String parent;
    public final String name;
    /** Seconds since the epoch. */
    public final long modifiedTime;
    public final String mime;

    int width;
    int height;
    int orientation;
    /** Milliseconds; 0 for images. */
    int duration;
    long fileSize;

    MediaData(boolean isVideo, long mediaId, String parent, String name, long modifiedTime,
              String mime) {
        this.isVideo = isVideo;
        this.mediaId = mediaId;
        this.parent = parent;
        this.name = name;
        this.modifiedTime = modifiedTime;
        this.mime = mime;
    }

    /** The content uri in the images or videos table. */
    public Uri getUri() {
        Uri base = isVideo ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        return ContentUris.withAppendedId(base, mediaId);
    }

    /**
     * The uri to read the file by: up to Android 10 the file itself, which the app may still open
     * by path; later the content uri.
     */
    public Uri getProperUri() {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            return Uri.fromFile(new File(getPath()));
        }
        return getUri();
    }

    public String getPath() {
        return parent + name;
    }

    /** The width as shown, that is after the EXIF rotation. */
    public int getWidth() {
        return isRotated() ? height : width;
    }

    public int getHeight() {
        return isRotated() ? width : height;
    }

    private boolean isRotated() {
        return orientation == 90 || orientation == 270;
    }

    public int getDuration() {
        return duration;
    }

    public long getFileSize() {
        return fileSize;
    }

    public boolean isGif() {
        return "image/gif".equals(mime);
    }

    public boolean exists() {
        return new File(getPath()).exists();
    }

    @Override
    public int compareTo(@NonNull MediaData o) {
        if (modifiedTime != o.modifiedTime) {
            return modifiedTime > o.modifiedTime ? -1 : 1;
        }
        return Long.compare(o.mediaId, mediaId);
    }

    @Override
    public boolean equals(Object o) {
        return this == o || (o instanceof MediaData && ((MediaData) o).mediaId == mediaId);
    }

    @Override
    public int hashCode() {
        return Long.hashCode(mediaId);
    }

    @NonNull
    @Override
    public String toString() {
        return "MediaData{" + mediaId + ", " + getPath() + '}';
    }
}
