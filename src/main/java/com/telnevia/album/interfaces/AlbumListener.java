/*
 * Callback told when the album closes and whether it was confirmed.
 */
package com.telnevia.album.interfaces;

public interface AlbumListener {
    void onAlbumClose(boolean confirm);
}
