package com.telnevia.camera.utils

/**
 * type is only a constructor parameter, not a property, so it cannot be read back from a value.
 */
enum class PreviewSize(type: Int) {
    //视频720p
    Video720p(0),
    //视频1080p
    Video1080P(1),
    //视频4k
    Video4K(2),
    //照片4:3
    Photo4v3(3),
}
