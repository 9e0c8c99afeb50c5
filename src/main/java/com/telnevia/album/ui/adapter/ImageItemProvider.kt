/*
 * Binds an image row by showing either a PhotoView or a SubsamplingScaleImageView, picked by the
 * media's pixel size, and hiding the other. Small images go through AlbumConfig.imageLoader using
 * the current Session.request. Large images are decoded by the subsampling view from the media URI
 * on the configured executor, following EXIF orientation. Taps anywhere in the row go to the
 * listener that AlbumAdapter sets.
 */
package com.telnevia.album.ui.adapter

import android.view.View

import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.telnevia.album.AlbumConfig
import com.telnevia.album.R
import com.telnevia.album.Session
import com.github.chrisbanes.photoview.PhotoView

class ImageItemProvider(override val itemViewType: Int, override val layoutId: Int) : BaseItemProvider<MediaMultiQuickItem>() {

    private var onClickListener: View.OnClickListener? = null

    fun setOnClickListener(listener: View.OnClickListener) {
        this.onClickListener = listener
    }

    override fun convert(helper: BaseViewHolder, item: MediaMultiQuickItem) {
        val photoView = helper.getView<PhotoView>(R.id.album_item_photo_view)
        val subsamplingIv = helper.getView<SubsamplingScaleImageView>(R.id.album_item_scale_iv)

        val width = item.mediaData.width
        val height = item.mediaData.height

        // Large images are shown through the subsampling view to avoid decoding the full bitmap
        if (width < 2048 && height < 2048) {
            photoView.visibility = View.VISIBLE
            subsamplingIv.visibility = View.GONE

            // If Session.request is null, the PhotoView is shown but nothing is loaded into it.
            Session.request?.apply {
                AlbumConfig.imageLoader.loadPreview(item.mediaData, photoView, this.previewAsBitmap)
            }
        } else {
            // The executor and orientation are set before setImage so that the load started by
            // setImage uses them.
            subsamplingIv.setExecutor(AlbumConfig.getExecutor())
            photoView.visibility = View.GONE

            subsamplingIv.setOrientation(SubsamplingScaleImageView.ORIENTATION_USE_EXIF)
            subsamplingIv.visibility = View.VISIBLE
            subsamplingIv.setImage(ImageSource.uri(item.mediaData.properUri))
        }
        // All three targets lead to the same listener, so a tap on either image view or on the row
        // counts as one click.
        photoView.setOnClickListener { performClick() }
        subsamplingIv.setOnClickListener { performClick() }
        helper.itemView.setOnClickListener { performClick() }
    }

    /**
     * The listener always receives null, so it cannot tell which view was tapped.
     */
    private fun performClick() {
        onClickListener?.onClick(null)
    }
}
