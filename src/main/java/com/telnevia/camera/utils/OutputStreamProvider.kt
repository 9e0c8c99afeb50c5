package com.telnevia.camera.utils

import android.net.Uri
import java.io.File
import java.io.OutputStream

/**
 * 保存结果
 */
class OutputStreamProvider(
        /**
         * 文件的绝对路径
         */
        val file: File?,
        /**
         * 数据流，最终往这里写数据
         */
        val out: OutputStream?
) {
    /**
     * 保存后的Uri
     */
    var uri: Uri? = null

}
