package com.telnevia.lib.gimbal

/**
 * SDK 配置类
 */
open class Config {
    /**
     * 请求超时时间，单位：毫秒
     */
    var requestTimeoutMillis: Int = -1
    /**
     * 无响应命令默认的发送次数
     */
    var defaultNoResponseCmdSendTimes: Int = 4
    /**
     * 设置命令后查询延时，单位：毫秒
     */
    var queryDelayMillisAfterSet: Int = 200
    /**
     * 请求超时后请求重传间隔，单位：毫秒
     */
    var resendIntervalWhenTimeout: Int = 300
    /**
     * 摇杆控制时，是否自动结束
     */
    var isJoystickControlAutoEndingEnabled: Boolean = true
    /**
     * 是否按字节解析
     */
    var isParseByBytes: Boolean = true

    /**
     * 摇杆选择事件的判定阈值
     */
    val joystickSelectionEventThreshold = arrayOf(300, 200)

    /**
     * 配置加载完毕
     */
    open fun onConfigLoaded() {}
}
