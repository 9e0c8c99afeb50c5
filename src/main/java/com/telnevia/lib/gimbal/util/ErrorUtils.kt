/*
 * Maps an error type and code to a message. Only type 1 has known codes, 2 through 8, and every
 * result ends with the code in parentheses; for example, type 1 with code 9 gives 未知(9).
 */
package com.telnevia.lib.gimbal.util

object ErrorUtils {
    fun getErrorMessage(type: Int, code: Int): String {
        return when (type) {
            1 -> when (code) {
                2 -> "sha256检验失败($code)"
                3 -> "外设未连接($code)"
                4 -> "固件总大小超过flash限制($code)"
                5 -> "接收的固件大小超过总大小($code)"
                6 -> "固件类型错误($code)"
                7 -> "云台（设备）电量低($code)"
                8 -> "云台（设备）与固件包不匹配($code)"
                else -> "未知($code)"
            }

            else -> "未知($code)"
        }
    }
}
