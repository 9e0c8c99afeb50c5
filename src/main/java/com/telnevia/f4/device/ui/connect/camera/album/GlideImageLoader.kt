/*
 * Loads album media into image views through Glide, with two modes. Previews load properUri, scale
 * it to fit inside the view, and use neither the disk cache nor the memory cache. Thumbnails load
 * uri and set the thumbnail decoder options. Both modes pick the request type the same way. A
 * shared counter of thumbnail loads turns off disk caching once it passes the limit.
 */
package com.telnevia.f4.device.ui.connect.camera.album

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.telnevia.album.MediaData
import com.telnevia.album.interfaces.ImageLoader

object GlideImageLoader : ImageLoader {

    /**
     * 缩略图使用磁盘缓存的个数上限，超过后不再做磁盘缓存
     */
    private const val DISK_CACHE_LIMIT = 300

    /**
     * 已加载的缩略图个数
     */
    var count = 0

    //加载图片和视频预览，按 CENTER_INSIDE 压缩，不做磁盘缓存和内存缓存
    override fun loadPreview(data: MediaData, imageView: ImageView, asBitmap: Boolean) {
        // The bitmap flag is checked before the GIF check, so a GIF requested as a bitmap decodes
        // as a still image instead of animating.
        val req: RequestBuilder<*> = when {
            asBitmap -> Glide.with(imageView).asBitmap()
            data.isGif() -> Glide.with(imageView).asGif()
            else -> Glide.with(imageView).asDrawable()
        }
        req.load(data.properUri)
            .downsample(DownsampleStrategy.CENTER_INSIDE)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .skipMemoryCache(true)
            .into(imageView)
    }

    //加载缩略图，非 GIF 时设置缩略图解码选项
    override fun loadThumbnail(data: MediaData, imageView: ImageView, asBitmap: Boolean) {
        // The counter is raised before the request is built, so the call that makes it 301 is the
        // first to skip the disk cache.
        count++
        val req: RequestBuilder<*> = when {
            asBitmap -> Glide.with(imageView).asBitmap()
            data.isGif() -> Glide.with(imageView).asGif()
            else -> Glide.with(imageView).asDrawable()
        }
        val load = req.load(data.uri)
        // The decoder options go on every non-GIF request and on GIFs forced to bitmap. Only an
        // animated GIF request goes without them.
        if (asBitmap || !data.isGif()) {
            load.set(UriToBitmapDecoder.THUMBNAIL_MEMORY, 0.toByte())
            load.set(UriToBitmapDecoder.THUMBNAIL_DISK, 0.toByte())
        }
        // For example, the 300th thumbnail is still disk-cached but the 301st is not.
        if (count > DISK_CACHE_LIMIT) {
            load.diskCacheStrategy(DiskCacheStrategy.NONE)
        }
        load.into(imageView)
    }
}
