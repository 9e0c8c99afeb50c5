/*
 * A log entry whose category, times, type and text are fixed at construction. Only id can change
 * afterwards.
 */
package com.telnevia.f4.device.bean

class UpdateLog(
    val category: Int, //0-原厂，1-自定义
    val startTime: Long,
    val createTime: Long,
    //日志类型
    val type: Int,
    val content: String
) {
    /**
     * Starts at 0 until it is assigned.
     */
    var id:Long = 0
    companion object {
        /**
         * These are the category values, 0 and 1, described in the constructor comment.
         */
        const val CATEGORY_ORIGIN = 0
        const val CATEGORY_CUSTOM = 1
        //平时状态
        const val TYPE_NORMAL = 0

        // 写入
        const val TYPE_WRITE = 1

        // 读取
        const val TYPE_READ = 2

        // 警告
        const val TYPE_WARN = 3

        // 异常
        const val TYPE_ERROR = 4

        // 升级成功
        const val TYPE_SUCCESS = 5

        // 调试
        const val TYPE_DEBUG = 6
    }
}
