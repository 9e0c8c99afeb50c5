package com.telnevia.f4.device.ui.connect.camera.album

import com.bumptech.glide.load.Option

/**
 * Thumbnail options that GlideImageLoader sets on album thumbnail loads. Glide keeps loads with
 * different option values apart in its memory and disk caches, so thumbnails never share a cache
 * entry with full-size previews of the same uri.
 */
class UriToBitmapDecoder {
    companion object {
        @JvmField
        val THUMBNAIL_MEMORY: Option<Byte> =
            Option.memory("com.telnevia.f4.device.ui.connect.camera.album.thumbnail_memory")

        @JvmField
        val THUMBNAIL_DISK: Option<Byte> =
            Option.disk("com.telnevia.f4.device.ui.connect.camera.album.thumbnail_disk") { keyBytes, value, digest ->
                digest.update(keyBytes)
                digest.update(value)
            }
    }
}
