/*
 * Accepts or rejects media by type. VIDEO keeps only videos, IMAGE keeps everything not flagged as
 * video, and ALL keeps everything.
 */
package com.telnevia.f4.device.ui.connect.camera.album

import com.telnevia.album.MediaData
import com.telnevia.album.interfaces.MediaFilter

/**
 * 媒体文件类型过滤器
 */
class TypeMediaFilter(private val opt: Option) : MediaFilter {

    override fun accept(media: MediaData): Boolean {
        return when (opt) {
            Option.VIDEO -> media.isVideo
            Option.IMAGE -> !media.isVideo
            else -> true
        }
    }

    override fun tag(): String {
        // Each option gives a distinct tag, for example FilterVIDEO.
        return "Filter${opt.text}"
    }

    /**
     * 依据过滤器类型进行过滤
     */
    enum class Option(val text: String) {
        /**
         * 全部
         */
        ALL("ALL"),

        /**
         * 只允许视频
         */
        VIDEO("VIDEO"),

        /**
         * 只允许图片
         */
        IMAGE("IMAGE")
    }
}
