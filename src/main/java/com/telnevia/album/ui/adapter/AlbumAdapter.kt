/*
 * Binds album media rows by sending each MediaMultiQuickItem to an image or video provider, chosen
 * by its itemType. The adapter keeps one click listener and copies it onto the matching provider
 * each time a row binds. showView forwards to the video provider's show, which starts that
 * provider's player setup.
 */
package com.telnevia.album.ui.adapter

import android.view.View

import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.telnevia.album.R

class AlbumAdapter : BaseProviderMultiAdapter<MediaMultiQuickItem>() {

    private var onClickListener: View.OnClickListener? = null

    /**
     * Each type constant is paired with one provider and its layout, and the value returned by
     * getItemType picks between them.
     */
    init {
        addItemProvider(ImageItemProvider(MediaMultiQuickItem.IMAGE_TYPE, R.layout.album_image_item))
        addItemProvider(VideoItemProvider(MediaMultiQuickItem.VIDEO_TYPE, R.layout.fy_album_video_item))
    }

    fun setOnClickListener(listener: View.OnClickListener) {
        this.onClickListener = listener
    }

    override fun getItemType(data: List<MediaMultiQuickItem>, position: Int): Int {
        return data[position].itemType
    }

    override fun convert(holder: BaseViewHolder, item: MediaMultiQuickItem) {
        // The provider's views call performClick, which reads its listener only when tapped, so
        // assigning the listener after super.convert still works for this row.
        super.convert(holder, item)
        when (item.itemType) {
            MediaMultiQuickItem.IMAGE_TYPE -> {
                // A listener passed to setOnClickListener reaches a provider only when a row of
                // that type next binds.
                if (onClickListener != null) {
                    (getItemProvider(item.itemType) as ImageItemProvider).setOnClickListener(onClickListener!!)
                }
            }
            MediaMultiQuickItem.VIDEO_TYPE -> {
                if (onClickListener != null) {
                    (getItemProvider(item.itemType) as VideoItemProvider).setOnClickListener(onClickListener!!)
                }
            }
        }
    }

    /**
     * Only video items react here; image items match no branch and nothing happens.
     */
    fun showView(item: MediaMultiQuickItem) {
        when (item.itemType) {
            MediaMultiQuickItem.VIDEO_TYPE -> {
                (getItemProvider(item.itemType) as VideoItemProvider).show()
            }
        }
    }
}
