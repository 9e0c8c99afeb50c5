package com.telnevia.album;

import java.util.ArrayList;
import java.util.List;

/**
 * The outcome of a session: the selected media and whether originals were asked for.
 */
public final class AlbumResult {
    public List<MediaData> selectedList = new ArrayList<>();
    public boolean originalFlag;
}
