/*
 * Single-method callback that receives an AlbumResult.
 */
package com.telnevia.album.interfaces;

import com.telnevia.album.AlbumResult;

public interface ResultCallback {
    void onResult(AlbumResult data);
}
