/*
 * Decides for each MediaData item whether it is shown, and exposes a tag string.
 */
package com.telnevia.album.interfaces;

import com.telnevia.album.MediaData;

public interface MediaFilter {

    String tag();

    /**
     * 是否接受展示该文件
     * @return true, 符合过滤条件，该文件将会被展示
     */
    boolean accept(MediaData data);
}
