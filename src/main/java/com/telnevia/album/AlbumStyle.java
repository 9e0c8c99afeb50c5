package com.telnevia.album;

import androidx.annotation.ColorRes;

/**
 * Colours of the album screens.
 */
public class AlbumStyle {
    /** Status and navigation bar colour, a colour resource. */
    @ColorRes
    public int primaryColor = R.color.album_primary;
    public boolean useLightStatusBar = false;
}
