/*
 * Pairs a MediaData with a row-type tag that AlbumAdapter reads to pick the image or video
 * provider.
 */
package com.telnevia.album.ui.adapter

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.telnevia.album.MediaData

class MediaMultiQuickItem(
    override val itemType: Int,
    val mediaData: MediaData
) : MultiItemEntity {
    companion object {
        const val IMAGE_TYPE = 1
        const val VIDEO_TYPE = 2
    }
}
