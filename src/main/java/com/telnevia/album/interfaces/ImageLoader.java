/*
 * Implementations draw a MediaData into an ImageView, either full-size for preview or as a
 * thumbnail, and are told whether the item is selected.
 */
package com.telnevia.album.interfaces;

import android.widget.ImageView;

import com.telnevia.album.MediaData;

public interface ImageLoader {

    /**
     * 加载原图
     */
    void loadPreview(MediaData data, ImageView imageView, boolean selected);

    /**
     * 加载缩略图
     */
    void loadThumbnail(MediaData data, ImageView imageView, boolean selected);
}
