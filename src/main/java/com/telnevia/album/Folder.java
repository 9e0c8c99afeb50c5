package com.telnevia.album;

import java.util.List;

/**
 * A named group of media, newest first. The "All" folder holds every item the request accepts.
 */
public final class Folder {
    public final String name;
    public final List<MediaData> mediaList;
    /** The newest modified time in the folder, in seconds. */
    public final long updatedTime;

    public Folder(String name, List<MediaData> mediaList) {
        this.name = name;
        this.mediaList = mediaList;
        this.updatedTime = mediaList.isEmpty() ? 0 : mediaList.get(0).modifiedTime;
    }
}
